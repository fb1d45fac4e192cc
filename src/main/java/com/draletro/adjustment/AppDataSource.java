/*
 * Feeds list rows: it returns the PackageItem at a position and fills a recycled ViewHolder for
 * that position.
 */
package com.draletro.adjustment;

public interface AppDataSource {
    PackageItem getAppItem(int position);

    void bindViewHolder(ViewHolder holder, int position);
}
