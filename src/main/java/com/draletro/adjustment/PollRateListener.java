/*
 * Applies a new poll rate. It parses the string value into AppSettings.cachedPollRate, sets the
 * summary from describePollRate, forwards the change to configStore, and then shows a dialog with
 * the reset-level title and message and an OK button.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.preference.Preference;

final class PollRateListener implements Preference.OnPreferenceChangeListener {
    final PreferencesAdvanced preferences;
    
    PollRateListener(final PreferencesAdvanced preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        // Parsing happens first, so a non-numeric value throws before the summary, configStore or
        // dialog are touched.
        AppSettings.cachedPollRate = Integer.parseInt((String)o);
        preference.setSummary(this.preferences.describePollRate(AppSettings.cachedPollRate));
        this.preferences.configStore.onValueChanged(preference.getKey(), o);
        final AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this.preferences);
        builder.setTitle(StringIds.resetLevelTitle);
        builder.setMessage(StringIds.resetLevelMessage);
        builder.setPositiveButton(StringIds.okButton, new PollRateDismissListener(this));
        builder.show();
        return true;
    }
}
