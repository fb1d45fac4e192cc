/*
 * Handles taps on the five rows of a MultiChoiceFragment. Each case highlights the tapped row,
 * resets the other four, and stores a mode string in the owner's settings. Row 1 stores "2", row 2
 * stores "1", row 3 stores "3", row 4 stores "4" and row 5 stores "0". Row 2 also opens a list
 * dialog whose pick is stored separately by a MultiChoiceDialogListener.
 */
package com.draletro.adjustment.wizards;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draletro.adjustment.ArrayIds;
import com.draletro.adjustment.BackgroundIds;
import com.draletro.adjustment.StringIds;

final class MultiChoiceClickListener implements View.OnClickListener {
	// The owner.
	final MultiChoiceFragment owner;

	// Our properties.
	private final ViewGroup container;

	// Just maps the owner.
	MultiChoiceClickListener(final MultiChoiceFragment owner, final ViewGroup container) {
		this.owner = owner;
		this.container = container;
	}

	@Override
	public final void onClick(View view) {
		// The context is fetched on every tap, even for rows that show no dialog.
		final Context context = container.getContext();
		switch (view.getId()) {
		case 1:
			owner.firstOption.setBackgroundResource(BackgroundIds.option_selected);
			owner.secondOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.thirdOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.fourthOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.fifthOption.setBackgroundResource(BackgroundIds.option_normal);
			// The stored string does not follow the row number; for example, tapping the first row
			// saves "2".
			owner.settings.setAutoMode("2");
			break;

		case 2:
			owner.fifthOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.firstOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.secondOption.setBackgroundResource(BackgroundIds.option_selected);
			owner.thirdOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.fourthOption.setBackgroundResource(BackgroundIds.option_normal);

			// ask for the period
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(StringIds.auto_period_title);
			builder.setItems(ArrayIds.auto_period_entries, new MultiChoiceDialogListener(owner));

			// show returns without waiting for a pick, so mode "1" below is saved at once. The
			// period is saved later, only if an item is tapped; dismissing the dialog saves no
			// period.
			builder.show();

			owner.settings.setAutoMode("1");
			break;

		case 3:
			owner.fifthOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.firstOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.secondOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.thirdOption.setBackgroundResource(BackgroundIds.option_selected);
			owner.fourthOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.settings.setAutoMode("3");
			break;

		case 4:
			owner.fifthOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.firstOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.secondOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.thirdOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.fourthOption.setBackgroundResource(BackgroundIds.option_selected);
			owner.settings.setAutoMode("4");
			break;

		case 5:
			owner.fifthOption.setBackgroundResource(BackgroundIds.option_selected);
			owner.firstOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.secondOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.thirdOption.setBackgroundResource(BackgroundIds.option_normal);
			owner.fourthOption.setBackgroundResource(BackgroundIds.option_normal);
			// The fifth row maps to "0", which MultiChoiceFragment checks with isModeZero when it
			// picks the highlighted row.
			owner.settings.setAutoMode("0");
			break;

		default:
			break;
		}
	}
}
