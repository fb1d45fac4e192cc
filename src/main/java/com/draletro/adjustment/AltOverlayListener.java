/*
 * Reacts to toggling the alternate overlay preference. It caches the new value in AppSettings as 1
 * for on or 0 for off, then asks the shared PluginManager to reconnect so the binding follows the
 * new state.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class AltOverlayListener implements Preference.OnPreferenceChangeListener {
    final PreferencesAdvanced preferences;
    
    AltOverlayListener(final PreferencesAdvanced preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        AppSettings.cachedAltOverlay = ((Boolean)o ? 1 : 0);
        PluginManager.getInstance(this.preferences.getApplicationContext()).reconnect();
        return true;
    }
}
