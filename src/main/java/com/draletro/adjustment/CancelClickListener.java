/*
 * Dialog button handler that dismisses the dialog it is attached to and does nothing else.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final EditLux owner;


    CancelClickListener(EditLux activity) {

        super();

        owner = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
