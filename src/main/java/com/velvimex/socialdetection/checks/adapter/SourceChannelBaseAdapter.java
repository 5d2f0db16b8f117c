/*
 * Renders a grid of single-choice option cells, each labelled from the "value" key of a string
 * map. One position at a time is highlighted; it is held in clickTemp and set only by the caller
 * through setSelection. A click does not change the highlight; it only reports the position to the
 * registered callback. The caller therefore decides the selection, and must call setSelection and
 * then refresh the grid for the highlight to move.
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

public class SourceChannelBaseAdapter extends BaseAdapter {
    private final Context mContext;
    private OnGridItemClickListener mOnGridItemClickListener;
    private final ArrayList<HashMap<String, String>> mUseNature;
    /**
     * -1 matches no position, so no cell is highlighted until setSelection is called.
     */
    private int clickTemp = -1;

    public SourceChannelBaseAdapter(Context ctx, ArrayList<HashMap<String, String>> useNature) {
        mContext = ctx;
        mUseNature = useNature;
    }

    /**
     * Does not redraw; call notifyDataSetChanged afterwards for the change to show.
     */
    public void setSelection(int positon) {
        clickTemp = positon;
    }

    @Override
    public int getCount() {
        return mUseNature.size();
    }

    @Override
    public Object getItem(int i) {
        return mUseNature.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Cells are recycled through the ViewHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);

            holder = new ViewHolder();
            holder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches reset colour and background, so a recycled cell never carries over a
        // highlight from another row.
        if (clickTemp == position) {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }


        // A map without a "value" key passes null, which a TextView shows as empty text.
        holder.use_nature_grid_item_text.setText(mUseNature.get(position).get("value"));
        // A new listener per bind captures the current position for recycled views.
        holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        return convertView;
    }

    @NBSInstrumented
    private class OnClickListener implements View.OnClickListener {
        int mPosition;

        private OnClickListener(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);

            // Without a registered callback a click does nothing beyond the tracking hooks.
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(view, mPosition);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    public void setOnGridItemClickListener(OnGridItemClickListener l) {
        mOnGridItemClickListener = l;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View v, int position);
    }

    private class ViewHolder {
        TextView use_nature_grid_item_text;
        RelativeLayout use_nature_grid_item_layout;
    }
}
