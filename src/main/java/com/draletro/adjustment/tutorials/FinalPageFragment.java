/*
 * Builds the tutorial's last page from the final-page layout, setting its title and usage text. It
 * appends two buttons inflated from the tutorial button layout: one opens the wizard and one opens
 * the dashboard. Padding values go through dpToPx before they are applied.
 */
package com.draletro.adjustment.tutorials;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.draletro.adjustment.BackgroundIds;
import com.draletro.adjustment.DialogUtils;
import com.draletro.adjustment.LayoutIds;
import com.draletro.adjustment.StringIds;
import com.draletro.adjustment.ViewIds;

public final class FinalPageFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The root is cast to ViewGroup because the two buttons are added to it below; a layout
        // whose root is not a ViewGroup would fail this cast.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                LayoutIds.tutorialFinalPage, container, false);

        TextView instruction = (TextView) rootView.findViewById(ViewIds.title);
        instruction.setText(StringIds.finalPageTitle);

        // Inflating with a null parent means the button layout's own layout params are not kept,
        // so addView later gives each button default params.
        Button wizard = (Button) inflater.inflate(LayoutIds.tutorialButton, null);
        wizard.setText(StringIds.openWizard);
        // Each button gets its own listener object holding this fragment, which they use for
        // getActivity and startActivity.
        wizard.setOnClickListener(new OpenWizardListener(this));

        Button dashboard = (Button) inflater.inflate(LayoutIds.tutorialButton, null);
        dashboard.setText(StringIds.openDashboard);
        dashboard.setBackgroundResource(BackgroundIds.dashboardButton);
        dashboard.setOnClickListener(new OpenDashboardListener(this));

        // The same converted value pads the root's left and right and the bottom of the usage
        // text.
        int buttonPadding = DialogUtils.dpToPx(getActivity(), 20);
        // Only the dashboard button gets top padding, which spaces it from the wizard button added
        // just before it.
        dashboard.setPadding(0, DialogUtils.dpToPx(getActivity(), 10), 0, 0);
        rootView.setPadding(buttonPadding, 0, buttonPadding, 0);

        // The buttons are added after the inflated children, so they follow them in the root's
        // child order, wizard first.
        rootView.addView(wizard);
        rootView.addView(dashboard);

        TextView usage = (TextView) rootView.findViewById(ViewIds.usage);
        usage.setText(StringIds.finalPageUsage);
        usage.setPadding(0, 0, 0, buttonPadding);

        return rootView;
    }
}
