/*
 * Shows the list of reject groups, each row with a title and a three-column grid of that group's
 * photos driven by NewRejectModeGridPhotoAdapter, which receives the shared status and report code
 * from here.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.NewRejectModeBean;

import java.util.List;

public class NewRejectModeRecyclerAdapter extends BaseQuickAdapter<NewRejectModeBean.NewRejectModeData.RejectDataBean, BaseViewHolder> {

    private NewRejectModeGridPhotoAdapter adapter;
    private String reportCode;
    private List<NewRejectModeBean.NewRejectModeData.RejectDataBean> data;
    private Integer status;

    public NewRejectModeRecyclerAdapter(int layoutResId, List<NewRejectModeBean.NewRejectModeData.RejectDataBean> data, Integer status, String reportCode) {
        super(layoutResId, data);
        this.data = data;
        this.status = status;
        this.reportCode = reportCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewRejectModeBean.NewRejectModeData.RejectDataBean item) {
        TextView titleView = helper.getView(R.id.new_reject_item_title);
        RecyclerView photoListView = helper.getView(R.id.new_reject_item_photo_list);

        // The title is the group name followed by its photo count in brackets; a group named Front
        // with 4 photos shows "Front(4)".
        titleView.setText(item.getModeName() + "(" + item.getPhotoCount() + ")");

        // A new grid adapter is built on every bind, so this field only ever refers to the one
        // built for the row bound last.
        adapter = new NewRejectModeGridPhotoAdapter(R.layout.activity_new_reject_mode_list_item_photo_item_layout, item.getPhotoList(), item.getModeId(), status, reportCode);

        photoListView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        photoListView.setAdapter(adapter);

    }

    /**
     * Replaces the rows and keeps the data field in step with the list handed to the base adapter.
     */
    public void updateListView(List<NewRejectModeBean.NewRejectModeData.RejectDataBean> data){
        this.data = data;
        setNewData(data);
    }
}
