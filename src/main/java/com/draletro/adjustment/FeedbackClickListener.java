/*
 * When clicked, opens a chooser for sending a feedback email. The subject ends with
 * Preferences.getSubjectSuffix, and the body is a localized prefix followed by
 * Preferences.getFeedbackDetails.
 */
package com.draletro.adjustment;

import android.content.Intent;
import android.preference.Preference;

final class FeedbackClickListener implements Preference.OnPreferenceClickListener {
    final Preferences preferences;
    
    FeedbackClickListener(final Preferences preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        final Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("plain/text");
        intent.putExtra("android.intent.extra.EMAIL", new String[] { "feedback@mail.example" });
        intent.putExtra("android.intent.extra.SUBJECT", "Lux Feedback " + Preferences.getSubjectSuffix(this.preferences.getApplicationContext()));
        intent.putExtra("android.intent.extra.TEXT", String.valueOf(this.preferences.getString(StringIds.feedbackPrefix)) + Preferences.getFeedbackDetails(this.preferences.getApplicationContext()));
        // Wrapping the intent in a chooser makes the system ask which app should send it each
        // time, instead of using a default.
        this.preferences.startActivity(Intent.createChooser(intent, this.preferences.getString(StringIds.feedbackChooserTitle)));
        return true;
    }
}
