/*
 * Builds the wizard page for choosing an automatic mode on the shared options layout, using all
 * five rows. onCreateView sets the text and icons of rows two to five and fetches AppSettings. It
 * then runs a chain of mode checks to highlight one row, numbers the rows 1 to 5, and attaches a
 * single MultiChoiceClickListener. The listener, and the dialog listener it creates, read the
 * package-private settings and row fields, all of which are assigned before any listener is
 * attached.
 */
package com.draletro.adjustment.wizards;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draletro.adjustment.BackgroundIds;
import com.draletro.adjustment.DrawableIds;
import com.draletro.adjustment.LayoutIds;
import com.draletro.adjustment.AppSettings;
import com.draletro.adjustment.StringIds;
import com.draletro.adjustment.ViewIds;

/**
 * Wizard page with five automatic mode rows, each mapped to a mode string in AppSettings.
 */
public final class MultiChoiceFragment extends Fragment {
	// properties
	private Context appContext;  
	/**
	 * Set in onCreateView and used by both MultiChoiceClickListener and MultiChoiceDialogListener
	 * to save the mode and period.
	 */
	AppSettings settings;

	/**
	 * Package-private so the click listener can reset all five backgrounds on each tap. Row n
	 * receives the id n below.
	 */
	LinearLayout firstOption;
	LinearLayout secondOption;
	LinearLayout thirdOption;
	LinearLayout fourthOption;
	LinearLayout fifthOption;

	// init
	public MultiChoiceFragment() { }

	/**
	 * Keeps the application context, which is later handed to AppSettings.getInstance.
	 */
	public MultiChoiceFragment(final Context context) {
		appContext = context.getApplicationContext();
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedstate) {
		super.onCreateView(inflater, container, savedstate);

		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(LayoutIds.wizard_options, container, false);

		// set header text
		TextView header = (TextView) rootView.findViewById(ViewIds.title);
		header.setText(StringIds.auto_mode_header);

		firstOption = (LinearLayout) rootView.findViewById(ViewIds.option_one);

		secondOption = (LinearLayout) rootView.findViewById(ViewIds.option_two);
		TextView titleB = (TextView) secondOption.findViewById(ViewIds.title);
		titleB.setText(StringIds.auto_mode_second_title);
		TextView descriptionB = (TextView) secondOption.findViewById(ViewIds.summary);
		descriptionB.setText(StringIds.auto_mode_second_summary);
		ImageView imageViewB = (ImageView) secondOption.findViewById(ViewIds.icon); 
		imageViewB.setImageResource(DrawableIds.auto_mode_second_icon);

		thirdOption = (LinearLayout) rootView.findViewById(ViewIds.option_three);
		TextView titleC = (TextView) thirdOption.findViewById(ViewIds.title);
		titleC.setText(StringIds.auto_mode_third_title);
		TextView descriptionC = (TextView) thirdOption.findViewById(ViewIds.summary);
		descriptionC.setText(StringIds.auto_mode_third_summary);
		ImageView imageViewC = (ImageView) thirdOption.findViewById(ViewIds.icon); 
		imageViewC.setImageResource(DrawableIds.auto_mode_third_icon);

		fourthOption = (LinearLayout) rootView.findViewById(ViewIds.option_four);
		TextView titleD = (TextView) fourthOption.findViewById(ViewIds.title);
		// The fourth row reuses the generic "off" title and icon instead of mode-specific ones.
		titleD.setText(StringIds.option_off);

		TextView descriptionD = (TextView) fourthOption.findViewById(ViewIds.summary);
		descriptionD.setText(StringIds.auto_mode_fourth_summary);

		ImageView imageViewD = (ImageView) fourthOption.findViewById(ViewIds.icon); 
		imageViewD.setImageResource(DrawableIds.icon_off);

		fifthOption = (LinearLayout) rootView.findViewById(ViewIds.option_five);
		TextView titleE = (TextView) fifthOption.findViewById(ViewIds.title);
		titleE.setText(StringIds.auto_mode_fifth_title);
		TextView descriptionE = (TextView) fifthOption.findViewById(ViewIds.summary);
		descriptionE.setText(StringIds.auto_mode_fifth_summary);

		ImageView imageViewE = (ImageView) fifthOption.findViewById(ViewIds.icon); 
		imageViewE.setImageResource(DrawableIds.auto_mode_fifth_icon);

		// The settings must be fetched before the highlight checks below and before the listener
		// is attached, since both depend on this field.
		settings = AppSettings.getInstance(appContext);

		// highlight the stored mode
		if (settings.isModeThreeSelected()) {
			thirdOption.setBackgroundResource(BackgroundIds.option_selected);
		} else if (settings.isModeOne()) {
			secondOption.setBackgroundResource(BackgroundIds.option_selected);
		} else if (settings.isModeTwo()) {
			firstOption.setBackgroundResource(BackgroundIds.option_selected);
		} else if (settings.isModeZero()) {
			fifthOption.setBackgroundResource(BackgroundIds.option_selected);
		} else {
			// The fourth row is the fallback and is highlighted whenever none of the four checks
			// above is true.
			fourthOption.setBackgroundResource(BackgroundIds.option_selected);
		}

		// attach onclick-event to items
		firstOption.setId(1);
		secondOption.setId(2);
		thirdOption.setId(3);
		fourthOption.setId(4);
		fifthOption.setId(5);

		// container is passed so the listener can build its dialog from the container's context
		// when the second row is tapped.
		final MultiChoiceClickListener clickListener = new MultiChoiceClickListener(this, container);
		firstOption.setOnClickListener(clickListener);
		secondOption.setOnClickListener(clickListener);
		thirdOption.setOnClickListener(clickListener);
		fourthOption.setOnClickListener(clickListener);
		fifthOption.setOnClickListener(clickListener);

		return rootView;
	}
}
