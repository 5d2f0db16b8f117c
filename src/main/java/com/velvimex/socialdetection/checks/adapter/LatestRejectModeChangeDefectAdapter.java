/*
 * Shows defect items as chips that carry only the defect name, styled by checked and marked state
 * like the measuring adapter but with no units and no edit area. Taps and long presses go to the
 * two listeners registered through the setters, and each event passes the chip, the item and the
 * item's position read when the event fires.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

public class LatestRejectModeChangeDefectAdapter extends BaseQuickAdapter<DefectItemsBaseBean, BaseViewHolder> {
    private LatestRejectModeChangeDefectAdapterOnLongClickListener itemOnLongClickListener;

    /**
     * Registers the listener that receives long presses on any chip bound after or before this
     * call, since handlers look the field up when they run.
     */
    public void setItemOnLongClickListener(LatestRejectModeChangeDefectAdapterOnLongClickListener itemOnLongClickListener) {
        this.itemOnLongClickListener = itemOnLongClickListener;
    }

    private LatestRejectModeChangeDefectAdapterOnClickListener itemOnClickListener;

    /**
     * Registers the tap listener; handlers created in convert read this field at tap time, so
     * replacing it affects chips already on screen.
     */
    public void setAddDefectItemOnClickListener(LatestRejectModeChangeDefectAdapterOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public interface LatestRejectModeChangeDefectAdapterOnClickListener {
        void onClickSelected(TextView mAddDefectItem, DefectItemsBaseBean mAddDefectItemInfo, int position);
    }

    public interface LatestRejectModeChangeDefectAdapterOnLongClickListener {
        void onLongClickSelected(TextView mAddDefectItem, DefectItemsBaseBean mAddDefectItemInfo, int position);
    }

    public LatestRejectModeChangeDefectAdapter(int layoutResId, List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DefectItemsBaseBean mAddDefectItemInfo) {
        final TextView ring_car_add_defect_item = helper.getView(R.id.ring_car_add_defect_item);
        // Unlike the measuring adapter, the name is shown unchanged, without any digits removed or
        // unit added.
        ring_car_add_defect_item.setText(mAddDefectItemInfo.getDefectValueName());
        String defectType = mAddDefectItemInfo.getDefectType();
        //已勾选
        if (mAddDefectItemInfo.getChecked() == 1) {
            // 已标注
            if (mAddDefectItemInfo.marked) {
                // Typeface, colour and background are all set in each branch so that a recycled
                // chip never keeps the previous item's style.
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF571A"));
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
            } else {
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF6026"));
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
            }
        }
        //未勾选
        else {
            // A checked value other than 1 is treated as unchecked, and the marked flag is ignored
            // in that case.
            ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FFFFFF"));
            // Only defect type "RP007" gets its own dark background; every other unchecked type
            // uses the shared one.
            if ("RP007".equals(defectType)) {
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark_water);
            } else {
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
            }

        }


        ring_car_add_defect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // helper.getAdapterPosition() is evaluated at tap time, so it follows any later
                // shifts in the list.
                itemOnClickListener.onClickSelected(ring_car_add_defect_item, mAddDefectItemInfo, helper.getAdapterPosition());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ring_car_add_defect_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v);
                itemOnLongClickListener.onLongClickSelected(ring_car_add_defect_item, mAddDefectItemInfo, helper.getAdapterPosition());
                NBSActionInstrumentation.onLongClickEventExit();
                // Consuming the long press stops the regular click listener from also firing for
                // the same gesture.
                return true;
            }
        });

    }

}
