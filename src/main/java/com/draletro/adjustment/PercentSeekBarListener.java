/*
 * Turns the EditLux seek bar position into a signed percentage in the shared values[0] and shows
 * it with a percent sign. Below half the bar's maximum the value is progress minus 100, so 30
 * gives -70. Otherwise it counts up from base at progress 100, so base 20 with progress 150 gives
 * 60.
 */
package com.draletro.adjustment;

import android.widget.SeekBar;
import android.widget.TextView;

final class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final EditLux owner;
    private final int[] values;
    private final int base;
    private final TextView label;

    PercentSeekBarListener(EditLux lux, int[] result, int baseValue, TextView percentLabel) {
        owner = lux;
        values = result;
        base = baseValue;
        label = percentLabel;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress < seekBar.getMax() / 2.0F) {
            values[0] = -(100 - progress);
        } else if (progress >= 0) {
            values[0] = Math.round(base + (100 - base) * (progress - 100) / 100.0F);
        }

        label.setText((new StringBuilder(String.valueOf(values[0]))).append("%").toString());
    }
}
