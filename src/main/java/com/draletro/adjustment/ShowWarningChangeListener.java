/*
 * Blocks every change to its preference. Each attempt shows the DialogUtils error dialog on the
 * advanced screen, and returning false keeps the old value.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class ShowWarningChangeListener implements Preference.OnPreferenceChangeListener {
    final PreferencesAdvanced preferences;
    
    ShowWarningChangeListener(final PreferencesAdvanced preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        DialogUtils.showErrorDialog(null, this.preferences);
        return false;
    }
}
