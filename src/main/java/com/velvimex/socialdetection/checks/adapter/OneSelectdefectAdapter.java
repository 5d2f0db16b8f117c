/*
 * Shows the answer options of one question as single-choice cells. Each cell shows the answer
 * description, is highlighted when its checked value is 1, and has an icon whose visibility
 * follows needPhoto. Rows are inflated once and reused through a ViewHolder tag. When editing is
 * on and a listener is registered, a click goes through setSelection, which sets every answer's
 * checked value to 0 and the clicked one to 1. The click then reports the position to the listener
 * and redraws the list, so exactly one cell ends up highlighted.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class OneSelectdefectAdapter extends BaseAdapter {

    /**
     * The answer beans are shared by reference, and setSelection writes their checked values
     * directly, so the selection is visible to whoever owns this list.
     */
    private final ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> mUseNature;
    private final Context mContext;
    private OnGridItemClickListener mOnGridItemClickListener;   //选项被选中监听器

    private int clickTemp = -1;
    private boolean canedit = true;//可否编辑

    public OneSelectdefectAdapter(Context c,
                                  ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> useNature,
                                  boolean canedit) {
        mContext = c;
        mUseNature = useNature;
        this.canedit = canedit;
    }

    /**
     * Keeps the choice single: with answers A, B and C and position 2, all three are first set to
     * 0 and then C is set to 1. The position must lie within the list, or get throws.
     */
    public void setSelection(int position) {
        clickTemp = position;
        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean a : mUseNature
                ) {
            a.setChecked(0);
        }
        mUseNature.get(position).setChecked(1);
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the grid never asks getItem or getView for a
        // position.
        return mUseNature == null ? 0 : mUseNature.size();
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.defect_item_answer_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            viewHolder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            viewHolder.use_nature_grid_item_iv = (ImageView) convertView.findViewById(R.id.use_nature_grid_item_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Checked is an int flag. Only the value 1 counts as selected; any other value gets the
        // unselected style.
        if (mUseNature.get(position).getChecked() == 1) {
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.cloudcheck_yellow));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_grey_round_angle_indefect_select);

        } else {
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_1A1A1A));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_grey_round_angle_in_defectitem_one_unselect);

        }

        viewHolder.use_nature_grid_item_text.setText(mUseNature.get(position).getAnswerDesc());
        // The icon is hidden when needPhoto is above 0 and shown when it is 0 or negative.
        if (mUseNature.get(position).getNeedPhoto() > 0) {
            viewHolder.use_nature_grid_item_iv.setVisibility(View.GONE);
        } else {
            viewHolder.use_nature_grid_item_iv.setVisibility(View.VISIBLE);

        }
        // A disabled layout ignores clicks, so no listener is attached when editing is off.
        if (!canedit) {
            viewHolder.use_nature_grid_item_layout.setEnabled(false);
        } else {
            viewHolder.use_nature_grid_item_layout.setEnabled(true);
            viewHolder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView use_nature_grid_item_text;
        RelativeLayout use_nature_grid_item_layout;
        ImageView use_nature_grid_item_iv;
    }


    @NBSInstrumented
    private class OnClickListener implements View.OnClickListener {
        int mPosition;

        private OnClickListener(int position) {
            mPosition = position;
        }


        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Order matters here. setSelection updates the beans before the listener is told, so
            // the listener already sees the new checked values, and notifyDataSetChanged then
            // redraws every cell to match.
            if (mOnGridItemClickListener != null) {
                setSelection(mPosition);
                mOnGridItemClickListener.onItemClick(v, mPosition);
                notifyDataSetChanged();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 设置监听
     *
     * @param l
     */
    public void setOnGridItemClickListener(OnGridItemClickListener l) {
        mOnGridItemClickListener = l;
    }

    /**
     * item点击事件监听器
     */
    public interface OnGridItemClickListener {
        public void onItemClick(View view, int position);
    }
}
