/*
 * Turns moves of the dashboard brightness seek bar into brightness changes and updates the
 * percentage label to match. The bar's midpoint splits it in two: the upper half sets a value
 * derived by Dashboard.scaleOffset, and the lower half sets a negative value from the distance
 * below the midpoint. Only onProgressChanged does any work; touch tracking start and stop are
 * ignored.
 */
package com.draletro.adjustment;

import android.graphics.Color;
import android.widget.SeekBar;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Dashboard dashboard;

    BrightnessSeekListener(Dashboard dshbrd) {
        dashboard = dshbrd;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekbar, int progress, boolean fromUser) {
        // Integer division, so a max of 100 gives 50 and a max of 101 also gives 50.
        final int mid = this.dashboard.brightnessSeek.getMax() / 2;
        dashboard.brightnessValue = Dashboard.scaleOffset(progress, mid, this.dashboard.offset);

        // Change the brightness % text value and pick a color based on if the text displays an
        // out-of-range value (red) or if it's acceptable (white).
        int intBrightVal;
        if (progress >= mid) {
            dashboard.brightnessValue = Dashboard.scaleOffset(progress, mid, this.dashboard.offset);

            // A zero result is raised to 0.01 so the stored value is never exactly zero; the label
            // then reads 1%.
            if (dashboard.brightnessValue == 0.0f) {
                dashboard.brightnessValue = 0.01f;
            }

            // With power connected, a user move only raises an "ac" false event and sets no
            // brightness here, and a programmatic change does nothing; without power the
            // brightness is set whether or not the user moved the bar.
            if (fromUser && LuxApp.isPowerConnected()) {
                EventBus.getInstance().onValueChanged("ac", Boolean.valueOf(false));
            }
            else if (!LuxApp.isPowerConnected() || fromUser) {
                BrightnessManager.getInstance(dashboard.getContext()).setBrightness(false, dashboard.brightnessValue, dashboard.offset);
            }

        } else {
            // Progress is clamped to at least 10, so with mid 50, progress 5 gives -(1 - 10/50) =
            // -0.8 and progress 40 gives -0.2; brightnessValue keeps its scaleOffset result in
            // this branch.
            float limitedProgress = progress < 10 ? 10 : progress;
            float min_brightness = 1.0f - (limitedProgress / mid);
            BrightnessManager.getInstance(dashboard.getApplicationContext()).setBrightness(false, -min_brightness, dashboard.offset);
        }

        // Pick the int representation of the brightness value the slider represents.
        intBrightVal = Math.round(dashboard.brightnessValue * 100f);
        // The label shows brightnessValue rounded to a whole percent, so 0.853 shows as 85%.
        dashboard.percentText.setText(intBrightVal + "%");

        // Red marks a percentage outside the settings' min and max bounds; a value equal to either
        // bound stays white.
        if (intBrightVal > dashboard.settings.getMaxBright() || intBrightVal < dashboard.settings.getMinBright())
            dashboard.percentText.setTextColor(Color.RED);
        else
            dashboard.percentText.setTextColor(Color.WHITE);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {}
}
