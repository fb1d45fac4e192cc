/*
 * Checks the rules between a requested brightness and the screen: the user's range and minimum
 * offset, the user's brightness offset, the jitter filter on samples, and fading. Requests go
 * either straight through BrightnessManager or through AutobrightService starts that carry one int
 * extra. Results are read from the overlay dialog's window. A preference committed mid-test takes
 * effect in the next service instance.
 */
package com.draletro.adjustment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrightnessRulesTest {

	static float overlayBrightness() {
		return ShadowDialog.getLatestDialog().getWindow().getAttributes().screenBrightness;
	}

	/**
	 * Runs a fresh service for a single request, then idles the main looper so queued work has run
	 * before the caller reads the window.
	 */
	static void autobright(Application app, String extra, int value) {
		Intent i = new Intent(app, AutobrightService.class).putExtra("com.draletro.adjustment.autobrightService." + extra, value);
		Robolectric.buildService(AutobrightService.class, i).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Replaces curve (0, 0) with the given lux and offset pairs without writing the curve file.
	 */
	static void curve(Application app, int... points) {
		BrightnessCalculator calc = BrightnessCalculator.getInstance(app);
		calc.clearPoints(0, 0);
		for (int i = 0; i < points.length; i += 2)
			calc.addPoint(0, 0, points[i], points[i + 1], false);
	}

	@Test
	public void brightnessIsKeptInTheUserRangeAndAboveTheOffset() throws Exception {
		Application app = AppStartTest.start("enable", true, "minbright", "-50", "maxbright", "80", "offset", "4");
		BrightnessManager manager = BrightnessManager.getInstance(app);

		manager.setBrightness(false, 0.95f, 0.04f);
		// 0.95 is over the 80 % maximum and is cut to 0.8.
		assertEquals(0.8f, overlayBrightness(), 0.001f);
		manager.setBrightness(false, 0.02f, 0.04f);
		// 0.02 is under the 4 % offset and is raised to 0.04.
		assertEquals(0.04f, overlayBrightness(), 0.001f);
		// 0 to 0.01 is no target at all
		manager.setBrightness(false, 0.005f, 0.04f);
		assertEquals(0.04f, overlayBrightness(), 0.001f);
		// below zero the screen stays at the offset and the overlay darkens, down to the minimum
		manager.setBrightness(false, -0.8f, 0.04f);
		assertEquals(0.04f, overlayBrightness(), 0.001f);
		// -0.8 is held at the -50 % minimum, which gives darkness 0.5 and a window alpha of 0.5.
		assertEquals(0.5f, manager.getDarkness(), 0.001f);
		assertEquals(0.5f, ShadowDialog.getLatestDialog().getWindow().getAttributes().alpha, 0.001f);
	}

	@Test
	public void userOffsetIsAddedToTheRequestedBrightness() throws Exception {
		Application app = AppStartTest.start("enable", true, "fade", false, "brightoffset", 0.1f);
		autobright(app, "brightness", 50);
		// The 50 % request plus the 0.1 offset gives 0.6.
		assertEquals(0.6f, overlayBrightness(), 0.001f);
	}

	@Test
	public void jitterFilterDropsSmallChangesOnly() throws Exception {
		Application app = AppStartTest.start("enable", true, "fade", false, "interpModes", "1", "brightness", 0.5f);
		curve(app, 0, 10, 1000, 100);
		// On this curve 500 lx gives 10 + 90 × 500 / 1000 = 55 %. That is only 5 points from the
		// 50 % already in place, so the filter drops it.
		autobright(app, "manualSampleLux", 500);
		assertEquals(0.5f, overlayBrightness(), 0.001f);
		autobright(app, "manualSampleLux", 556);
		// 556 lx gives about 60 %, a 10-point step, which passes.
		assertEquals(0.6f, overlayBrightness(), 0.001f);
		// each sample runs in a new service: changes are measured between curve values, without
		// the user's offset that the applied brightness carries
		PreferenceManager.getDefaultSharedPreferences(app).edit().putFloat("brightoffset", 0.1f).commit();
		autobright(app, "manualSampleLux", 333);
		// 333 lx gives about 40 % on the curve, and with the 0.1 offset it applies as 0.5.
		assertEquals(0.5f, overlayBrightness(), 0.001f);
		autobright(app, "manualSampleLux", 445);
		// 445 lx gives about 50 %, which is 10 curve points above the previous sample, so it
		// passes and applies as 0.6.
		assertEquals(0.6f, overlayBrightness(), 0.001f);

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("jitter", false).putFloat("brightoffset", 0f).commit();
		autobright(app, "manualSampleLux", 556 - 56);
		// With the filter off, the 55 % for 500 lx that was dropped earlier now applies.
		assertEquals(0.55f, overlayBrightness(), 0.001f);
	}

	@Test
	public void fadeMovesByTheStepAtTheSpeedAndLandsOnTheTarget() throws Exception {
		Application app = AppStartTest.start("enable", true, "fade", true, "brightness", 0.5f,
				"brightnessStep", 10, "brightnessSpeed", 50);
		autobright(app, "brightness", 41);
		assertEquals(0.5f, overlayBrightness(), 0.001f);
		// With a 50 ms speed, nothing moves before the first tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(49));
		assertEquals(0.5f, overlayBrightness(), 0.001f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		// The 9-point gap is smaller than one 10-point step, so the first tick lands on the
		// target.
		assertEquals(0.41f, overlayBrightness(), 0.001f);

		autobright(app, "brightness", 63);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// The first tick moves one full step, from 0.41 to 0.51, and later ticks end on 0.63.
		assertEquals(0.51f, overlayBrightness(), 0.001f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0.63f, overlayBrightness(), 0.001f);
	}
}
