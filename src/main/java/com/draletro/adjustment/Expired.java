/*
 * Non-cancelable dialog with two choices, finishing through ExpiredFinishListener once dismissed;
 * Dashboard opens it when LuxApp.enabled is set.
 */
package com.draletro.adjustment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

public class Expired extends Activity {
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setCancelable(false);
		builder.setTitle(StringIds.E);
		builder.setMessage(StringIds.cO);
		builder.setPositiveButton(StringIds.bP, new ExpiredPositiveClickListener(this));
		builder.setNegativeButton(StringIds.K, new ExpiredDismissClickListener(this));
		// The dismiss listener goes on the dialog that show() returns.
		builder.show().setOnDismissListener(new ExpiredFinishListener(this));
		
	}
}
