/*
 * OK-button handler for the dialog shown after the poll rate changes. It only closes the dialog.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class PollRateDismissListener implements DialogInterface.OnClickListener {
    final PollRateListener parent;
    
    PollRateDismissListener(final PollRateListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
