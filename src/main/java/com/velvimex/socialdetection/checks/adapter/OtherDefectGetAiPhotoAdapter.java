/*
 * Binds photo items into a grid where each cell shows a thumbnail and a selection mark, and
 * forwards taps on the mark to an optional callback. The adapter only draws the selection state
 * from each item; changing that state and refreshing the icon is left to the callback. Thumbnails
 * load through GlideUtils, from a local path if there is one and otherwise from a full path.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

public class OtherDefectGetAiPhotoAdapter extends BaseQuickAdapter<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean, BaseViewHolder> {
    /**
     * Stays null until setPhotoOnClickListener is called, and taps are then ignored apart from
     * tracking.
     */
    private OtherDefectGetAiPhoto photoOnClickListener;

    public void setPhotoOnClickListener(OtherDefectGetAiPhoto photoOnClickListener) {
        this.photoOnClickListener = photoOnClickListener;
    }

    public OtherDefectGetAiPhotoAdapter(int layoutResId, List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> CaseInfoList) {
        super(layoutResId, CaseInfoList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean item) {
        RelativeLayout item_image_grid_isselected_layout = (RelativeLayout) helper.getView(R.id.item_image_grid_isselected_layout);
        ImageView item_image_grid_img = (ImageView) helper.getView(R.id.item_image_grid_img);
        final ImageView item_image_grid_isselected = (ImageView) helper.getView(R.id.item_image_grid_isselected);
        // Four cells share the screen width minus a 10dp margin. For example, with a 1080px screen
        // and dp2px(10) returning 30, w is (1080 - 30) / 4 = 262.5.
        float w = ((float) DeviceUtils.getScreenWidth(mContext) - DeviceUtils.dp2px(10.0F)) / 4;
        ViewGroup.LayoutParams lp = item_image_grid_img.getLayoutParams();
        lp.width = (int) w;
        // Height is three quarters of the width: 262.5 / 4 * 3 = 196.875, cast to 196, while the
        // width casts to 262.
        lp.height = (int) (w / 4 * 3);
        item_image_grid_img.setLayoutParams(lp);
        String additionalPhotoLocalPath = item.getAdditionalPhotoLocalPath();
        String fullPhotoPath = item.getFullPhotoPath();

        // A local path wins over the full path; with both empty, no load is made for this cell.
        if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
            //加载本地图片
            GlideUtils.getInstance().load(mContext, additionalPhotoLocalPath, item_image_grid_img);
        } else if (!TextUtils.isEmpty(fullPhotoPath)) {
            //从网络上寻找
            GlideUtils.getInstance().load(mContext, fullPhotoPath, item_image_grid_img);
        }
        // The icon reflects isSelected only at bind time, so the item must be rebound to show a
        // change.
        if (item.isSelected()) {
            item_image_grid_isselected.setBackgroundResource(R.mipmap.cloudchck_selected);//选中状态
        } else {
            item_image_grid_isselected.setBackgroundResource(R.mipmap.cloudcheck_unselected);//未选中状态
        }

        // The whole layout is the tap target, but the callback gets the inner mark image so it can
        // change that icon itself.
        item_image_grid_isselected_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler for instrumentation, and the view
                // click is then reported to tracking.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (photoOnClickListener != null) {
                    photoOnClickListener.onClickSelected(item_image_grid_isselected, item);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface OtherDefectGetAiPhoto {
        void onClickSelected(View view, CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean item);
    }
}
