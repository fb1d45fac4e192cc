/*
 * Supplies the two EditLux pages, LUX and LUMA, creating a new LuxLumaList for each and recording
 * it in the activity's lists array under its position.
 */
package com.draletro.adjustment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class LuxPagerAdapter extends FragmentStatePagerAdapter {

    final EditLux owner;


    public LuxPagerAdapter(EditLux activity, FragmentManager fm) {

        super(fm);

        owner = activity;
    }


    @Override
    public final Fragment getItem(int position) {
        // The list ID is the position plus twice groupIndex, so in group 1 pages 0 and 1 map to
        // lists 2 and 3.
        owner.lists[position] = LuxLumaList.newInstance(position + (owner.groupIndex * 2));
        return owner.lists[position];
    }


    @Override
    public final int getCount() {
        return 2;
    }


    @Override
    public final CharSequence getPageTitle(int position) {
        return position % 2 == 0 ? "LUX" : "LUMA";
    }


    @Override
    public final int getItemPosition(Object object){
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which
        // re-runs getItem with the current groupIndex.
        return POSITION_NONE;
    }
}
