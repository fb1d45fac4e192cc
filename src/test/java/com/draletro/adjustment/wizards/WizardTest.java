/*
 * Walks the setup Wizard's seven ViewPager pages. It checks that each choice is written to the
 * default shared preferences and takes effect at once: the sampling alarm, the light-sensor
 * listener, the widget label's tap target and the service's foreground notification. page() needs
 * startWizard to have set the shared pager field first. Choices on a page are found by small view
 * ids such as 1 and 2.
 */
package com.draletro.adjustment.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.draletro.adjustment.AppStartTest;
import com.draletro.adjustment.AutobrightService;
import com.draletro.adjustment.CompatibilityCheck;
import com.draletro.adjustment.Dashboard;
import com.draletro.adjustment.LayoutIds;
import com.draletro.adjustment.Widget;
import com.draletro.adjustment.LuxApp;
import com.draletro.adjustment.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class WizardTest {

	private ViewPager pager;

	private View page(int i) {
		pager.setCurrentItem(i, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Jumping without smooth scroll and idling the main looper lets the pager attach the
		// page's fragment, whose view then holds the choice rows.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
	}

	private void startWizard() {
		Wizard wizard = Robolectric.buildActivity(Wizard.class).setup().get();
		pager = (ViewPager) wizard.findViewById(ViewIds.pager);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static long autoInterval() {
		Context c = RuntimeEnvironment.getApplication();
		// Scans every scheduled alarm for one whose pending intent targets AutobrightService and
		// returns its repeat interval in milliseconds, or -1 when none does.
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) c.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(AutobrightService.class.getName()))
				return a.interval;
		return -1;
	}

	/** A new user walks the seven pages; each choice is stored, the period at once in the sampling alarm. */
	@Test
	public void walkThroughStoresEachChoice() throws Exception {
		AppStartTest.start();
		startWizard();
		assertEquals(7, pager.getAdapter().getCount());

		page(1).findViewById(2).performClick();
		// View 2 on page 1 opens a dialog. Picking its item 1 stores mode "1" with period "300",
		// which the alarm takes as 300 × 1000 = 300000 ms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("1", prefs().getString("autoModes", null));
		assertEquals("300", prefs().getString("autoPeriods", null));
		assertEquals(300000, autoInterval());

		// Page 2's view 1 turns ac on. On pages 3 and 4, view 2 turns persistent and fade off,
		// while on page 5 the same id turns widget on.
		page(2).findViewById(1).performClick();
		assertTrue(prefs().getBoolean("ac", false));
		page(3).findViewById(2).performClick();
		assertFalse(prefs().getBoolean("persistent", true));
		page(4).findViewById(2).performClick();
		assertFalse(prefs().getBoolean("fade", true));
		page(5).findViewById(2).performClick();
		assertTrue(prefs().getBoolean("widget", false));
		assertFalse(((TextView) page(6).findViewById(ViewIds.title)).getText().toString().isEmpty());
	}

	/**
	 * Each auto-mode row shows an icon and stores its code; the sensor modes switch the light sensor
	 * on at once, the others off, also when the app started in a mode without it.
	 */
	@Test
	public void autoModeRowsStoreTheirModeAndSwitchTheSensor() throws Exception {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
		// The app starts in mode "1", whose row expects no listener, so the first row, a sensor
		// mode, has to switch the listener on.
		AppStartTest.start("enable", true, "autoModes", "1");
		startWizard();
		View rows = page(1);
		String[] modes = { "2", "1", "3", "4", "0" };
		// Row r stores modes[r-1], and only codes "2" and "0" expect a light-sensor listener. For
		// example, row 5 stores "0" and turns the listener back on after rows 2 to 4 turned it
		// off.
		boolean[] sensor = { true, false, false, false, true };
		for (int row = 1; row <= 5; row++) {
			assertNotNull(((ImageView) rows.findViewById(row).findViewById(ViewIds.icon)).getDrawable());
			rows.findViewById(row).performClick();
			assertEquals(modes[row - 1], prefs().getString("autoModes", null));
			assertEquals("row " + row, sensor[row - 1], !shadowOf(sm).getListeners().isEmpty());
		}
	}

	/** The widget choice sets what a tap on the widget label does, at once: refresh, or open the Dashboard. */
	@Test
	public void widgetChoiceSetsTheLabelTapAtOnce() throws Exception {
		LuxApp app = AppStartTest.start();
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget.class, LayoutIds.WIDGET_LAYOUT);
		startWizard();
		View choice = page(5);
		View label = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(ViewIds.WIDGET_LABEL);

		// View 2 makes the next label tap open Dashboard, and view 1 makes it start Widget.Update.
		// The looper is idled so each choice is handled before the tap.
		choice.findViewById(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		label.performClick();
		assertEquals(Dashboard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		choice.findViewById(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		label.performClick();
		assertEquals(Widget.Update.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	/** The notification choice removes and restores the running service's notification at once. */
	@Test
	public void persistentChoiceDropsAndRestoresTheNotification() throws Exception {
		AppStartTest.start("enable", true);
		CompatibilityCheck check = Robolectric.buildService(CompatibilityCheck.class).create().get();
		startWizard();
		View choice = page(3);
		// View 2 stops the foreground state of the CompatibilityCheck created above, and view 1
		// brings it back with notification id 1.
		choice.findViewById(2).performClick();
		assertTrue(shadowOf(check).isForegroundStopped());
		choice.findViewById(1).performClick();
		assertFalse(shadowOf(check).isForegroundStopped());
		assertEquals(1, shadowOf(check).getLastForegroundNotificationId());
	}
}
