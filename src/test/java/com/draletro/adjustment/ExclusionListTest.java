package com.draletro.adjustment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The exclusion list screen and picker, and the list's file and defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class ExclusionListTest {

	private Context app;

	@Before
	public void setUp() throws Exception {
		// The store is a singleton that outlives the application Robolectric makes for each test.
		AppStartTest.put(AppExclusionList.class, "instance", null);
		app = RuntimeEnvironment.getApplication();
	}

	private void install(String label, String packageName) {
		PackageInfo p = new PackageInfo();
		p.packageName = packageName;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = packageName;
		// loadLabel returns nonLocalizedLabel when set, so this becomes the label shown and
		// sorted.
		p.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(p);
	}

	private String stored() throws Exception {
		return new String(Files.readAllBytes(app.getFileStreamPath("compat_mode_list.lux").toPath()));
	}

	/** Lets the loader threads finish and their posts run, until the list shows what is expected (or anything). */
	private static String rows(ListView list, String expected) throws Exception {
		String text = null;
		// At most 100 × 50 ms = 5 s; with expected null it stops at the first pass that finds an
		// adapter. On timeout the last text is returned, or null if no adapter ever appeared.
		for (int i = 0; i < 100 && (expected == null ? text == null : !expected.equals(text)); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			if (list.getAdapter() == null) continue;
			StringBuilder sb = new StringBuilder();
			for (int j = 0; j < list.getAdapter().getCount(); j++) {
				View row = list.getAdapter().getView(j, null, list);
				sb.append(j > 0 ? ", " : "").append(((TextView) row.findViewById(ViewIds.title)).getText());
			}
			text = sb.toString();
		}
		return text;
	}

	private static void tap(ListView list, int position) {
		// The row id passed is the position itself.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Opens the picker with the add button and answers its result as the system does: the list is
	 * paused under the picker, and stopped only when the picker's window covers it.
	 */
	private static void pick(ActivityController<CompatModeList> screen, String... labels) throws Exception {
		CompatModeList list = screen.get();
		list.actionButton.performClick();
		// The add button starts the picker for a result; its intent builds the picker below.
		ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
		screen.pause();
		CompatModeAddDialog picker = Robolectric.buildActivity(CompatModeAddDialog.class, request.intent).setup().get();
		if (!picker.getWindow().isFloating()) screen.stop();
		// Labels are read once, so each tap uses the picker's own sorted positions; a missing
		// label gives -1.
		String all = rows(picker.getListView(), null);
		for (String label : labels) tap(picker.getListView(), indexOf(all, label));
		picker.findViewById(ViewIds.actionButton).performClick();
		// The result arrives before resume, the order in which Android calls onActivityResult and
		// onResume.
		shadowOf(list).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		screen.resume();
	}

	/** Confirms the dialog of the button with this id and waits for the toast that answers it. */
	private static String check(CompatModeList list, int id) throws Exception {
		// Cleared so an earlier toast is not taken as this dialog's answer.
		ShadowToast.reset();
		list.findViewById(id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// At most 100 × 50 ms = 5 s; null if no toast came.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void exclusionListAddsRemovesAndResets() throws Exception {
		install("Package Installer", "com.android.packageinstaller");
		install("Alpha", "com.example.alpha");
		install("Beta", "com.example.beta");
		install("Gamma", "com.example.gamma");
		ActivityController<CompatModeList> screen = Robolectric.buildActivity(CompatModeList.class).setup();
		CompatModeList list = screen.get();
		// only the installed apps of the default list show
		assertEquals("Package Installer", rows(list.getListView(), "Package Installer"));

		// the add button opens the picker over every installed app, sorted by label; twice in one visit
		pick(screen, "Alpha");
		pick(screen, "Gamma");
		assertEquals("Alpha, Gamma, Package Installer", rows(list.getListView(), "Alpha, Gamma, Package Installer"));
		String stored = stored();
		// Entries are stored as "label~~~package".
		assertEquals(true, stored.contains("Alpha~~~com.example.alpha") && stored.contains("Gamma~~~com.example.gamma"));

		// no root on this host; the running apps can be read only once the system lists a task
		assertEquals("Access denied", check(list, 2));
		assertEquals("Access denied", check(list, 3));
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, CompatModeList.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		// Once a task is listed, the refresh succeeds.
		assertEquals(app.getString(StringIds.MSG_COMPAT_REFRESHED), check(list, 3));

		// checking a row turns the button into remove
		tap(list.getListView(), 0);
		assertEquals(app.getString(StringIds.removeSelected), list.actionButton.getText().toString());
		list.actionButton.performClick();
		assertEquals("Gamma, Package Installer", rows(list.getListView(), "Gamma, Package Installer"));
		assertEquals(false, stored().contains("Alpha"));
		assertEquals(app.getString(StringIds.addApps), list.actionButton.getText().toString());

		// reset to defaults after confirming
		list.findViewById(1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Package Installer", rows(list.getListView(), "Package Installer"));
		assertEquals(false, stored().contains("Gamma"));
	}

	@Test
	public void listFileFormsAndDefaults() throws Exception {
		// no file yet: the four defaults, sorted by label whatever the case, and written out
		AppExclusionList list = AppExclusionList.getInstance(app);
		// Ignoring case puts "Android Backup" first: compared plainly, the second label's "AN"
		// would sort before "An", as 'N' (78) comes before 'n' (110).
		assertEquals("Android Backup, ANZ goMoney, CommBank Kaching, Package Installer", labels(list));
		assertEquals(true, stored().startsWith("Android Backup~~~com.android.backupconfirm\nANZ goMoney~~~"));

		// a stored file: "label~~~package" and the older "label+package" lines; others are skipped
		FileOutputStream out = app.openFileOutput("compat_mode_list.lux", Context.MODE_PRIVATE);
		// Two valid lines, "Zeta~~~com.z" and the older "Alpha+com.a"; "no separator" and "A+b+c"
		// are skipped.
		out.write("Zeta~~~com.z\nAlpha+com.a\nno separator\nA+b+c\n".getBytes());
		out.close();
		// Clearing the singleton makes getInstance read the file again.
		AppStartTest.put(AppExclusionList.class, "instance", null);
		list = AppExclusionList.getInstance(app);
		assertEquals("Alpha, Zeta", labels(list));
		assertEquals(true, list.containsPackage("com.a"));
		// The package is there already, so the add is refused whatever the label.
		assertEquals(false, list.addApp("Other label", "com.a"));
		// removal matches the package only, and the file is written back in the "~~~" form
		ArrayList<String[]> gone = new ArrayList<>();
		gone.add(new String[] { "Another label", "com.z" });
		list.removeApps(gone);
		// Only Alpha is left, written back with a trailing newline.
		assertEquals("Alpha~~~com.a\n", stored());
	}

	private static String labels(AppExclusionList list) {
		StringBuilder sb = new StringBuilder();
		// Each entry is a String[] whose element 0 is the label.
		for (Object app : list.getApps()) sb.append(sb.length() > 0 ? ", " : "").append(((String[]) app)[0]);
		return sb.toString();
	}

	private static int indexOf(String rows, String label) {
		return java.util.Arrays.asList(rows.split(", ")).indexOf(label);
	}
}
