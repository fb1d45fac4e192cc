/*
 * OK handler of the auto-night location dialog: it saves the typed coordinates when both parse,
 * stores the chosen location mode and the night switch state, and closes the dialog.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.jraf.android.backport.switchwidget.Switch;

final class SaveLocationClickListener implements View.OnClickListener {

    final AutoNightCheckListener parent;
    private final EditText latitudeField;
    private final EditText longitudeField;
    private final RadioGroup modeGroup;
    private final Switch nightSwitch;
    private final AlertDialog dialog;

    SaveLocationClickListener(AutoNightCheckListener owner, EditText latitude, EditText longitude, RadioGroup group, Switch toggle, AlertDialog shownDialog) {
        parent = owner;
        latitudeField = latitude;
        longitudeField = longitude;
        modeGroup = group;
        nightSwitch = toggle;
        dialog = shownDialog;
    }

    @Override
    public final void onClick(View view) {
        // With either field empty, the saved coordinates stay unchanged. Both values are parsed
        // before either is stored, so one bad value means neither is saved.
        if (!latitudeField.getText().toString().equals("")
                && !longitudeField.getText().toString().equals("")) {
            // Incomplete numbers such as "-" or "." are not saved
            try {
                float latitude = Float.parseFloat(latitudeField.getText().toString());
                float longitude = Float.parseFloat(longitudeField.getText().toString());
                parent.panel.dashboard.settings.setLatitude(latitude);
                parent.panel.dashboard.settings.setLongitude(longitude);
            } catch (NumberFormatException e) {
            }
        }

        // The mode is stored even when the coordinates were not.
        if (modeGroup.getCheckedRadioButtonId() == R.id.auto_location_radio) {
            parent.panel.dashboard.settings.setAutoLoc(true);
        } else {
            parent.panel.dashboard.settings.setAutoLoc(false);
        }

        // Night mode follows the switch, which AutoNightCheckListener had turned on in order to
        // open this dialog.
        parent.panel.dashboard.settings.setNightMode(nightSwitch.isChecked());
        dialog.cancel();
    }
}
