package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;

import java.util.List;

/**
 * Grid adapter that shows one label name per entry of a report-label response. All cells share one
 * style, grey text on a hollow rounded background, and no cell is selectable or clickable here.
 * Views are recycled through a ViewHolder held in the view's tag. updateListView swaps in a new
 * list and asks the grid to redraw.
 */
public class CarConditionLabelAdapter extends BaseAdapter{
    private List<GetConflictReportLableResponse.DataBean> mList;
    private Context mContext;

    public CarConditionLabelAdapter(Context context, List<GetConflictReportLableResponse.DataBean> list) {

        mContext = context;
        mList = list;

    }

    @Override
    public int getCount() {
        // Fails if the list is null, so the constructor and updateListView need a list, though it
        // may be empty.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {
        RelativeLayout use_nature_grid_item_layout;
        TextView use_nature_grid_item_text;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null==view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout,
                    null);
            holder = new ViewHolder();
            holder.use_nature_grid_item_text = (TextView) view.
                    findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = (RelativeLayout) view.
                    findViewById(R.id.use_nature_grid_item_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Styling is reapplied on every bind, so recycled cells always look the same.
        holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
        holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);

        String str = "";
        // Concatenating onto an empty string turns a null label name into the text "null" rather
        // than passing null to setText.
        str=str + mList.get(i).getLabelName();
        holder.use_nature_grid_item_text.setText(str);

        return view;
    }

    public void updateListView(List<GetConflictReportLableResponse.DataBean> list) {
        // Replaces the reference rather than copying the contents, so later edits to the caller's
        // list appear after the next redraw.
        this.mList = list;
        notifyDataSetChanged();
    }

}
