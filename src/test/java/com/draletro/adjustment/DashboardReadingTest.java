/*
 * Gives the Robolectric host a light sensor, starts the app and builds a Dashboard, then feeds
 * readings as the sensor would. The sensor sits in a static field so that feed can build events
 * for it. Samples do not arrive at once, so the helpers sleep and idle the main looper in a loop
 * until Dashboard.lastSample is set or matches. After that they advance two more seconds of looper
 * time so delayed work runs.
 */
package com.draletro.adjustment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class DashboardReadingTest {

	static Sensor light;

	/** Gives the host a light sensor and starts the app on these preferences (AppStartTest.start). */
	static LuxApp app(Object... prefs) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Declares the light-sensor feature as well as adding the sensor, with a 10000 lx maximum
		// range.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, true);
		light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		shadowOf(light).setMaximumRange(10000F);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(light);
		return AppStartTest.start(prefs);
	}

	static Dashboard dashboard(Object... prefs) throws Exception {
		app(prefs);
		return Robolectric.buildActivity(Dashboard.class).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the Dashboard holds a sample. */
	static void await(Dashboard d) throws Exception {
		// Waits up to 300 rounds of 20 ms, then runs two seconds of looper time for delayed work.
		for (int i = 0; i < 300 && d.lastSample == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Feeds a light reading to the registered sensor listeners and waits until the Dashboard shows it. */
	static void feed(Dashboard d, int lux) throws Exception {
		SensorManager sm = (SensorManager) d.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] { lux }).build());
		// Waits for this exact level rather than any sample, so that a sample from an earlier
		// reading does not end the wait.
		for (int i = 0; i < 400 && (d.lastSample == null || d.lastSample.getLevel() != lux); i++) {
			Thread.sleep(20);
			idle();
		}
		// Fails here if no sample of this level arrived during the wait.
		assertEquals(lux, d.lastSample.getLevel());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Taps refresh (a new sample) and feeds the reading. */
	static void sample(Dashboard d, int lux) throws Exception {
		d.findViewById(0).performClick();
		feed(d, lux);
	}

	@Test
	public void firstRunOverlayTurnsAppOnThenReadingDrivesSliderInAutoMode() throws Exception {
		Dashboard d = dashboard("autoModes", "3");
		View root = d.findViewById(ViewIds.B);
		// On first run, the view fetched as root stays hidden while the tutorial overlay is
		// attached.
		assertEquals(View.GONE, root.getVisibility());
		assertNotNull(d.tutorialView.getParent());
		d.tutorialView.findViewById(ViewIds.am).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(d).getBoolean("enable", false));
		assertEquals(1, d.settings.getEnableState());
		assertEquals(View.VISIBLE, root.getVisibility());
		assertNull(d.tutorialView.getParent());

		feed(d, 120);
		assertEquals("120lx", ((TextView) d.findViewById(ViewIds.U)).getText().toString());
		assertTrue(d.findViewById(0).isEnabled());
		// default curve (0 lx, 4%) to (10000 lx, 100%), logarithmic: 120 lx gives 63%; the slider moves there and applies it
		assertEquals(162, d.brightnessSeek.getProgress());
		assertEquals("64%", d.percentText.getText().toString());
		assertEquals(0.635F, BrightnessManager.getRestoreBrightness(d), 0.001F);
	}

	@Test
	public void cameraModeWithoutCameraShowsFallbackLuma() throws Exception {
		Dashboard d = dashboard("enable", true, "autoModes", "3", "lightModes", "1");
		await(d);
		// With no camera registered, a sample still arrives with type 1, and the readout shows
		// BrightnessCalculator's maximum for type 1 followed by "lm".
		assertEquals(1, d.lastSample.getType());
		assertEquals(BrightnessCalculator.getMaxLuxForSensor(1, d) + "lm", ((TextView) d.findViewById(ViewIds.U)).getText().toString());
	}
}
