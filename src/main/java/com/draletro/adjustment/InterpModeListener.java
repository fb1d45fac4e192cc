/*
 * Stores the selected mode in AppSettings.cachedInterpModes as an integer, parsed from the string
 * the preference delivers. A non-numeric string throws NumberFormatException.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class InterpModeListener implements Preference.OnPreferenceChangeListener {
    final PreferencesAdvanced preferences;
    
    InterpModeListener(final PreferencesAdvanced preferences) {
        this.preferences = preferences;
    }
    
    @Override
	public boolean onPreferenceChange(final Preference preference, final Object o) {
        AppSettings.cachedInterpModes = Integer.parseInt((String)o);
        return true;
    }
}
