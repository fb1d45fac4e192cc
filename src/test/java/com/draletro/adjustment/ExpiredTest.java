/*
 * Builds the Expired activity, whose setup shows a dialog that cannot be cancelled; start() checks
 * that dialog and returns the activity. The test presses the positive button and expects a market
 * VIEW intent and a finishing activity. It then builds a second activity, presses the negative
 * button and expects it to finish without starting anything.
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
public class ExpiredTest {

	private Expired start() {
		Expired expired = Robolectric.buildActivity(Expired.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Because the dialog is not cancelable, back or an outside touch cannot dismiss it, and
		// only its buttons leave the screen.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("E", shadowOf(dialog).getTitle().toString());
		assertEquals("cO", shadowOf(dialog).getMessage().toString());
		return expired;
	}

	/** The positive button opens the app's market page and the screen closes; the negative one only closes it. */
	@Test
	public void buttonsOpenTheMarketPageOrJustClose() {
		Expired expired = start();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("bP", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(expired).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.draletro.adjustment", market.getDataString());
		assertTrue(expired.isFinishing());

		// A second activity has its own record of started activities and its own dialog, so the
		// intent from the first run cannot reach the null check below.
		expired = start();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("K", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(expired).getNextStartedActivity());
		assertTrue(expired.isFinishing());
	}
}
