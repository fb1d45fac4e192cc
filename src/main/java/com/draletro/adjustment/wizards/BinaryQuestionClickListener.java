/*
 * Handles taps on the two rows of a BinaryQuestionFragment. It highlights the tapped row, resets
 * the other one, and stores the fade flag in the owner's shared settings.
 */
package com.draletro.adjustment.wizards;

import android.view.View;

import com.draletro.adjustment.BackgroundIds;

final class BinaryQuestionClickListener implements View.OnClickListener {
	// The owner.
	final BinaryQuestionFragment owner;

	// Just maps the owner.
	BinaryQuestionClickListener(final BinaryQuestionFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// Ids 1 and 2 come from the owner's onCreateView, and other ids are ignored. Row one
		// stores true (on) and row two stores false (off), matching the isFade check used for
		// highlighting.
		switch (view.getId()) {
		case 1:
			owner.optionOne.setBackgroundResource(BackgroundIds.option_selected);
			owner.optionTwo.setBackgroundResource(BackgroundIds.option_normal);
			owner.settings.setFade(true);
			break;

		case 2:
			owner.optionOne.setBackgroundResource(BackgroundIds.option_normal);
			owner.optionTwo.setBackgroundResource(BackgroundIds.option_selected);
			owner.settings.setFade(false);
			break;

		default:
			break;
		}
	}
}
