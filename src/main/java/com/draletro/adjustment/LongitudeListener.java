package com.draletro.adjustment;

import android.preference.Preference;

final class LongitudeListener implements
        Preference.OnPreferenceChangeListener {
    final PreferencesLocation preferences;

    LongitudeListener(PreferencesLocation preferenceslocation) {
        this.preferences = preferenceslocation;
    }

    /**
     * Empty input is rejected; the value is stored as latitude and the night-mode flag is saved
     * afterwards.
     */
    public final boolean onPreferenceChange(Preference preference,final Object newValue) {
        if (newValue.equals(""))
            return false;
        preferences.settings.setLatitude(Double
                .parseDouble((String) newValue));
        preferences.configStore.onValueChanged("nightMode", preferences.settings.isNightMode());
        // Summary shows the value read back from settings, not the raw entry.
        preference.setSummary(preferences.settings.getLatitude() + "");
        return true;
    }
}
