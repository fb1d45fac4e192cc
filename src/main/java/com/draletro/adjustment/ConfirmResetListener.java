/*
 * Button handler for confirming the reset dialog: it first restores default settings through the
 * activity's settings object, then closes the dialog.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class ConfirmResetListener implements DialogInterface.OnClickListener {
    final Preferences preferences;
    
    ConfirmResetListener(final Preferences preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.preferences.settings.resetDefaults();
        dialogInterface.dismiss();
    }
}
