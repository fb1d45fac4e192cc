/*
 * Checks how the app reacts to charger, phone-call, screen and boot broadcasts. Each test starts
 * the app with preference name/value pairs, sends a broadcast, then asserts the brightness
 * overlay, the LuxApp disabled and suspended flags and the alarm intervals. The overlay's level is
 * read from the window attributes of the latest dialog. Alarm intervals are in milliseconds, so an
 * autoPeriods of "30" is expected as 30000.
 */
package com.draletro.adjustment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {

	/**
	 * sendBroadcast only queues delivery; idling the main looper runs the receivers, so the
	 * assertions that follow see their effect.
	 */
	static void broadcast(Context c, String action) {
		c.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static float overlayBrightness() {
		return ShadowDialog.getLatestDialog().getWindow().getAttributes().screenBrightness;
	}

	@Test
	public void chargerInGivesFullBrightnessAndOutResumesAdjustment() throws Exception {
		Application app = AppStartTest.start("enable", true, "autoModes", "1", "autoPeriods", "30", "ac", true, "fade", false);

		broadcast(app, Intent.ACTION_POWER_CONNECTED);
		assertEquals(1.0f, overlayBrightness(), 0.001f);
		assertTrue(LuxApp.isLuxDisabled());
		// While charging, the sampling alarm helper is expected to report -1 instead of the 30000
		// ms period.
		assertEquals(-1, AppStartTest.interval(app, AutobrightService.class));

		broadcast(app, Intent.ACTION_POWER_DISCONNECTED);
		assertFalse(LuxApp.isLuxDisabled());
		assertEquals(30000, AppStartTest.interval(app, AutobrightService.class));
		// Unplugging brings back the 30 s sampling period and the CompatibilityCheck alarm's 2000
		// ms interval.
		assertEquals(2000, AppStartTest.interval(app, CompatibilityCheck.class));
	}

	@Test
	public void chargerIsIgnoredWhenTheSettingIsOff() throws Exception {
		Application app = AppStartTest.start("enable", true, "autoModes", "1", "autoPeriods", "30", "ac", false, "fade", false);
		broadcast(app, Intent.ACTION_POWER_CONNECTED);
		assertFalse(LuxApp.isLuxDisabled());
		// With "ac" false, plugging in leaves adjustment running at overlay level 0.5, with the
		// 30000 ms period unchanged.
		assertEquals(0.5f, overlayBrightness(), 0.001f);
		assertEquals(30000, AppStartTest.interval(app, AutobrightService.class));
	}

	@Test
	public void callSetsThePhoneBrightnessAndHangUpRestores() throws Exception {
		Application app = AppStartTest.start("enable", true, "enablephone", true, "phonebright", "30", "brightness", 0.6f);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		broadcast(app, TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		// adjustment pauses during the call and the screen itself is set to the phone brightness
		assertTrue(LuxApp.isLuxSuspended());
		// phonebright "30" becomes 0.3 of the 0–255 system range: 0.3 × 255 = 76.5, which
		// Math.round makes 77, the expected SCREEN_BRIGHTNESS.
		assertEquals(Math.round(0.3f * 255), Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		broadcast(app, TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		assertFalse(LuxApp.isLuxSuspended());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0.6f, overlayBrightness(), 0.001f);

		// a call the user places goes off the hook with no ringing: the brightness before it comes back too
		BrightnessManager.getInstance(app).setBrightness(false, 0.7f, 0.04f);
		// The level 0.7 set just above replaces the 0.6 from start-up, so the restore after this
		// outgoing call must give 0.7.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		broadcast(app, TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		broadcast(app, TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		assertEquals(0.7f, overlayBrightness(), 0.001f);
	}

	@Test
	public void screenOffPausesTheSensorAndScreenOnResumesIt() throws Exception {
		SensorManager sm = AppStartTest.addLightSensor(RuntimeEnvironment.getApplication());
		Application app = AppStartTest.start("enable", true, "autoModes", "2");
		// CompatibilityCheck gets its first start command here, before any listener is counted,
		// with the app in autoModes "2".
		Robolectric.buildService(CompatibilityCheck.class).create().startCommand(0, 1);
		assertFalse(shadowOf(sm).getListeners().isEmpty());

		broadcast(app, Intent.ACTION_SCREEN_OFF);
		assertTrue(shadowOf(sm).getListeners().isEmpty());
		// Screen off must leave no sensor listener and CompatibilityCheck with no interval (-1);
		// screen on brings both back, the interval at 2000 ms.
		assertEquals(-1, AppStartTest.interval(app, CompatibilityCheck.class));

		broadcast(app, Intent.ACTION_SCREEN_ON);
		assertFalse(shadowOf(sm).getListeners().isEmpty());
		assertEquals(2000, AppStartTest.interval(app, CompatibilityCheck.class));
	}

	@Test
	public void bootReappliesTheSavedStateAtHalfBrightness() throws Exception {
		Application app = AppStartTest.start("enable", true, "autoModes", "1", "autoPeriods", "30", "brightness", 0.8f);
		// Calling start() directly leaves the sampling alarm at -1, so the 30000 ms seen after
		// ACTION_BOOT_COMPLETED comes from the boot broadcast.
		LuxApp.getInstance().start();
		assertEquals(-1, AppStartTest.interval(app, AutobrightService.class));

		broadcast(app, Intent.ACTION_BOOT_COMPLETED);
		// Boot replaces the saved brightness 0.8 with exactly 0.5, since the tolerance is zero.
		assertEquals(0.5f, AppSettings.getInstance(app).getBrightness(), 0f);
		assertFalse(LuxApp.isLuxDisabled());
		assertEquals(30000, AppStartTest.interval(app, AutobrightService.class));
	}
}
