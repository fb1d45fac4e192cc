/*
 * Checks night mode's warm tint. The night service computes sunrise and sunset from a typed-in or
 * provider location, stores them, broadcasts an update and sets a wake-up alarm at the next
 * change. The overlay's tint fades in at night and clears when night mode is switched off. The
 * tests fix the clock, start the app with preferences and run the service the app asked to start.
 * They then let the main looper run so that posted fade steps take place.
 */
package com.draletro.adjustment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The app's classes are instrumented so that their clock is Robolectric's, which the tests set. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.draletro.adjustment")
public class NightModeTest {

	/**
	 * The fixed clock value the first two tests start from; all the sun-time expectations below
	 * are computed from it.
	 */
	static final long JUNE_21_2024_NOON_UTC = 1718971200000L;
	/** Published sun times are given to the minute; the code's may differ by a few. */
	static final long TOLERANCE = 3 * 60000;

	/**
	 * Turns an ISO-8601 UTC instant into epoch milliseconds so it can be compared with the stored
	 * sun times.
	 */
	static long utc(String time) {
		return java.time.Instant.parse(time).toEpochMilli();
	}

	/**
	 * Checks that the intent targets NightModeService, then creates that service and delivers one
	 * start command with flags 0 and start id 1.
	 */
	static void runNightService(Intent intent) {
		assertEquals(NightModeService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(NightModeService.class, intent).create().startCommand(0, 1);
	}

	/** The overlay's tint colour. */
	static int tint() {
		// The latest dialog is the overlay, and its decor view's background carries the tint
		// colour.
		ColorDrawable d = (ColorDrawable) ShadowDialog.getLatestDialog().getWindow().getDecorView().getBackground();
		// Masks off the alpha byte so only the RGB tint is compared; a cleared tint reads 0.
		return d.getColor() & 0xFFFFFF;
	}

	@Test
	public void manualLocationTintsOnlyBetweenSunsetAndSunrise() throws Exception {
		SystemClock.setCurrentTimeMillis(JUNE_21_2024_NOON_UTC);
		Application app = AppStartTest.start("enable", true, "nightMode", true, "auto_night", true,
				"latitude2", "51.5074", "longitude2", "-0.1278");
		AppSettings settings = AppSettings.getInstance(app);
		// The app asks for the night service at start, and running it computes the sun times for
		// the typed-in coordinates.
		runNightService(shadowOf(app).getNextStartedService());

		// London at noon, published times: sunset 21:21 BST, next sunrise 04:43 BST; day
		assertEquals(utc("2024-06-21T20:21:00Z"), settings.getSunset(), TOLERANCE);
		assertEquals(utc("2024-06-22T03:43:00Z"), settings.getSunrise(), TOLERANCE);
		assertFalse(settings.isNightTime());
		assertFalse(BrightnessManager.getInstance(app).isControllerWarm());
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.draletro.adjustment.updateSunTimes".equals(i.getAction())));
		// The RTC_WAKEUP alarm is the one the service sets, and its trigger time must equal the
		// stored sunset.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms().stream().filter(a -> a.type == AlarmManager.RTC_WAKEUP).findFirst().get();
		assertEquals(settings.getSunset(), alarm.triggerAtTime);

		// the alarm starts the service again just after sunset: night, the tint fades in
		SystemClock.setCurrentTimeMillis(settings.getSunset() + 60000);
		// Runs the intent the alarm would deliver, with the clock set one minute past sunset.
		runNightService(shadowOf(alarm.operation).getSavedIntent());
		assertTrue(settings.isNightTime());
		// One second of looper time lets the fade finish before the tint is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(BrightnessManager.getInstance(app).isControllerWarm());
		assertEquals(0x5A2000, tint());
	}

	@Test
	public void providerLocationIsStoredAndGivesTheSunTimes() throws Exception {
		SystemClock.setCurrentTimeMillis(JUNE_21_2024_NOON_UTC);
		Application app = AppStartTest.start("enable", true, "nightMode", true, "auto_night", true, "auto_loc", true);
		// With auto_loc on, the service asks the location provider instead of using stored
		// coordinates; the simulated fix below arrives while it is waiting.
		runNightService(shadowOf(app).getNextStartedService());

		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location sydney = new Location(LocationManager.NETWORK_PROVIDER);
		sydney.setLatitude(-33.8688);
		sydney.setLongitude(151.2093);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).simulateLocation(sydney);
		// Idling delivers the simulated fix to the registered listener, which stores it and
		// recomputes the sun times.
		shadowOf(Looper.getMainLooper()).idle();

		AppSettings settings = AppSettings.getInstance(app);
		assertEquals(-33.8688, settings.getLatitude(), 1e-9);
		assertEquals(151.2093, settings.getLongitude(), 1e-9);
		// published times for Sydney on 22 June 2024: sunrise 07:00, sunset 16:54 AEST
		assertEquals(utc("2024-06-21T21:00:00Z"), settings.getSunrise(), TOLERANCE);
		assertEquals(utc("2024-06-22T06:54:00Z"), settings.getSunset(), TOLERANCE);
		// Updates are removed after the first fix, so no listener stays registered.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		// 22:00 in Sydney: night
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(BrightnessManager.getInstance(app).isControllerWarm());
	}

	@Test
	public void nightSwitchFadesTheTintInAndClearsIt() throws Exception {
		Application app = AppStartTest.start("enable", true, "nightAlphaValues", 3400);
		AppSettings.getInstance(app).setNightMode(true);
		// the fade runs from 6500 K towards 3400 K in 60 steps: warmer tints show on the way
		java.util.Set<Integer> tints = new java.util.HashSet<>();
		// Sampling after every millisecond of looper time catches the intermediate steps of the
		// fade.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
			tints.add(tint());
		}
		// More than 10 distinct colours shows that the tint changed in steps rather than in a
		// single jump.
		assertTrue(tints.size() > 10);
		assertEquals(0x5A2000, tint());

		AppSettings.getInstance(app).setNightMode(false);
		// Switching night mode off clears the tint at once, without running the looper.
		assertFalse(BrightnessManager.getInstance(app).isControllerWarm());
		assertEquals(0, tint());
	}
}
