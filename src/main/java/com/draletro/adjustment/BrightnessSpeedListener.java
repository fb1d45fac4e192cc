/*
 * Caches a new brightness speed as an integer and refreshes its summary from the raw string.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class BrightnessSpeedListener implements Preference.OnPreferenceChangeListener {
    final PreferencesGeneral preferences;

    BrightnessSpeedListener(PreferencesGeneral preferencesgeneral) {
        this.preferences = preferencesgeneral;
    }

    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        // Parsing comes before the summary update, so non-numeric input throws before the summary
        // changes.
        AppSettings.cachedBrightnessSpeed = Integer
                .parseInt((String) newValue);
        PreferencesGeneral.updateBrightnessSpeedSummary(preferences, (String) newValue);
        return true;
    }
}
