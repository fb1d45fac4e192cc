/*
 * Handles taps on the two rows of a BinaryChoiceFragment. It highlights the tapped row, resets the
 * other row to the normal background, and writes the matching widget flag into the owner's shared
 * settings.
 */
package com.draletro.adjustment.wizards;

import android.view.View;

import com.draletro.adjustment.BackgroundIds;

final class BinaryChoiceClickListener implements View.OnClickListener {
	// The owner.
	final BinaryChoiceFragment owner;

	// Just maps the owner.
	BinaryChoiceClickListener(final BinaryChoiceFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// The ids 1 and 2 are assigned in the owner's onCreateView, and any other id is ignored.
		// Row one stores false and row two stores true, which matches how the fragment reads
		// isWidget.
		switch (view.getId()) {
		case 1:
			owner.optionOne.setBackgroundResource(BackgroundIds.option_selected);
			owner.optionTwo.setBackgroundResource(BackgroundIds.option_normal);
			owner.settings.setWidget(false);
			break;

		case 2:
			owner.optionOne.setBackgroundResource(BackgroundIds.option_normal);
			owner.optionTwo.setBackgroundResource(BackgroundIds.option_selected);
			owner.settings.setWidget(true);
			break;

		default:
			break;
		}
	}
}
