/*
 * Applies a new notification priority. It caches the decoded value, refreshes the persistent
 * notification if that is enabled, announces the persistent setting on EventBus and updates the
 * preference summary.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class NotificationChangeListener implements Preference.OnPreferenceChangeListener {
    final PreferencesAdvanced preferences;
    
    NotificationChangeListener(final PreferencesAdvanced preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        // Integer.decode accepts signed decimals such as "-2" as well as hex such as "0x1".
        AppSettings.cachedNotifPriority = Integer.decode((String)o);
        if (this.preferences.settings.isPersistent()) {
            LuxNotification.refresh(this.preferences.getApplicationContext());
        }
        // Sending false and then the current state gives listeners a change to act on even when
        // the persistent setting itself is unchanged.
        EventBus.getInstance().onValueChanged("persistent", Boolean.valueOf(false));
        EventBus.getInstance().onValueChanged("persistent", Boolean.valueOf(this.preferences.settings.isPersistent()));
        PreferencesAdvanced.refreshPrioritySummary(this.preferences, (String)o);
        return true;
    }
}
