/*
 * A list adapter that shows conflict labels as tappable text items and lets the user pick exactly
 * one. Each row displays getLabelName() from its DataBean. A tap stores the row's position in
 * clickItemPosition and redraws the list so only that row is highlighted. The caller reads the
 * choice back through getClickItemPosition().
 */
package com.velvimex.socialdetection.basecomponents.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 检测车辆选择冲突的适配器列表
 */
public class ConflictListAdapter  extends BaseAdapter {

    private ArrayList<GetConflictReportLableResponse.DataBean> conflictTipsList;

    private Context  mContext ;

    private boolean isSelected = false;

    /**
     * -1 means no row is chosen, and only one position is held at a time; it stays -1 until the
     * first tap.
     */
    private int clickItemPosition = -1;

    public ConflictListAdapter(ArrayList<GetConflictReportLableResponse.DataBean> conflictTipsList ,  Context  mContext) {
        super();
        this.conflictTipsList = conflictTipsList;
        this.mContext = mContext ;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no items.
        return conflictTipsList != null ? conflictTipsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return conflictTipsList.get(position);  //获取某一列的值
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder finalHolder;
        ViewHolder  holder;
        // Recycled row views keep their ViewHolder in the tag, so the text view is looked up only
        // once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_dialog_conflict_tips_item, null);
            holder = new ViewHolder();
            holder.conflictCheckText = convertView.findViewById(R.id.check_dialog_tips_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.conflictCheckText.setText(conflictTipsList.get(position).getLabelName());

        // Both branches set the colour and the background because a recycled view may still carry
        // the highlighted style of the row it showed before.
        if (position == clickItemPosition){
            holder.conflictCheckText.setTextColor(mContext.getResources().getColor(R.color.one_dialog_main_color));
            holder.conflictCheckText.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        }else {
            holder.conflictCheckText.setTextColor(mContext.getResources().getColor(R.color.GRAY_9B9B9B));
            holder.conflictCheckText.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        // The tag holds the position this view is bound to now, so a click on a recycled view
        // reports the current row and not an earlier one.
        holder.conflictCheckText.setTag(position);
        finalHolder = holder;

        holder.conflictCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Tapping the row that is already chosen neither clears the selection nor
                // refreshes the list.
                if ((int)finalHolder.conflictCheckText.getTag() != clickItemPosition){
                    clickItemPosition = (int) finalHolder.conflictCheckText.getTag() ;
                    // The full redraw is what removes the highlight from the previously chosen
                    // row; for example, going from 2 to 5 rebinds row 2 with the grey style and
                    // row 5 with the blue one.
                    notifyDataSetChanged();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView conflictCheckText;
    }

    public int getClickItemPosition() {
        return clickItemPosition;
    }
}
