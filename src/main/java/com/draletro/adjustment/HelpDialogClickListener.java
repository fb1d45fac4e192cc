/*
 * Shows the help panel's info dialog, with a fixed title and message, over the dashboard held by
 * the parent DashboardClickListener.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

final class HelpDialogClickListener implements View.OnClickListener {
    final DashboardClickListener parent;

    HelpDialogClickListener(DashboardClickListener dcl) {
        parent = dcl;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(parent.dashboard);
        helpBuilder.setTitle(Strings.helpInfoTitle);
        helpBuilder.setMessage(Strings.helpInfoMessage);
        Dialog dialog = helpBuilder.create();
        // Dimming is set on the created dialog's window before show, darkening the dashboard
        // behind it to half strength.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.5f;
        dialog.show();
    }
}
