/*
 * Stores the chosen action bar list position as EditLux.groupIndex and notifies the pager adapter
 * so the pager refreshes for that group. Returning true marks the selection as handled.
 */
package com.draletro.adjustment;

import com.actionbarsherlock.app.ActionBar;

final class EditLuxNavigationListener implements ActionBar.OnNavigationListener {

    final EditLux editLux;

    EditLuxNavigationListener(EditLux lux) {
        editLux = lux;
    }

    @Override
    public final boolean onNavigationItemSelected(int position, long itemId) {
        editLux.groupIndex = position;
        editLux.pagerAdapter.notifyDataSetChanged();
        return true;
    }
}
