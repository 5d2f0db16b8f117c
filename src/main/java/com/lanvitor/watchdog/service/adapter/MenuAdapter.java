/*
 * Renders a vertical list of cards, one per PluginCollectionVO, where each card shows the
 * collection's type as its title and nests a four-column grid of that collection's plugins. The
 * outer adapter holds the list given to setData. Binding a card builds a fresh
 * PluginMenuContainAdapter over that entry's plugins and hands it to the nested RecyclerView, so
 * every rebind replaces the inner grid's adapter and layout manager.
 */
package com.lanvitor.watchdog.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.watchdog.R;
import com.lanvitor.watchdog.service.ItemOffsetDecoration;
import com.lanvitor.watchdog.service.data.PluginCollectionVO;
import com.lanvitor.watchdog.service.util.DisplayUtil;

import java.util.ArrayList;

@NBSInstrumented
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ItemViewHolder> {
    /**
     * Context passed to each inner grid adapter and its layout manager, and used to convert the
     * grid spacing from dp to pixels.
     */
    private Context mContext;
    private ArrayList<PluginCollectionVO> mData = new ArrayList<>();

    public MenuAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list reference without copying it, then redraws every card; later edits
     * to that list appear only after another notify call.
     */
    public void setData(ArrayList<PluginCollectionVO> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        holder.titleTv.setText(mData.get(position).type);
        //获取每一个item对应的数据
        PluginMenuContainAdapter pluginMenuContainAdapter = new PluginMenuContainAdapter(mContext, mData.get(position).plugins);
        // The span count of 4 is the same value given to ItemOffsetDecoration as its first
        // argument.
        holder.itemContainRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        holder.itemContainRecyclerView.setAdapter(pluginMenuContainAdapter);
        // a rebound holder already carries its decoration
        if (holder.itemContainRecyclerView.getItemDecorationCount() == 0) {
            // The spacing arguments are 10dp and 24dp, converted for this device through
            // DisplayUtil.dip2px.
            holder.itemContainRecyclerView.addItemDecoration(new ItemOffsetDecoration(4, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 24), false));
        }
    }

    public ArrayList<PluginCollectionVO> getDatas() {
        return mData;
    }

    @Override
    public int getItemCount() {
        // One card per collection, so an empty list shows no cards.
        return mData.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;
        private RecyclerView itemContainRecyclerView;

        ItemViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.card_title_tv);
            itemContainRecyclerView = view.findViewById(R.id.card_recycle_view);
        }
    }
}
