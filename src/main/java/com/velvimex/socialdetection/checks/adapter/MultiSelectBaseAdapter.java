/*
 * Backs a grid of selectable text tiles, each filled from the "value" entry of a map, and keeps a
 * selected flag per position in a SparseBooleanArray. A tap goes through setSelection, which
 * toggles the tapped tile and keeps the first tile exclusive of all others, then reports the
 * tapped position and every selected text to an optional listener. getView styles tiles from those
 * flags, disables them for some check types, and attaches or removes tap handlers according to
 * setClickNull. Whether a selection change redraws the grid is set together with the listener.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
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
import java.util.List;

public class MultiSelectBaseAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<HashMap<String, String>> mArrayList;

    /**
     * Keys run from 0 to the list size minus 1, so index i and key i are the same position in
     * every loop below.
     */
    private SparseBooleanArray mSelectMap;

    private OnGridItemClickListener mOnGridItemClickListener;

    private boolean isCanClick = true;

    private String mCheckType;

    /**
     * When false, setSelection changes the flags without redrawing, so tile colours update only on
     * the next refresh.
     */
    private boolean isNotifyDataSetChanged = true;

    public MultiSelectBaseAdapter(Context ctx, ArrayList<HashMap<String, String>> arrayList) {
        mContext = ctx;
        mArrayList = arrayList;
        mSelectMap = new SparseBooleanArray();
        // Every position starts unselected, and the map size is fixed from the list given here.
        for (int i = 0; i < mArrayList.size(); i++) {
            mSelectMap.put(i, false);
        }
    }

    /**
     * @describe (设置检测类型)
     */
    public void setCheckType(String checkType) {
        this.mCheckType = checkType;
    }


    // 选中；选中第一项时取消其他项，选中其他项时取消第一项
    public void setSelection(int position) {

        // An empty map skips all work, so a tap on an empty grid changes nothing.
        if (mSelectMap != null && mSelectMap.size() > 0) {
            for (int i = 0; i < mSelectMap.size(); i++) {
                // A position outside the map is never toggled, and its flag reads as false, so the
                // exclusion rules below do nothing either.
                if (position < mSelectMap.size()) {
                    // 当点中的id与数据中的id一样时，做选中与取消操作
                    if (position == i) {
                        if (mSelectMap.get(position)) {
                            mSelectMap.put(position, false);
                        } else {
                            mSelectMap.put(position, true);
                        }
                    }
                }

                // Exclusion runs only when the tapped tile ended up selected, so deselecting
                // clears nothing else. Selecting tile 0 clears key i+1 on each pass, clearing keys
                // 1 to n-1 in turn; selecting any other tile clears key 0. For example, with tiles
                // 1 and 2 selected, tapping 0 leaves only 0 selected.
                if (position == 0 && mSelectMap.get(position)) {
                    if (i + 1 < mSelectMap.size()) {
                        mSelectMap.put(i + 1, false);
                    }
                } else if (position > 0 && mSelectMap.get(position)) {
                    mSelectMap.put(0, false);
                }

            }
        }
        // Redraws only when the flag passed to setOnGridItemClickListener allows it; the default
        // is true.
        if (isNotifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Views are reused through convertView, so styling and listeners below are reset on
            // every call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);
            holder = new ViewHolder();
            holder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 选中
        if (mSelectMap.get(position)) {
            // Both branches set colour and background so a reused tile never keeps the previous
            // position's state.
            holder.use_nature_grid_item_text.setTextColor(Color.parseColor("#FF571A"));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        }
        // 未选
        else {
            holder.use_nature_grid_item_text.setTextColor(Color.parseColor("#1B1C33"));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        // 文字内容赋值
        holder.use_nature_grid_item_text.setText(mArrayList.get(position).get("value"));

        // 这些检测类型只做展示，不能点击
        if (!TextUtils.isEmpty(mCheckType) && (mCheckType.equals("2") || mCheckType.equals("3") || mCheckType.equals("5-9") || mCheckType.equals("6"))) {
            // For check types "2", "3", "5-9" and "6" the tile is disabled, so it delivers no
            // clicks even if a listener from an earlier bind is still attached.
            holder.use_nature_grid_item_layout.setEnabled(false);
        } else {
            holder.use_nature_grid_item_layout.setEnabled(true);
            if (isCanClick) {
                // A new listener is created on every bind so that it carries this call's position,
                // not the position of the tile the view showed before.
                holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
            } else {
                // After setClickNull(false), handlers are removed only as tiles are rebound by
                // getView.
                holder.use_nature_grid_item_layout.setOnClickListener(null);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        TextView use_nature_grid_item_text;
        RelativeLayout use_nature_grid_item_layout;
    }

    @NBSInstrumented
    private class OnClickListener implements View.OnClickListener {

        /**
         * The position is fixed when the tile is bound.
         */
        int mPosition;

        private OnClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);

            // 返回所有被选中的item中的text值
            List<String> stringList = new ArrayList<String>();
            // Selection is updated first so that the list collected below already reflects this
            // tap.
            setSelection(mPosition);

            if (mSelectMap != null && mSelectMap.size() > 0) {
                for (int i = 0; i < mSelectMap.size(); i++) {
                    if (mSelectMap.get(i)) {
                        // If the list's size no longer matches the flag map, no texts are
                        // collected and the listener gets an empty list.
                        if (mArrayList != null && mArrayList.size() > 0 && mSelectMap.size() == mArrayList.size()) {
                            stringList.add(mArrayList.get(i).get("value"));
                        }
                    }
                }
            }
            // With no listener set, taps still change the selection but nothing is reported.
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(v, mPosition, stringList);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    /**
     * Controls only whether getView attaches tap handlers; it does not redraw by itself.
     */
    public void setClickNull(boolean canClick) {
        isCanClick = canClick;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View v, int position, List<String> stringList);
    }

    /**
     * Sets both the listener and whether setSelection redraws, so changing one means passing the
     * other again.
     */
    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener, boolean isNotifyDataSetChangedStatus) {
        mOnGridItemClickListener = onGridItemClickListener;
        isNotifyDataSetChanged = isNotifyDataSetChangedStatus;
    }

}
