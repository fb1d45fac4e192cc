/*
 * Opens a dialog instead of applying the change. Returning false keeps the preference from storing
 * the new value.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class GeneralResetListener implements
        Preference.OnPreferenceChangeListener {
    final PreferencesGeneral preferences;

    GeneralResetListener(PreferencesGeneral preferencesgeneral) {
        this.preferences = preferencesgeneral;
    }

    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        DialogUtils.showErrorDialog(null, preferences);
        return false;
    }
}
