/*
 * Lists the installed apps held by CompatModeList's static compatLoader as checkable rows, each a
 * PackageItem with label and package name. It depends on CompatModeList.onCreate having assigned
 * that loader first. The activity passes itself to the PackageAdapter as its AppDataSource, and
 * the click, check and save listeners also receive it. If the loader has no list, it shows a toast
 * and finishes with RESULT_CANCELED.
 */
package com.draletro.adjustment;

import android.app.ListActivity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompatModeAddDialog extends ListActivity implements AppDataSource {
    private PackageAdapter adapter;
    ArrayList<PackageItem> packageItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.compatAddDialog);
        List packageInfos = CompatModeList.compatLoader.getInstalledApps();
        DialogUtils.doNothing();
        // A null list means the installed apps are not available, so control skips to the toast
        // and the canceled result below.
        if (packageInfos != null) {
            packageItems = new ArrayList();
            Iterator iterator = packageInfos.iterator();
            while (iterator.hasNext()) {
                PackageInfo packageInfo = (PackageInfo) iterator.next();
                String label = packageInfo.applicationInfo.loadLabel(getApplicationContext().getPackageManager()).toString();
                // loaded icon is discarded; rows fetch their icon when bound
                packageInfo.applicationInfo.loadIcon(getApplicationContext().getPackageManager());
                packageItems.add(new PackageItem(label, packageInfo.packageName));
            }
            adapter = new PackageAdapter(getApplicationContext(), LayoutIds.compatListRow, ViewIds.rowIcon, ViewIds.rowLabel, packageItems, new CheckChangeListener(this), this);
            getListView().setOnItemClickListener(new CompatItemClickListener(this));
            ((Button) findViewById(ViewIds.actionButton)).setOnClickListener(new CompatSaveListener(this));
            setListAdapter(adapter);
            // Returning here keeps the cancel-and-finish path below for the null case only.
            return;
        }
        DialogUtils.showToast(getApplicationContext(), getString(StringIds.appListUnavailable));
        setResult(RESULT_CANCELED, null);
        finish();
    }

    @Override
    public final PackageItem getAppItem(int position) {
        return ((PackageAdapter) getListAdapter()).getAppItem(position);
    }

    @Override
    public final void bindViewHolder(ViewHolder holder, int position) {
        PackageItem item = getAppItem(position);
        // The tag records the row position so a checkbox listener can find the matching
        // PackageItem.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(item.checked);
        // The icon is looked up fresh for each bind; a package removed since the list was built
        // throws NameNotFoundException and the row keeps its label.
        try {
            holder.icon.setImageDrawable(getApplicationContext().getPackageManager().getApplicationIcon(item.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Lux", "Icon not found", e);
        }

        holder.title.setText(item.label);
    }

    @Override
    public void onBackPressed() {
        // A canceled result makes CompatModeList.onActivityResult only dismiss its spinner without
        // reloading.
        setResult(RESULT_CANCELED, null);
        finish();
    }

}
