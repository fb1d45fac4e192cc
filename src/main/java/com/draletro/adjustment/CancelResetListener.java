/*
 * Button handler for the reset dialog's cancel choice: it closes the dialog and changes no
 * settings.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class CancelResetListener implements DialogInterface.OnClickListener {
    final Preferences preferences;
    
    CancelResetListener(final Preferences preferences) {
        this.preferences = preferences;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
