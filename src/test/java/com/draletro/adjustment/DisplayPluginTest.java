package com.draletro.adjustment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A display plug-in as a separate app: it announces itself by broadcast, is bound and talks
 * through Messenger messages. Root is refused on this host.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayPluginTest {

	/**
	 * Serves as the bind intent's action and package, and as the package of the service component.
	 */
	static final String PLUGIN = "com.example.displayplugin";

	/** The plug-in: keeps what it receives, answers the hello with its compatibility and cleanup commands. */
	private final List<Message> received = new ArrayList<>();
	private boolean compatible = true;
	/**
	 * Bound to the main looper, so the plug-in handles a message only when that looper runs.
	 */
	private final Handler plugin = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A copy is kept because the looper recycles msg once handleMessage returns.
			received.add(Message.obtain(msg));
			if (msg.what == 1) {
				Message reply = Message.obtain(null, 0);
				reply.getData().putBoolean("com.example.lux.plugin.compatible", compatible);
				reply.getData().putStringArray("com.example.lux.plugin.cleanup", new String[] { "echo 0 > /sys/led" });
				// msg.replyTo is the app's messenger; run() later sends through the one from the
				// first message received.
				send(msg.replyTo, reply);
			}
		}
	};

	private static void send(Messenger to, Message m) {
		try {
			to.send(m);
		} catch (RemoteException e) {
			// AssertionError is not a RuntimeException, so root() lets a failed send fail the test
			// instead of returning its message.
			throw new AssertionError(e);
		}
	}

	/** Installs the plug-in (its broadcast action is read from the app's manifest), then turns root plug-ins on. */
	private PreferencesAdvanced connect() throws Exception {
		LuxApp app = (LuxApp) RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(PLUGIN).setPackage(PLUGIN),
				new ComponentName(PLUGIN, PLUGIN + ".Service"), new Messenger(plugin).getBinder());
		// Unbinding then does not call onServiceDisconnected; the tests count unbound connections
		// instead.
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		AppStartTest.start("enable", true, "autoModes", "4");
		Iterator<String> actions = shadowOf(app.getPackageManager())
				.getIntentFiltersForReceiver(new ComponentName(app, IntentManager.class)).get(0).actionsIterator();
		// Throws NoSuchElementException if no action of that filter ends in ".plugin.installed".
		String installed = actions.next();
		while (!installed.endsWith(".plugin.installed")) installed = actions.next();
		// The extra key is the action without ".installed": "a.plugin.installed" gives "a.plugin",
		// and the name goes under "a.plugin.name".
		String key = installed.substring(0, installed.length() - ".installed".length());
		app.sendBroadcast(new Intent(installed).putExtra(key, PLUGIN).putExtra(key + ".name", "Test plug-in"));
		PreferencesTest.idle();
		PreferencesAdvanced advanced = Robolectric.buildActivity(PreferencesAdvanced.class).setup().get();
		PreferencesTest.tap(advanced, "rootDisp2");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits at most 50 × 20 ms = 1 s and stops once three root checks are refused; it never
		// fails by itself.
		for (int i = 0; i < 50 && BrightnessManager.getInstance(app).retryCount < 3; i++) {
			Thread.sleep(20);
			PreferencesTest.idle();
		}
		return advanced;
	}

	/** Runs the action and the main looper: the error it throws, or "no error" (root then refuses quietly). */
	private static String root(Runnable action) {
		try {
			action.run();
			PreferencesTest.idle();
			return "no error";
		} catch (RuntimeException e) {
			return e.getMessage();
		}
	}

	/** Commands the plug-in asks the app to run as root. */
	private String run(String... commands) {
		Message m = Message.obtain(null, 3);
		m.getData().putStringArray("com.example.lux.plugin", commands);
		// Needs connect() first: received.get(0) is the hello, whose replyTo reaches the app.
		return root(() -> send(received.get(0).replyTo, m));
	}

	@Test
	public void announcedPluginIsBoundGreetedAndRootRefused() throws Exception {
		LuxApp app = (LuxApp) connect().getApplication();
		assertEquals(android.os.Build.MODEL, received.get(0).getData().getString("com.example.lux.plugin.model"));
		assertTrue(PluginManager.getInstance(app).compatible);
		PreferencesAdvanced advanced = Robolectric.buildActivity(PreferencesAdvanced.class).setup().get();
		assertEquals("Test plug-in", PreferencesTest.summary(advanced, "plugin"));
		// the plug-in controller needs root: refused checks (three per request; two requests' checks
		// run on their own threads and may overlap) leave the overlay controller in charge
		assertTrue(BrightnessManager.getInstance(app).retryCount >= 3);
		assertFalse(BrightnessManager.getInstance(app).isControllerActive());

		// turning root plug-ins off says goodbye, unbinds and runs the cleanup, which root refuses:
		// the overlay controller stays
		assertEquals("no error", root(() -> PreferencesTest.tap(advanced, "rootDisp2")));
		assertFalse(BrightnessManager.getInstance(app).isControllerActive());
		assertEquals(2, received.get(received.size() - 1).what);
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		assertNull(AppSettings.getInstance(app).getPluginName());
	}

	@Test
	public void onlyPlainEchoAndChmodReachRoot() throws Exception {
		LuxApp app = (LuxApp) connect().getApplication();
		// passed on to the root shell, which refuses: the overlay controller stays
		assertEquals("no error", run("echo 255 > /sys/class/leds/lcd/brightness", "CHMOD 644 /sys/x"));
		assertFalse(BrightnessManager.getInstance(app).isControllerActive());
		// One refused command cancels the whole batch, and the message names the first word of the
		// refused command.
		assertEquals("Potentially malicious command run. Cancelling. (rm)", run("echo 1 > /sys/a", "rm -rf /data"));
		for (String chained : new String[] { "echo 1 > /sys/a; reboot", "echo 1 > /sys/a && reboot", "echo 1 | sh",
				"echo `id`", "echo $(id) > /sys/a", "chmod 777 /sys/a\nreboot",
				// only files under /sys/ may be written or changed
				"echo 1 > /data/x", "echo 1 > /sys/../data/x", "echo 1 >/data/x", "chmod 777 /sys/a /data" })
			assertEquals(chained, "Potentially malicious command run. Cancelling. (" + chained.split(" ")[0] + ")", run(chained));
	}

	@Test
	public void incompatiblePluginIsWarnedAboutAndDropped() throws Exception {
		// Set before connect(), because the hello is answered during it.
		compatible = false;
		LuxApp app = (LuxApp) connect().getApplication();
		assertFalse(PluginManager.getInstance(app).bound);
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		Notification warning = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
		assertTrue(warning.extras.getString(Notification.EXTRA_TEXT).endsWith(" 'Test plug-in'."));
		// an incompatible plug-in's commands are neither checked nor run
		assertEquals("no error", run("rm -rf /data"));
	}
}
