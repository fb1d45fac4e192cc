/*
 * Opens the PreferencesAdvanced screen from the main Preferences activity when its preference is
 * clicked, and returns true to mark the click handled.
 */
package com.draletro.adjustment;

import android.content.Intent;
import android.preference.Preference;

final class OpenAdvancedListener implements Preference.OnPreferenceClickListener {
    final Preferences preferences;
    
    OpenAdvancedListener(final Preferences preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        this.preferences.startActivity(new Intent(this.preferences, PreferencesAdvanced.class));
        return true;
    }
}
