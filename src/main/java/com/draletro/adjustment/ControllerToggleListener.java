/*
 * Saves the switch state as astro mode. BrightnessManager reads that setting when it installs or
 * clears a controller, to decide whether to force full bright.
 */
package com.draletro.adjustment;

import android.widget.CompoundButton;

final class ControllerToggleListener implements CompoundButton.OnCheckedChangeListener {

    final DashboardClickListener panel;

    ControllerToggleListener(DashboardClickListener owner) {
        panel = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        panel.dashboard.settings.setAstroMode(isChecked);
    }
}
