/*
 * Builds the first tutorial page from its own intro layout, not the shared page layout, setting
 * only the title and usage text. It touches no info slots or image, since this layout is handled
 * without them.
 */
package com.draletro.adjustment.tutorials;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletro.adjustment.LayoutIds;
import com.draletro.adjustment.StringIds;
import com.draletro.adjustment.ViewIds;

public final class IntroPageFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(LayoutIds.tutorialIntroPage,
                container, false);

        TextView aboutLux = (TextView) rootView.findViewById(ViewIds.title);
        aboutLux.setText(StringIds.introPageTitle);

        TextView luxPrinciples = (TextView) rootView.findViewById(ViewIds.usage);
        // Usage goes through getString, which gives the same text setText with the id would show.
        luxPrinciples.setText(getString(StringIds.introPageUsage));

        return rootView;
    }

}
