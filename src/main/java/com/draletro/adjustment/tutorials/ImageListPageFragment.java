/*
 * Builds the image list tutorial page on the shared tutorial page layout. It sets the title, usage
 * and two info texts and hides the third info slot. The info image is set to the general info
 * drawable and shown below.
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

public final class ImageListPageFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(LayoutIds.tutorialPage, container, false);

        TextView title = (TextView) rootView.findViewById(ViewIds.title);
        title.setText(StringIds.imageListPageTitle);

        TextView usage = (TextView) rootView.findViewById(ViewIds.usage);
        usage.setText(StringIds.imageListPageUsage);

        TextView moreInfo = (TextView) rootView.findViewById(ViewIds.moreInfo);
        moreInfo.setText(StringIds.imageListPageInfo);

        TextView moreInfo2 = (TextView) rootView.findViewById(ViewIds.moreInfo2);
        // The second info slot is filled here, unlike single-info pages, which hide it.
        moreInfo2.setText(StringIds.imageListPageInfo2);

        TextView moreInfo3 = (TextView) rootView.findViewById(ViewIds.moreInfo3);
        // Only the third slot is hidden, since this page uses two of the three.
        moreInfo3.setVisibility(View.GONE);

        ImageView infoImage = (ImageView) rootView.findViewById(ViewIds.infoImage);
        infoImage.setImageResource(DrawableIds.infoImage);
        // The image is made visible explicitly rather than relying on the layout's own visibility.
        infoImage.setVisibility(View.VISIBLE);

        return rootView;
    }

}
