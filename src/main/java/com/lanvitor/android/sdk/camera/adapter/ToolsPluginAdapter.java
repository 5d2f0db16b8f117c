/*
 * Shows tool plugin icons in a RecyclerView, listing only the plugins whose isShowing flag is set.
 * updateList stores the full list and rebuilds the filtered one. notifyToolsChangeList refilters
 * the same full list after a plugin's visibility changes. Each tap reports the plugin and its
 * index in the filtered list to the listener.
 */
package com.lanvitor.android.sdk.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ToolsPluginAdapter extends RecyclerView.Adapter {

    private List<ToolsPlugin> mToolsList;
    /**
     * The subset actually displayed; positions, the item count and click indexes all refer to this
     * list, not to mToolsList. For tools A (shown), B (hidden) and C (shown), it holds A and C,
     * and a tap on C reports position 1.
     */
    private List<ToolsPlugin> mShowingList = new ArrayList<>();
    private OnToolsClickListener mListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivTool;

        public ViewHolder(View itemView) {
            super(itemView);

            ivTool = (ImageView) itemView.findViewById(R.id.iv_tool);
        }
    }

    public interface OnToolsClickListener {
        void onToolsClick(ToolsPlugin plugin, int position);
    }

    public void updateList(List<ToolsPlugin> toolsList) {
        this.mToolsList = toolsList;
        filterList();
        notifyDataSetChanged();
    }

    /**
     * Clears first so repeated calls don't duplicate entries; a null full list leaves nothing to
     * show.
     */
    private void filterList() {
        mShowingList.clear();
        if (mToolsList == null) return;

        for (ToolsPlugin plugin : mToolsList) {
            if (plugin.isShowing()) {
                mShowingList.add(plugin);
            }
        }
    }

    public void notifyToolsChangeList() {
        filterList();
        notifyDataSetChanged();
    }

    public void setOnToolsClickListener(OnToolsClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tools_plugin, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    /**
     * There is no selection state, so every tap is forwarded, including repeated taps on the same
     * tool.
     */
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ToolsPlugin toolsPlugin = mShowingList.get(position);
        // Rechecks isShowing at bind time, so a plugin hidden after the last filterList is
        // collapsed rather than shown.
        holder.itemView.setVisibility(toolsPlugin.isShowing() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mListener != null) {
                    mListener.onToolsClick(toolsPlugin, position);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.ivTool.setImageResource(toolsPlugin.getIconRes());
    }

    @Override
    public int getItemCount() {
        return mShowingList.size();
    }


}
