/*
 * Routes clicks on the main screen's category entries to their settings screens by preference key.
 * "general", "data", "night" and "location" each start their own activity.
 */
package com.draletro.adjustment;

import android.content.Intent;
import android.preference.Preference;

final class OpenCategoryListener implements Preference.OnPreferenceClickListener {
    final Preferences preferences;
    
    OpenCategoryListener(final Preferences preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        // Keys must match exactly. Any other key starts nothing, but the click is still reported
        // as handled. A preference with no key makes getKey() return null, and this comparison
        // then throws.
        if (preference.getKey().equals("general")) {
            final Intent intent = new Intent(this.preferences, PreferencesGeneral.class);
            this.preferences.startActivity(intent);
        }
        else if (preference.getKey().equals("data")) {
            final Intent intent = new Intent(this.preferences, PreferencesDataCollection.class);
            this.preferences.startActivity(intent);
        }
        else if (preference.getKey().equals("night")) {
            final Intent intent = new Intent(this.preferences, PreferencesNight.class);
            this.preferences.startActivity(intent);
        }
        else if (preference.getKey().equals("location")) {
            final Intent intent = new Intent(this.preferences, PreferencesLocation.class);
            this.preferences.startActivity(intent);
        }
        return true;
    }
}
