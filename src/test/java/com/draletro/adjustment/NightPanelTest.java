/*
 * Drives the dashboard's night panel: its night-mode, astro and automatic-night switches, the
 * sun-time labels refreshed by broadcast, the info and about dialogs, the colour-temperature
 * picker and the location dialog. Each test opens the panel with preferences set, clicks views
 * found in the settings panel, and then reads the stored preferences and AppSettings. Dialog
 * buttons post their work, so the tests idle the main looper before checking stored values.
 */
package com.draletro.adjustment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NightPanelTest {

	/**
	 * Builds a dashboard with these preferences and opens the panel by clicking the night button;
	 * the shown flag must be set afterwards.
	 */
	static Dashboard openPanel(Object... prefs) throws Exception {
		Dashboard d = DashboardReadingTest.dashboard(prefs);
		d.nightButton.performClick();
		assertTrue(d.nightPanelShown);
		return d;
	}

	/**
	 * Reads a TextView inside the settings panel, so it only works while the panel holds that
	 * view.
	 */
	static String text(Dashboard d, int id) {
		return ((TextView) d.settingsPanel.findViewById(id)).getText().toString();
	}

	/**
	 * Gives today's date at the given local hour and minute. Seconds and milliseconds keep the
	 * current clock's values, which the minute-only labels ignore.
	 */
	static long at(int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		return c.getTimeInMillis();
	}

	@Test
	public void nightPanelSwitchesSunTimesAndDialogs() throws Exception {
		Dashboard d = openPanel("enable", true, "autoModes", "4");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(d);
		assertNotNull(d.settingsPanel.getParent());
		// The colour-temperature row stays disabled until night mode is switched on.
		assertFalse(d.settingsPanel.findViewById(Ids.kelvinRow).isEnabled());
		d.settingsPanel.findViewById(Ids.nightModeSwitch).performClick();
		assertTrue(prefs.getBoolean("nightMode", false));
		assertTrue(d.settingsPanel.findViewById(Ids.kelvinRow).isEnabled());
		assertTrue(d.settingsPanel.findViewById(Ids.autoNightCheckBox).isEnabled());

		d.settingsPanel.findViewById(Ids.astroSwitch).performClick();
		assertTrue(prefs.getBoolean("astroMode", false));
		// Switching astro mode on puts the controller into full brightness.
		assertTrue(BrightnessManager.getInstance(d).controller.isFullBright());

		// no sun times yet: placeholder; new times arrive by broadcast while the panel is open
		assertEquals(d.getString(StringIds.Z), text(d, ViewIds.aH));
		d.settings.setSunrise(at(6, 5));
		d.settings.setSunset(at(18, 30));
		// The labels pick up the new times only when this broadcast arrives, and idling delivers
		// it to the open panel.
		d.sendBroadcast(new Intent("com.draletro.adjustment.updateSunTimes"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("6:05 AM", text(d, ViewIds.aH));
		assertEquals("6:30 PM", text(d, ViewIds.aJ));

		d.settingsPanel.findViewById(Ids.infoButton).performClick();
		assertEquals(d.getString(Strings.settingsInfoTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		d.settingsPanel.findViewById(Ids.aboutButton).performClick();
		assertEquals(d.getString(Strings.settingsAboutTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// A second click on the night button closes the panel and detaches its view from the
		// layout.
		d.nightButton.performClick();
		assertFalse(d.nightPanelShown);
		assertNull(d.settingsPanel.getParent());
	}

	/**
	 * Opens the colour-temperature dialog and moves its slider without confirming, so only the
	 * preview changes.
	 */
	static AlertDialog pick(Dashboard d, int progress) {
		d.settingsPanel.findViewById(Ids.kelvinRow).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(progress);
		return dialog;
	}

	@Test
	public void kelvinPickerPreviewsLiveAndStoresOnlyOnOk() throws Exception {
		Dashboard d = openPanel("enable", true, "autoModes", "4", "nightAlphaValues", 4950);
		BrightnessManager bm = BrightnessManager.getInstance(d);
		assertEquals(d.getString(StringIds.ay) + " 4950K", text(d, ViewIds.v));
		d.settingsPanel.findViewById(Ids.kelvinRow).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.seek_bar);
		// The picker maps progress linearly from 3400 K at 0 to 6500 K at 100, at 31 K per step,
		// so 4950 K is progress 50.
		assertEquals(50, bar.getProgress());
		assertEquals("4950K", ((TextView) dialog.findViewById(R.id.value_label)).getText().toString());

		// night mode off: preview while dragging, cancel keeps the stored value and clears the tint
		bar.setProgress(100);
		assertEquals("6500K", ((TextView) dialog.findViewById(R.id.value_label)).getText().toString());
		assertTrue(bm.isControllerWarm());
		// Cancel keeps the stored value, and with night mode off it also removes the preview tint.
		dialog.findViewById(R.id.cancel_button).performClick();
		DashboardReadingTest.idle();
		assertFalse(dialog.isShowing());
		assertEquals(4950, d.settings.getNightAlphaValue());
		assertFalse(bm.isControllerWarm());

		// Progress 19 gives 3400 + 19 × 31 = 3989 K, which OK stores and the row label then shows.
		dialog = pick(d, 19);
		dialog.findViewById(R.id.ok_button).performClick();
		DashboardReadingTest.idle();
		assertEquals(3989, d.settings.getNightAlphaValue());
		assertEquals(d.getString(StringIds.aE) + " 3989K", text(d, ViewIds.v));

		// night mode on (and night time): the picked colour stays on after OK
		d.settingsPanel.findViewById(Ids.nightModeSwitch).performClick();
		dialog = pick(d, 0);
		assertEquals("3400K", ((TextView) dialog.findViewById(R.id.value_label)).getText().toString());
		// This opens a second picker on top of the first; the OK press goes to the newest dialog,
		// which holds 100, so 6500 K is stored.
		pick(d, 100);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_button).performClick();
		DashboardReadingTest.idle();
		assertEquals(6500, d.settings.getNightAlphaValue());
		assertEquals(d.getString(StringIds.ag) + " 6500K", text(d, ViewIds.v));
		// With night mode on, confirming keeps the tint instead of clearing it.
		assertTrue(bm.isControllerWarm());
	}

	/**
	 * Clicking the automatic-night checkbox turns auto_night on and opens the location dialog as
	 * the latest alert.
	 */
	static AlertDialog locationDialog(Dashboard d) {
		d.settingsPanel.findViewById(Ids.autoNightCheckBox).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void locationDialogClampsTypedCoordinatesAndStoresThem() throws Exception {
		Dashboard d = openPanel("enable", true, "autoModes", "4", "nightMode", true);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(d);
		AlertDialog dialog = locationDialog(d);
		assertTrue(prefs.getBoolean("auto_night", false));
		EditText lat = (EditText) dialog.findViewById(R.id.latitude_input);
		EditText lon = (EditText) dialog.findViewById(R.id.longitude_input);
		assertTrue(lat.isEnabled());
		// The latitude field starts at 0.0 because no coordinates are stored yet.
		assertEquals("0.0", lat.getText().toString());
		// The fields clamp values as they are typed: latitude to -90..90 and longitude to
		// -180..180.
		lat.setText("95");
		assertEquals("90", lat.getText().toString());
		lat.setText("-91");
		assertEquals("-90", lat.getText().toString());
		lon.setText("181");
		assertEquals("180", lon.getText().toString());
		lon.setText("-200");
		assertEquals("-180", lon.getText().toString());
		lat.setText("45");
		assertEquals("45", lat.getText().toString());
		lon.setText("-73.5");
		// OK stores the typed coordinates, sets auto_loc to false and starts the night service
		// with a manual-location extra.
		dialog.findViewById(R.id.ok_button).performClick();
		DashboardReadingTest.idle();
		assertFalse(dialog.isShowing());
		assertEquals(45.0, d.settings.getLatitude(), 0.0001);
		assertEquals(-73.5, d.settings.getLongitude(), 0.0001);
		assertFalse(prefs.getBoolean("auto_loc", true));
		assertTrue(prefs.getBoolean("nightMode", false));
		Intent service = shadowOf(d.getApplication()).getNextStartedService();
		// Other services may have been started first, so started intents are taken off the queue
		// until one carries the manual-location extra.
		while (service != null && !service.hasExtra("com.draletro.adjustment.manual_location"))
			service = shadowOf(d.getApplication()).getNextStartedService();
		assertEquals(NightModeService.class.getName(), service.getComponent().getClassName());

		// an unfinished number is not stored; choosing automatic location is confirmed and stored
		((CompoundButton) d.settingsPanel.findViewById(Ids.autoNightCheckBox)).setChecked(false);
		assertFalse(prefs.getBoolean("auto_night", true));
		dialog = locationDialog(d);
		lat = (EditText) dialog.findViewById(R.id.latitude_input);
		// "-" is not a complete number, so it never replaces the stored latitude.
		lat.setText("-");
		dialog.findViewById(R.id.auto_location_radio).performClick();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		// Choosing automatic location asks for confirmation first; the positive button accepts it
		// and disables the coordinate fields.
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		DashboardReadingTest.idle();
		assertFalse(lat.isEnabled());
		dialog.findViewById(R.id.ok_button).performClick();
		// The earlier 45 is kept, and auto_loc is stored as on.
		assertEquals(45.0, d.settings.getLatitude(), 0.0001);
		assertTrue(prefs.getBoolean("auto_loc", false));
	}
}
