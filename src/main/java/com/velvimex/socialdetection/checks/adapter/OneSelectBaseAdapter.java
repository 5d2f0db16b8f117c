/*
 * Shows dictionary options as a single-choice grid, highlighting at most one cell by position. The
 * highlighted position starts at -1 and is taken from the first bound item whose selected flag is
 * 1, after which only clicks move it. A click records the position and reports it to the
 * registered listener; when editing is disabled cells are disabled and get no new listener.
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
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class OneSelectBaseAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> mUseNature;
    /**
     * Highlighted position; -1 means none yet, which lets getView adopt the server's preselected
     * item.
     */
    private int clickTemp = -1;
    private boolean canedit = true;
    public OneSelectBaseAdapter(Context ctx, ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> UseNature, boolean canedit) {
        mContext = ctx;
        mUseNature = UseNature;
        this.canedit = canedit;
    }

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
        ViewHolder mViewHoder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.social_gridview_item_one_select_layout, null);
            mViewHoder = new ViewHolder();
            mViewHoder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            mViewHoder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(mViewHoder);
        } else {
            mViewHoder = (ViewHolder) convertView.getTag();
        }
        //当前为接口返回值
        if (clickTemp == -1 && mUseNature.get(position).selected==1){
            setSelection(position);
        }
        //当前为点击
        if (clickTemp == position) {
            mViewHoder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.cloudcheck_yellow));
            mViewHoder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_select);
        } else {
            mViewHoder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.black_1b1c33));
            mViewHoder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_unselect);
        }

        mViewHoder.use_nature_grid_item_text.setText(mUseNature.get(position).getFieldDictName());
        // A disabled layout does not receive clicks, so the selection stays read-only.
        if (!canedit) {
            mViewHoder.use_nature_grid_item_layout.setEnabled(false);
        } else {
            mViewHoder.use_nature_grid_item_layout.setEnabled(true);
            mViewHoder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        }
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout use_nature_grid_item_layout;
        TextView use_nature_grid_item_text;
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
            // Selection moves only when a listener is registered; this adapter does not redraw, so
            // the new highlight appears once rows are bound again.
            if (mOnGridItemClickListener != null) {
                setSelection(mPosition);
                mOnGridItemClickListener.onItemClick(v, mPosition);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    private OnGridItemClickListener mOnGridItemClickListener;

    /**
     * Must be set before clicks can change the selection.
     */
    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        mOnGridItemClickListener = listener;
    }

    public interface OnGridItemClickListener {
        public void onItemClick(View view, int position);
    }
}
