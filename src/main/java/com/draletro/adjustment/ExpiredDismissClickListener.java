/*
 * Dialog button handler that only dismisses the dialog; it does not finish the owning Expired
 * activity itself.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class ExpiredDismissClickListener implements DialogInterface.OnClickListener {

    final Expired owner;


    ExpiredDismissClickListener(Expired activity) {

        super();

        owner = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
