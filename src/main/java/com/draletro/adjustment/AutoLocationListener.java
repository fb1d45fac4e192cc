/*
 * Applies the automatic-location switch. It stores the switch, saves the recomputed night-mode
 * flag and refreshes the coordinate summaries. While automatic location is on, it also locks the
 * manual latitude and longitude fields.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class AutoLocationListener implements Preference.OnPreferenceChangeListener {
    final PreferencesLocation preferences;

    AutoLocationListener(PreferencesLocation preferenceslocation) {
        this.preferences = preferenceslocation;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        preferences.settings.setAutoLoc((Boolean) newValue);
        // Saved after setAutoLoc, so the flag reflects the new location source.
        preferences.configStore.onValueChanged("nightMode", preferences.settings.isNightMode());
        preferences.findPreference("latitude2").setSummary(preferences.settings.getLatitude() + "");
        preferences.findPreference("longitude2").setSummary(preferences.settings.getLongitude() + "");
       
        // Manual coordinate entry stays editable only while automatic location is off.
        if (!(Boolean) newValue) {
            preferences.findPreference("latitude2").setEnabled(true);
            preferences.findPreference("longitude2").setEnabled(true);
        }
        else {
            preferences.findPreference("latitude2").setEnabled(false);
            preferences.findPreference("longitude2").setEnabled(false);
        }
        return true;
    }
}
