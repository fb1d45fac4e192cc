/*
 * Prompt button handler from ModeSpinnerListener that opens PreferencesLocation from the dashboard
 * and then dismisses the prompt. The activity is started before the dialog is dismissed.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final ModeSpinnerListener parent;

    OpenSettingsClickListener(ModeSpinnerListener msl) {
        parent = msl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.dashboard, PreferencesLocation.class);
        parent.dashboard.startActivity(intent);
        dialog.dismiss();
    }
}
