/*
 * Shows a dialog in place of the change and returns false, so the preference never stores the new
 * value.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class NightResetListener implements Preference.OnPreferenceChangeListener {
    final PreferencesNight preferences;

    NightResetListener(PreferencesNight preferencesnight) {
        this.preferences = preferencesnight;
    }

    public final boolean onPreferenceChange(Preference preference,Object newValue) {
        DialogUtils.showErrorDialog(null, preferences);
        
        return false;
    }
}
