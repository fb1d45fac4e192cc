package com.draletro.adjustment;

import android.preference.Preference;

final class LongitudeListener implements Preference.OnPreferenceChangeListener {
    final PreferencesLocation preferences;

    LongitudeListener(PreferencesLocation preferenceslocation) {
        this.preferences = preferenceslocation;
    }

    /**
     * Empty or incomplete input, such as "-" or ".", is rejected; the value is stored as longitude
     * and the night-mode flag is saved afterwards.
     */
    public final boolean onPreferenceChange(Preference preference,final Object newValue) {
        if (newValue.equals(""))
            return false;
        try {
            preferences.settings.setLongitude(Double
                    .parseDouble((String) newValue));
        } catch (NumberFormatException e) {
            return false;
        }
        preferences.configStore.onValueChanged("nightMode", preferences.settings.isNightMode());
        // Summary shows the value read back from settings, not the raw entry.
        preference.setSummary(preferences.settings.getLongitude() + "");
        return true;
    }
}
