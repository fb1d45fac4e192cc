/*
 * Checks automatic brightness from input to screen: a light-sensor reading mapped through a stored
 * logarithmic curve, and a front-camera frame mapped through a linear luma curve. Each test writes
 * its curve file before AppStartTest.start so that the app reads it. It then supplies the input
 * and runs AutobrightService by hand, because Robolectric records service starts without running
 * them. Results come from the brightness that the latest dialog window requests.
 */
package com.draletro.adjustment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AutoBrightnessTest {

	/**
	 * Writes the points as text into the app's private file and replaces any earlier content. Each
	 * line holds one lux and offset pair.
	 */
	static void curve(String file, String points) throws Exception {
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, Context.MODE_PRIVATE);
		out.write(points.getBytes());
		out.close();
	}

	/** The brightness the overlay window asks of the screen. */
	static float overlayBrightness() {
		return ShadowDialog.getLatestDialog().getWindow().getAttributes().screenBrightness;
	}

	/**
	 * Takes the oldest recorded service start and checks that it targets AutobrightService. It
	 * then runs the service with that same intent so its extras reach onStartCommand.
	 */
	static void runStartedService(Application app) {
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AutobrightService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(AutobrightService.class, started).create().startCommand(0, 1);
	}

	@Test
	public void sensorReadingFadesToTheLogCurveValue() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SensorManager sm = AppStartTest.addLightSensor(app);
		curve("lux_profiles.lux", "0 5\n100 10\n1000 40\n10000 100\n");
		AppStartTest.start("enable", true, "autoModes", "2", "brightness", 0.5f);
		// Drops the starts made during app start, so that runStartedService later sees the start
		// caused by the sensor reading.
		shadowOf(app).clearStartedServices();
		assertEquals(0.5f, overlayBrightness(), 0.001f);

		// 316 lux lies halfway between 100 and 1000 on a log scale: 10 + 30 / 2 = 25 %
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_LIGHT)).setValues(new float[] { 316f }).build());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		runStartedService(app);
		// fade: 2 % steps every 16 ms, down to the target itself
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// About six 16 ms ticks fit in 100 ms, so at 2 % each the overlay can only have reached
		// about 0.38. This shows the change fades rather than jumps.
		assertTrue(overlayBrightness() > 0.3f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0.25f, overlayBrightness(), 0.001f);
	}

	@Test
	public void customLightModeSamplesTheCameraOnTheLinearCurve() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		curve("luma_profiles.lux", "1 10\n255 90\n");
		AppStartTest.start("enable", true, "autoModes", "3", "lightModes", "1", "interpModes", "1", "fade", false);

		// started as the alarm starts it: no extras
		Robolectric.buildService(AutobrightService.class, new Intent(app, AutobrightService.class)).create().startCommand(0, 1);
		Camera camera = null;
		// The sampling task opens the camera on its own thread. The loop polls up to 100 times, 20
		// ms apart, until that camera exists and is previewing.
		for (int i = 0; i < 100 && (camera == null || !shadowOf(camera).isPreviewing()); i++) {
			Thread.sleep(20);
			camera = openCamera();
		}
		byte[] frame = new byte[1920 * 1080];
		// Every byte of the frame is 200, so the whole frame carries one luma value.
		java.util.Arrays.fill(frame, (byte) 200);
		shadowOf(camera).invokePreviewCallback(frame);
		// the result is delivered on the main thread, which releases the camera and applies it
		for (int i = 0; i < 200 && !shadowOf(camera).isReleased(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// luma 200: 10 + 80 * 199 / 254 = 72.7 %, applied at once with fade off
		assertEquals(0.7268f, overlayBrightness(), 0.001f);
	}

	/** The camera the running CameraLumaTask holds, if any. */
	private static Camera openCamera() throws Exception {
		// Scans the live threads for a TaskThread that runs a CameraLumaTask and reads that task's
		// private camera field by reflection. It returns null while no such task runs.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof TaskThread && ((TaskThread) t).task instanceof CameraLumaTask) {
				Field f = CameraLumaTask.class.getDeclaredField("camera");
				f.setAccessible(true);
				return (Camera) f.get(((TaskThread) t).task);
			}
		return null;
	}
}
