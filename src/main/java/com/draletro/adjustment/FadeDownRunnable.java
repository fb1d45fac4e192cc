/*
 * One tick of a downward brightness fade posted by BrightnessManager.setBrightness. It applies the
 * level in step[0], in hundredths, where zero or below means dimming with brightness at the
 * offset. It then steps down by the brightness step without passing target and reposts itself
 * after the brightness speed delay. It stops once past target or when a fade up has claimed
 * fadeDirection[0], and then frees fadeDirection[1].
 */
package com.draletro.adjustment;

import android.os.Handler;

final class FadeDownRunnable implements Runnable {

    final BrightnessManager owner;
    private final int[] step;
    private final int target;
    private final Handler handler;

    FadeDownRunnable(BrightnessManager manager, int[] current, int targetLevel, Handler fadeHandler) {
        owner = manager;
        step = current;
        target = targetLevel;
        handler = fadeHandler;
    }

    @Override
    public final void run() {
        if (step[0] >= target && owner.fadeDirection[0] == 2.0F) {
            float level = step[0] / 100.0F;
            if (step[0] <= 0) {
                owner.controller.applyIntensity(-level);
                owner.controller.setIntensity(owner.preferences.getOffset());
            } else if (level >= owner.preferences.getOffset()) {
                owner.controller.applyIntensity(0.0F);
                owner.controller.setIntensity(level);
            } else {
                // A level between 0 and the offset is not applied; instead the fade jumps to 0.
                step[0] = 0;
            }

            // At the target, the step drops by one so that the next tick ends the loop. Example
            // with step 10 and offset 0.1, going from 50 to -20: 50 down to 10 set brightness, 0
            // down to -20 set dimming, then -21 stops.
            if (step[0] - target == 0) {
                step[0]--;
            } else {
                step[0] = Math.max(step[0] - owner.preferences.getBrightnessStep(), target);
            }

            handler.postDelayed(this, owner.preferences.getBrightnessSpeed());
        } else {
            owner.fadeDirection[1] = 2.0F;
        }

    }
}
