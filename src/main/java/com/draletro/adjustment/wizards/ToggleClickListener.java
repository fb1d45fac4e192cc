/*
 * Handles taps on the two rows of a ToggleFragment. It highlights the tapped row, resets the
 * other, and saves the persistent flag through the owner's settings.
 */
package com.draletro.adjustment.wizards;

import android.view.View;

import com.draletro.adjustment.BackgroundIds;

final class ToggleClickListener implements View.OnClickListener {
    // The owner.
    final ToggleFragment owner;
    
    // Just maps the owner.
    ToggleClickListener(final ToggleFragment owner) {
        this.owner = owner;
    }
    
	@Override
	public final void onClick(View view) {
		// Ids 1 and 2 are assigned by the owner's onCreateView, and other ids are ignored. Row one
		// saves true and row two saves false, matching the isPersistent check used for
		// highlighting.
		switch (view.getId()) {
		case 1:
			owner.optionOne.setBackgroundResource(BackgroundIds.option_selected);
			owner.optionTwo.setBackgroundResource(BackgroundIds.option_normal);
			owner.settings.setPersistent(true);
			break;

		case 2:
			owner.optionOne.setBackgroundResource(BackgroundIds.option_normal);
			owner.optionTwo.setBackgroundResource(BackgroundIds.option_selected);
			owner.settings.setPersistent(false);
			break;

		default:
			break;
		}
	}
}
