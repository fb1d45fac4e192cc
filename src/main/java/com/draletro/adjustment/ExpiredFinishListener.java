/*
 * Finishes the owning Expired activity whenever the dialog is dismissed, whichever button or
 * action closed it.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class ExpiredFinishListener implements DialogInterface.OnDismissListener {

    final Expired owner;


    ExpiredFinishListener(Expired activity) {

        super();

        owner = activity;
    }


    @Override
    public final void onDismiss(DialogInterface dialog) {

        owner.finish();
    }
}
