package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * RecyclerView list of defect check items for a photo search. Each row shows the item's name, plus
 * an AI marker when the item is flagged as AI data. A row tap reports the bound position to the
 * onSearchLevelOneSelecterLisen listener, if one is set. setmDataBeans can replace the list, but
 * it does not notify the view, so the caller must trigger a refresh.
 */
@NBSInstrumented
public class CheckSearchDefectLevelOneAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CheckGetPhotoDefectFullInfoBean.DataBean> mDataBeans;

    public List<CheckGetPhotoDefectFullInfoBean.DataBean> getmDataBeans() {
        return mDataBeans;
    }

    public void setmDataBeans(List<CheckGetPhotoDefectFullInfoBean.DataBean> mDataBeans) {
        // Does not call notifyDataSetChanged; the caller must refresh the view after replacing the
        // list.
        this.mDataBeans = mDataBeans;
    }

    public CheckSearchDefectLevelOneAdapter(Context context, List<CheckGetPhotoDefectFullInfoBean.DataBean> dataBeans) {
        mContext = context;
        mDataBeans = dataBeans;
    }


    @Override
    public DefectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewTypeOne = LayoutInflater.from(mContext).inflate(R.layout.check_search_lv_item_defect_item, parent, false);
        return new DefectItemHolder(viewTypeOne);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int position) {
        // Tags the row for the monitoring agent before delegating to the typed overload, which
        // does the actual binding.
        NBSActionInstrumentation.setRowTagForList(viewHolder, position);
        // The cast holds because onCreateViewHolder only creates DefectItemHolder instances.
        onBindViewHolder((DefectItemHolder) viewHolder, position);
    }

    public void onBindViewHolder(DefectItemHolder vh, final int position) {

        vh.defect_item_tv_content.setText(mDataBeans.get(position).getCheckItemName());

        // Both branches set the visibility, so a recycled holder never keeps the marker from its
        // previous item.
        if (mDataBeans.get(position).isAiData()) {
            vh.ai_tip.setVisibility(View.VISIBLE);
        } else {
            vh.ai_tip.setVisibility(View.GONE);
        }


        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mLevelOneSelecterLisen != null) {
                    // Passes the position from the last bind, which is an index into mDataBeans.
                    mLevelOneSelecterLisen.onItemClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows, so nothing is bound until data
        // arrives.
        return (mDataBeans != null && mDataBeans.size() > 0) ? mDataBeans.size() : 0;
    }

    /**
     * Optional; when it is null, taps are still recorded by the tracking helpers but nothing is
     * reported.
     */
    private onSearchLevelOneSelecterLisen mLevelOneSelecterLisen;

    public onSearchLevelOneSelecterLisen getLevelOneSelecterLisen() {
        return mLevelOneSelecterLisen;
    }

    public void setLevelOneSelecterLisen(onSearchLevelOneSelecterLisen levelOneSelecterLisen) {
        mLevelOneSelecterLisen = levelOneSelecterLisen;
    }

    public interface onSearchLevelOneSelecterLisen {
        void onItemClick(int position);
    }

    public class DefectItemHolder extends RecyclerView.ViewHolder {

        private TextView defect_item_tips;
        private TextView defect_item_tv_content;
        private ImageView ai_tip;

        public DefectItemHolder(View itemView) {
            super(itemView);
            defect_item_tips = (TextView) itemView.findViewById(R.id.check_search_select_tips);
            defect_item_tv_content = (TextView) itemView.findViewById(R.id.check_search_defectitem_tv_content);
            ai_tip = itemView.findViewById(R.id.ai_tip);
        }
    }
}
