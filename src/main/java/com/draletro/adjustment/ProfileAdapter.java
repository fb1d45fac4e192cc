/*
 * Lists lux profiles. Each row shows the lux value, the offset as a percentage, and a disabled
 * progress bar driven by the offset and the global offset setting. Rows are recycled through
 * convertView, so every view in a row is refilled on each call.
 */
package com.draletro.adjustment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public final class ProfileAdapter extends ArrayAdapter {
    /**
     * The layout and the three view ids given to the constructor are kept for building and filling
     * rows.
     */
    private LayoutInflater inflater;
    private int layoutId;
    private int firstTextId;
    private int secondTextId;
    private int progressId;

    ProfileAdapter(Context context, int resource, int firstTextId,
            int secondTextId, int progressId, List<LuxProfile> objects) {

        // The adapter itself holds the application context, while the inflater is taken from the
        // context passed in.
        super(context.getApplicationContext(), resource, firstTextId, objects);
        this.secondTextId = secondTextId;
        this.firstTextId = firstTextId;
        this.progressId = progressId;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = resource;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is none to recycle.
        if (convertView == null) { // inflate the layout
            convertView = inflater.inflate(layoutId, parent, false);
        }

        TextView textViewLux = (TextView) convertView.findViewById(firstTextId);
        TextView textViewOffset = (TextView) convertView
                .findViewById(secondTextId);
        ProgressBar progressBarOffset = (ProgressBar) convertView
                .findViewById(progressId);

        // The list's items must be LuxProfile objects, because each one is cast back by position.
        LuxProfile item = (LuxProfile) this.getItem(position);

        textViewLux.setText(new StringBuilder().append(item.getLux()).toString());
        textViewOffset.setText(new StringBuilder(String.valueOf(item.getOffset()))
                .append("%").toString());
        // The bar is set up with a fixed maximum of 200 before it is animated.
        progressBarOffset.setEnabled(false);
        progressBarOffset.setMax(200);

        // The offset is passed as a fraction, so 30 becomes 0.3f, along with the global offset
        // read from settings for each row.
        DialogUtils.animateProgress(
                item.getOffset() / 100F,
                progressBarOffset,
                -1,
                AppSettings.getInstance(
                        this.getContext().getApplicationContext())
                        .getOffset());
        return convertView;
    }
}
