/*
 * Applies the profile picked in the dashboard's mode spinner. Spinner positions sit one above
 * profile numbers, so position 0 is stored as profile -1 and profile 2 is shown at position 3.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final Dashboard dashboard;

    ModeSpinnerListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // When the resource flag marks position 0 as unavailable, nothing is saved.
        if (pos == 0 && this.dashboard.getResources().getBoolean(Bools.firstModeUnavailable)) {
            // The first mode is unavailable here: show an error and reselect the current profile.
            DialogUtils.showErrorDialog(dashboard.getString(Strings.firstModeUnavailableMessage), this.dashboard);
            this.dashboard.lightSpinner.setSelection(dashboard.settings.getCurrProfile() + 1);
        } else {
            // Position 0, with neither auto location nor auto profile on, shows a prompt that
            // cannot be cancelled, only dismissed or used to open the location preferences.
            if (pos == 0 && !this.dashboard.settings.isAutoLoc() && !this.dashboard.settings.isAutoProfile()) {
                AlertDialog.Builder dialog = DialogUtils.createDialogBuilder(this.dashboard);
                dialog.setMessage(Strings.locationPromptMessage);
                dialog.setCancelable(false);
                dialog.setPositiveButton(Strings.locationPromptDismiss, new DismissClickListener(this));
                dialog.setNegativeButton(Strings.locationPromptOpenSettings, new OpenSettingsClickListener(this));
                dialog.setTitle(Strings.locationPromptTitle);
                dialog.show();
                // Auto profile is enabled as soon as the prompt is shown, not from its buttons, so
                // it is on whichever button is chosen.
                this.dashboard.settings.enableAutoProfile();
            }

            // Finally, set the program's profile mode.
            this.dashboard.settings.setCurrProfile(pos - 1);

            DialogUtils.doNothing();

            // Set the auto-adjust state in the UI.
            Dashboard.setAutoAdjust(this.dashboard, this.dashboard.settings.isAutoEnabled());
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {}
}
