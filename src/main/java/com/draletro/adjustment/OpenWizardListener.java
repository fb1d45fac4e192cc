/*
 * Starts the Wizard activity from the wizards package when its preference on the main screen is
 * clicked. Returning true marks the click as handled.
 */
package com.draletro.adjustment;

import android.content.Intent;
import android.preference.Preference;

import com.draletro.adjustment.wizards.Wizard;

final class OpenWizardListener implements Preference.OnPreferenceClickListener {
    final Preferences preferences;
    
    OpenWizardListener(final Preferences preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        this.preferences.startActivity(new Intent(this.preferences, Wizard.class));
        return true;
    }
}
