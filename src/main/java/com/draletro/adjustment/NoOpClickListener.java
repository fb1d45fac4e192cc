/*
 * Dialog button listener with an empty body, so the button only dismisses the dialog.
 */
package com.draletro.adjustment;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int id) {
	}

}
