/*
 * Confirm handler that exports the list for the current pager page and active group through the
 * calculator, shows a success or failure toast, then closes the dialog.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class ExportConfirmClickListener implements DialogInterface.OnClickListener {

    final EditLux owner;


    ExportConfirmClickListener(EditLux activity) {

        super();

        owner = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // The pager position and groupIndex together pick the list; a false result gives the
        // failure toast.
        if (owner.calculator.exportList(owner.pager.getCurrentItem(), owner.groupIndex)) {
            DialogUtils.showToast(owner.getApplicationContext(), owner.getString(StringIds.listExported));
        } else {
            DialogUtils.showToast(owner.getApplicationContext(), owner.getString(StringIds.operationFailed));
        }
        dialog.dismiss();
    }
}
