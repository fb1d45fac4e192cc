/*
 * Manages the compatibility-mode app list. onCreate shows a spinner and starts a fresh
 * InstalledAppsCache loading through CompatModeListCallback, publishing that cache in the static
 * compatLoader that CompatModeAddDialog reads. Most helpers are static and take the activity as a
 * parameter so listener classes can drive it: updateActionButton switches the action button
 * between add and remove, removeSelectedItems drops checked entries from compatStore and items,
 * and showAddDialog opens the picker for a result. An OK result starts another load handed to
 * AppListLoader with the picked flags, and refreshList dismisses the spinner and redraws.
 */
package com.draletro.adjustment;

import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompatModeList extends ListActivity implements AppDataSource {
    PackageAdapter adapter;
    ArrayList items;
    AppExclusionList compatStore;
    ProgressDialog progressDialog;
    Button actionButton;
    public static InstalledAppsCache compatLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.compatModeList);
        ActionClickListener buttonListener = new ActionClickListener(this);
        actionButton = (Button) findViewById(ViewIds.actionButton);
        // View ids are replaced with small codes; for the action button the id also records its
        // mode, 0 for add and 1 for remove, which updateActionButton keeps in step with the label.
        actionButton.setId(0);
        Button resetButton = (Button) findViewById(ViewIds.resetButton);
        resetButton.setId(1);
        // Reset, clear and select-installed share one ActionClickListener instance, while the
        // action button gets its own CompatModeClickListener.
        resetButton.setOnClickListener(buttonListener);
        Button clearButton = (Button) findViewById(ViewIds.clearButton);
        clearButton.setId(2);
        clearButton.setOnClickListener(buttonListener);
        Button selectInstalledButton = (Button) findViewById(ViewIds.selectInstalledButton);
        selectInstalledButton.setId(3);
        selectInstalledButton.setOnClickListener(buttonListener);
        actionButton.setOnClickListener(new CompatModeClickListener(this));
        items = new ArrayList();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(StringIds.loading));
        // The spinner stays up until refreshList or onActivityResult dismisses it.
        progressDialog.show();
        ((TextView) findViewById(ViewIds.titleText)).setText(StringIds.compatModeTitle);
        ((TextView) findViewById(ViewIds.headerText)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MavenProRegular.otf"));
        compatStore = AppExclusionList.getInstance(getApplicationContext());
        // Stored statically so CompatModeAddDialog can reuse the loaded apps; replaced on each
        // onCreate and cleared in onStop.
        compatLoader = new InstalledAppsCache(this);
        compatLoader.loadInstalledApps(getApplicationContext(), new CompatModeListCallback(this));
    }

    static void showAddDialog(CompatModeList list) {
        Intent intent = new Intent();
        intent.setClass(list, CompatModeAddDialog.class);
        // Shown before launching; onActivityResult dismisses it when the picker returns.
        list.progressDialog.show();
        // Request code 1 is passed, but onActivityResult acts on the result code alone.
        list.startActivityForResult(intent, 1);
    }

    @Override
    public final PackageItem getAppItem(int position) {
        return ((PackageAdapter) getListAdapter()).getAppItem(position);
    }

    // Switch the action button between removing checked items and adding apps
    static void updateActionButton(CompatModeList list) {
        // Counting checked items decides the mode: for example two checked rows give remove mode
        // with id 1, and unchecking both returns to add mode with id 0.
        int checkedCount = 0;
        for (PackageItem item : (ArrayList<PackageItem>) list.items) {
            if (item.checked) {
                checkedCount++;
            }
        }
        if (checkedCount > 0) {
            list.actionButton.setText(list.getString(StringIds.removeSelected));
            list.actionButton.setTextColor(list.getResources().getColor(ColorIds.removeText));
            list.actionButton.setId(1);
        } else {
            list.actionButton.setText(list.getString(StringIds.addApps));
            list.actionButton.setTextColor(list.getResources().getColor(ColorIds.addText));
            list.actionButton.setId(0);
        }
    }

    @Override
    public final void bindViewHolder(ViewHolder holder, int position) {
        PackageItem item = getAppItem(position);
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(item.checked);
        try {
            holder.icon.setImageDrawable(getApplicationContext().getPackageManager().getApplicationIcon(item.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Lux", "Icon not found", e);
        }

        holder.title.setText(item.label);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent clientIntent) {
        // Dismissed on every return, so a canceled picker leaves no spinner showing.
        if (progressDialog != null) progressDialog.dismiss();
        if (resultCode == Activity.RESULT_OK) {
            // One flag per app in the picker, handed to AppListLoader along with a fresh load.
            boolean selected[] = clientIntent.getBooleanArrayExtra("com.draletro.adjustment.compat_installed_result");
            progressDialog.show();
            // This loader is not stored in compatLoader, so the picker's cache is left untouched.
            InstalledAppsCache loader = new InstalledAppsCache(this);
            loader.loadInstalledApps(getApplicationContext(), new AppListLoader(this, selected));
        }
    }

    static void sortItems(CompatModeList list, ArrayList itemList) {
        Collections.sort(itemList, new LabelComparator(list));
    }

    static void storeInstalledApps(Context context, List packageList) {
        // Only sorts the given list in place by PackageLabelComparator; nothing is stored.
        Collections.sort(packageList, new PackageLabelComparator(context));
    }

    // Drop the checked items from the store and from the list
    static void removeSelectedItems(CompatModeList list) {
        list.progressDialog.show();
        // Each entry is a two-element array of label then package name, the shape passed to
        // removeApps.
        ArrayList entries = new ArrayList();
        ArrayList checkedItems = new ArrayList();
        // Checked items are collected first and removed in a second loop, since removing from
        // items while iterating it would throw ConcurrentModificationException.
        for (PackageItem item : (ArrayList<PackageItem>) list.items) {
            if (item.checked) {
                checkedItems.add(item);
                entries.add(new String[]{item.label, item.packageName});
            }
        }
        list.compatStore.removeApps(entries);
        for (PackageItem item : (ArrayList<PackageItem>) checkedItems) {
            list.items.remove(item);
        }
        // refreshList also dismisses the spinner shown at the start of this method.
        list.refreshList();
    }

    static void fillItems(CompatModeList list, List packageInfos) {
        // Clearing first makes each call replace the contents; a null package list leaves items
        // empty.
        list.items.clear();
        Log.d("COMPAT", "START ADD MODELS");
        if (packageInfos != null) {
            for (PackageInfo packageInfo : (List<PackageInfo>) packageInfos) {
                String label = packageInfo.applicationInfo.loadLabel(list.getApplicationContext().getPackageManager()).toString();
                // loaded icon is discarded; rows fetch their icon when bound
                packageInfo.applicationInfo.loadIcon(list.getApplicationContext().getPackageManager());
                list.items.add(new PackageItem(label, packageInfo.packageName));
            }
        }
        Log.d("COMPAT", "FINISH ADD MODELS");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the cached app list when the activity stops; the static reference itself stays
        // set.
        if (compatLoader != null) compatLoader.clearInstalledApps();
    }

    public final void refreshList() {
        progressDialog.dismiss();
        adapter.notifyDataSetChanged();
    }
}
