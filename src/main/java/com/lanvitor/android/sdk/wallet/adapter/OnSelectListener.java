/*
 * Callback for a picked entry, given its label, value, list position and the item itself.
 */
package com.lanvitor.android.sdk.wallet.adapter;

public interface OnSelectListener<T> {
    void onSelected(String label, String value, int position, T item);
}
