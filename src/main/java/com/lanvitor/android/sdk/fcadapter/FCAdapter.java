/*
 * Binds a list to a RecyclerView through three hooks a subclass supplies: the view type of a
 * position, a new holder for a type, and the binding of one item. RecyclerView calls
 * getItemViewType, then onCreateViewHolder when no recycled holder fits, then onBindViewHolder,
 * which looks up the item and passes it to convert. The list is the only state these methods
 * share.
 */
package com.lanvitor.android.sdk.fcadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.fcadapter.holder.FCViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: a subclass gives each position's view type and row holder,
 * and binds an item in {@link #convert}. No header rows are added here.
 */
public abstract class FCAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mData;

    public FCAdapter(List<T> data) {
        // The given list is kept, not copied, so later changes to it show after a notify call.
        // Null becomes an empty list, so getItemCount never fails.
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(FCViewHolder holder, T item);

    protected abstract int getDefItemViewType(int position);

    protected abstract FCViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType);

    public int getHeaderLayoutCount() {
        return 0;
    }

    protected FCViewHolder createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return new FCViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With getHeaderLayoutCount at 0, position 3 reads mData.get(3). The cast holds because
        // every holder comes from onCreateDefViewHolder.
        convert((FCViewHolder) holder, mData.get(position - getHeaderLayoutCount()));
    }
}
