/*
 * Presses the persistent notification's buttons and checks its title and toggle texts, the
 * settings each button changes, and suspension. shown() inflates the posted notification's content
 * view afresh on each call, so every read sees the latest notification. press() runs the service
 * that the button's PendingIntent started, then idles the looper so the notification is reposted
 * before the next read.
 */
package com.draletro.adjustment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The persistent notification: its text and the services its buttons start, pressed as in the
 * notification shade.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	/**
	 * Notification id 1 is the persistent one, and its remote views are applied to a throwaway
	 * FrameLayout to get real views to read and click.
	 */
	private static View shown() {
		Context app = RuntimeEnvironment.getApplication();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		return n.contentView.apply(app, new FrameLayout(app));
	}

	private static String text(int id) {
		return ((TextView) shown().findViewById(id)).getText().toString();
	}

	/** Presses a button of the notification and runs the service its PendingIntent starts. */
	private static Intent press(int id) {
		shown().findViewById(id).performClick();
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The buttons are expected to start only two services: AutobrightService, or otherwise the
		// notification's own service.
		Class<? extends Service> c = i.getComponent().getClassName().equals(AutobrightService.class.getName())
				? AutobrightService.class : LuxNotification.NotificationService.class;
		Robolectric.buildService(c, i).create().startCommand(0, 1);
		PreferencesTest.idle();
		return i;
	}

	@Test
	public void buttonsStepBrightnessToggleAutoNightAndSuspend() throws Exception {
		Context app = AppStartTest.start("enable", true, "persistent", true, "autoModes", "4", "brightness", 0.5f, "fade", false);
		assertEquals("Brightness: 50%", text(R.id.notification_title));
		assertEquals("Auto: off", text(R.id.auto_toggle));

		// Each step button moves brightness by ten points: 50% goes to 60%, and two steps down
		// then reach 40%.
		press(R.id.brightness_inc);
		assertEquals("Brightness: 60%", text(R.id.notification_title));
		press(R.id.brightness_dec);
		press(R.id.brightness_dec);
		assertEquals("Brightness: 40%", text(R.id.notification_title));
		assertEquals(0.4f, AppSettings.getInstance(app).getBrightness(), 0.001f);

		press(R.id.auto_toggle);
		assertTrue(AppSettings.getInstance(app).isAutoEnabled());
		assertEquals("Auto: on", text(R.id.auto_toggle));

		press(R.id.night_toggle);
		assertTrue(AppSettings.getInstance(app).isAstroMode());

		press(R.id.disable_lux);
		assertTrue(LuxApp.isLuxSuspended());
		// suspending hands the screen back to the system at the last brightness
		assertEquals(102, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		press(R.id.disable_lux);
		assertFalse(LuxApp.isLuxSuspended());

		// For this button the test checks only which service it starts; that service is not run.
		shown().findViewById(R.id.update_brightness).performClick();
		Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(Widget.Update.class.getName(), update.getComponent().getClassName());
	}

	@Test
	public void titleMarksLimitsOffsetAndSuspension() throws Exception {
		Context app = AppStartTest.start("enable", true, "persistent", true, "autoModes", "3", "maxbright", "60",
				"minbright", "20", "brightness", 0.9f, "brightoffset", 0.05f, "ac", true);
		// The stored 0.9 is above the 60% maximum, so the title shows the limit, with the 0.05
		// offset marked as +5%.
		assertEquals("Brightness: max 60% (+5%)", text(R.id.notification_title));
		press(R.id.brightness_dec);
		assertEquals("Brightness: 55%", text(R.id.notification_title));
		// on the charger adjustment stops at full brightness
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		PreferencesTest.idle();
		assertEquals("Brightness: max 60% (suspended)", text(R.id.notification_title));
	}
}
