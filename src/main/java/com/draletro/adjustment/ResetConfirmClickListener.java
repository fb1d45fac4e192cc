/*
 * Confirm handler that resets the profile for the current page and active group, refreshes that
 * page's list, shows a toast and closes the dialog.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class ResetConfirmClickListener implements DialogInterface.OnClickListener {

    final EditLux owner;


    ResetConfirmClickListener(EditLux activity) {

        super();

        owner = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // No result is checked here, so the list-reset toast always follows.
        owner.calculator.resetProfile(owner.getApplicationContext(), owner.pager.getCurrentItem(), owner.groupIndex);
        owner.lists[owner.pager.getCurrentItem()].refresh();
        DialogUtils.showToast(owner.getApplicationContext(), owner.getString(StringIds.listReset));
        dialog.dismiss();
    }
}
