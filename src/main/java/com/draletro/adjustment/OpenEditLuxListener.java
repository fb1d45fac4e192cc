/*
 * Starts the EditLux activity from the main Preferences screen when its preference is clicked.
 * Returning true marks the click as handled.
 */
package com.draletro.adjustment;

import android.content.Intent;
import android.preference.Preference;

final class OpenEditLuxListener implements Preference.OnPreferenceClickListener {
    final Preferences preferences;
    
    OpenEditLuxListener(final Preferences preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        this.preferences.startActivity(new Intent(this.preferences, EditLux.class));
        return true;
    }
}
