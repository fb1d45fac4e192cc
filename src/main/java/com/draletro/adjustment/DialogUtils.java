/*
 * Static helpers shared by the screens and services: unit conversion, reading and writing the
 * system brightness settings, a lux-to-level mapping, animated ProgressBar updates, error and
 * themed dialogs, and a per-device root key. animateProgress maps a signed value onto the bar and
 * then either sets it at once or posts a ProgressIncreaser or ProgressDecreaser that moves the bar
 * toward the value. isRootedDevice combines AppSettings, deviceKey and BrightnessManager state.
 */
package com.draletro.adjustment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.Locale;

public final class DialogUtils {

	static final int sdkVersion = Build.VERSION.SDK_INT;

	/**
	 * Built from model and hardware with spaces and hyphens turned into underscores and lowercased
	 * in the English locale; model "Model X-1" with hardware "abc" gives
	 * "model_x_1_abc_root_access".
	 */
	static final String deviceKey = new StringBuilder()
			.append(Build.MODEL.replace(" ", "_").replace("-", "_")
					.toLowerCase(Locale.ENGLISH))
			.append("_")
			.append(Build.HARDWARE.replace(" ", "_").replace("-", "_")
					.toLowerCase(Locale.ENGLISH)).append("_root_access")
			.toString();

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp
				* context.getResources().getDisplayMetrics().density);
	}

	static float getScreenBrightness(Context context) {
		float screenBrightness;
		try {
			int defVal = Settings.System.getInt(context.getContentResolver(),
					"screen_brightness");
			// The setting runs 0 to 255, so 128 gives about 0.502.
			screenBrightness = defVal / 255.0F;
		} catch (Settings.SettingNotFoundException exception) {
			Log.getStackTraceString(exception);
			screenBrightness = 1.0F;
		}

		// A missing setting, zero or an out-of-range value all fall back to full brightness, 1.0.
		if ((screenBrightness <= 0.0F) || (screenBrightness > 1.0F)) {
			screenBrightness = 1.0F;
		}
		return screenBrightness;
	}

	/**
	 * Level is log10(lux) / 0.452, truncated: 1000 lux gives 3 / 0.452 ≈ 6.64, so level 6. A lux
	 * of 0 gives negative infinity, so callers handle zero separately.
	 */
	static int getLuxLevel(long lux) {
		double d = 0.452F;
		double level = Math.log10(lux) / d;
		return (int) level;
	}

	static boolean isAutoBrightness(Context context) {
		boolean autoBrightness = false;
		try {
			int mode = Settings.System.getInt(context.getContentResolver(),
					"screen_brightness_mode");
			if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				autoBrightness = true;
			}
		} catch (Settings.SettingNotFoundException exception) {
			Log.getStackTraceString(exception);
		}
		return autoBrightness;
	}

	static void doNothing() {
	}

	static void setAutoBrightness(Context context, boolean autoBrightnessValue) {
		// true writes mode 1, which isAutoBrightness reads as on, and false writes mode 0.
		Settings.System
				.putInt(context.getContentResolver(),
						"screen_brightness_mode", autoBrightnessValue ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	static void showToast(Context c, String s) {
		Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
	}

	static void animateProgress(float f, ProgressBar bar, int interval,
			float threshold) {
		int progress = 0;
		if (f < 0.0F) {
			// Negative f from -1 to 0 maps to progress 0 to 100, so -0.5 gives 50.
			progress = Math.round((f + 1.0F) * 100.0F);
		} else {
			float rightOffset = bar.getMax() / 2.0F;

			// Below the threshold the bar sits at its midpoint.
			if (f < threshold) {
				progress = Math.round(rightOffset);
			} else {
				int offset = Math.round(100.0F * threshold);
				// With max 200 and threshold 0.2, rightOffset is 100 and offset 20: f = 0.2 gives
				// (20 - 40 + 100) * 100 / 80 = 100, the midpoint, and f = 1.0 gives 160 * 100 / 80
				// = 200, the max.
				progress = Math.round((100.0F * f - offset * 2 + rightOffset)
						* rightOffset / (rightOffset - offset));
			}
		}

		// An interval of -1 sets the bar at once; any other value of zero or less becomes 20 ms
		// between animation steps.
		if (interval != -1) {
			Handler handler = new Handler();
			if (interval <= 0) {
				interval = 20;
			}
			int delta = progress - bar.getProgress();
			// The one-element array lets the posted runnable keep changing the current value
			// between its own reposts.
			int[] currentProgress = { bar.getProgress() };
			if (delta >= 0) {
				handler.post(new ProgressIncreaser(currentProgress, progress,
						bar, handler, interval));
			} else {
				handler.post(new ProgressDecreaser(currentProgress, progress,
						bar, handler, interval));
			}
		} else {
			bar.setProgress(progress);
		}
	}

	static void showErrorDialog(String errorMessage, Activity activity) {
		if (errorMessage == null) {
			// A null message is replaced by the default error string before it is formatted into
			// the message.
			errorMessage = activity.getString(StringIds.defaultError);
		}
		AlertDialog.Builder errorDialog = new AlertDialog.Builder(activity);
		errorDialog.setIcon(DrawableIds.errorIcon);
		errorDialog.setTitle(activity.getApplicationContext().getString(
				StringIds.errorTitle));
		errorDialog.setMessage(activity.getString(StringIds.errorMessageFormat,
				errorMessage));
		errorDialog.setPositiveButton(StringIds.errorPositiveButton,
				new ErrorDialogClickListener(activity));
		errorDialog.setNegativeButton(StringIds.errorNegativeButton,
				new NoOpClickListener());
		errorDialog.show();
	}

	static boolean isRootedDevice(Context context) {
		AppSettings settings = AppSettings.getInstance(context);
		// All three must hold: the saved key matches this device, the root plugin is set, and the
		// controller is active.
		return ((settings.getSku().equals(deviceKey))
				&& (settings.isRootPlugin()) && (BrightnessManager.getInstance(
				context).isControllerActive()));
	}

	static AlertDialog.Builder createDialogBuilder(Context context) {
		// The Holo dark theme constructor exists only from API 11 on, so older devices get the
		// default builder.
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			return new AlertDialog.Builder(context,
					AlertDialog.THEME_HOLO_DARK);
		}
		return new AlertDialog.Builder(context);
	}
}
