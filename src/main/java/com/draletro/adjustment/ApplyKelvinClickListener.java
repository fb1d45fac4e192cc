/*
 * OK button of the kelvin dialog: it saves the picked temperature as the night value first, so the
 * dismiss listener that runs on close applies that new value.
 */
package com.draletro.adjustment;

import android.view.View;

final class ApplyKelvinClickListener implements View.OnClickListener {

    final KelvinPickerClickListener parent;

    ApplyKelvinClickListener(KelvinPickerClickListener owner) {
        parent = owner;
    }

    @Override
    public final void onClick(View view) {
        parent.panel.dashboard.settings.setNightAlphaValue(parent.kelvin);
        parent.panel.dashboard.dialog.dismiss();
    }
}
