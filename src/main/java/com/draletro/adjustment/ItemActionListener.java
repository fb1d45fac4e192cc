/*
 * Handles the choice made in the options dialog of one lux list item, identified by its adapter
 * position. Option 0 deletes the point through the list's calculator and refreshes the adapter, or
 * shows a toast if deletion fails. Option 1 reports the item to the hosting activity as an
 * ItemSelectListener.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class ItemActionListener implements
		DialogInterface.OnClickListener {

	final LuxLumaList list;
	private final int position;

	ItemActionListener(LuxLumaList parentDialog, int pos) {
		list = parentDialog;
		position = pos;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// ARG_INDEX packs two values: index%2 is the first argument and index/2 the second.
			if (list.calculator
					.removePointAt(
							list.getArguments().getInt(
									EditLux.ARG_INDEX) % 2,
							list.getArguments().getInt(
									EditLux.ARG_INDEX) / 2,
							position)) {
				// The adapter is refreshed only after a successful removal, so the list does not
				// change when deletion fails.
				list.adapter.notifyDataSetChanged();
			} else {
				DialogUtils.showToast(
						list.getActivity()
								.getApplicationContext(),
						list.getString(StringIds.deleteFailed));
			}
		} else if (which == 1) {
			((ItemSelectListener) list.getActivity())
					.onItemChanged(ViewIds.c,
							((LuxProfile) list.adapter
									.getItem(position)));
		}
	}

}
