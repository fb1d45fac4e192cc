/*
 * Shows the settings panel's info dialog, with fixed title and message strings, over the dashboard
 * held by the parent DashboardClickListener.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

final class InfoDialogClickListener implements View.OnClickListener {
    final DashboardClickListener parent;

    InfoDialogClickListener(DashboardClickListener dcl) {
        parent = dcl;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(parent.dashboard);
        helpBuilder.setTitle(Strings.settingsInfoTitle);
        helpBuilder.setMessage(Strings.settingsInfoMessage);
        Dialog dialog = helpBuilder.create();
        // The window dims what lies behind the dialog to half strength; these settings are applied
        // between create and show.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.5f;
        dialog.show();
    }
}
