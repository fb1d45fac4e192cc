/*
 * Builds the wizard page that switches the ac setting on or off, using the shared five-row options
 * layout. onCreateView labels rows one and two as "on" and "off", hides rows three to five, and
 * highlights the row that matches AppSettings.isAc. It then gives the rows ids 1 and 2 and one
 * SwitchClickListener. The listener uses the package-private settings and row fields, which are
 * assigned before it is attached.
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

public final class SwitchFragment extends Fragment {

	// properties
	private Context appContext;  
	/**
	 * Assigned in onCreateView and used by SwitchClickListener to save each change.
	 */
	AppSettings settings;

	/**
	 * Package-private so the listener can change their backgrounds. Row one is on and row two is
	 * off.
	 */
	LinearLayout optionOne;
	LinearLayout optionTwo;
	private LinearLayout hiddenOptionOne; 
	private LinearLayout hiddenOptionTwo;
	private LinearLayout hiddenOptionThree;

	// init
	public SwitchFragment() { }

	/**
	 * Stores just the application context for the later AppSettings.getInstance call.
	 */
	public SwitchFragment(final Context context) {
		appContext = context.getApplicationContext();
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstance) {
		super.onCreateView(inflater, container, savedInstance);

		View rootView = inflater.inflate(LayoutIds.wizard_options, container, false);

		// set header text
		TextView header = (TextView) rootView.findViewById(ViewIds.title);
		header.setText(StringIds.ac_header);

		// option one
		optionOne = (LinearLayout) rootView.findViewById(ViewIds.option_one);
		TextView titleA = (TextView) optionOne.findViewById(ViewIds.title);
		titleA.setText(StringIds.option_on);
		TextView descriptionA = (TextView) optionOne.findViewById(ViewIds.summary);
		descriptionA.setText(StringIds.ac_first_summary);
		ImageView imageViewA = (ImageView) optionOne.findViewById(ViewIds.icon); 
		imageViewA.setImageResource(DrawableIds.icon_on);

		// option two
		optionTwo = (LinearLayout) rootView.findViewById(ViewIds.option_two);
		TextView titleB = (TextView) optionTwo.findViewById(ViewIds.title);
		titleB.setText(StringIds.option_off);
		TextView descriptionB = (TextView) optionTwo.findViewById(ViewIds.summary);
		descriptionB.setText(StringIds.ac_second_summary);
		ImageView imageViewB = (ImageView) optionTwo.findViewById(ViewIds.icon); 
		imageViewB.setImageResource(DrawableIds.icon_off);

		// option three
		hiddenOptionOne = (LinearLayout) rootView.findViewById(ViewIds.option_three);
		// This page needs two rows, so the layout's last three rows are set to GONE and take no
		// space.
		hiddenOptionOne.setVisibility(View.GONE);

		// option four
		hiddenOptionTwo = (LinearLayout) rootView.findViewById(ViewIds.option_four);
		hiddenOptionTwo.setVisibility(View.GONE);

		// option five
		hiddenOptionThree = (LinearLayout) rootView.findViewById(ViewIds.option_five);
		hiddenOptionThree.setVisibility(View.GONE);

		// highlight the stored choice
		settings = AppSettings.getInstance(appContext);
		// A true isAc highlights the "on" row; anything else highlights the "off" row, so exactly
		// one starts selected.
		if (settings.isAc()) {
			optionOne.setBackgroundResource(BackgroundIds.option_selected);
		} else {
			optionTwo.setBackgroundResource(BackgroundIds.option_selected);
		}

		// attach onclick-event to items
		optionOne.setId(1);
		optionTwo.setId(2);    

		// One listener instance serves both rows and tells them apart by view id.
		final SwitchClickListener clickListener = new SwitchClickListener(this);
		optionOne.setOnClickListener(clickListener);
		optionTwo.setOnClickListener(clickListener);

		return rootView;
	}
}
