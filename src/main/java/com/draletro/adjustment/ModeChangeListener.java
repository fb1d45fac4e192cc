/*
 * Reacts to the location mode radio group in the auto-night dialog. Choosing auto location shows a
 * warning that the back key cannot cancel. Its OK button disables the coordinate fields; its
 * Cancel button checks manual again, which calls this listener with the manual id and re-enables
 * them. AutoNightCheckListener sets the first selection before registering this listener, so the
 * warning only follows later changes.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class ModeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final AutoNightCheckListener parent;
    private final EditText latitudeField;
    private final EditText longitudeField;
    private final RadioGroup modeGroup;

    ModeChangeListener(AutoNightCheckListener owner, EditText latitude, EditText longitude, RadioGroup group) {
        parent = owner;
        latitudeField = latitude;
        longitudeField = longitude;
        modeGroup = group;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The isChecked test makes the listener act only on the button that has just become
        // checked.
        if (checkedId == R.id.auto_location_radio
                && ((RadioButton) group.findViewById(R.id.auto_location_radio)).isChecked()) {
            AlertDialog.Builder builder = DialogUtils.createDialogBuilder(parent.panel.dashboard);
            builder.setMessage(R.string.auto_location_warning);
            builder.setPositiveButton(R.string.ok,
                    new DisableFieldsClickListener(this, latitudeField, longitudeField));
            builder.setNegativeButton(R.string.cancel,
                    new RevertModeClickListener(this, modeGroup));
            AlertDialog shownDialog = builder.show();
            shownDialog.setCancelable(false);
        } else if (checkedId == R.id.manual_location_radio
                && ((RadioButton) group.findViewById(R.id.manual_location_radio)).isChecked()) {
            latitudeField.setEnabled(true);
            longitudeField.setEnabled(true);
        }
    }
}
