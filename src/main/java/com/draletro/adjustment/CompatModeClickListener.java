package com.draletro.adjustment;

import android.view.View;

/**
 * Clicks on view id 0 or 1 go to the first or second handler. Every click, including other ids,
 * then runs updateActionButton.
 */
final class CompatModeClickListener implements android.view.View.OnClickListener {

	final CompatModeList list;

	CompatModeClickListener(CompatModeList list2) {
		list = list2;
	}

	@Override
	public final void onClick(View v) {
		if(v.getId() == 0) {
			CompatModeList.showAddDialog(list);
		} else if(v.getId() == 1){
			CompatModeList.removeSelectedItems(list);
		}
		CompatModeList.updateActionButton(list);
	}
}
