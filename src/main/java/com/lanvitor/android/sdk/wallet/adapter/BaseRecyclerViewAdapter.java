/*
 * Keeps a list of items for a RecyclerView and binds each one by handing it, together with this
 * adapter, to a typed holder's onBind. The framework's untyped bind call is cast to VH and routed
 * to the typed overload, which looks the item up by position; subclasses create the VH holders.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@NBSInstrumented
public abstract class BaseRecyclerViewAdapter<E, VH extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder<E>> extends RecyclerView.Adapter {

    /**
     * The single backing list: replaceAll fills it and getData returns it directly, so changes
     * made through getData are drawn only after a notify call.
     */
    private final List<E> data = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder,position);
        //noinspection unchecked
        onBindViewHolder((VH) holder, position);
    }

    /**
     * A null collection is ignored and the current items stay; otherwise the list is replaced in
     * full and redrawn.
     */
    public void replaceAll(Collection<E> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<E> getData() {
        return data;
    }

    public E getItem(int position) {
        return data.get(position);
    }

    public void onBindViewHolder(VH holder, int position) {
        holder.onBind(getItem(position), this);
    }

    protected final View inflateView(ViewGroup parent, int resource) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflating against parent with attachToRoot false gives the view the parent's layout
        // params without attaching it.
        return layoutInflater.inflate(resource, parent, false);
    }

    public static abstract class BaseRecyclerViewHolder<E> extends RecyclerView.ViewHolder {

        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(E item, BaseRecyclerViewAdapter adapter);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
