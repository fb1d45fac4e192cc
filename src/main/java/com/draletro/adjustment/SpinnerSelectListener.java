/*
 * Saves the auto mode chosen in a dashboard spinner.
 */
package com.draletro.adjustment;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final Dashboard dashboard;

    SpinnerSelectListener(Dashboard dshbrd) {
        dashboard = dshbrd;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // The position is stored as its decimal string, so position 2 becomes "2"; nothing is done
        // when nothing is selected.
        dashboard.settings.setAutoMode("" + pos);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {}
}
