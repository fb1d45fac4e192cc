/*
 * Looks up the icon, title and checkbox views of a list row once and keeps them, so a reused row
 * needs no further findViewById calls.
 */
package com.draletro.adjustment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	ImageView icon = null;
	TextView title = null;
	CheckBox checkBox = null;

	ViewHolder(View base) {
		icon = (ImageView) base.findViewById(ViewIds.icon);
		title = (TextView) base.findViewById(ViewIds.title);
		checkBox = (CheckBox) base.findViewById(ViewIds.checkBox);
	}
}
