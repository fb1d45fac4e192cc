package com.draletro.adjustment;

import android.preference.Preference;

final class PreferenceActionListener implements Preference.OnPreferenceClickListener {
    final Preferences preferences;
    
    PreferenceActionListener(final Preferences preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        this.preferences.performPreferenceAction();
        return true;
    }
}
