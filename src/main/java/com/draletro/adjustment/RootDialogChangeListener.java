/*
 * Guards turning on root display mode. Enabling shows a warning dialog whose buttons decide the
 * outcome. Disabling takes effect at once: it clears the setting and makes PluginManager
 * reconnect.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.preference.Preference;

final class RootDialogChangeListener implements Preference.OnPreferenceChangeListener {
    final PreferencesAdvanced preferences;
    
    RootDialogChangeListener(final PreferencesAdvanced preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        if ((Boolean)o) {
            // The dialog buttons update the checkbox themselves
            final AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this.preferences);
            builder.setTitle(StringIds.rootWarningTitle);
            builder.setMessage(StringIds.rootWarningMessage);
            builder.setPositiveButton(StringIds.confirmButton, new RootEnableClickListener(this));
            builder.setNegativeButton(StringIds.cancelButton, new RootDisableClickListener(this));
            builder.show();
            // Returning false rejects the change for now, so the box stays off unless confirm is
            // pressed. Leaving the dialog without pressing a button changes nothing.
            return false;
        }
        this.preferences.settings.setRootDisp2(false);
        // With root mode off, reconnect disconnects any bound plug-in.
        PluginManager.getInstance(this.preferences.getApplicationContext()).reconnect();
        return true;
    }
}
