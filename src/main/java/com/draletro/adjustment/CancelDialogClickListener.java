package com.draletro.adjustment;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel in the night mode dialog only closes it; the auto-night value already stored is kept.
 */
final class CancelDialogClickListener implements View.OnClickListener {

    final AutoNightCheckListener parent;
    private final AlertDialog dialog;

    CancelDialogClickListener(AutoNightCheckListener owner, AlertDialog shownDialog) {
        parent = owner;
        dialog = shownDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
