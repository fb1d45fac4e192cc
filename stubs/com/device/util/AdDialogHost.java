package com.device.util;

import android.app.Activity;

/**
 * Stand-in for the ad service's dialog host: an outside ad service that is not rebuilt here, so
 * it shows no ad.
 */
public final class AdDialogHost {

	public static void initAd(Activity activity, int appId, int delay, String title, int count, boolean cancelable) {
	}
}
