/*
 * Forwards a footer view click to the hosting activity as an item change keyed by the clicked
 * view's ID, with a null profile; the activity must implement ItemSelectListener or the cast
 * throws.
 */
package com.draletro.adjustment;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {

    final FooterFragment owner;


    FooterClickListener(FooterFragment fragment) {

        super();

        owner = fragment;
    }


    @Override
    public final void onClick(View v) {

        ((ItemSelectListener) owner.getActivity()).onItemChanged(v.getId(), null);
    }
}
