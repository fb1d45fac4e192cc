/*
 * Validates the global brightness offset, entered as a whole percentage. An accepted offset is
 * cached as a fraction and shown in the maximum brightness title.
 */
package com.draletro.adjustment;

import android.preference.Preference;
import android.util.Log;
import android.widget.Toast;

final class OffsetListener implements Preference.OnPreferenceChangeListener {
    final PreferencesGeneral preferences;

    OffsetListener(PreferencesGeneral preferencesgeneral) {
        this.preferences = preferencesgeneral;
    }

    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        boolean succeed = true;
        try {
            // Example: "25" becomes 0.25f. Integer.decode also reads hex, so "0x19" gives the same
            // result.
            float pct = Integer.decode((String) newValue) / 100f;
            if (preference.getKey().equals("offset")) { // Only change when
                                                        // this is the
                                                        // pref changed
                if (pct == AppSettings.clampBrightness(pct)) {
                    AppSettings.cachedOffset = pct;
                    // The title converts back to a percentage, so 0.25 shows as 25.
                    preferences.findPreference("maxbright").setTitle(
                            preferences.getString(
                                    StringIds.maxBrightTitleFormat, (int)(pct * 100f)));
                } else {
                    Toast.makeText(preferences.getApplicationContext(),
                            preferences.getString(StringIds.invalidOffset), Toast.LENGTH_LONG)
                            .show();
                    succeed = false;
                }
            } else
                succeed = false;
        } catch (NumberFormatException e) {
            // Non-numeric text is refused without a toast.
            succeed = false;
            Log.getStackTraceString(e);
        }
        return succeed;
    }
}
