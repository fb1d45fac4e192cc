package com.draletro.adjustment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/**
 * The brightness curve's rules: points sorted and kept rising, the three interpolation modes, and
 * the curve file.
 */
@RunWith(RobolectricTestRunner.class)
public class CurveRulesTest {

	private Context app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		shadowOf(light).setMaximumRange(30000);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(light);
		// Starts after the light sensor with its 30000 lx range exists, with no stored
		// preferences.
		AppStartTest.start();
	}

	private static String points(BrightnessCalculator c, int type, int mode) {
		StringBuilder sb = new StringBuilder();
		for (LuxProfile p : (ArrayList<LuxProfile>) c.getPoints(type, mode)) {
			sb.append(sb.length() > 0 ? ", " : "").append(p.getLux()).append(" ").append(p.getOffset());
		}
		return sb.toString();
	}

	/** A curve of group 3 (not one the app starts on) made of the given lux/offset pairs. */
	private BrightnessCalculator curve(int... luxOffset) {
		BrightnessCalculator c = BrightnessCalculator.getInstance(app);
		// Curve 0, 3 is cleared and rebuilt without saving, so each test starts with only the
		// given points.
		c.clearPoints(0, 3);
		for (int i = 0; i < luxOffset.length; i += 2) c.addPoint(0, 3, luxOffset[i], luxOffset[i + 1], false);
		return c;
	}

	private float at(BrightnessCalculator c, int interpolation, int lux) {
		return c.interpolateValue(app, interpolation, new LuxSample(lux, 0), 3);
	}

	@Test
	public void pointsStaySortedAndNeverFallAsLuxRises() {
		BrightnessCalculator c = curve(500, 50, 100, 20, 1000, 80);
		assertEquals("100 20, 500 50, 1000 80", points(c, 0, 3));
		assertFalse(c.addPoint(0, 3, 500, 50, false));
		// a dimmer point further up pulls the brighter ones below it down to it
		assertTrue(c.addPoint(0, 3, 800, 30, false));
		assertEquals("100 20, 500 30, 800 30, 1000 80", points(c, 0, 3));
		// a brighter point further down lifts those above it; a flat run keeps only its ends
		c.addPoint(0, 3, 50, 90, false);
		assertEquals("50 90, 1000 90", points(c, 0, 3));
		// a new offset for a lux that is there replaces it
		c.addPoint(0, 3, 1000, 95, false);
		assertEquals("50 90, 1000 95", points(c, 0, 3));
		// removal: an index past the end, or none (-1), takes the first point, and the last point stays
		c.addPoint(0, 3, 2000, 100, false);
		assertTrue(c.removePointAt(0, 3, -1));
		assertTrue(c.removePointAt(0, 3, 7));
		assertFalse(c.removePointAt(0, 3, 0));
		assertEquals("2000 100", points(c, 0, 3));
	}

	@Test
	public void interpolationModes() {
		BrightnessCalculator c = curve(0, 10, 1000, 70);
		// log: lux 0 counts as 0.1, so 10 lx lies halfway between 0.1 and 1000 on a log scale
		assertEquals(0.40f, at(c, 0, 10), 1e-4f);
		// Linear: 10 + 60 × 10 / 1000 = 10.6 %. Cubic gives the same value on a two-point curve.
		assertEquals(0.106f, at(c, 1, 10), 1e-4f);
		assertEquals(0.106f, at(c, 2, 10), 1e-4f);
		// Interpolation index 5 gives 1, full brightness.
		assertEquals(1f, at(c, 5, 10), 0f);
		// on a point, and below the first or above the last point, the point's own value
		assertEquals(0.70f, at(c, 0, 1000), 0f);
		assertEquals(0.70f, at(c, 0, 5000), 0f);
		// cubic keeps a steep-then-flat curve from overshooting its top point
		c = curve(0, 1, 10, 91, 20, 100);
		assertEquals(0.9822f, at(c, 2, 15), 1e-3f);
		assertEquals(0.5393f, at(c, 2, 5), 1e-3f);
		// positive results below the minimum offset (4%) are raised to it; negative ones pass
		assertEquals(0.04f, at(curve(0, 1, 100, 3), 1, 50), 1e-6f);
		assertEquals(-0.30f, at(curve(0, -50, 100, -10), 1, 50), 1e-6f);
	}

	@Test
	public void curveFilesAreReadAndWritten() throws Exception {
		// a stored file is read on start, in any order and with any Integer.decode form
		FileOutputStream out = app.openFileOutput("lux_profiles.lux", Context.MODE_PRIVATE);
		// Integer.decode reads 0x64 as 100. The lines are out of order and come back sorted.
		out.write("500 30\n0x64 20\n".getBytes());
		out.close();
		BrightnessCalculator c = BrightnessCalculator.getInstance(app);
		assertEquals("100 20, 500 30", points(c, 0, 0));
		// a curve with no file starts from its defaults (up to the sensor's range) and writes them
		assertEquals("1 4, 255 100", points(c, 1, 0));
		assertEquals("0 -30, 20000 15", points(c, 0, 3));
		assertEquals("0 -30\n20000 15\n", read("profiles6.lux"));
		// a change that saves writes one "lux offset" line per point, to the curve's own file
		c.addPoint(1, 3, 100, 5, true);
		// The saved curve is its defaults, 1 -30 and 255 15, plus the new 100 5 point in lux
		// order.
		assertEquals("1 -30\n100 5\n255 15\n", read("profiles7.lux"));
		c.removePointAt(1, 3, 1);
		assertEquals("1 -30\n255 15\n", read("profiles7.lux"));
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(app.getFileStreamPath(name).toPath()));
	}
}
