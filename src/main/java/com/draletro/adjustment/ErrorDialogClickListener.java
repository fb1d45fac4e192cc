package com.draletro.adjustment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the error dialog: opens the full app's market page, then closes the dialog.
 */
final class ErrorDialogClickListener implements DialogInterface.OnClickListener {

	final Activity activity;

	ErrorDialogClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Uses the market: scheme; if no app handles it, startActivity throws
		// ActivityNotFoundException before dismiss runs.
		activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.draletro.adjustment")));
		dialog.dismiss();
	}

}
