/*
 * Binds each defect item row: it shows the item's display name and picks one of two backgrounds
 * from the item's marked flag. A tap on the row container is forwarded to the listener set through
 * setMarkDefectItemOnClickListener. The listener receives the row view, the bean and the row's
 * adapter position at tap time. The click handler calls that listener without a null check, so it
 * must be set before any row can be tapped.
 */
package com.velvimex.socialdetection.cameras;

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

public class RingCarMarkDefectAdapter extends BaseQuickAdapter<DefectItemsBaseBean, BaseViewHolder> {
    private RingCarMarkDefectAdapterOnClickListener itemOnClickListener;

    public RingCarMarkDefectAdapter(int layoutResId, List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DefectItemsBaseBean defectItemsBaseBean) {
        final LinearLayout ring_car_add_defect_item = helper.getView(R.id.ring_car_mark_defect_item);
        TextView ring_car_mark_defect_item_text = helper.getView(R.id.ring_car_mark_defect_item_text);
        ring_car_mark_defect_item_text.setText(defectItemsBaseBean.getDefectValueName());
        // Both branches set a background because row views are reused. Without the else branch, a
        // recycled row could keep the marked look from another item.
        if (defectItemsBaseBean.marked) {
            ring_car_add_defect_item.setBackgroundResource(R.drawable.bg_mark_defect_marked_item);
        } else {
            ring_car_add_defect_item.setBackgroundResource(R.drawable.bg_mark_defect_item);
        }

        ring_car_add_defect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The position is read when the tap happens, not when the row is bound, so it
                // follows later inserts and removals. RecyclerView returns NO_POSITION (-1) for a
                // row that is no longer attached.
                itemOnClickListener.onClickSelected(ring_car_add_defect_item,defectItemsBaseBean, helper.getAdapterPosition());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * @param itemOnClickListener 缺陷item点击事件
     */
    public void setMarkDefectItemOnClickListener(RingCarMarkDefectAdapterOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }
    public interface RingCarMarkDefectAdapterOnClickListener {

        /**
         * 缺陷印记选择
         *
         * @param Lin
         * @param defectItemsBaseBean
         */
        void onClickSelected(View Lin, DefectItemsBaseBean defectItemsBaseBean, int position);
    }
}
