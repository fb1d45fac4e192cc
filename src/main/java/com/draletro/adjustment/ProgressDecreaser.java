/*
 * Moves a ProgressBar down to target, reposting itself on handler every interval ms, with
 * progress[0] holding the current value.
 */
package com.draletro.adjustment;

import android.os.Handler;
import android.widget.ProgressBar;

final class ProgressDecreaser implements Runnable {

	private final int[] progress;
	private final int target;
	private final ProgressBar bar;
	private final Handler handler;
	private final int interval;

	ProgressDecreaser(int[] step, int finish, ProgressBar progressBar,
			Handler handle, int i) {
		progress = step;
		target = finish;
		bar = progressBar;
		handler = handle;
		interval = i;
	}

	@Override
	public final void run() {
		if (progress[0] >= target) {
			bar.setProgress(progress[0]);
			// Each step is at most the remaining gap, so the bar ends exactly at target: from 100
			// to 40 it shows 100, 69, 54, 46, 42, 40.
			progress[0] -= 1 + (progress[0] - target) / 2;
			handler.postDelayed(this, interval);
		}
	}

}
