/*
 * Builds the first wizard page, which shows a fixed header and description on the welcome layout
 * and holds no state.
 */
package com.draletro.adjustment.wizards;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletro.adjustment.LayoutIds;
import com.draletro.adjustment.StringIds;
import com.draletro.adjustment.ViewIds;

public final class WelcomeFragment extends Fragment {
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// first item on the wizard
		View rootView = inflater.inflate(LayoutIds.wizard_welcome, container, false);

		// Header
		TextView header = (TextView) rootView.findViewById(ViewIds.title);
		header.setText(StringIds.welcome_header);

		// Description
		TextView description = (TextView) rootView.findViewById(ViewIds.description);
		description.setText(StringIds.welcome_description);

		return rootView;
	}
}
