package com.draletro.adjustment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.preference.Preference;

/**
 * Searches the app market for plugins matching this device's model name.
 */
final class OpenMarketListener implements Preference.OnPreferenceClickListener {
    final PreferencesAdvanced preferences;
    
    OpenMarketListener(final PreferencesAdvanced preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        // startActivity throws ActivityNotFoundException when nothing on the device handles
        // market: links.
        this.preferences.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("market://search?q=Lux Plugin " + Build.MODEL)));
        return true;
    }
}
