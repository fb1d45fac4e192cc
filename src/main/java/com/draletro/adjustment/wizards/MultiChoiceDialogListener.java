/*
 * Receives the pick from the automatic-period list dialog opened by MultiChoiceClickListener. It
 * converts the pick to an integer and stores it in the owner's settings.
 */
package com.draletro.adjustment.wizards;

import android.content.DialogInterface;

import com.draletro.adjustment.ArrayIds;

final class MultiChoiceDialogListener implements DialogInterface.OnClickListener { 
	// The owner.
	final MultiChoiceFragment owner;

	// Just maps the owner.
	MultiChoiceDialogListener(final MultiChoiceFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the index of the tapped entry, and it selects the same index in
		// auto_period_values, so both arrays must have matching order and length. A value that is
		// not numeric throws NumberFormatException.
		owner.settings.setAutoPeriods(Integer.parseInt(owner.getResources().getStringArray(ArrayIds.auto_period_values)[which]));
	}
}
