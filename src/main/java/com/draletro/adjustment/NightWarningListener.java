/*
 * Stores the auto-night switch. When the switch is turned on while automatic location is off, it
 * also shows a warning dialog.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.preference.Preference;

final class NightWarningListener implements
        Preference.OnPreferenceChangeListener {
    final PreferencesNight preferences;

    NightWarningListener(PreferencesNight preferencesnight) {
        this.preferences = preferencesnight;
    }

    public final boolean onPreferenceChange(final Preference preference,
            Object newValue) {
        // Stored before the dialog check, and the change is accepted whether or not the warning
        // appears.
        preferences.settings.setAutoNight((Boolean) newValue);
        if ((Boolean) newValue && !preferences.settings.isAutoLoc()) {
            AlertDialog.Builder builder = DialogUtils.createDialogBuilder(preferences);
            builder.setMessage(StringIds.nightWarningMessage).setTitle(StringIds.nightWarningTitle);
            builder.show();
        }
        return true;
    }
}
