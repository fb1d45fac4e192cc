/*
 * Dialog button handler that dismisses the clicked dialog whatever the button id is.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final ActionClickListener owner;

	DismissDialogListener(ActionClickListener dialog) {
		owner = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
