/*
 * Caches a change of the lowpass switch in AppSettings.cachedLowpass as 1 or 0. It enables the
 * "forceflush" preference only while the switch is on, and returning true keeps the change.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class LowpassListener implements
        Preference.OnPreferenceChangeListener {
    final PreferencesDataCollection preferences;

    LowpassListener(PreferencesDataCollection settingsdata) {
        this.preferences = settingsdata;
    }

    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        AppSettings.cachedLowpass = (Boolean) newValue ? 1 : 0;
        preferences.findPreference("forceflush").setEnabled((Boolean) newValue);
        return true;
    }
}
