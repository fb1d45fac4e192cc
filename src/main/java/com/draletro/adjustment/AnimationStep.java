package com.draletro.adjustment;

/**
 * One animation tick; it reposts itself until currentKelvin reaches the target.
 */
final class AnimationStep implements Runnable {
	final KelvinAnimator owner;
	private final int target;
	private final ProgressCallback callback;

	AnimationStep(KelvinAnimator animator, int kelvin,
			ProgressCallback progressCallback) {
		owner = animator;
		target = kelvin;
		callback = progressCallback;
	}

	@Override
	public final void run() {
		if (owner.deltaKelvin < 0) {
			// Integer division can make the step 0 when |deltaKelvin| is under 60, and then target is
			// never reached.
			owner.currentKelvin -= -owner.deltaKelvin / owner.stepCount;
			// The clamp makes the last step land exactly on target, so the equality check below
			// can end the loop.
			if (owner.currentKelvin < target)
				owner.currentKelvin = target;
		} else {
			owner.currentKelvin += owner.deltaKelvin / owner.stepCount;
			if (owner.currentKelvin > target)
				owner.currentKelvin = target;
		}
		callback.onProgress(Math.round(owner.currentKelvin));
		if (owner.currentKelvin == target) {
			return;
		} else {
			owner.handler.postDelayed(this, owner.stepDelay);
		}
	}
}
