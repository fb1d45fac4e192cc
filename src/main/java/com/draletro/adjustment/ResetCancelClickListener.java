/*
 * Dialog button handler that dismisses the dialog it is attached to and does nothing else.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class ResetCancelClickListener implements DialogInterface.OnClickListener {

    final EditLux owner;


    ResetCancelClickListener(EditLux activity) {

        super();

        owner = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
