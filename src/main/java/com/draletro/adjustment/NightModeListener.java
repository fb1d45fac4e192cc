/*
 * Applies the night mode switch. Turning it on enables the auto-night option and applies the night
 * value from settings through applyKelvin. Turning it off disables that option and clears the
 * brightness manager's adjustments.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class NightModeListener implements Preference.OnPreferenceChangeListener {
    final PreferencesNight preferences;

    NightModeListener(PreferencesNight preferencesnight) {
        this.preferences = preferencesnight;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if ((Boolean) newValue) {
            preferences.findPreference("auto_night").setEnabled(true);
            BrightnessManager.getInstance(preferences.getApplicationContext()).applyKelvin(preferences.settings.getNightAlphaValue());
        } else {
            preferences.findPreference("auto_night").setEnabled(false);
            BrightnessManager.getInstance(preferences.getApplicationContext()).clearAdjustments();
        }
        // The switch value is always accepted.
        return true;
    }
}
