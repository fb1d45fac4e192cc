/*
 * Caches a new brightness step as an integer and refreshes its summary through a static helper on
 * the general preferences screen.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class BrightnessStepListener implements Preference.OnPreferenceChangeListener {
    final PreferencesGeneral preferences;

    BrightnessStepListener(PreferencesGeneral preferencesgeneral) {
        this.preferences = preferencesgeneral;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        AppSettings.cachedBrightnessStep = Integer.parseInt((String) newValue);
        PreferencesGeneral.updateBrightnessStepSummary(preferences, (String) newValue);
        // Returning true lets the preference store the same string that was cached.
        return true;
    }
}
