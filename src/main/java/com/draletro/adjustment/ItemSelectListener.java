/*
 * Receives a selected item number and an optional profile; footer clicks pass null.
 */
package com.draletro.adjustment;

public interface ItemSelectListener {
    void onItemChanged(int itemNo, LuxProfile profile);
}
