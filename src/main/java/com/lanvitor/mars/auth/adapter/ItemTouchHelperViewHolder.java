package com.lanvitor.mars.auth.adapter;

/**
 * This interface is implemented by the RecyclerView Holder. It provides a
 * mechanism for communicating visual changes of the view from the ItemTouchHelper.Callback
 *  to the ViewHolder.
 * 1. notify the RecyclerView.ViewHolder of being active.
 * 2. notify the RecyclerView.ViewHolder of being idle.
 */

public interface ItemTouchHelperViewHolder {
    /**
     * the user has selected this item and the item
     * is being moved by the user.
     */
    void onItemSelected();

    /**
     * called when the finger was released from the view.
     */
    void onItemClear();
}
