/*
 * Converts the seek bar progress into the kelvin value held by KelvinPickerClickListener, shows it
 * and applies it at once. Because fromUser is not checked, this happens for programmatic changes
 * as well as user drags; for example, progress 50 gives 4950 K.
 */
package com.draletro.adjustment;

import android.widget.SeekBar;
import android.widget.TextView;

final class KelvinSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final KelvinPickerClickListener parent;
    private final TextView kelvinLabel;

    KelvinSeekBarListener(KelvinPickerClickListener owner, TextView label) {
        parent = owner;
        kelvinLabel = label;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0..100 maps onto 3400..6500 K
        parent.kelvin = Math.round(progress / 100.0F * 3100.0F + 3400.0F);
        kelvinLabel.setText(
                (new StringBuilder(String.valueOf(parent.kelvin))).append("K").toString());
        BrightnessManager.getInstance(parent.panel.dashboard.getApplicationContext())
                .applyKelvin(parent.kelvin);
    }
}
