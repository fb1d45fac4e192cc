/*
 * Checks that a brightness point is taught from the Dashboard. The help panel's apply button
 * stores the current seek level against the last lux sample, and a long press stores a luma point.
 * Both are checked in the calculator's point lists.
 */
package com.draletro.adjustment;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeachPointTest {

	/**
	 * Takes a raw list, casts each element to LuxProfile and needs an exact match on both lux and
	 * offset; an empty list gives false.
	 */
	static boolean has(ArrayList points, int lux, int offset) {
		for (Object p : points)
			if (((LuxProfile) p).getLux() == lux && ((LuxProfile) p).getOffset() == offset) return true;
		return false;
	}

	/** In the automatic profile at night (next sunrise before next sunset), on the night curve. */
	@Test
	public void helpPanelApplyStoresCurrentBrightnessForLastSample() throws Exception {
		Dashboard d = DashboardReadingTest.dashboard("enable", true, "autoModes", "4", "currProfile", -1,
				"sunrise", 2000L, "sunset", 3000L);
		DashboardReadingTest.sample(d, 120);
		d.brightnessSeek.setProgress(150);
		d.leftButton.performClick();
		assertTrue(d.helpPanelShown);
		String text = ((TextView) d.helpPanel.findViewById(Ids.helpBrightnessText)).getText().toString();
		assertTrue(text, text.contains("52%") && text.contains("120lx"));
		d.helpPanel.findViewById(Ids.helpApplyButton).performClick();
		assertFalse(d.helpPanelShown);
		assertNull(d.helpPanel.getParent());
		assertTrue(has(d.calculator.getPoints(0, 1), 120, 52));
		// stored in the curve's file: a fresh calculator reads it back
		AppStartTest.put(BrightnessCalculator.class, "instance", null);
		// The static instance was cleared just above, so getInstance cannot hand back the
		// calculator that stored the point; finding it again shows it was read back from storage.
		assertTrue(has(BrightnessCalculator.getInstance(d).getPoints(0, 1), 120, 52));
	}

	@Test
	public void longPressStoresLumaPointOnLumaCurveOfProfileOnlyOnceSampled() throws Exception {
		Dashboard d = DashboardReadingTest.dashboard("enable", true, "autoModes", "4", "lightModes", "1", "currProfile", 1);
		DashboardReadingTest.await(d);
		// while a new sample is being taken a long press stores nothing
		d.findViewById(0).performClick();
		d.leftButton.performLongClick();
		assertEquals(2, d.calculator.getPoints(1, 1).size());
		DashboardReadingTest.await(d);
		d.brightnessSeek.setProgress(50);
		// The luma to look for is taken from the sample the await just completed, so it must match
		// the stored lux value exactly.
		int luma = d.lastSample.getLevel();
		d.leftButton.performLongClick();
		assertTrue(has(d.calculator.getPoints(1, 1), luma, -50));
		// The point must land in list (1, 1) and not in (0, 1), and the left button must carry an
		// animation afterwards.
		assertFalse(has(d.calculator.getPoints(0, 1), luma, -50));
		assertNotNull(d.leftButton.getAnimation());
	}
}
