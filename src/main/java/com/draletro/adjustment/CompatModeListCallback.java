/*
 * Takes the loaded package list. On null it finishes the list screen; otherwise it keeps only
 * installed entries, builds the PackageAdapter with check and click listeners, and reloads the
 * screen.
 */
package com.draletro.adjustment;

import java.util.List;

final class CompatModeListCallback extends ResultCallback {
    final CompatModeList list;

    CompatModeListCallback(CompatModeList list) {
        super();
        this.list = list;
    }

    @Override
    public final void onResult(Object result) {
        // A null result finishes the list, with no adapter setup.
        if (result == null) {
            list.finish();
            return;
        } else {
            CompatModeList.fillItems(list, list.compatStore.filterInstalled((List) result));
        }
        CompatListCheckedChangeListener checkListener = new CompatListCheckedChangeListener(this);

        list.adapter = new PackageAdapter(list.getApplicationContext(), LayoutIds.appListItem,
                ViewIds.appIcon, ViewIds.appName, list.items, checkListener, list);

        list.getListView().setOnItemClickListener(new CompatListItemClickListener(this));
        // runOnUiThread makes the reload run on the main thread, whichever thread delivered the
        // result.
        list.runOnUiThread(new ReloadRunnable(this));
    }
}
