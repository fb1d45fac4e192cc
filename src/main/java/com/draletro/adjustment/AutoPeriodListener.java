/*
 * While the settings report mode one, converts a chosen auto period to milliseconds, caches it and
 * hands it to the config store.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class AutoPeriodListener implements
        Preference.OnPreferenceChangeListener {
    final PreferencesGeneral preferences;

    AutoPeriodListener(PreferencesGeneral preferencesgeneral) {
        this.preferences = preferencesgeneral;
    }

    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        if (preferences.settings.isModeOne()) {
            AppSettings.cachedAutoPeriods = AppSettings
                    .toMillis((String) newValue);
            preferences.configStore.onValueChanged(preference.getKey(),
                    AppSettings.cachedAutoPeriods);
        }
        // The preference still stores the new value when mode one is off, even though the cache is
        // left unchanged.
        return true;
    }
}
