/*
 * Supplies the tutorial's pages to the pager. getCount fixes the page count, and getItem builds a
 * new fragment for each position, in a fixed order from the intro page to the final page.
 */
package com.draletro.adjustment.tutorials;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class TutorialPagerAdapter extends FragmentPagerAdapter {

    final Tutorial tutorial;

    public TutorialPagerAdapter(Tutorial tutorial, FragmentManager fm) {
        super(fm);
        this.tutorial = tutorial;
    }

    @Override
    public final int getCount() {
        // This count must match the cases in getItem; raising it without adding a case makes
        // getItem return null for the new positions.
        return 11;
    }

    @Override
    public final Fragment getItem(int position) {
        // Stays null for any position outside 0 to 10, since the default case sets nothing.
        Fragment fragment = null;
        // FragmentPagerAdapter calls getItem only when no fragment for that position exists in the
        // fragment manager, so each new fragment here is kept and reused.
        switch (position) {
        case 0:
            fragment = new IntroPageFragment();
            break;
        case 1:
            fragment = new SummaryPageFragment();
            break;
        case 2:
            fragment = new TableTextPageFragment();
            break;
        case 3:
            fragment = new IconPageFragment();
            break;
        case 4:
            fragment = new ImageTextPageFragment();
            break;
        case 5:
            fragment = new ImagePageFragment();
            break;
        case 6:
            fragment = new PlainPageFragment();
            break;
        case 7:
            fragment = new ImageListPageFragment();
            break;
        case 8:
            fragment = new ImageHighlightPageFragment();
            break;
        case 9:
            fragment = new TextPageFragment();
            break;
        case 10:
            // The last position, 10, is the page with the wizard and dashboard buttons.
            fragment = new FinalPageFragment();
            break;
        default:
            break;
        }
        return fragment;
    }
}
