/*
 * Starts the CompatModeList activity from the advanced settings screen when its preference is
 * clicked. Returning true marks the click as handled.
 */
package com.draletro.adjustment;

import android.content.Intent;
import android.preference.Preference;

final class OpenCompatModeListener implements Preference.OnPreferenceClickListener {
    final PreferencesAdvanced preferences;
    
    OpenCompatModeListener(final PreferencesAdvanced preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        this.preferences.startActivity(new Intent(this.preferences, CompatModeList.class));
        return true;
    }
}
