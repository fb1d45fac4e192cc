/*
 * Ties the step and speed lists to a switch. Both lists become editable when the switch turns on
 * and are disabled when it turns off.
 */
package com.draletro.adjustment;

import android.preference.ListPreference;
import android.preference.Preference;

final class BrightnessStepToggleListener implements
        Preference.OnPreferenceChangeListener {
    final PreferencesGeneral preferences;

    BrightnessStepToggleListener(PreferencesGeneral preferencesgeneral) {
        this.preferences = preferencesgeneral;
    }

    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        ((ListPreference) preferences.findPreference("brightnessStep"))
                .setEnabled((Boolean) newValue);
        ((ListPreference) preferences.findPreference("brightnessSpeed"))
                .setEnabled((Boolean) newValue);
        // The switch value itself is always accepted.
        return true;
    }
}
