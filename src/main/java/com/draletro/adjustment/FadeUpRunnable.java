/*
 * One tick of an upward brightness fade posted by BrightnessManager.setBrightness. It applies the
 * hundredths level in step[0], as dimming at zero or below, then climbs by the brightness step
 * without passing target and reposts itself after the brightness speed delay. It ends once above
 * target or when a fade down has claimed fadeDirection[1], and then frees fadeDirection[0].
 */
package com.draletro.adjustment;

import android.os.Handler;

final class FadeUpRunnable implements Runnable {

    final BrightnessManager owner;
    private final int[] step;
    private final int target;
    private final Handler handler;

    FadeUpRunnable(BrightnessManager manager, int[] current, int targetLevel, Handler fadeHandler) {
        owner = manager;
        step = current;
        target = targetLevel;
        handler = fadeHandler;
    }

    @Override
    public final void run() {
        if (step[0] <= target && owner.fadeDirection[1] == 2.0F) {
            float level = step[0] / 100.0F;
            if (step[0] <= 0) {
                owner.controller.applyIntensity(-level);
                owner.controller.setIntensity(owner.preferences.getOffset());
            } else if (level >= owner.preferences.getOffset()) {
                owner.controller.applyIntensity(0.0F);
                owner.controller.setIntensity(level);
            } else {
                // A level between 0 and the offset jumps to the offset and is not applied on this
                // tick; for example, 10 becomes 20 with offset 0.2, and the next value applied is
                // 30 when the step is 10.
                step[0] = Math.round(owner.preferences.getOffset() * 100.0F);
            }

            // Once the target is reached, the step goes up by one so that the next tick ends the
            // loop.
            step[0] = (step[0] < target) ? Math.min(step[0] + owner.preferences.getBrightnessStep(), target) : step[0] + 1;
            handler.postDelayed(this, owner.preferences.getBrightnessSpeed());
        } else {
            owner.fadeDirection[0] = 2.0F;
        }

    }
}
