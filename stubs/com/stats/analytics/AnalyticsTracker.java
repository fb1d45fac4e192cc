package com.stats.analytics;

import android.app.Activity;

/**
 * Stand-in for the analytics service's tracker: an outside service that is not rebuilt here, so
 * it records nothing.
 */
public final class AnalyticsTracker {

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}
}
