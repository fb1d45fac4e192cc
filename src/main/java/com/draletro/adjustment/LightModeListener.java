/*
 * Validates the light mode choice and refuses mode 1 unless the settings report custom mode. An
 * accepted mode is cached, and on both paths the summary and the camera mode entry are updated.
 */
package com.draletro.adjustment;

import android.annotation.SuppressLint;
import android.preference.Preference;
import android.widget.Toast;

final class LightModeListener implements
        Preference.OnPreferenceChangeListener {
    final PreferencesDataCollection preferences;

    LightModeListener(PreferencesDataCollection settingsdata) {
        preferences = settingsdata;
    }

    @SuppressLint({"NewApi", "NewApi"})
	public final boolean onPreferenceChange(final Preference preference,
            final Object newValue) {
        boolean succeed;
        // On refusal, the stored mode is passed through resetLightModeIfOne(false) and a long
        // toast explains why.
        if (newValue.equals(Integer.toString(1))
                && !preferences.settings.isCustomMode()) {
            preferences.settings.resetLightModeIfOne(false);
            Toast.makeText(preferences.getApplicationContext(),
                    preferences.getString(StringIds.lightModeUnavailable),
                    Toast.LENGTH_LONG).show();
            succeed = false;
        } else {
            AppSettings.cachedLightModes = Integer.decode((String) newValue);
            succeed = true;
        }

        // Runs on both paths. After a refusal the cache still holds the previous mode, so the
        // summary shows that mode.
        preference.setSummary(preferences.getString(StringIds.lightModeSummaryFormat,
                preferences.lightModeSummary(AppSettings.cachedLightModes)));

        // The camera mode preference is editable only when the settings report light mode 1.
        if (preferences.settings.getLightMode() == 1)
            preferences.findPreference("cammodes").setEnabled(true);
        else
            preferences.findPreference("cammodes").setEnabled(false);
        return succeed;
    }
}
