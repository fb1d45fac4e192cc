/*
 * Checks the Dashboard's mode and profile spinners and its refresh button, on a Dashboard with a
 * light sensor that was sampled once at 120 lx. A spinner choice reaches the default preferences
 * once the main looper idles. Choosing the automatic profile opens a location prompt.
 */
package com.draletro.adjustment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardModeTest {

	@Test
	public void spinnersStoreModeAndProfileThenRefreshResamples() throws Exception {
		// profile 3 is one the automation plug-in can set (profiles -1 to 3)
		Dashboard d = DashboardReadingTest.dashboard("enable", true, "autoModes", "3", "currProfile", 3);
		DashboardReadingTest.sample(d, 120);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(d);
		Spinner auto = (Spinner) d.findViewById(ViewIds.f);
		Spinner profile = (Spinner) d.findViewById(ViewIds.an);
		assertEquals(3, auto.getSelectedItemPosition());
		// Profile positions run one above profile numbers, so profile 3 shows at position 4 and
		// position 0 stands for profile -1.
		assertEquals(4, profile.getSelectedItemPosition());

		auto.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", prefs.getString("autoModes", null));
		assertTrue(d.settings.isModeOne());

		// the automatic (sunset to sunrise) profile asks where the user is
		profile.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, prefs.getInt("currProfile", 0));
		assertTrue(prefs.getBoolean("auto_profile", false));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(d.getString(Strings.locationPromptTitle), shadowOf(prompt).getTitle().toString());
		// Even the negative button leads on to PreferencesLocation.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		DashboardReadingTest.idle();
		assertEquals(PreferencesLocation.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

		// refresh takes a new sample
		d.findViewById(0).performClick();
		// Refresh clears the last sample and disables itself until the next reading arrives.
		assertNull(d.lastSample);
		assertFalse(d.findViewById(0).isEnabled());
		DashboardReadingTest.feed(d, 300);
		assertEquals("300lx", ((TextView) d.findViewById(ViewIds.U)).getText().toString());
		assertTrue(d.findViewById(0).isEnabled());
	}
}
