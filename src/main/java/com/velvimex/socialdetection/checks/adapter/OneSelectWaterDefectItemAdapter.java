/*
 * Binds a list of DefectItemsBaseBean options to grid cells. Each cell shows the option's defect
 * value name, with a selected or unselected text colour and background taken from the bean's own
 * isCheck flag. Cells are inflated once and then reused through a ViewHolder stored as the view
 * tag. When editing is allowed, each cell's layout gets a click handler that records the clicked
 * position and reports it to the registered OnGridItemClickListener. The adapter never changes a
 * bean's isCheck flag, so a cell's look changes only when the beans change and the grid is
 * redrawn.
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
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class OneSelectWaterDefectItemAdapter extends BaseAdapter {

    /**
     * The backing list is held by reference, so changes made to it by its owner show up on the
     * next redraw. getCount reads its size directly, so it must not be null.
     */
    private final ArrayList<DefectItemsBaseBean> mUseNature;
    private final Context mContext;
    private OnGridItemClickListener mOnGridItemClickListener;   //选项被选中监听器

    /**
     * Position last passed to setSelection; it stays -1 until the first click.
     */
    private int clickTemp = -1;
    private boolean canedit = true;//可否编辑

    public OneSelectWaterDefectItemAdapter(Context c, ArrayList<DefectItemsBaseBean> useNature, boolean canedit) {
        mContext = c;
        mUseNature = useNature;
        this.canedit = canedit;
    }

    /**
     * Only stores the position; it neither touches any bean's isCheck flag nor asks the grid to
     * redraw.
     */
    public void setSelection(int position) {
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
        ViewHolder viewHolder = null;
        // A recycled view already carries its ViewHolder as a tag from its first inflation, which
        // saves repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.social_gridview_item_one_select_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            viewHolder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The look depends only on isCheck. Both branches set the colour and the background, so a
        // recycled cell never keeps the previous row's style.
        if (mUseNature.get(position).isCheck()) {
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.cloudcheck_yellow));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_select);

        } else {
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.black_1b1c33));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_unselect);

        }

        viewHolder.use_nature_grid_item_text.setText(mUseNature.get(position).getDefectValueName());
        // A disabled layout does not receive clicks, so no listener is attached in this branch.
        if (!canedit) {
            viewHolder.use_nature_grid_item_layout.setEnabled(false);
        } else {
            viewHolder.use_nature_grid_item_layout.setEnabled(true);
            // A fresh listener is created on every bind so it captures this row's position,
            // replacing any listener left on the recycled view.
            viewHolder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView use_nature_grid_item_text;
        RelativeLayout use_nature_grid_item_layout;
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
            // Without a registered listener the click does nothing, and setSelection is not called
            // either.
            if (mOnGridItemClickListener != null) {
                setSelection(mPosition);
                mOnGridItemClickListener.onItemClick(v, mPosition);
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
