/*
 * Builds a text-only tutorial page on the shared tutorial page layout. It sets the title and usage
 * text and hides all three info slots. No image handling is done here, so the image keeps the
 * layout's own visibility.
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

public final class PlainPageFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(LayoutIds.tutorialPage, container, false);

        TextView title = (TextView) rootView.findViewById(ViewIds.title);
        title.setText(StringIds.plainPageTitle);

        TextView usage = (TextView) rootView.findViewById(ViewIds.usage);
        usage.setText(StringIds.plainPageUsage);

        TextView moreInfo = (TextView) rootView.findViewById(ViewIds.moreInfo);
        // All three info slots are hidden, leaving title and usage as the only set text.
        moreInfo.setVisibility(View.GONE);

        TextView moreInfo2 = (TextView) rootView.findViewById(ViewIds.moreInfo2);
        moreInfo2.setVisibility(View.GONE);

        TextView moreInfo3 = (TextView) rootView.findViewById(ViewIds.moreInfo3);
        moreInfo3.setVisibility(View.GONE);

        return rootView;
    }

}
