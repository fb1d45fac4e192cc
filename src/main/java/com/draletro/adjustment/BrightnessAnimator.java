package com.draletro.adjustment;

import android.os.Handler;

public final class BrightnessAnimator {
	int startLux = 0;
	int currentLux = 0;
	int deltaLux = 0;
	int stepDelay = 100;
	int stepCount = 100;
	ProgressCallback listener;
	Handler handler;
	Runnable step;

	/**
	 * Starts from a fixed 6500 and moves toward lux in 60 steps of duration/60 ms each; 6500 to
	 * 3500 over 600 ms steps by 50 every 10 ms.
	 */
	public BrightnessAnimator(int lux, int duration, ProgressCallback listener) {

		cancel();

		this.listener = listener;
		stepCount = 60;
		stepDelay = (duration + 0) / stepCount;
		if (duration + 0 > 0) {
			deltaLux = (lux - 6500);
			startLux = 6500;

			if (deltaLux < 0) {
				currentLux = (6500 - -deltaLux / stepCount);
			} else if (deltaLux > 0)
				currentLux = (deltaLux / stepCount + 6500);
			else {
				return;
			}

			handler = new Handler();
			step = new AnimationStep(this, lux, listener);
			handler.post(step);
		}
	}

	public final void cancel() {
		{
			DialogUtils.doNothing();
		}
		if ((handler == null) || (step == null) || (listener == null))
			return;
		handler.removeCallbacks(step);
	}
}
