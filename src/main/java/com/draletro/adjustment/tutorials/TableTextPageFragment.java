/*
 * Builds a text tutorial page on the shared tutorial page layout. It sets the title, usage and two
 * info texts and hides the third info slot. It does not touch the image, so the image keeps the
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

public final class TableTextPageFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(LayoutIds.tutorialPage, container, false);

        TextView title = (TextView) rootView.findViewById(ViewIds.title);
        title.setText(StringIds.tableTextPageTitle);

        TextView usage = (TextView) rootView.findViewById(ViewIds.usage);
        // Each text goes through getString, which gives the same text setText with the id would
        // show.
        usage.setText(getString(StringIds.tableTextPageUsage));

        TextView moreInfo = (TextView) rootView.findViewById(ViewIds.moreInfo);
        moreInfo.setText(getString(StringIds.tableTextPageInfo));

        TextView moreInfo2 = (TextView) rootView.findViewById(ViewIds.moreInfo2);
        moreInfo2.setText(getString(StringIds.tableTextPageInfo2));

        TextView moreInfo3 = (TextView) rootView.findViewById(ViewIds.moreInfo3);
        // Only the third slot is hidden, since this page fills the first two.
        moreInfo3.setVisibility(View.GONE);
        return rootView;
    }

}
