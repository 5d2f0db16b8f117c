/*
 * Shows camera plugins as named items in a RecyclerView and keeps one item selected, drawn in bold
 * with its indicator visible. updateData swaps in a new list and resets the selection to the first
 * item. Tapping another item moves the highlight directly on the cached holders and reports the
 * plugin and its position to the listener. When there are four or fewer plugins, the items are
 * stretched to share the screen width evenly.
 */
package com.lanvitor.android.sdk.camera.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;

import java.util.List;

@NBSInstrumented
public class CameraPluginAdapter extends RecyclerView.Adapter {

    private List<CameraPlugin> mCameraPluginList;
    private OnPluginSelectedListener mListener;

    private Context mContext;

    private int mSelectedPosition = 0;

    /**
     * The holder currently drawn as selected, or null when the selected position is not bound; a
     * tap uses it to clear the old highlight without a rebind.
     */
    private ViewHolder mSelectedHolder;

    /**
     * Stays -1 until the first item is inflated, then holds the layout's own width, which is used
     * when more than four plugins are shown.
     */
    private int mItemOriginalWidth = -1;

    public interface OnPluginSelectedListener {
        void onPluginSelected(CameraPlugin plugin, int pluginPosition);
    }

    public void setOnPluginSelectedListener(OnPluginSelectedListener listener) {
        this.mListener = listener;
    }

    public void updateData(List<CameraPlugin> cameraPlugins) {
        mCameraPluginList = cameraPlugins;
        mSelectedPosition = 0; // 重置选中位置
        mSelectedHolder = null;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtPluginName;
        View viewIndex;

        ViewHolder(View itemView) {
            super(itemView);
            txtPluginName = (TextView) itemView.findViewById(R.id.tv_plugin_name);
            viewIndex = itemView.findViewById(R.id.v_top_index);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null)
            mContext = parent.getContext();

        View v = LayoutInflater.from(mContext).inflate(R.layout.item_camera_plugin, parent, false);

        // Read once, from the first inflated view; the cast assumes the item gets margin-capable
        // layout params.
        if (mItemOriginalWidth == -1) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            mItemOriginalWidth = ((ViewGroup.MarginLayoutParams) params).width;
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        selectedHolder(holder, position == mSelectedPosition);
        // 算好合适的宽度
        int itemWidth = mItemOriginalWidth;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Up to four items split the screen width evenly, minus their side margins. For example,
        // 1080 px over 3 plugins with 12 px margins on each side gives 360 - 24 = 336 px. Longer
        // lists keep the original width.
        if (mCameraPluginList.size() <= 4) {
            itemWidth = mContext.getResources().getDisplayMetrics().widthPixels / mCameraPluginList.size()
                    - layoutParams.leftMargin - layoutParams.rightMargin;
        }
        if (itemWidth != layoutParams.width) {
            layoutParams.width = itemWidth;
            holder.itemView.setLayoutParams(layoutParams);
        }

        // Holders are recycled, so a holder that used to show the selected position but now shows
        // another one must stop being tracked.
        if (mSelectedPosition == position) {
            mSelectedHolder = holder;
        } else if (mSelectedHolder == holder) {
            mSelectedHolder = null;
        }
        final CameraPlugin plugin = mCameraPluginList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // position is the value captured at bind time. Tapping the already selected item
                // does nothing and does not notify the listener.
                if (position != mSelectedPosition) {
                    mSelectedPosition = position;
                    if (mSelectedHolder != null) {
                        selectedHolder(mSelectedHolder, false);
                    }
                    selectedHolder(holder, true);
                    mSelectedHolder = holder;

                    if (mListener != null) {
                        mListener.onPluginSelected(plugin, position);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.txtPluginName.setText(plugin.getPluginName());
    }

    @Override
    public int getItemCount() {
        return mCameraPluginList == null ? 0 : mCameraPluginList.size();
    }

    /**
     * Applies the selected or normal look: the selected state on the label, the indicator shown or
     * removed from layout, and a bold or normal typeface.
     */
    private void selectedHolder(ViewHolder holder, boolean selected) {
        holder.txtPluginName.setSelected(selected);
        holder.viewIndex.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.txtPluginName.setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
