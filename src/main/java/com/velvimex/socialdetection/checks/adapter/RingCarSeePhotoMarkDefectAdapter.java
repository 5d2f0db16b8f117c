/*
 * Lists defect items as markable rows. Each row is a LinearLayout whose background shows whether
 * the item is marked, and its label is the item's defect value name. A tap passes the row, the
 * item and its current adapter position to the one listener set through
 * setMarkDefectItemOnClickListener, which is read when the tap happens.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

public class RingCarSeePhotoMarkDefectAdapter extends BaseQuickAdapter<DefectItemsBaseBean, BaseViewHolder> {

    private RingCarSeePhotoMarkDefectAdapterOnClickListener itemOnClickListener;

    public RingCarSeePhotoMarkDefectAdapter(int layoutResId, List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DefectItemsBaseBean defectItemsBaseBean) {
        final LinearLayout ring_car_add_defect_item = (LinearLayout) helper.getView(R.id.ring_car_mark_defect_item);
        TextView ring_car_mark_defect_item_text = (TextView) helper.getView(R.id.ring_car_mark_defect_item_text);
        ring_car_mark_defect_item_text.setText(defectItemsBaseBean.getDefectValueName());

        // Only the marked flag picks the background here; the check flag that drives the
        // change-defect chips plays no part.
        if (defectItemsBaseBean.marked) {
            //判断是否是已经被标记
            ring_car_add_defect_item.setBackgroundResource(R.drawable.bg_mark_defect_marked_item);
        } else {
            //没有被标记
            ring_car_add_defect_item.setBackgroundResource(R.drawable.bg_mark_defect_item);
        }

        ring_car_add_defect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The position is read at tap time, so it follows list changes made after this
                // bind.
                itemOnClickListener.onClickSelected(ring_car_add_defect_item, defectItemsBaseBean, helper.getAdapterPosition());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void setMarkDefectItemOnClickListener(RingCarSeePhotoMarkDefectAdapterOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public interface RingCarSeePhotoMarkDefectAdapterOnClickListener {
        void onClickSelected(View view, DefectItemsBaseBean defectItemsBaseBean, int position);
    }

}
