/*
 * Shows the settings panel's About dialog, with a fixed title and message, over the dashboard that
 * the parent DashboardClickListener holds.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

final class AboutDialogClickListener implements View.OnClickListener {
    final DashboardClickListener parent;

    AboutDialogClickListener(DashboardClickListener dcl) {
        parent = dcl;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder aboutDialog = new AlertDialog.Builder(parent.dashboard);
        aboutDialog.setTitle(Strings.settingsAboutTitle);
        aboutDialog.setMessage(Strings.settingsAboutMessage);
        Dialog dialog = aboutDialog.create();
        // The flag dims the activity behind the dialog, and dimAmount 0.5 sets that dimming to
        // half strength; both are applied after create and before show.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.5f;
        dialog.show();
    }
}
