/*
 * Moves a ProgressBar up to target, reposting itself on handler every interval ms, with
 * progress[0] holding the current value.
 */
package com.draletro.adjustment;

import android.os.Handler;
import android.widget.ProgressBar;

final class ProgressIncreaser implements Runnable {

	private final int[] progress;
	private final int target;
	private final ProgressBar bar;
	private final Handler handler;
	private final int interval;

	ProgressIncreaser(int[] step, int finish, ProgressBar progressBar,
			Handler handle, int i) {
		progress = step;
		target = finish;
		bar = progressBar;
		handler = handle;
		interval = i;
	}

	@Override
	public final void run() {
		if (progress[0] <= target) {
			bar.setProgress(progress[0]);
			// Each step is at most the remaining gap, so the bar ends exactly at target: from 0 to
			// 60 it shows 0, 31, 46, 54, 58, 60.
			progress[0] += 1 + (target - progress[0]) / 2;
			handler.postDelayed(this, interval);
		}
	}

}
