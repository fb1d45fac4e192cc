/*
 * Reacts to the night mode switch in the settings panel by enabling or disabling the color
 * temperature row and the auto-night check box, then saving the new night mode state.
 */
package com.draletro.adjustment;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DashboardClickListener parent;
    private final RelativeLayout layout;
    private final CheckBox box;

    CheckedChangeListener(DashboardClickListener dcl, RelativeLayout rl, CheckBox chkb) {
        parent = dcl;
        layout = rl;
        box = chkb;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean nightModeEnabled) {
        // The row and box follow the switch, so they can only be used while night mode is on.
        layout.setEnabled(nightModeEnabled);
        box.setEnabled(nightModeEnabled);
        parent.dashboard.settings.setNightMode(nightModeEnabled);
    }
}
