/*
 * Opens the night temperature dialog. A seek bar previews temperatures live through
 * KelvinSeekBarListener, OK saves the working value through ApplyKelvinClickListener, and Cancel
 * closes the dialog. KelvinDialogDismissListener then reapplies or clears the temperature from the
 * saved settings. The dialog is stored on the dashboard so that these listeners can close it.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

final class KelvinPickerClickListener implements View.OnClickListener {

    final DashboardClickListener panel;
    /**
     * Working temperature shared with the seek bar and OK listeners; it is reloaded from the saved
     * night value each time the dialog opens.
     */
    int kelvin;

    KelvinPickerClickListener(DashboardClickListener owner) {
        panel = owner;
    }

    @Override
    public final void onClick(View view) {
        kelvin = panel.dashboard.settings.getNightAlphaValue();
        AlertDialog.Builder builder = DialogUtils.createDialogBuilder(panel.dashboard);
        RelativeLayout layout = (RelativeLayout) panel.dashboard.getLayoutInflater()
                .inflate(R.layout.seekbar_dialog, null);
        builder.setView(layout);
        TextView valueLabel = (TextView) layout.findViewById(R.id.value_label);
        SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seek_bar);
        // The listener is attached before setProgress, so when the position changes, the initial
        // position already previews a temperature and rewrites kelvin from the rounded progress.
        // Example: a saved 5000 gives progress 52, so kelvin and the label become 5012.
        seekBar.setOnSeekBarChangeListener(new KelvinSeekBarListener(this, valueLabel));
        // Maps 3400..6500 K onto a progress of 0..100
        seekBar.setProgress(Math.round((kelvin - 3400) * 0.032258064F));
        valueLabel.setText((new StringBuilder(String.valueOf(kelvin))).append("K").toString());
        ((TextView) layout.findViewById(R.id.dialog_title)).setText(panel.dashboard
                .getString(R.string.adjust_title_format, panel.dashboard.getString(R.string.night_temperature)));
        panel.dashboard.dialog = builder.show();
        Button cancelButton = (Button) layout.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new DismissDialogClickListener(this));
        Button okButton = (Button) layout.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new ApplyKelvinClickListener(this));
        panel.dashboard.dialog.setOnDismissListener(new KelvinDialogDismissListener(this));
    }
}
