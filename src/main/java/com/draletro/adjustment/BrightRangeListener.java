/*
 * Validates edits to the minimum, maximum and phone brightness percentages. An accepted value is
 * cached and shown in its summary, while returning false keeps the old value.
 */
package com.draletro.adjustment;

import android.preference.Preference;
import android.util.Log;

final class BrightRangeListener implements
        Preference.OnPreferenceChangeListener {
    final PreferencesGeneral preferences;

    BrightRangeListener(PreferencesGeneral preferencesgeneral) {
        this.preferences = preferencesgeneral;
    }

    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        boolean succeed = true;
        try {
            int pct = Integer.decode((String) newValue);
            // Every key shares the range -90 to 100, and Integer.decode also reads hex, so "0x32"
            // counts as 50.
            if (pct >= -90 && pct <= 100) {
                if (preference.getKey().equals("minbright")) {
                    // The minimum must stay below the current maximum: with a maximum of 80, both
                    // "80" and "85" are refused.
                    if (pct < preferences.settings
                            .getMaxBright()) {
                        AppSettings.cachedMinBright = pct;
                        preference.setSummary(preferences.getString(
                                StringIds.minBrightSummaryFormat, pct));
                    } else
                        succeed = false;
                } else if (preference.getKey().equals("maxbright")) {
                    // The maximum passes with the range check alone.
                    AppSettings.cachedMaxBright = pct;
                    preference.setSummary(preferences.getString(
                            StringIds.maxBrightSummaryFormat, pct));
                } else if (pct > preferences.settings.getMinBright()) {
                    AppSettings.cachedPhoneBright = pct;
                    preference.setSummary(preferences.getString(
                            StringIds.phoneBrightSummaryFormat, pct));
                } else
                    succeed = false;
            } else
                succeed = false;
        } catch (NumberFormatException e) {
            // Non-numeric text is refused in the same way as an out-of-range value.
            succeed = false;
            Log.getStackTraceString(e);
        }
        return succeed;
    }
}
