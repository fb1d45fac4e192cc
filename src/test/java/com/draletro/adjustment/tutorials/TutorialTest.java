/*
 * Opens the Tutorial and walks its ViewPager. It checks the page count and that every page shows a
 * non-empty title. It then checks that the last page's two buttons, found by their visible text,
 * open the Wizard or the Dashboard.
 */
package com.draletro.adjustment.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletro.adjustment.AppStartTest;
import com.draletro.adjustment.Dashboard;
import com.draletro.adjustment.StringIds;
import com.draletro.adjustment.ViewIds;
import com.draletro.adjustment.wizards.Wizard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	/** Eleven pages, each showing its title; the last page's buttons open the Wizard and the Dashboard. */
	@Test
	public void elevenPagesAndTheLastOpensWizardOrDashboard() throws Exception {
		AppStartTest.start();
		Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
		ViewPager pager = (ViewPager) tutorial.findViewById(ViewIds.pager);
		assertEquals(11, pager.getAdapter().getCount());
		for (int i = 0; i < 11; i++) {
			pager.setCurrentItem(i, false);
			// Jumping without smooth scroll and then idling the main looper lets the pager attach
			// that page's fragment before its view is read.
			shadowOf(Looper.getMainLooper()).idle();
			View page = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
			assertFalse("page " + i, ((TextView) page.findViewById(ViewIds.title)).getText().toString().isEmpty());
		}

		// Index 10 is the last of the eleven pages, numbered 0 to 10.
		View lastPage = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 10)).getView();
		findByText(lastPage, tutorial.getString(StringIds.openWizard)).performClick();
		assertEquals(Wizard.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
		// Opening the Wizard keeps the Tutorial running, while opening the Dashboard below
		// finishes it.
		assertFalse(tutorial.isFinishing());

		findByText(lastPage, tutorial.getString(StringIds.openDashboard)).performClick();
		assertEquals(Dashboard.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tutorial.isFinishing());
	}

	/**
	 * Searches depth-first and returns the first TextView whose text equals the string exactly. If
	 * none matches it returns null, and the caller's performClick then throws, failing the test.
	 */
	private static View findByText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findByText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
