/*
 * Supplies the seven wizard pages in order, one fragment per position: welcome, the five settings
 * pages, then the finish page. FragmentPagerAdapter calls getItem only for positions that have no
 * fragment yet, and the returned fragment is kept by the fragment manager.
 */
package com.draletro.adjustment.wizards;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class WizardPagerAdapter extends FragmentPagerAdapter {
	final Wizard wizard;

	public WizardPagerAdapter(final Wizard wizard, FragmentManager fm) {
		super(fm);
		this.wizard = wizard;
	}

	@Override
	public final Fragment getItem(int position) {
		// Stays null for any position outside 0 to 6. getCount limits positions to that range, so
		// null is not returned during normal paging.
		Fragment currentPage = null;

		switch (position) {
		case 0:
			currentPage = new WelcomeFragment();
			break;

		case 1:
			// Each settings page receives the application context so it can reach AppSettings.
			currentPage = new MultiChoiceFragment(wizard.getApplicationContext());
			break;

		case 2:
			currentPage = new SwitchFragment(wizard.getApplicationContext());
			break;

		case 3:
			currentPage = new ToggleFragment(wizard.getApplicationContext());
			break;

		case 4:
			currentPage = new BinaryQuestionFragment(wizard.getApplicationContext());
			break;

		case 5:
			currentPage = new BinaryChoiceFragment(wizard.getApplicationContext()); 
			break;
			
		case 6:
			currentPage = new TextPageFragment();
			break;
		}

		return currentPage;
	}

	@Override
	public final int getCount() {
		// we got 7 screens
		return 7;
	}
}
