/*
 * Shows a grid of options, each a map whose "value" entry is the label, and paints one position as
 * selected. The selected position lives in clickTemp and is read only while getView binds a cell,
 * so a caller must call setSelection and then have the grid redraw before the colours change. A
 * tap on a cell does not change the selection itself; it only hands the cell's position to the
 * listener set through setOnGridItemClickListener, and the host decides what to select.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class EnergyTypeBaseAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<HashMap<String, String>> mUseNature;
    /**
     * A value of -1 matches no position, since positions start at 0, so no cell is highlighted
     * until setSelection is called.
     */
    private int clickTemp = -1;
    private OnGridItemClickListener mOnGridItemClickListener;
    public interface OnGridItemClickListener {
        void onItemClick(View view, int position);
    }
    public EnergyTypeBaseAdapter(Context ctx, ArrayList<HashMap<String, String>> mUseNature) {
        mContext = ctx;
        this.mUseNature = mUseNature;
    }
    /**
     * 设置选中的position
     *
     * @param position
     */
    public void setSelection(int position) {
        // Only stores the position; cells already on screen keep their old colours until getView
        // runs for them again, for example after notifyDataSetChanged.
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return mUseNature.size();
    }

    @Override
    public Object getItem(int position) {
        return mUseNature.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied to the cell.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);
            holder = new ViewHolder();
            holder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the colour and background because a recycled view still carries the
        // look of whichever position it showed before.
        if (clickTemp == position) {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        holder.use_nature_grid_item_text.setText(mUseNature.get(position).get("value"));

        /**
         * 点击事件
         * 1.使用position标记点击位置
         * 2.借助外部的selection标记刷新变色
         */
        holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));

        return convertView;
    }

    public void setOnGridItemClickListener(OnGridItemClickListener mOnGridItemClickListener) {
        this.mOnGridItemClickListener = mOnGridItemClickListener;
    }
    private class ViewHolder {
        TextView use_nature_grid_item_text;
        RelativeLayout use_nature_grid_item_layout;
    }
    @NBSInstrumented
    private class OnClickListener implements View.OnClickListener {
        /**
         * Position captured when the cell was bound, passed unchanged to the outer listener.
         */
        int mPosition;

        private OnClickListener(int position) {
            mPosition = position;
        }

        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // With no listener registered a tap only goes through the tracking calls and has no
            // other effect.
            if (mOnGridItemClickListener != null){
                mOnGridItemClickListener.onItemClick(view, mPosition);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

}
