/*
 * Holds one row's view for FCAdapter; it adds nothing to RecyclerView's holder, so binding code
 * works on itemView.
 */
package com.lanvitor.android.sdk.fcadapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FCViewHolder extends RecyclerView.ViewHolder {
    public FCViewHolder(View itemView) {
        super(itemView);
    }
}
