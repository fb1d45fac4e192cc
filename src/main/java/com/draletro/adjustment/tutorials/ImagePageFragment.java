/*
 * Builds the image-only tutorial page on the shared tutorial page layout. It sets the title and
 * usage text and hides all three info slots. The general info image is shown as the page's main
 * content below the usage.
 */
package com.draletro.adjustment.tutorials;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draletro.adjustment.DrawableIds;
import com.draletro.adjustment.LayoutIds;
import com.draletro.adjustment.StringIds;
import com.draletro.adjustment.ViewIds;

public final class ImagePageFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(LayoutIds.tutorialPage, container, false);

        TextView title = (TextView) rootView.findViewById(ViewIds.title);
        title.setText(StringIds.imagePageTitle);

        TextView usage = (TextView) rootView.findViewById(ViewIds.usage);
        // Usage goes through getString, which gives the same text setText with the id would show.
        usage.setText(getString(StringIds.imagePageUsage));

        TextView moreInfo = (TextView) rootView.findViewById(ViewIds.moreInfo);
        // All three info slots are hidden, so the usage text and image are the only content below
        // the title.
        moreInfo.setVisibility(View.GONE);
        TextView moreInfo2 = (TextView) rootView.findViewById(ViewIds.moreInfo2);
        moreInfo2.setVisibility(View.GONE);
        TextView moreInfo3 = (TextView) rootView.findViewById(ViewIds.moreInfo3);
        moreInfo3.setVisibility(View.GONE);

        ImageView infoImage = (ImageView) rootView.findViewById(ViewIds.infoImage);
        infoImage.setImageResource(DrawableIds.infoImage);
        // The image is made visible explicitly rather than relying on the layout's own visibility.
        infoImage.setVisibility(View.VISIBLE);

        return rootView;
    }

}
