/*
 * Drives the automation plug-in end to end. PluginSettings is built from an edit intent, its
 * controls are clicked, and the bundle it returns is broadcast back as a fire intent. The first
 * test checks the applied settings, runs the queued brightness start and then finds a plain
 * refresh start. The second test covers a refused save, a cancel, and how the enable choice orders
 * the other settings on a disabled app.
 */
package com.draletro.adjustment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The automation host's plug-in: a setting edited in PluginSettings, saved, and later fired at
 * IntentManager as the host app does.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomationPluginTest {

	/**
	 * Extra key that carries the setting's bundle in both the edit intent and the fire intent.
	 */
	static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";

	/**
	 * A saved bundle opens the screen with that setting filled in; null opens it blank.
	 */
	private static PluginSettings edit(Bundle saved) {
		Intent i = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING");
		if (saved != null) i.putExtra(BUNDLE, saved);
		return Robolectric.buildActivity(PluginSettings.class, i).setup().get();
	}

	/**
	 * Broadcasts the bundle as the host app would, then calls PreferencesTest.idle before the test
	 * reads settings.
	 */
	private static void fire(Bundle bundle) {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING").putExtra(BUNDLE, bundle));
		PreferencesTest.idle();
	}

	@Test
	public void savedSettingAppliesWhenFired() throws Exception {
		Context app = AppStartTest.start("enable", true, "autoModes", "4", "fade", false);
		PluginSettings screen = edit(null);
		for (int id : new int[] { R.id.plugin_auto_on, R.id.plugin_night_on, R.id.plugin_astro_on })
			screen.findViewById(id).performClick();
		((Spinner) screen.findViewById(R.id.plugin_profile_spinner)).setSelection(2);
		screen.findViewById(R.id.plugin_brightness_switch).performClick();
		((EditText) screen.findViewById(R.id.plugin_brightness_value)).setText("70");
		screen.findViewById(R.id.plugin_refresh).performClick();
		screen.findViewById(R.id.plugin_save).performClick();

		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();

		fire(result.getBundleExtra(BUNDLE));
		AppSettings settings = AppSettings.getInstance(app);
		assertTrue(settings.isAutoEnabled());
		assertTrue(settings.isNightMode());
		assertTrue(settings.isAstroMode());
		// Spinner position 2 was stored as profile 1, because positions run one above profile
		// numbers.
		assertEquals(1, settings.getCurrProfile());
		Intent manual = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Firing starts more than one service. The loop skips ahead to the start that carries the
		// manual brightness extra, and that start is then run so the value is applied.
		while (!manual.hasExtra("com.draletro.adjustment.autobrightService.brightness"))
			manual = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(AutobrightService.class, manual).create().startCommand(0, 1);
		// The 70 typed earlier arrives as 0.7.
		assertEquals(0.7f, settings.getBrightness(), 0.001f);
		Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AutobrightService.class.getName(), refresh.getComponent().getClassName());
		// The refresh choice queues a start with no extras, the same form the alarm uses.
		assertNull(refresh.getExtras());
	}

	@Test
	public void editRefusalsAndEnableChoice() throws Exception {
		Context app = AppStartTest.start("enable", false, "autoModes", "4");
		AppSettings settings = AppSettings.getInstance(app);
		PluginSettings screen = edit(null);
		screen.findViewById(R.id.plugin_auto_on).performClick();
		screen.findViewById(R.id.plugin_brightness_switch).performClick();
		((EditText) screen.findViewById(R.id.plugin_brightness_value)).setText("150");
		screen.findViewById(R.id.plugin_save).performClick();
		// 150 is outside 0 to 100, so the save is refused with a toast and the screen stays open.
		assertFalse(screen.isFinishing());
		assertEquals("Enter a brightness from 0 to 100", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.plugin_close).performClick();
		// Closing without a save returns RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

		// a disabled app ignores a setting that leaves "enable" alone
		Bundle autoOn = new Bundle();
		for (String k : new String[] { "checkedEnableID", "checkedNightID", "checkedAstroID" })
			autoOn.putInt("com.draletro.adjustment.locale." + k, 2);
		autoOn.putInt("com.draletro.adjustment.locale.checkedProfileID", 5);
		fire(autoOn);
		assertFalse(settings.isAutoEnabled());

		// turning on first lets the rest apply; turning off applies the rest, then disables
		screen = edit(autoOn);
		// Opening the screen with the bundle restores its choices into the radio buttons.
		assertTrue(((RadioButton) screen.findViewById(R.id.plugin_auto_on)).isChecked());
		screen.findViewById(R.id.plugin_enable_on).performClick();
		screen.findViewById(R.id.plugin_save).performClick();
		fire(shadowOf(screen).getResultIntent().getBundleExtra(BUNDLE));
		// Because enable is switched on in the same setting, the app turns on first and the auto
		// choice then applies.
		assertEquals(1, settings.getEnableState());
		assertTrue(settings.isAutoEnabled());
		assertEquals(0, settings.getCurrProfile());

		autoOn.putInt("com.draletro.adjustment.locale.checkedEnableID", 1);
		autoOn.putInt("com.draletro.adjustment.locale.checkedID", 1);
		fire(autoOn);
		assertFalse(settings.isAutoEnabled());
		assertEquals(-1, settings.getEnableState());
	}
}
