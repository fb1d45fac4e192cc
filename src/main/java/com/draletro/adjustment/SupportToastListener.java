package com.draletro.adjustment;

import android.content.DialogInterface;

/**
 * Shows the root check result as a toast, then closes the dialog.
 */
final class SupportToastListener implements DialogInterface.OnClickListener {

    final ActionClickListener owner;

    SupportToastListener(ActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // hasRootAccess asks for root access; a false result shows the access denied text rather than a
        // separate not-rooted text.
        if (owner.activity.compatStore.hasRootAccess())
            DialogUtils.showToast(owner.activity.getApplicationContext(),
                    owner.activity.getString(StringIds.rootCheckPassed));
        else
            DialogUtils.showToast(owner.activity.getApplicationContext(),
                    owner.activity.getString(StringIds.accessDenied));
        // Dismisses in both branches.
        dialogInterface.dismiss();
    }
}
