/*
 * Dialog button handler for the location prompt built by ModeSpinnerListener; it only dismisses
 * the dialog and leaves settings untouched.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final ModeSpinnerListener parent;

    DismissClickListener(ModeSpinnerListener msl) {
        parent = msl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
