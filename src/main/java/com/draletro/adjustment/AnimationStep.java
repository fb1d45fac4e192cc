package com.draletro.adjustment;

/**
 * One animation tick; it reposts itself until currentLux reaches the target.
 */
final class AnimationStep implements Runnable {
	final BrightnessAnimator owner;
	private final int target;
	private final ProgressCallback callback;

	AnimationStep(BrightnessAnimator animator, int lux,
			ProgressCallback progressCallback) {
		owner = animator;
		target = lux;
		callback = progressCallback;
	}

	@Override
	public final void run() {
		if (owner.deltaLux < 0) {
			// Integer division can make the step 0 when |deltaLux| is under 60, and then target is
			// never reached.
			owner.currentLux -= -owner.deltaLux / owner.stepCount;
			// The clamp makes the last step land exactly on target, so the equality check below
			// can end the loop.
			if (owner.currentLux < target)
				owner.currentLux = target;
		} else {
			owner.currentLux += owner.deltaLux / owner.stepCount;
			if (owner.currentLux > target)
				owner.currentLux = target;
		}
		callback.onProgress(Math.round(owner.currentLux));
		if (owner.currentLux == target) {
			return;
		} else {
			owner.handler.postDelayed(this, owner.stepDelay);
		}
	}
}
