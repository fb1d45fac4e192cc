/*
 * Shows the DialogUtils error dialog on the main screen when its preference is clicked. It returns
 * false, so the click is not treated as handled.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class ShowWarningListener implements Preference.OnPreferenceClickListener {
    final Preferences preferences;
    
    ShowWarningListener(final Preferences preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        DialogUtils.showErrorDialog(null, this.preferences);
        return false;
    }
}
