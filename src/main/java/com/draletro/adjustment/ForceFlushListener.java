/*
 * Caches the force-flush switch as 1 when on and 0 when off, and leaves the preference to store
 * the boolean itself.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class ForceFlushListener implements Preference.OnPreferenceChangeListener {
    final PreferencesDataCollection preferences;

    ForceFlushListener(PreferencesDataCollection settingsdata) {
        this.preferences = settingsdata;
    }

    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        AppSettings.cachedForceFlush = (Boolean) newValue ? 1 : 0;
        return true;
    }
}
