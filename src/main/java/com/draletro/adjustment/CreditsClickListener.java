/*
 * Shows a Credits dialog when its preference is clicked, listing the libraries used, with their
 * web addresses turned into clickable links.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.preference.Preference;
import android.text.util.Linkify;
import android.widget.TextView;

final class CreditsClickListener implements Preference.OnPreferenceClickListener {
    final Preferences preferences;
    
    CreditsClickListener(final Preferences preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        final AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this.preferences);
        builder.setTitle("Credits");
        builder.setMessage("");
        // The dialog is shown with an empty message first so that its message TextView exists.
        // That view is then looked up and given link detection, a text size of 14 and the real
        // text, which begins with a localized header.
        final AlertDialog show = builder.show();
        ((TextView)show.findViewById(android.R.id.message)).setAutoLinkMask(Linkify.ALL);
        ((TextView)show.findViewById(android.R.id.message)).setTextSize(14.0f);
        ((TextView)show.findViewById(android.R.id.message)).setText(new StringBuilder(String.valueOf(this.preferences.getString(StringIds.creditsHeader))).append(":\n\nViewPageIndicator\nhttp://viewpagerindicator.com\n\nNineOldAndroids\nhttp://nineoldandroids.com\n\nActionBarSherlock\nhttp://actionbarsherlock.com\n\nAndroid-Switch-Backport\nhttps://github.com/BoD/android-switch-backport").toString());
        // Returning true marks the click as handled.
        return true;
    }
}
