/*
 * Exercises the settings hub and its screens through their preference lists. tap() finds a row by
 * key and clicks it, type() fills an edit-text preference's dialog and confirms it, and choose()
 * picks a list entry. The helpers idle the main looper after clicks that post work. Checks then
 * read stored preferences, AppSettings, and the effects on alarms, notifications and started
 * services. Invalid input must leave the previous stored value and may show a toast.
 */
package com.draletro.adjustment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings hub and its screens, driven as a user does: a row tapped in the list, a value typed
 * into a preference's dialog and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	/**
	 * The default shared preferences of the running application, which is where the screens write.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Taps the row of the preference with this key in the screen's list. */
	@SuppressWarnings("deprecation")
	static Preference tap(PreferenceActivity a, String key) {
		// Scans the list adapter from the top for the first Preference with this key, skipping
		// entries that are not preferences; the key must be present in the list.
		ListView list = a.getListView();
		ListAdapter adapter = list.getAdapter();
		int i = 0;
		while (!(adapter.getItem(i) instanceof Preference) || !key.equals(((Preference) adapter.getItem(i)).getKey())) i++;
		// Clicking through the list takes the same path as a user tap, so the preference's own
		// click handling and dialog opening run.
		list.performItemClick(null, i, i);
		return (Preference) adapter.getItem(i);
	}

	/** Types a value into an edit-text preference's dialog and presses OK. */
	@SuppressWarnings("deprecation")
	static void type(PreferenceActivity a, String key, String value) {
		// Tapping opens the preference's dialog; the text goes into its EditText, and the positive
		// button commits it through the preference's change handling.
		EditTextPreference p = (EditTextPreference) tap(a, key);
		p.getEditText().setText(value);
		((AlertDialog) p.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Picks the entry with this value in a list preference's dialog. */
	@SuppressWarnings("deprecation")
	static void choose(PreferenceActivity a, String key, String value) {
		ListPreference p = (ListPreference) tap(a, key);
		((AlertDialog) p.getDialog()).getListView().performItemClick(null, p.findIndexOfValue(value), 0);
		// the preference posts this dismiss to the dialog's window, which the host never runs
		p.getDialog().dismiss();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Takes the next started activity off the shadow's queue, so each call sees a later start.
	 */
	static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static String summary(PreferenceActivity a, String key) {
		// String.valueOf turns a null summary into "null" rather than failing.
		return String.valueOf(a.findPreference(key).getSummary());
	}

	static String title() {
		// Returns the title of the most recent dialog, cast to AlertDialog.
		return String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}

	@Test
	public void hubOpensScreensAndResetsToDefaults() throws Exception {
		AppStartTest.start("enable", true, "offset", "30");
		Preferences hub = Robolectric.buildActivity(Preferences.class).setup().get();
		String[] keys = { "general", "data", "night", "location", "advanced", "wizard", "editlux" };
		Class<?>[] screens = { PreferencesGeneral.class, PreferencesDataCollection.class, PreferencesNight.class,
				PreferencesLocation.class, PreferencesAdvanced.class, com.draletro.adjustment.wizards.Wizard.class, EditLux.class };
		// The keys and screens arrays are paired by index, and each tap must start the matching
		// activity class.
		for (int i = 0; i < keys.length; i++) {
			tap(hub, keys[i]);
			assertEquals(screens[i].getName(), started(hub));
		}
		tap(hub, "feedback");
		// The feedback row starts a chooser, and the mail intent travels inside it as
		// EXTRA_INTENT.
		Intent mail = shadowOf(hub).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" v1.0"));
		tap(hub, "credits");
		assertEquals("Credits", title());

		tap(hub, "reset");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(prefs().contains("offset"));
		assertEquals(0.04f, AppSettings.getInstance(hub).getOffset(), 0.0001f);
		assertEquals(-1, AppSettings.getInstance(hub).getEnableState());
	}

	@Test
	public void generalScreenAppliesValidInputAndRefusesInvalid() throws Exception {
		LuxApp app = AppStartTest.start("enable", true, "autoModes", "3");
		AppSettings settings = AppSettings.getInstance(app);
		PreferencesGeneral general = Robolectric.buildActivity(PreferencesGeneral.class).setup().get();
		// The offset is typed in percent and stored as a fraction, so 25 gives 0.25, and the
		// maximum-brightness title repeats it.
		type(general, "offset", "25");
		assertEquals(0.25f, settings.getOffset(), 0.0001f);
		assertEquals("Maximum brightness (offset 25%)", general.findPreference("maxbright").getTitle().toString());
		type(general, "offset", "80");
		assertEquals("The offset must be between 1 and 50", ShadowToast.getTextOfLatestToast());
		// 80 is outside the range 1 to 50, so the previous "25" stays stored.
		assertEquals("25", prefs().getString("offset", null));

		// The period list is disabled in auto mode 3, so the test chooses mode 1 before setting
		// the period.
		assertFalse(general.findPreference("autoPeriods").isEnabled());
		choose(general, "autoModes", "1");
		choose(general, "autoPeriods", "300");
		// The period is chosen in seconds and kept in milliseconds: 300 gives 300000, which is
		// also the repeating alarm's interval.
		assertEquals(300000, settings.getAutoPeriods());
		assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
				.anyMatch(al -> al.interval == 300000));

		choose(general, "brightnessSpeed", "50");
		// The list value is a string, but it is stored as an int.
		assertEquals(50, prefs().getInt("brightnessSpeed", 0));
		assertEquals(50, settings.getBrightnessSpeed());
		choose(general, "brightnessStep", "5");
		assertEquals("5% per step", summary(general, "brightnessStep"));
		assertEquals("5% per step", ((ListPreference) general.findPreference("brightnessStep")).getEntry());
		// Tapping the checkbox switches fade off, which also disables the speed list.
		tap(general, "fade");
		assertFalse(settings.isFade());
		assertFalse(general.findPreference("brightnessSpeed").isEnabled());
	}

	@Test
	public void brightnessRangeRules() throws Exception {
		AppStartTest.start("enable", true, "maxbright", "80", "minbright", "10");
		PreferencesGeneral general = Robolectric.buildActivity(PreferencesGeneral.class).setup().get();
		// the minimum must stay below the maximum
		type(general, "minbright", "80");
		assertEquals("10", prefs().getString("minbright", null));
		type(general, "minbright", "79");
		assertEquals("Lowest brightness: 79%", summary(general, "minbright"));
		// -90 to 100 only, whole numbers only
		for (String wrong : new String[] { "101", "-91", "abc" })
			type(general, "maxbright", wrong);
		assertEquals("80", prefs().getString("maxbright", null));
		type(general, "maxbright", "-90");
		assertEquals(-90, AppSettings.getInstance(general).getMaxBright());
		// the call brightness must be above the minimum
		tap(general, "enablephone");
		// 79 is not above the 79% minimum, so the stored 80 stays, while 85 is accepted.
		type(general, "phonebright", "79");
		assertEquals("80", prefs().getString("phonebright", null));
		type(general, "phonebright", "85");
		assertEquals(85, AppSettings.getInstance(general).getPhoneBright());
	}

	@Test
	public void advancedScreen() throws Exception {
		LuxApp app = AppStartTest.start("enable", true, "persistent", true);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		PreferencesAdvanced advanced = Robolectric.buildActivity(PreferencesAdvanced.class).setup().get();
		// Choosing 5000 stores the poll rate, shows "Fastest" as the summary and opens a dialog
		// whose title is checked below.
		choose(advanced, "pollrate2", "5000");
		assertEquals("Fastest", summary(advanced, "pollrate2"));
		assertEquals(5000, AppSettings.getInstance(app).getPollRate());
		assertEquals("Sensor rate changed", title());
		choose(advanced, "notifpriority", "-1");
		assertEquals("Low", summary(advanced, "notifpriority"));
		// The posted notification id 1 then carries the chosen priority.
		assertEquals(-1, shadowOf(nm).getNotification(1).priority);

		tap(advanced, "debug");
		assertEquals(Debug.class.getName(), started(advanced));
		tap(advanced, "compatlist");
		assertEquals(CompatModeList.class.getName(), started(advanced));
		// root display plug-ins ask first
		tap(advanced, "rootDisp2");
		// The box stays off until the confirmation dialog's positive button is pressed.
		assertFalse(prefs().getBoolean("rootDisp2", false));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(prefs().getBoolean("rootDisp2", false));

		// Unchecking enable sets the state to -1 and leaves no notifications posted.
		tap(advanced, "enable");
		assertEquals(-1, AppSettings.getInstance(app).getEnableState());
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void nightAndLocationScreens() throws Exception {
		LuxApp app = AppStartTest.start("enable", true);
		AppSettings settings = AppSettings.getInstance(app);
		PreferencesNight night = Robolectric.buildActivity(PreferencesNight.class).setup().get();
		// Automatic night is disabled while night mode is off.
		assertFalse(night.findPreference("auto_night").isEnabled());
		tap(night, "nightMode");
		assertTrue(BrightnessManager.getInstance(app).isControllerWarm());
		// Turning automatic night on without a location opens the "Location needed" dialog, and
		// the next tap turns it off again.
		tap(night, "auto_night");
		assertTrue(settings.isAutoNight());
		assertEquals("Location needed", title());
		tap(night, "auto_night");
		// back on the screen, automatic night can be turned on again while night mode is on
		night = Robolectric.buildActivity(PreferencesNight.class).setup().get();
		assertTrue(night.findPreference("auto_night").isEnabled());

		PreferencesLocation location = Robolectric.buildActivity(PreferencesLocation.class).setup().get();
		type(location, "latitude2", "45.5");
		type(location, "longitude2", "-73.25");
		// An empty longitude is refused, so -73.25 is kept.
		type(location, "longitude2", "");
		// an unfinished number is refused like an empty one
		type(location, "latitude2", "-");
		type(location, "longitude2", ".");
		assertEquals(45.5, settings.getLatitude(), 0);
		assertEquals(-73.25, settings.getLongitude(), 0);
		Intent service;
		// Started services are taken off the queue until the one carrying the new longitude
		// appears; its latitude extra must match the stored latitude.
		do service = shadowOf(app).getNextStartedService();
		while (service.getDoubleExtra("com.draletro.adjustment.longitude", 0) != -73.25);
		assertEquals(45.5, service.getDoubleExtra("com.draletro.adjustment.latitude", 0), 0);
		// Turning automatic location on disables the typed-coordinate fields.
		tap(location, "auto_loc");
		assertFalse(location.findPreference("latitude2").isEnabled());
	}

	@Test
	public void dataCollectionScreen() throws Exception {
		LuxApp app = AppStartTest.start("enable", true, "autoModes", "2");
		AppSettings settings = AppSettings.getInstance(app);
		PreferencesDataCollection data = Robolectric.buildActivity(PreferencesDataCollection.class).setup().get();
		// the camera light source needs a mode that does not use the light sensor
		choose(data, "lightModes", "1");
		assertEquals("The camera light mode needs the screen-on or manual mode", ShadowToast.getTextOfLatestToast());
		assertEquals(0, settings.getLightMode());
		// Auto mode 3 allows the camera light source, after which the camera options are enabled.
		settings.setAutoMode("3");
		choose(data, "lightModes", "1");
		assertEquals(1, settings.getLightMode());
		assertTrue(data.findPreference("cammodes").isEnabled());

		type(data, "responseup", "300");
		assertEquals(300, settings.getResponseUp());
		type(data, "responsedown", "-5");
		assertEquals("Enter a positive number", ShadowToast.getTextOfLatestToast());
		// A negative response time is refused, so the default 1550 remains.
		assertEquals(1550, settings.getResponseDown());
		tap(data, "lowpass");
		// Turning on the low-pass filter enables the forceflush option.
		assertTrue(settings.isLowpass());
		assertTrue(data.findPreference("forceflush").isEnabled());
	}
}
