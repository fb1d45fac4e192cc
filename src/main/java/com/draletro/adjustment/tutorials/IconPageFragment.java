/*
 * Builds the icon tutorial page on the shared tutorial page layout. It fills the title, usage and
 * first info text and hides the second and third info slots. It shows the info image without
 * setting a drawable, so the image keeps whatever the layout assigns.
 */
package com.draletro.adjustment.tutorials;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draletro.adjustment.LayoutIds;
import com.draletro.adjustment.StringIds;
import com.draletro.adjustment.ViewIds;

public final class IconPageFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(LayoutIds.tutorialPage, container, false);

        TextView title = (TextView) rootView.findViewById(ViewIds.title);
        title.setText(StringIds.iconPageTitle);

        TextView usage = (TextView) rootView.findViewById(ViewIds.usage);
        // Usage and info text go through getString here, which resolves the id to the same text
        // setText with the id would show.
        usage.setText(getString(StringIds.iconPageUsage));

        TextView moreInfo = (TextView) rootView.findViewById(ViewIds.moreInfo);
        moreInfo.setText(getString(StringIds.iconPageInfo));
        TextView moreInfo2 = (TextView) rootView.findViewById(ViewIds.moreInfo2);
        // The shared layout has three info slots; unused ones are set GONE so they take no space
        // in the page.
        moreInfo2.setVisibility(View.GONE);
        TextView moreInfo3 = (TextView) rootView.findViewById(ViewIds.moreInfo3);
        moreInfo3.setVisibility(View.GONE);

        ImageView infoImage = (ImageView) rootView.findViewById(ViewIds.infoImage);
        // The image is made visible here; pages that do not do this keep the visibility the layout
        // gives it.
        infoImage.setVisibility(View.VISIBLE);

        return rootView;
    }

}
