package com.draletro.adjustment;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.jraf.android.backport.switchwidget.Switch;

/**
 * Handles the auto-night box: turning it on opens a location dialog, turning it off clears
 * auto night at once.
 */
final class AutoNightCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Owner whose dashboard supplies resources, the inflater and settings.
     */
    final DashboardClickListener panel;
    /**
     * Handed to the OK handler together with the dialog.
     */
    private final Switch nightSwitch;

    AutoNightCheckListener(DashboardClickListener owner, Switch toggle) {
        panel = owner;
        nightSwitch = toggle;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // When the resource flag marks night mode unavailable, turning the switch on shows an
        // error and forces it back off.
        if (isChecked && panel.dashboard.getResources().getBoolean(R.bool.night_mode_unavailable)) {
            DialogUtils.showErrorDialog(panel.dashboard.getString(R.string.night_mode_unavailable), panel.dashboard);
            // Unchecking fires this listener again with isChecked false, which stores auto night
            // as off.
            button.setChecked(false);
        } else if (isChecked) {
            AlertDialog.Builder builder = DialogUtils.createDialogBuilder(panel.dashboard);
            // Inflated with a null parent, so the root's XML layout params are not applied.
            RelativeLayout layout = (RelativeLayout) panel.dashboard.getLayoutInflater()
                    .inflate(R.layout.location_dialog, null);
            builder.setView(layout);
            ((TextView) layout.findViewById(R.id.dialog_title))
                    .setText(R.string.night_mode_title);
            EditText latitudeField = (EditText) layout.findViewById(R.id.latitude_input);
            EditText longitudeField = (EditText) layout.findViewById(R.id.longitude_input);
            RadioGroup modeGroup = (RadioGroup) layout.findViewById(R.id.location_mode_group);
            // OK and Cancel are views in the layout, not dialog buttons, so their listeners are
            // set on the views directly.
            Button okButton = (Button) layout.findViewById(R.id.ok_button);
            Button cancelButton = (Button) layout.findViewById(R.id.cancel_button);
            // The radio is checked before the listener is attached, so restoring the saved mode
            // does not raise the auto-location warning.
            modeGroup.check(panel.dashboard.settings.isAutoLoc() ? R.id.auto_location_radio
                    : R.id.manual_location_radio);
            // The mode listener gets both fields and the group, so it reaches the inputs it may
            // change.
            modeGroup.setOnCheckedChangeListener(new ModeChangeListener(this, latitudeField, longitudeField, modeGroup));
            // The fields are only enabled for manual mode here; in auto mode they keep whatever
            // enabled state the layout gives them.
            if (modeGroup.getCheckedRadioButtonId() == R.id.manual_location_radio) {
                latitudeField.setEnabled(true);
                longitudeField.setEnabled(true);
            }

            // Coordinates appear in Java's default double format, e.g. 52.5, or 1.0E-4 for small
            // values.
            latitudeField.setText((new StringBuilder(String.valueOf(panel.dashboard.settings.getLatitude())))
                    .toString());
            longitudeField.setText((new StringBuilder(String.valueOf(panel.dashboard.settings
                    .getLongitude()))).toString());
            LongitudeInputWatcher longitudeWatcher = new LongitudeInputWatcher(this);
            // Watchers are attached after the saved values are written, so loading them is not
            // clamped.
            latitudeField.addTextChangedListener(new LatitudeInputWatcher(this));
            longitudeField.addTextChangedListener(longitudeWatcher);
            // The dialog is shown before the buttons are wired, so their handlers can be given the
            // live dialog.
            AlertDialog dialog = builder.show();
            // The dialog can only be closed through its own OK and Cancel buttons.
            dialog.setCancelable(false);
            okButton.setOnClickListener(new SaveLocationClickListener(this, latitudeField, longitudeField, modeGroup,
                    nightSwitch, dialog));
            cancelButton.setOnClickListener(new CancelDialogClickListener(this, dialog));
            // Auto night is stored as on as soon as the dialog opens, even if Cancel is pressed
            // later.
            panel.dashboard.settings.setAutoNight(true);
        } else {
            panel.dashboard.settings.setAutoNight(false);
        }
    }
}
