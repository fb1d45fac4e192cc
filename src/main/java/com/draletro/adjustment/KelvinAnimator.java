package com.draletro.adjustment;

import android.os.Handler;

public final class KelvinAnimator {
	int startKelvin = 0;
	int currentKelvin = 0;
	int deltaKelvin = 0;
	int stepDelay = 100;
	int stepCount = 100;
	ProgressCallback listener;
	Handler handler;
	Runnable step;

	/**
	 * Starts from a fixed 6500 and moves toward kelvin in 60 steps of duration/60 ms each; 6500 to
	 * 3500 over 600 ms steps by 50 every 10 ms.
	 */
	public KelvinAnimator(int kelvin, int duration, ProgressCallback listener) {

		cancel();

		this.listener = listener;
		stepCount = 60;
		// Integer division: durations under 60 ms give a 0 ms delay, e.g. 59 / 60 = 0.
		stepDelay = duration / stepCount;
		if (duration > 0) {
			deltaKelvin = (kelvin - 6500);
			startKelvin = 6500;

			if (deltaKelvin < 0) {
				// The first value is already one step from 6500, e.g. target 3500 gives 6450.
				currentKelvin = (6500 - -deltaKelvin / stepCount);
			} else if (deltaKelvin > 0)
				currentKelvin = (deltaKelvin / stepCount + 6500);
			else {
				// With a target of exactly 6500 nothing is posted, and handler and step stay null.
				return;
			}

			handler = new Handler();
			step = new AnimationStep(this, kelvin, listener);
			handler.post(step);
		}
	}

	/**
	 * Returns without effect until a step has been posted, since handler and step are set only
	 * then.
	 */
	public final void cancel() {
		{
			DialogUtils.doNothing();
		}
		if ((handler == null) || (step == null) || (listener == null))
			return;
		handler.removeCallbacks(step);
	}
}
