/*
 * Runs on every close of the kelvin dialog, because the seek bar previews have changed the screen
 * temperature. With night mode on at night time the saved night value is reapplied; otherwise all
 * adjustments are cleared. The dashboard's temperature display is then refreshed.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class KelvinDialogDismissListener implements DialogInterface.OnDismissListener {

    final KelvinPickerClickListener parent;

    KelvinDialogDismissListener(KelvinPickerClickListener owner) {
        parent = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (parent.panel.dashboard.settings.isNightMode() && parent.panel.dashboard.settings.isNightTime()) {
            BrightnessManager.getInstance(parent.panel.dashboard.getApplicationContext())
                    .applyKelvin(parent.panel.dashboard.settings.getNightAlphaValue());
        } else {
            BrightnessManager.getInstance(parent.panel.dashboard.getApplicationContext())
                    .clearAdjustments();
        }

        Dashboard.updateColorTemperature(parent.panel.dashboard);
    }
}
