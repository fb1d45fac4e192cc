/*
 * Reacts to a night-preferences switch. Turning it on resets the shared brightness controller, and
 * turning it off refreshes that controller.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class AstroModeListener implements Preference.OnPreferenceChangeListener {
    final PreferencesNight preferences;

    AstroModeListener(PreferencesNight preferencesnight) {
        this.preferences = preferencesnight;
    }

    public final boolean onPreferenceChange(Preference preference,Object newValue) {
        if ((Boolean) newValue) {
        	 BrightnessManager.getInstance(preferences.getApplicationContext()).resetController();
        } else {
        	BrightnessManager.getInstance(preferences.getApplicationContext()).refreshController();
        }
        // Returning true lets the switch store the new value in both cases.
        return true;
    }
}
