/*
 * Routes clicks on the activity's action views by view id. Ids 1, 2 and 3 each open a confirmation
 * dialog whose buttons are handled by small listener classes. Those listeners hold this object and
 * reach the activity through its activity field. Any other id does nothing.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    final CompatModeList activity;

    ActionClickListener(CompatModeList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == 1) {
            final AlertDialog.Builder dashAlert = new AlertDialog.Builder(activity);
            // setCancelable(false) stops back or an outside tap from closing the dialog, so the
            // user must choose a button.
            dashAlert.setMessage(StringIds.rescanConfirm).setCancelable(false);
            // The positive button starts a rescan and the negative one only dismisses, so a rescan
            // needs an explicit confirm.
            dashAlert.setPositiveButton(StringIds.confirm, new RescanConfirmListener(this));

            dashAlert.setNegativeButton(StringIds.cancel, new RescanCancelClickListener(this));
            final AlertDialog alert = dashAlert.create();
            alert.show();
        } else if (v.getId() == 2) {
            final AlertDialog.Builder dashAlert = new AlertDialog.Builder(activity);
            dashAlert.setMessage(StringIds.rootCheckConfirm).setCancelable(false);
            // The root check runs only after this confirm; cancelling makes no root request at
            // all.
            dashAlert.setPositiveButton(StringIds.confirm, new SupportToastListener(this));

            dashAlert.setNegativeButton(StringIds.cancel, new RootCheckCancelClickListener(this));
            final AlertDialog alert = dashAlert.create();
            alert.show();
        } else if (v.getId() == 3) {
            final AlertDialog.Builder dashAlert = new AlertDialog.Builder(activity);
            dashAlert.setMessage(StringIds.accessCheckConfirm).setCancelable(false);
            // Confirming here reloads the list only if the running apps can be read.
            dashAlert.setPositiveButton(StringIds.confirm, new AccessCheckListener(this));

            dashAlert.setNegativeButton(StringIds.cancel, new DismissDialogListener(this));
            final AlertDialog alert = dashAlert.create();
            alert.show();
        }
    }
}
