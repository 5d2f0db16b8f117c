/*
 * Lists the fault values for the ring-car check as tappable text tiles. Each tile's colour and
 * background follow its CheckFaultValueBean's selected flag. The adapter never changes that flag.
 * A tap passes the tile, its bean and the current position to the listener set through
 * setAddDefectItemOnClickListener. Any change in look therefore needs that listener to update the
 * bean and refresh the adapter.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CheckFaultValueBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * description: 环车 车辆故障检测 Dialog Adapter
 */
@NBSInstrumented
public class RingCarCheckFaultAdapter extends BaseQuickAdapter<CheckFaultValueBean, BaseViewHolder> {

    /**
     * Null until set. While it is null, taps do nothing beyond the tracking calls.
     */
    private RingCarCheckFaultAdapterOnClickListener itemOnClickListener;

    public void setAddDefectItemOnClickListener(RingCarCheckFaultAdapterOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public RingCarCheckFaultAdapter(int layoutResId, List<CheckFaultValueBean> data) {
        super(layoutResId, data);
    }

    public interface RingCarCheckFaultAdapterOnClickListener {
        void onClickSelected(TextView fault_tv, CheckFaultValueBean defectItem, int pos);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CheckFaultValueBean defectItemsBaseBean) {
        final TextView fault_item_tv = helper.getView(R.id.ring_car_check_fault_item);

        fault_item_tv.setText(defectItemsBaseBean.getDefectValueName());
        // Both branches set colour and background, so a recycled tile never keeps the other state.
        if (defectItemsBaseBean.isSelected()) {
            fault_item_tv.setTextColor(Color.parseColor("#FF4B0A"));
            fault_item_tv.setBackgroundResource(R.drawable.ring_car_check_fault_dialog_light);
        } else {
            fault_item_tv.setTextColor(Color.parseColor("#1B1C33"));
            fault_item_tv.setBackgroundResource(R.drawable.ring_car_check_fault_dialog_dark);
        }

        // A new listener is attached on every bind. It captures this bind's bean, but reads the
        // position only at tap time. That position can be RecyclerView.NO_POSITION (-1) while the
        // row is being removed.
        fault_item_tv.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (itemOnClickListener != null) {
                //注意：这个地方使用的是getAdapterPosition，而不是设置为final的position
                itemOnClickListener.onClickSelected(fault_item_tv, defectItemsBaseBean, helper.getAdapterPosition());
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
