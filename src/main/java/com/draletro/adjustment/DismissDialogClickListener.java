/*
 * Cancel button of the kelvin dialog: it closes the dialog without saving, so the dismiss listener
 * sets the screen from the saved settings instead of the preview.
 */
package com.draletro.adjustment;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

    final KelvinPickerClickListener parent;

    DismissDialogClickListener(KelvinPickerClickListener owner) {
        parent = owner;
    }

    @Override
    public final void onClick(View view) {
        parent.panel.dashboard.dialog.dismiss();
    }
}
