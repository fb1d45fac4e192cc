/*
 * Handles the root check dialog's cancel button: it only dismisses the dialog, so no root access
 * request is made.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class RootCheckCancelClickListener implements DialogInterface.OnClickListener {

    final ActionClickListener owner;

    RootCheckCancelClickListener(ActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
