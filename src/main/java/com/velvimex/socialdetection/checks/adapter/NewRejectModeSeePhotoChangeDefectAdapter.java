/*
 * Renders defect options as tappable labels, highlighting those with checked == 1, and hands each
 * tap to a listener set from outside. The adapter never changes the checked flag itself; the
 * listener receives the label view, its bean and its position and is left to update the state and
 * refresh the list.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

public class NewRejectModeSeePhotoChangeDefectAdapter extends BaseQuickAdapter<DefectItemsBaseBean, BaseViewHolder> {

    /**
     * Must be set before any label is tapped, since the click handler calls it without a null
     * check.
     */
    private NewRejectModeSeePhotoChangeDefectAdapterOnClickListener itemOnClickListener;

    public void setAddDefectItemOnClickListener(NewRejectModeSeePhotoChangeDefectAdapterOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public NewRejectModeSeePhotoChangeDefectAdapter(int layoutResId, List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DefectItemsBaseBean defectItemsBaseBean) {

        final TextView ring_car_add_defect_item = helper.getView(R.id.ring_car_add_defect_item);
        ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName());

        // Checked items get orange text on the light background; any other value, not only 0, gets
        // dark gray text on the dark background.
        if (defectItemsBaseBean.getChecked() == 1) {
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FF4B0A"));
            ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_light);
        } else {
            ring_car_add_defect_item.setTextColor(Color.parseColor("#333333"));
            ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_dark);
        }

        ring_car_add_defect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The position comes from getAdapterPosition at click time, so it reflects where
                // the item currently sits in the adapter.
                itemOnClickListener.onClickSelected(ring_car_add_defect_item, defectItemsBaseBean, helper.getAdapterPosition());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * Callback for label taps; implementers get the label view alongside the bean and its
     * position.
     */
    public interface NewRejectModeSeePhotoChangeDefectAdapterOnClickListener {
        void onClickSelected(TextView ring_car_add_defect_item, DefectItemsBaseBean defectItemsBaseBean, int adapterPosition);
    }

}
