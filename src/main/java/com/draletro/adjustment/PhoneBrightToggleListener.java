/*
 * Makes the phone brightness entry editable only while its switch is on, and always accepts the
 * switch value.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class PhoneBrightToggleListener implements
        Preference.OnPreferenceChangeListener {
    final PreferencesGeneral preferences;

    PhoneBrightToggleListener(PreferencesGeneral preferencesgeneral) {
        this.preferences = preferencesgeneral;
    }

    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        preferences.findPreference("phonebright").setEnabled(
                (Boolean) newValue);
        return true;
    }
}
