/*
 * Renders defect items as chips inside a wrapper layout with an optional failure icon, and
 * forwards taps and long presses to two caller-set listeners. On each bind, convert styles the
 * text from the checked and marked flags. It puts the background on the wrapper rather than the
 * text and shows or removes the icon per item. The click handlers pass both the wrapper and the
 * text view, so callers can restyle either. Both listeners must be installed through the setters
 * before chips are touched, since the handlers call them directly.
 */
package com.velvimex.socialdetection.cameras;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * The nested listener interfaces are separate types from RingCarAddDefectAdapter's same-named ones
 * and take an extra LinearLayout argument, so the two are not interchangeable.
 */
public class RingCarAddDefectFailAdapter extends BaseQuickAdapter<DefectItemsBaseBean, BaseViewHolder> {

    private RingCarAddDefectAdapterOnClickListener itemOnClickListener;

    public void setAddDefectItemOnClickListener(RingCarAddDefectAdapterOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    private RingCarAddDefectAdapterOnLongClickListener itemOnLongClickListener;

    public void setAddDefectItemOnLongClickListener(RingCarAddDefectAdapterOnLongClickListener itemOnLongClickListener) {
        this.itemOnLongClickListener = itemOnLongClickListener;
    }


    public RingCarAddDefectFailAdapter(int layoutResId, List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DefectItemsBaseBean defectItemsBaseBean) {
        // The row layout must contain all three ids: the wrapper, the text and the icon.
        final LinearLayout ring_car_add_defect_item_layout = helper.getView(R.id.ring_car_add_defect_item_layout);
        final TextView ring_car_add_defect_item = helper.getView(R.id.ring_car_add_defect_item);
        ImageView failIcon = helper.getView(R.id.ring_car_add_defect_item_icon);
        ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName());
        String defectType = defectItemsBaseBean.getDefectType();
        boolean isShowIcon = defectItemsBaseBean.isShowFailIcon();

        // The state rules match RingCarAddDefectAdapter. Checked and marked is bold with the mark
        // background, checked only is normal with the light background, and unchecked is white
        // text on dark, with "RP007" on dark_water. Here every background goes on the wrapper
        // layout.
        if (defectItemsBaseBean.isCheck()) {
            if (defectItemsBaseBean.marked) {
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF571A"));
                ring_car_add_defect_item_layout.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
            } else {
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF6026"));
                ring_car_add_defect_item_layout.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
            }
        } else {
            ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FFFFFF"));
            if ("RP007".equals(defectType)) {
                ring_car_add_defect_item_layout.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark_water);
            } else {
                ring_car_add_defect_item_layout.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
            }
        }

        // Both branches set visibility, so a recycled row never inherits the icon from another
        // item. GONE, unlike INVISIBLE, also gives up the icon's space in the wrapper.
        if (isShowIcon) {
            failIcon.setVisibility(View.VISIBLE);
        } else {
            failIcon.setVisibility(View.GONE);
        }

        // Only the text view receives touches; taps on the wrapper outside the text or on the icon
        // are not forwarded.
        ring_car_add_defect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // The wrapper is passed first because it carries the background, so a caller that
                // changes the checked look after a tap should restyle it rather than the text.
                itemOnClickListener.onClickSelected(ring_car_add_defect_item_layout, ring_car_add_defect_item, defectItemsBaseBean, helper.getAdapterPosition());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Returning true consumes the long press, so no click follows it. The position is read
        // when the event happens and may be -1 during removal.
        ring_car_add_defect_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v);
                itemOnLongClickListener.onLongClickSelected(ring_car_add_defect_item_layout, ring_car_add_defect_item, defectItemsBaseBean, helper.getAdapterPosition());
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });
    }

    public interface RingCarAddDefectAdapterOnClickListener {
        void onClickSelected(LinearLayout ll, TextView item, DefectItemsBaseBean defectItemsBaseBean, int position);
    }

    public interface RingCarAddDefectAdapterOnLongClickListener {
        void onLongClickSelected(LinearLayout ll, TextView item, DefectItemsBaseBean defectItemsBaseBean, int position);
    }

}
