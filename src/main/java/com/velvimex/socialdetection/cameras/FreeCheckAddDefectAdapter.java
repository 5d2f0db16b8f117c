/*
 * Adapter that shows one defect item per row in a BaseQuickAdapter list and forwards taps and long
 * presses to the screen. For each bound row, convert() writes the item's name into one TextView
 * and picks its font weight, text colour and background from the item's checked and marked flags
 * and its defect type. It then attaches fresh click and long-click handlers that pass the
 * TextView, the item and its current position to listeners supplied through the two setters.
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

public class FreeCheckAddDefectAdapter extends BaseQuickAdapter<DefectItemsBaseBean, BaseViewHolder> {
    /**
     * Called on tap; the handlers call it directly, so it is expected to be set before rows can be
     * tapped.
     */
    private FreeCheckAddDefectAdapterOnClickListener itemOnClickListener;
    private FreeCheckAddDefectAdapterOnLongClickListener itemOnLongClickListener;

    public void setItemOnClickListener(FreeCheckAddDefectAdapterOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public void setItemOnLongClickListener(FreeCheckAddDefectAdapterOnLongClickListener itemOnLongClickListener) {
        this.itemOnLongClickListener = itemOnLongClickListener;
    }

    /**
     * The layout given must contain a TextView with id ring_car_add_defect_item, which convert()
     * looks up for every row.
     */
    public FreeCheckAddDefectAdapter(int layoutResId, List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( final BaseViewHolder helper,final DefectItemsBaseBean defectItemsBaseBean) {
        final TextView ring_car_add_defect_item = helper.getView(R.id.ring_car_add_defect_item);
        ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName());
        String defectType = defectItemsBaseBean.getDefectType();
        // Three looks: checked and marked gives bold text with the mark background, checked only
        // gives normal text with the light background, and unchecked gives white text on a dark
        // background.
        if (defectItemsBaseBean.isCheck()) {
            if (defectItemsBaseBean.marked){
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF571A"));
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
            }else {
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF6026"));
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
            }
        } else {
            ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FFFFFF"));
            // Calling equals on the literal also handles a null defect type, which falls through
            // to the plain dark background.
            if ("RP007".equals(defectType)) {
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark_water);

            } else {
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);

            }
        }

        // Handlers are replaced on every bind so the captured item always matches the row
        // currently shown.
        ring_car_add_defect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The position is read when the tap happens rather than at bind time, so it
                // follows later inserts or removals; RecyclerView reports NO_POSITION (-1) for a
                // row that is no longer placed.
                itemOnClickListener.onClickSelected(ring_car_add_defect_item, defectItemsBaseBean, helper.getAdapterPosition());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ring_car_add_defect_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                NBSActionInstrumentation.onLongClickEventEnter(view);
                itemOnLongClickListener.onLongClickSelected(ring_car_add_defect_item, defectItemsBaseBean, helper.getAdapterPosition());
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning true consumes the long press, so the click handler does not also fire
                // when the finger lifts.
                return true;
            }
        });


    }

    /**
     * The TextView is passed along so the listener can restyle the tapped row straight away
     * without rebinding it.
     */
    public interface FreeCheckAddDefectAdapterOnClickListener {
        void onClickSelected(TextView v, DefectItemsBaseBean model, int pos);
    }

    public interface FreeCheckAddDefectAdapterOnLongClickListener {
        void onLongClickSelected(TextView v, DefectItemsBaseBean model, int pos);
    }
}
