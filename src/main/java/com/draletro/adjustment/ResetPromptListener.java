/*
 * Shows a dialog when its preference changes and returns false, so the preference never stores the
 * new value.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class ResetPromptListener implements Preference.OnPreferenceChangeListener {
    final PreferencesDataCollection preferences;

    ResetPromptListener(PreferencesDataCollection settingsdata) {
        this.preferences = settingsdata;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        DialogUtils.showErrorDialog(null, preferences);
        return false;
    }
}
