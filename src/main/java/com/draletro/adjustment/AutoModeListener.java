/*
 * Handles a change of the automatic-mode preference. It stores the new value in the shared
 * settings and refreshes the mode summary through PreferencesGeneral. It then enables the
 * "autoPeriods" preference only when the value is "1" and disables it for any other value.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class AutoModeListener implements Preference.OnPreferenceChangeListener {
    final PreferencesGeneral preferences;

    AutoModeListener(PreferencesGeneral preferencesgeneral) {
        this.preferences = preferencesgeneral;
    }

    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        preferences.settings.setAutoMode((String) newValue);
        PreferencesGeneral.refreshAutoModesSummary(preferences, (String) newValue);
        Preference autoperiod = preferences
                .findPreference("autoPeriods");
        if (((String) newValue).equals("1"))
            autoperiod.setEnabled(true);
        else
            autoperiod.setEnabled(false);
        // Returning true accepts the change, so the preference keeps the new value.
        return true;
    }
}
