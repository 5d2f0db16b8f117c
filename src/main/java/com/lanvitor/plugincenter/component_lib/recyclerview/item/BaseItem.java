/*
 * Base for one RecyclerView cell that holds its data and gains a context when first bound.
 * Subclasses supply the layout, the view type, and code to fill and release the views.
 */
package com.lanvitor.plugincenter.component_lib.recyclerview.item;

import android.content.Context;

/**
 * One cell of a BaseRVAdapter: its data, its layout and how it fills the views.
 */
public abstract class BaseItem<T> {
    private final T data;
    /**
     * Null until the first bind, so subclasses should call getContext only from binding code.
     */
    private Context context;

    public BaseItem(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Package-private, so only bind in this package sets it.
     */
    void setContext(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void onSetViewsData(BaseViewHolder holder, int position, int totalCount);

    public abstract void onReleaseViews(BaseViewHolder holder, int position, int totalCount);

    public abstract int getViewType();

    /** Binds the cell: the adapter's entry to onSetViewsData. */
    public void bind(BaseViewHolder holder, int position, int totalCount) {
        // The context is set before onSetViewsData runs, so subclasses can load resources or
        // images through getContext.
        setContext(holder.itemView.getContext());
        onSetViewsData(holder, position, totalCount);
    }
}
