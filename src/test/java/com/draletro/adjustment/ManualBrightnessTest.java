/*
 * Drives the dashboard's brightness slider and the volume keys, then checks the percent label, the
 * brightness kept for restoring and the overlay dialog's window. Slider progress runs from 0 to
 * 200. The upper half maps linearly from the offset minimum to full brightness, and the lower half
 * keeps the screen at that minimum while the overlay darkens it. The second test also checks the
 * value stored on pause, and that resume moves the slider to match the current brightness.
 */
package com.draletro.adjustment;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ManualBrightnessTest {

	/**
	 * Returns the last OverlayDialog in the shown-dialogs list, since later matches replace
	 * earlier ones in the loop, or null when none has been shown.
	 */
	static OverlayDialog overlay() {
		OverlayDialog last = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof OverlayDialog) last = (OverlayDialog) dialog;
		return last;
	}

	/**
	 * Sends a full press, down then up, so the dashboard sees a complete key event rather than a
	 * held key.
	 */
	static void key(Dashboard d, int code) {
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	@Test
	public void sliderAndVolumeKeysChangeBrightnessAndLowerHalfDimsThroughOverlay() throws Exception {
		Dashboard d = DashboardReadingTest.dashboard("enable", true, "autoModes", "4");
		BrightnessManager bm = BrightnessManager.getInstance(d);
		// With the default offset of 0.04, progress 150 is halfway up the upper half: 0.04 + 0.5 ×
		// 0.96 = 0.52, which the label, the restore value and the overlay window all show.
		d.brightnessSeek.setProgress(150);
		assertEquals("52%", d.percentText.getText().toString());
		assertEquals(0.52F, BrightnessManager.getRestoreBrightness(d), 0.001F);
		assertEquals(0.52F, overlay().getWindow().getAttributes().screenBrightness, 0.001F);

		key(d, KeyEvent.KEYCODE_VOLUME_UP);
		// Each volume key press moves the slider by one step, and 151 gives 0.04 + 0.51 × 0.96 ≈
		// 0.53.
		assertEquals(151, d.brightnessSeek.getProgress());
		assertEquals("53%", d.percentText.getText().toString());
		key(d, KeyEvent.KEYCODE_VOLUME_DOWN);
		key(d, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(149, d.brightnessSeek.getProgress());
		// Two steps down from 151 reach 149, which gives 0.04 + 0.49 × 0.96 = 0.5104.
		assertEquals(0.5104F, BrightnessManager.getRestoreBrightness(d), 0.001F);

		// lower half: the screen stays at the minimum and the overlay darkens by the distance below the middle
		d.brightnessSeek.setProgress(50);
		assertEquals("-50%", d.percentText.getText().toString());
		// Negative restore values stand for darkness: progress 50 lies halfway between the middle
		// and the bottom, so it gives -0.5.
		assertEquals(-0.5F, BrightnessManager.getRestoreBrightness(d), 0.001F);
		assertEquals(0.5F, bm.getDarkness(), 0.001F);
		assertEquals(0.5F, overlay().getWindow().getAttributes().alpha, 0.001F);
		assertEquals(0.04F, overlay().getWindow().getAttributes().screenBrightness, 0.001F);
		assertTrue(overlay().isShowing());
	}

	@Test
	public void sliderMapsOntoBrightnessAndComesBackAfterPause() throws Exception {
		ActivityController<Dashboard> c = Robolectric.buildActivity(Dashboard.class);
		DashboardReadingTest.app("enable", true, "autoModes", "4", "offset", "20", "maxbright", "90");
		Dashboard d = c.setup().get();
		// top end is full brightness, clamped by the maximum setting and marked red
		d.brightnessSeek.setProgress(200);
		assertEquals("100%", d.percentText.getText().toString());
		assertEquals(Color.RED, d.percentText.getCurrentTextColor());
		// The restore brightness is clamped to the 90% maximum even though the label reads 100%.
		assertEquals(0.9F, BrightnessManager.getRestoreBrightness(d), 0.001F);
		// the middle is the minimum (offset), the upper half is linear from there
		d.brightnessSeek.setProgress(100);
		assertEquals("20%", d.percentText.getText().toString());
		assertEquals(Color.WHITE, d.percentText.getCurrentTextColor());
		d.brightnessSeek.setProgress(175);
		// With a 20% offset, 175 is three quarters of the upper half: 0.2 + 0.75 × 0.8 = 0.8.
		assertEquals("80%", d.percentText.getText().toString());
		// the bottom stops at 90% darkness
		d.brightnessSeek.setProgress(3);
		// Progress 3 would give -0.97, but the darkness is clamped at -0.9, and hitting that limit
		// turns the label red.
		assertEquals(-0.9F, BrightnessManager.getRestoreBrightness(d), 0.001F);
		assertEquals(0.9F, BrightnessManager.getInstance(d).getDarkness(), 0.001F);
		assertEquals(Color.RED, d.percentText.getCurrentTextColor());

		// leaving stores the brightness; coming back puts the slider where the brightness now is
		d.brightnessSeek.setProgress(175);
		c.pause();
		assertEquals(0.8F, PreferenceManager.getDefaultSharedPreferences(d).getFloat("brightness", 0), 0.001F);
		BrightnessManager.getInstance(d).setBrightness(false, 0.6F, 0.2F);
		c.resume();
		// 0.6 with the 20% offset sits at (0.6 − 0.2) / 0.8 = half of the upper half, which is
		// progress 150.
		assertEquals(150, d.brightnessSeek.getProgress());
	}
}
