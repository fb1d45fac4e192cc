package com.draletro.adjustment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The curve editor as a user meets it: EditLux started as the Dashboard starts it, its group list,
 * LUX/LUMA pages, live reading and footer buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class EditLuxTest {

	private Context app;
	private Sensor light;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		shadowOf(light).setMaximumRange(10000);
		// Added before the app starts, so the app and EditLux find a light sensor.
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(light);
		AppStartTest.start("enable", true);
	}

	/** Waits for the reading tasks' threads until the header row of the list shows a reading. */
	private static String reading(ListView list, String expected) throws Exception {
		String text = "";
		// At most 200 × 50 ms = 10 s; on timeout the last text is still returned, so the caller's
		// assertion shows what the row held.
		for (int i = 0; i < 200 && !text.startsWith(expected); i++) {
			Thread.sleep(50);
			idle();
			text = row(list, 0);
		}
		return text;
	}

	private static String row(ListView list, int position) {
		// Each call builds a fresh row view, so the list needs no layout pass.
		android.view.View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(R.id.item_title)).getText() + " "
				+ ((TextView) v.findViewById(R.id.item_subtitle)).getText();
	}

	private static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		ListAdapter a = list.getAdapter();
		// the first two rows are the live reading and the column header
		for (int i = 2; i < a.getCount(); i++) sb.append(i > 2 ? ", " : "").append(row(list, i));
		return sb.toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog footer(EditLux e, int id) {
		e.findViewById(id).performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void confirm(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Enters lux and moves the slider in the point dialog, then presses its OK button. */
	private static void fillPoint(AlertDialog d, String lux, int progress) {
		((EditText) d.findViewById(ViewIds.ab)).setText(lux);
		((SeekBar) d.findViewById(ViewIds.q)).setProgress(progress);
		d.findViewById(ViewIds.okButton).performClick();
		idle();
	}

	private static void clickRow(ListView list, int index) {
		// Point indexes skip the two header rows: point 1 is list position 3.
		int position = index + 2;
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
		idle();
	}

	@Test
	public void editorEditsExportsAndImportsACurve() throws Exception {
		EditLux e = Robolectric.buildActivity(EditLux.class, new Intent(app, EditLux.class)).setup().get();
		idle();
		ListView lux = e.lists[0].getListView();
		assertEquals("0 4%, 10000 100%", rows(lux));

		// live reading: tapping the header row samples the light sensor again and shows its reading
		lux.performItemClick(lux.getAdapter().getView(0, null, lux), 0, 0);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] { 120f }).build());
		assertTrue(reading(lux, "Now: 120 ").startsWith("Now: 120 "));
		// no camera here, so the LUMA page falls back to the top luma level
		assertTrue(reading(e.lists[1].getListView(), "Now: 255 ").startsWith("Now: 255 "));

		// LUMA page of the day group, then the night group
		e.pager.setCurrentItem(1);
		idle();
		assertEquals("1 4%, 255 100%", rows(e.lists[1].getListView()));
		// Navigation item 1 switches to the night group; the pager then goes back to the LUX page.
		e.getSupportActionBar().setSelectedNavigationItem(1);
		idle();
		e.pager.setCurrentItem(0);
		idle();
		assertEquals(1, e.groupIndex);
		lux = e.lists[0].getListView();
		assertEquals("0 -30%, 10000 40%", rows(lux));

		// add two points; the slider's upper half runs from the offset (4%) up to 100%
		fillPoint(footer(e, ViewIds.c), "500", 150);
		fillPoint(footer(e, ViewIds.c), "2000", 175);
		assertEquals("Point added", ShadowToast.getTextOfLatestToast());
		// 10000 was 40% and now shows 76%: an added point lifts later points to its own value,
		// while 0 stays at -30%.
		assertEquals("0 -30%, 500 52%, 2000 76%, 10000 76%", rows(lux));

		// edit a point, then delete one
		clickRow(lux, 1);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		idle();
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("500", ((EditText) edit.findViewById(ViewIds.ab)).getText().toString());
		fillPoint(edit, "800", 100);
		// Lowering the edited point to 4% does not bring 10000 back down.
		assertEquals("0 -30%, 800 4%, 2000 76%, 10000 76%", rows(lux));
		// an edit onto a point that is there already is refused, and the edited point stays
		clickRow(lux, 1);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		idle();
		// 2000 is taken already, so this edit is refused.
		fillPoint(ShadowAlertDialog.getLatestAlertDialog(), "2000", 175);
		assertEquals("0 -30%, 800 4%, 2000 76%, 10000 76%", rows(lux));
		clickRow(lux, 0);
		// In the row menu item 0 deletes and item 1 edits.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		idle();
		assertEquals("800 4%, 2000 76%, 10000 76%", rows(lux));

		// reset, export, change the exported file and import it
		confirm(footer(e, ViewIds.E));
		// Confirming the reset brings back the night group's defaults.
		assertEquals("0 -30%, 10000 40%", rows(lux));
		confirm(footer(e, ViewIds.aM));
		assertEquals("Curve exported", ShadowToast.getTextOfLatestToast());
		File exported = new File(Environment.getExternalStorageDirectory(), "Lux/profiles2.lux");
		// The exported file holds one "lux percent" line per point, with no "%" sign.
		assertEquals("0 -30\n10000 40\n", new String(Files.readAllBytes(exported.toPath())));
		FileWriter w = new FileWriter(exported);
		w.write("0 -20\n800 60\n");
		w.close();
		confirm(footer(e, ViewIds.I));
		assertEquals("Curve imported", ShadowToast.getTextOfLatestToast());
		assertEquals("0 -20%, 800 60%", rows(lux));
		// Importing also writes the curve to the app's private file of the same name.
		assertEquals("0 -20\n800 60\n", new String(Files.readAllBytes(app.getFileStreamPath("profiles2.lux").toPath())));
	}

	@Test
	public void editorOpensOnTheFourthProfile() throws Exception {
		AppSettings.getInstance(app).setCurrProfile(3);
		EditLux e = Robolectric.buildActivity(EditLux.class, new Intent(app, EditLux.class)).setup().get();
		idle();
		// Profile 3 opens as group 3 of four.
		assertEquals(3, e.groupIndex);
		assertEquals(4, e.getSupportActionBar().getNavigationItemCount());
	}
}
