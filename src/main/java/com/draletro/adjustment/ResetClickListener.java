/*
 * Asks the main Preferences activity to show its reset dialog when the preference is clicked, and
 * reports the click as handled.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class ResetClickListener implements Preference.OnPreferenceClickListener {
    final Preferences preferences;
    
    ResetClickListener(final Preferences preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        this.preferences.showResetDialog();
        return true;
    }
}
