/*
 * Shows a list of defect items as tappable text chips and reports taps and long presses to two
 * caller-supplied listeners. The base adapter calls convert for each visible row. convert styles
 * the chip from the item's checked and marked flags and its defect type, then installs fresh click
 * handlers. The handlers forward the chip, the item and the row's current adapter position. Both
 * listeners have to be set through the setters before a user touches a chip.
 */
package com.velvimex.socialdetection.cameras;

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

/**
 * Data and layout id go to BaseQuickAdapter, which inflates rows and calls convert with each item.
 */
public class RingCarAddDefectAdapter extends BaseQuickAdapter<DefectItemsBaseBean, BaseViewHolder> {
    /**
     * Invoked from every chip's click handler without a null check, so it must be set before items
     * are clickable.
     */
    private RingCarAddDefectAdapterOnClickListener itemOnClickListener;

    public void setAddDefectItemOnClickListener(RingCarAddDefectAdapterOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    private RingCarAddDefectAdapterOnLongClickListener itemOnLongClickListener;

    public void setAddDefectItemOnLongClickListener(RingCarAddDefectAdapterOnLongClickListener itemOnLongClickListener) {
        this.itemOnLongClickListener = itemOnLongClickListener;
    }


    public RingCarAddDefectAdapter(int layoutResId, List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DefectItemsBaseBean defectItemsBaseBean) {
        // Each of the three branches sets typeface, text colour and background. A recycled row
        // therefore never keeps the previous item's styling.
        final TextView ring_car_add_defect_item = helper.getView(R.id.ring_car_add_defect_item);
        ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName());
        String defectType = defectItemsBaseBean.getDefectType();

        // There are three looks: checked and marked is bold with the mark background, checked only
        // is normal weight with the light background, and unchecked is white text on a dark
        // background.
        if (defectItemsBaseBean.isCheck()) {
            if (defectItemsBaseBean.marked) {
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF571A"));
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
            } else {
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF6026"));
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
            }
        } else {
            ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FFFFFF"));
            // Among unchecked items, only type "RP007" gets the separate dark_water background.
            // The equals call is made on the literal, so a null type falls to the plain dark
            // background.
            if ("RP007".equals(defectType)) {
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark_water);
            } else {
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
            }
        }

        // The position is read at click time, not bind time, so it reflects later inserts or
        // removals. It can be RecyclerView.NO_POSITION (-1) if the row is being removed.
        ring_car_add_defect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                itemOnClickListener.onClickSelected(ring_car_add_defect_item, defectItemsBaseBean, helper.getAdapterPosition());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Returning true consumes the long press, so the ordinary click listener does not also
        // fire when the finger lifts.
        ring_car_add_defect_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                NBSActionInstrumentation.onLongClickEventEnter(view);
                itemOnLongClickListener.onLongClickSelected(ring_car_add_defect_item, defectItemsBaseBean, helper.getAdapterPosition());
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });

    }

    public interface RingCarAddDefectAdapterOnClickListener {
        void onClickSelected(TextView tv, DefectItemsBaseBean defectItemsBaseBean, int position);
    }

    public interface RingCarAddDefectAdapterOnLongClickListener {
        void onLongClickSelected(TextView tv, DefectItemsBaseBean defectItemsBaseBean, int position);
    }

}
