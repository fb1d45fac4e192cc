/*
 * Drives the launcher screen under Robolectric. The package's launch intent must resolve to
 * Splash, whose version text and three buttons are then checked. Each click is read back through
 * the shadow's queue of started activities. getNextStartedActivity takes one intent from that
 * queue per call, so each click is checked before the next one is made.
 */
package com.draletro.adjustment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.draletro.adjustment.tutorials.Tutorial;
import com.draletro.adjustment.wizards.Wizard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/** The launcher shows the version; its three buttons open Tutorial, Wizard and Dashboard. */
	@Test
	public void launcherShowsVersionAndOpensTheThreeScreens() throws Exception {
		AppStartTest.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.draletro.adjustment");
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		assertEquals("Version 1.0", ((TextView) splash.findViewById(ViewIds.VERSION_TEXT)).getText().toString());

		// Buttons carry the view ids 0, 1 and 2, and opening Tutorial or Wizard must leave Splash
		// running.
		splash.findViewById(0).performClick();
		assertEquals(Tutorial.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		splash.findViewById(1).performClick();
		assertEquals(Wizard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertFalse(splash.isFinishing());

		splash.findViewById(2).performClick();
		Intent dashboard = shadowOf(splash).getNextStartedActivity();
		assertEquals(Dashboard.class.getName(), dashboard.getComponent().getClassName());
		// The bitmask test passes whenever FLAG_ACTIVITY_REORDER_TO_FRONT is set, whatever other
		// flags come with it, and Splash must then be finishing.
		assertTrue((dashboard.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		assertTrue(splash.isFinishing());
	}
}
