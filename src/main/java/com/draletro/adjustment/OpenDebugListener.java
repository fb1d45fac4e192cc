/*
 * Starts the Debug activity from the advanced settings screen when its preference is clicked.
 * Returning true marks the click as handled.
 */
package com.draletro.adjustment;

import android.content.Intent;
import android.preference.Preference;

final class OpenDebugListener implements Preference.OnPreferenceClickListener {
    final PreferencesAdvanced preferences;
    
    OpenDebugListener(final PreferencesAdvanced preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        this.preferences.startActivity(new Intent(this.preferences, Debug.class));
        return true;
    }
}
