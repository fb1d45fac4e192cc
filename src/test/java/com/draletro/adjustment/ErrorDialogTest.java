/*
 * Checks the error dialog that ShowWarningListener raises from the Preferences hub. warn() clicks
 * the "editlux" preference and checks the new dialog's title and message. The test presses the
 * positive button and expects a market VIEW intent. It then calls warn() again for a fresh dialog,
 * presses the negative button and expects nothing to be started.
 */
package com.draletro.adjustment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorDialogTest {

	/**
	 * Each call raises a new dialog, so the latest dialog is the one this click showed.
	 */
	private static AlertDialog warn(Preferences hub) {
		assertFalse(new ShowWarningListener(hub).onPreferenceClick(hub.findPreference("editlux")));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Not available", shadowOf(dialog).getTitle().toString());
		assertEquals("This option is not available.", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	/** The hub's warning shows the error dialog; "More" opens the full app's market page, "Close" only closes. */
	@Test
	public void warningDialogOpensMarketPageOrCloses() throws Exception {
		AppStartTest.start();
		Preferences hub = Robolectric.buildActivity(Preferences.class).setup().get();

		AlertDialog dialog = warn(hub);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(hub).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.draletro.adjustment", market.getDataString());
		assertFalse(dialog.isShowing());

		dialog = warn(hub);
		assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent it returns, so the market intent taken earlier
		// is gone. Null here therefore means the Close button started nothing.
		assertNull(shadowOf(hub).getNextStartedActivity());
		assertFalse(dialog.isShowing());
	}
}
