/*
 * Drives a RecyclerView from BaseItem objects, each of which gives its view type, layout and
 * binding. The adapter asks items for their types, inflates a new holder's layout from the first
 * item of that type, binds through BaseItem.bind, and reports row clicks to one listener with the
 * item, its type and its position.
 */
package com.lanvitor.plugincenter.component_lib.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.plugincenter.component_lib.recyclerview.item.BaseItem;
import com.lanvitor.plugincenter.component_lib.recyclerview.item.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items, each with its own layout and binding.
 */
public class BaseRVAdapter<T extends BaseItem> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemViewClickListener<T> {
        void onItemViewClick(T item, int cellType, int position);
    }

    /**
     * Replaced wholesale by setItemViewList and kept by reference, not copied.
     */
    private List<T> mItems = new ArrayList<>();
    private OnItemViewClickListener<T> mListener;

    public void setItemViewList(List<T> items) {
        mItems = items;
        // A full refresh, with no item-level change animations.
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnItemViewClickListener<T> listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getViewType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first item with the requested type decides the layout, so all items sharing a type
        // must use the same layout id.
        int layout = 0;
        for (T item : mItems) {
            if (item.getViewType() == viewType) {
                layout = item.getLayoutId(viewType);
                break;
            }
        }
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final T item = mItems.get(position);
        item.bind(holder, position, mItems.size());
        // A fresh listener is set on each bind, replacing the one left on a recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The item is the one captured at bind, while getAdapterPosition is read at
                    // click time and can differ after inserts or removals, or be -1 when the row
                    // is no longer in the adapter.
                    mListener.onItemViewClick(item, item.getViewType(), holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
