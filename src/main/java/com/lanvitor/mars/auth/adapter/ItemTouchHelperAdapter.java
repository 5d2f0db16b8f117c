package com.lanvitor.mars.auth.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This interface is implemented by the RecyclerView Adapter. It provides
 * a mechanism for communicating from the ItemTouchHelper.Callback to the
 * Adapter.
 * 1. notify an item has been dragged
 * 2. notify an item has been dismissed.
 */

public interface ItemTouchHelperAdapter {

    /**
     * Called when an item has been dragged.
     *
     * @param source The ViewHolder for the item being dragged.
     * @param target The Viewholder currently being underneath the dragged item.
     * @return true if {@link RecyclerView.Adapter#notifyItemMoved(int, int)} should be called;
     * false otherwise.
     */
    boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    /**
     * Called when an item has been dismissed.
     *
     * @param position The adapter position of the item which has been dismissed.
     */
    void onItemDismiss(int position);
}
