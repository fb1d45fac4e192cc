package com.draletro.adjustment;

import android.preference.Preference;

final class LatitudeListener implements
        Preference.OnPreferenceChangeListener {
    final PreferencesLocation preferences;

    LatitudeListener(PreferencesLocation preferenceslocation) {
        this.preferences = preferenceslocation;
    }

    /**
     * Empty or incomplete input, such as "-" or ".", is rejected; the value is stored as latitude
     * and the night-mode flag is saved afterwards.
     */
    public final boolean onPreferenceChange(Preference preference,final Object newValue) {
        if (newValue.equals(""))
            return false;
        try {
            preferences.settings.setLatitude(Double
                    .parseDouble((String) newValue));
        } catch (NumberFormatException e) {
            return false;
        }
        preferences.configStore.onValueChanged("nightMode", preferences.settings.isNightMode());
        // Summary shows the value read back from settings, not the raw entry.
        preference.setSummary(preferences.settings.getLatitude() + "");
        return true;
    }
}
