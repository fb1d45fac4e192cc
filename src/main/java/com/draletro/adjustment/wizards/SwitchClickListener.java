/*
 * Handles taps on the two rows of a SwitchFragment. It marks the tapped row as selected, resets
 * the other, and stores the ac flag in the owner's settings.
 */
package com.draletro.adjustment.wizards;

import android.view.View;

import com.draletro.adjustment.BackgroundIds;

final class SwitchClickListener implements View.OnClickListener {
    // The owner.
    final SwitchFragment owner;
    
    // Just maps the owner.
    SwitchClickListener(final SwitchFragment owner) {
        this.owner = owner;
    }
    
	@Override
	public final void onClick(View view) {
		// Ids 1 and 2 are set by the owner's onCreateView, and any other id does nothing. Row one
		// saves true and row two saves false, the same mapping isAc uses for the initial
		// highlight.
		switch (view.getId()) {
		case 1:
			owner.optionOne.setBackgroundResource(BackgroundIds.option_selected);
			owner.optionTwo.setBackgroundResource(BackgroundIds.option_normal);
			owner.settings.setAc(true);
			break;

		case 2:
			owner.optionOne.setBackgroundResource(BackgroundIds.option_normal);
			owner.optionTwo.setBackgroundResource(BackgroundIds.option_selected);
			owner.settings.setAc(false);
			break;

		default:
			break;
		}
	}
}
