/*
 * Handles the rescan dialog's cancel button by only dismissing the dialog, which leaves the stored
 * package settings and the list untouched.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class RescanCancelClickListener implements DialogInterface.OnClickListener {

    final ActionClickListener owner;

    RescanCancelClickListener(ActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
