/*
 * Cancel button of the auto-location warning: it checks the manual radio again, which fires
 * ModeChangeListener with the manual id so the coordinate fields are enabled again.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;
import android.widget.RadioGroup;

final class RevertModeClickListener implements DialogInterface.OnClickListener {

    final ModeChangeListener parent;
    private final RadioGroup modeGroup;

    RevertModeClickListener(ModeChangeListener owner, RadioGroup group) {
        parent = owner;
        modeGroup = group;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        modeGroup.check(R.id.manual_location_radio);
    }
}
