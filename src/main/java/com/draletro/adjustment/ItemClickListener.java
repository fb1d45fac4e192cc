/*
 * Routes taps on the lux list: the first row asks for a new luma value, and any other row opens
 * the options for that point.
 */
package com.draletro.adjustment;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final LuxLumaList list;

	ItemClickListener(LuxLumaList parentDialog) {
		list = parentDialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		if (pos == 0) {
			list.requestLuma();
		} else {
			// Passes the row id, not the position, as the point index.
			LuxLumaList.showPointOptions(list, (int) id);
		}
	}
}
