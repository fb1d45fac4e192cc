/*
 * Records the enable switch in AppSettings as 1 for on or -1 for off. It then forwards the
 * preference key and new value to the activity's configStore through onValueChanged.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class EnableListener implements Preference.OnPreferenceChangeListener {
    final PreferencesAdvanced preferences;
    
    EnableListener(final PreferencesAdvanced preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        if ((Boolean)o) {
            AppSettings.cachedEnable = 1;
        }
        else {
            AppSettings.cachedEnable = -1;
        }
        this.preferences.configStore.onValueChanged(preference.getKey(), o);
        return true;
    }
}
