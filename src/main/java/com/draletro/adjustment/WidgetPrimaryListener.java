/*
 * Broadcasts the widget's primary-listener setting, with extra 1 when the switch turns on and 0
 * when it turns off. The change is always accepted.
 */
package com.draletro.adjustment;

import android.content.Intent;
import android.preference.Preference;

final class WidgetPrimaryListener implements Preference.OnPreferenceChangeListener {
    final PreferencesGeneral preferences;

    WidgetPrimaryListener(PreferencesGeneral preferencesgeneral) {
        this.preferences = preferencesgeneral;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only receivers registered for this action get the value; the extra's key is the same on
        // both branches.
        if ((Boolean) newValue)

            preferences.getApplicationContext().sendBroadcast(
                new Intent("com.draletro.adjustment.Widget.setPrimaryListener").putExtra("com.draletro.adjustment.Widget.primaryListener", 1));
        else
            preferences.getApplicationContext().sendBroadcast(
                new Intent("com.draletro.adjustment.Widget.setPrimaryListener").putExtra("com.draletro.adjustment.Widget.primaryListener", 0));

        return true;
    }
}
