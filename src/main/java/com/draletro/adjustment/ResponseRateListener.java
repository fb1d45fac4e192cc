/*
 * Validates the upward and downward response rates. An accepted rate is cached and saved to the
 * settings under its matching key.
 */
package com.draletro.adjustment;

import android.preference.Preference;
import android.util.Log;
import android.widget.Toast;

final class ResponseRateListener implements
        Preference.OnPreferenceChangeListener {
    final PreferencesDataCollection preferences;

    ResponseRateListener(PreferencesDataCollection settingsdata) {
        this.preferences = settingsdata;
    }

    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        boolean succeed = false;
        try {
            // Integer.decode accepts hex too, so "0x0A" reads as 10.
            int rate = Integer.decode((String) newValue);
            // Accepted only when clamping leaves the rate unchanged.
            if (rate == AppSettings.clampNonNegative(rate)) { // If valid
                                                                // number
                succeed = true;
                // A valid rate under any other key is accepted but neither cached nor saved.
                if (preference.getKey().equals("responseup")) {
                    AppSettings.cachedResponseUp = rate;
                    succeed = true;
                } else if (preference.getKey().equals("responsedown")) {
                    AppSettings.cachedResponseDown = rate;
                    succeed = true;
                }
            } else {
                // Refused rates show a long toast.
                Toast.makeText(preferences.getApplicationContext(),
                        StringIds.invalidResponseRate, Toast.LENGTH_LONG).show();
                succeed = false;
            }

            // Only an accepted rate reaches the settings, as only it reaches the preference.
            if (succeed && preference.getKey().equals("responseup"))
                preferences.settings.setResponseUp(rate);
            else if (succeed && preference.getKey().equals("responsedown"))
                preferences.settings.setResponseDown(rate);
        } catch (NumberFormatException e) {
            // Unparseable text leaves succeed false, so the value is refused without a toast.
            Log.getStackTraceString(e);
        }
        return succeed;
    }
}
