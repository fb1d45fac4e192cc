/*
 * Handles the button backlight choice. Some choices apply a brightness level at once, and every
 * choice is then cached as an integer and shown in the summary.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class ButtonBacklightListener implements
        Preference.OnPreferenceChangeListener {
    final PreferencesGeneral preferences;

    ButtonBacklightListener(PreferencesGeneral preferencesgeneral) {
        this.preferences = preferencesgeneral;
    }

    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        // "0" applies 0f and "2" applies 1f. Any other value, such as "1", changes no brightness
        // here but is still cached.
        if (newValue.equals("0")) {
            BrightnessManager.getInstance(preferences.getApplicationContext()).applyBrightness(0f);
        }

        else if (newValue.equals("2")) {
            BrightnessManager.getInstance(preferences.getApplicationContext()).applyBrightness(1f);
        }

        // The same string is parsed twice, once for the cache and once for the summary.
        AppSettings.cachedButtonBacklight = Integer.parseInt((String) newValue);
        PreferencesGeneral.refreshButtonBacklightSummary(preferences, Integer
                .parseInt((String) newValue));

        return true;
    }
}
