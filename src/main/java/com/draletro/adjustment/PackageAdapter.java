package com.draletro.adjustment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Note: Rows are bound through an AppDataSource; check changes are reported
 * to the OnCheckedChangeListener passed to the constructor.
 */
public final class PackageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List items;
    private int layoutId;
    private int iconId;
    private int titleId;

    private CompoundButton.OnCheckedChangeListener checkListener;

    private AppDataSource dataSource;

    /**
     * The inflater comes from this context's LAYOUT_INFLATER_SERVICE, and row icons are looked up
     * through that context's PackageManager.
     */
    PackageAdapter(Context context, int layoutTemplate, int iconViewId, int titleViewId,
                   List packages, CompoundButton.OnCheckedChangeListener listener, AppDataSource dataSource) {

        iconId = iconViewId;
        titleId = titleViewId;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /**
         * Resource ID of the row layout. It must contain views with the IDs
         * given by 'iconId' (an ImageView) and 'titleId' (a TextView).
         */
        layoutId = layoutTemplate;

        items = packages;

        checkListener = listener;

        this.dataSource = dataSource;
    }


    @Override
    public final Object getItem(int position) {
        return getAppItem(position);
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        /**
        * This method must return a view (row) that represents the item at the currently requested position in the list.
        * If the parameter 'convertView' is null, we create a new view by using a LayoutInflater
        * with an XML resource. If 'convertView' is not null, we can use that already-initialized
        * row view instead of creating a new one, because the old list row (view)
        * is being recycled at this adapter position.
        */

        PackageItem packageItem;
        View rowView;

        if (convertView == null) {
            // Title and icon are set here when a row is first inflated; bindViewHolder below sets
            // them again for every row, recycled ones included.
            packageItem = dataSource.getAppItem(position);

            rowView = inflater.inflate(layoutId, parent, false);

            TextView titleText = (TextView) rowView.findViewById(titleId);
            titleText.setText(packageItem.toString());
            try {
                Drawable icon = inflater.getContext().getPackageManager().getApplicationIcon(packageItem.packageName);

                ImageView iconView = (ImageView) rowView.findViewById(iconId);
                iconView.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                // A package with no icon still gets a row with its title, just without an icon.
                Log.e("Lux", "Icon not found", e);
            }
        } else {
            rowView = convertView;
        }

        ViewHolder holder = (ViewHolder) rowView.getTag();

        // The holder and the check listener are attached once per row view. Recycled rows reuse
        // both, so the listener is never added twice.
        if (holder == null) {
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
            holder.checkBox.setOnCheckedChangeListener(checkListener);
        }
        // Binding runs for every call, new or recycled, so per-position state such as the check
        // box is refreshed here.
        dataSource.bindViewHolder(holder, position);

        return rowView;
    }


    @Override
    public final int getCount() {
        // The count comes from the list passed in, while new rows are filled from
        // dataSource.getAppItem, so both must agree on positions.
        return items.size();
    }


    public final PackageItem getAppItem(int position) {
        // Throws ClassCastException if the list holds anything other than PackageItem.
        return (PackageItem) items.get(position);
    }


    @Override
    public final long getItemId(int position) {
        return position;
    }
}
