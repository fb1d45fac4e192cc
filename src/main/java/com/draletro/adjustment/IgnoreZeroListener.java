/*
 * Caches the ignore-zero switch as 1 when on and 0 when off, and always accepts the value.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class IgnoreZeroListener implements Preference.OnPreferenceChangeListener {
    final PreferencesDataCollection preferences;

    IgnoreZeroListener(PreferencesDataCollection settingsdata) {
        this.preferences = settingsdata;
    }

    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        AppSettings.cachedIgnoreZero = (Boolean) newValue ? 1 : 0;
        return true;
    }
}
