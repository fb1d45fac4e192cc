/*
 * On any change of its preference, this sets the brightness offset back to 0 and forwards the key
 * and new value to configStore. The value itself plays no part in the reset.
 */
package com.draletro.adjustment;

import android.preference.Preference;

final class ResetBrightnessListener implements Preference.OnPreferenceChangeListener {
    final PreferencesAdvanced preferences;
    
    ResetBrightnessListener(final PreferencesAdvanced preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        this.preferences.settings.setBrightnessOffset(0.0f);
        this.preferences.configStore.onValueChanged(preference.getKey(), o);
        return true;
    }
}
