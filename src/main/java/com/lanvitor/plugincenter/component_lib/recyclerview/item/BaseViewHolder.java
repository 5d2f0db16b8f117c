/*
 * A plain RecyclerView holder with no cached views; items look up their views from itemView on
 * each bind.
 */
package com.lanvitor.plugincenter.component_lib.recyclerview.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
