/*
 * A RecyclerView adapter that picks each data item's layout from the item's type. Subclasses
 * register type-to-layout pairs with addItemType. getDefItemViewType reports each item's type, and
 * onCreateDefViewHolder inflates the matching layout through createBaseViewHolder. After the base
 * binding, onBindViewHolder routes each holder by view type to one of four hooks for header,
 * footer, loading or data rows; all four are empty by default, and the empty view gets no hook.
 * The layouts map is created only on the first registration, so a type must be registered before
 * any data row's holder is created.
 */
package com.lanvitor.android.sdk.fcadapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.fcadapter.holder.FCViewHolder;
import com.lanvitor.android.sdk.fcadapter.item.MultiItem;

import java.util.List;

@NBSInstrumented
@SuppressWarnings({"WeakerAccess","unused"})
public abstract class FCMultiItemAdapter<T extends MultiItem> extends FCAdapter<T>{

    // The value is -255. getDefItemViewType returns it, and setDefaultViewTypeLayout
    // registers a layout for it.
    private static final int DEFAULT_VIEW_TYPE = -0x00FF;

    public FCMultiItemAdapter(List<T> data) {
        super(data);
    }

    // Maps each view type to a layout resource; it stays null until addItemType first runs.
    private SparseArray<Integer> layouts;

    /**
     * 绑定footer居于的view group
     * @param viewHolder
     * @param footerPosition
     */
    public void bindFooterGroupId(FCViewHolder viewHolder, int footerPosition){

    }

    /**
     * 绑定header局于的view group
     * @param viewHolder
     * @param headerPosition
     */
    public void bindHeaderGroupId(FCViewHolder viewHolder, int headerPosition){

    }

    /**
     * 绑定正常item局于的view group
     * @param viewHolder
     * @param item
     */
    public void bindItemGroupId(FCViewHolder viewHolder, T item){

    }

    /**
     * 绑定loadingMore的view group
     * @param viewHolder
     */
    public void bindLoadingGroupId(FCViewHolder viewHolder, int loadingMorePos){

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tags the holder and its position for the instrumentation agent before the normal
        // binding.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        super.onBindViewHolder(holder, position);
        int viewType = holder.getItemViewType();
        // The numeric cases are special view types matched directly; any other type is treated as
        // a data item.
        switch (viewType){
            case 273: // header view
                bindHeaderGroupId((FCViewHolder) holder, position);
                break;
            case 819: // footer view
                bindFooterGroupId((FCViewHolder) holder, position);
                break;
            case 546: // loading view
                bindLoadingGroupId((FCViewHolder) holder, position);
                break;
            case 1365: // empty view
                break;
            default:
                // Subtracting the header count turns the layout position into an index in mData:
                // with 2 headers, the row at layout position 5 binds mData.get(3).
                bindItemGroupId((FCViewHolder) holder, mData.get(holder.getLayoutPosition() - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        // T is bounded by MultiItem, so this check fails only for a null item, which then gets
        // DEFAULT_VIEW_TYPE.
        if (item instanceof MultiItem) {
            return item.getItemType();
        }
        return DEFAULT_VIEW_TYPE;
    }

    // Registers the layout for items that fall back to the default type; without it, such an item
    // has no layout.
    protected void setDefaultViewTypeLayout(@LayoutRes int layoutResId) {
        addItemType(DEFAULT_VIEW_TYPE, layoutResId);
    }

    @Override
    protected FCViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        // SparseArray.get returns null for an unregistered type, and unboxing that null to int
        // throws a NullPointerException, as does a map that was never created.
        return layouts.get(viewType);
    }

    // Registering a type again replaces its earlier layout.
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseArray<>();
        }
        layouts.put(type, layoutResId);
    }
}
