/*
 * Footer for the curve editor: four buttons whose ids (c, E, aM, I) are the ones
 * EditLux.onItemChanged dispatches on, all sharing one FooterClickListener built with this
 * fragment.
 */
package com.draletro.adjustment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;

public class FooterFragment extends SherlockFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		RelativeLayout rl = (RelativeLayout) inflater.inflate(LayoutIds.m, container, false);  
		Button left = (Button) rl.findViewById(ViewIds.c);
		Button mid = (Button) rl.findViewById(ViewIds.E);
		Button bottom = (Button) rl.findViewById(ViewIds.aM); 
		Button right = (Button) rl.findViewById(ViewIds.I);
		FooterClickListener listener = new FooterClickListener(this); 
		left.setOnClickListener(listener); 
		mid.setOnClickListener(listener); 
		bottom.setOnClickListener(listener);
		right.setOnClickListener(listener);
		return rl;
	}
}
