/*
 * Renders defect items as tappable labels in a list driven by BaseQuickAdapter, which calls
 * convert once per item as rows are bound. Each label shows the item's name and takes one of three
 * looks: unchecked, checked, or checked and marked. Taps and long presses are passed to two
 * separately registered listener interfaces along with the label, the item and its current
 * position, leaving all selection logic to the caller.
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

import java.util.List;

public class NewRejectModeAddDefectAdapter extends BaseQuickAdapter<DefectItemsBaseBean , BaseViewHolder> {

    /**
     * Called on every tap; both listeners are invoked without a null check, so they need to be
     * registered before the user can touch a row.
     */
    private NewRejectModeAddDefectAdapterOnClickListener itemOnClickListener;
    private NewRejectModeAddDefectAdapterOnLongClickListener itemOnLongClickListener;

    public void setAddDefectItemOnClickListener(NewRejectModeAddDefectAdapterOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public void setAddDefectItemOnLongClickListener(NewRejectModeAddDefectAdapterOnLongClickListener itemOnLongClickListener) {
        this.itemOnLongClickListener = itemOnLongClickListener;
    }

    public NewRejectModeAddDefectAdapter(int layoutResId, List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DefectItemsBaseBean defectItemsBaseBean) {
        // The same TextView is styled, labelled and given the click handlers, so the whole row
        // acts through this one view.
        final TextView ring_car_add_defect_item_select=helper.getView(R.id.ring_car_add_defect_item);
        ring_car_add_defect_item_select.setText(defectItemsBaseBean.getDefectValueName());
        // Only a checked value of 1 counts as selected; any other value gets the dark unselected
        // style.
        if (defectItemsBaseBean.getChecked() == 1){
            // The marked flag is only looked at for checked items, so an unchecked item that is
            // marked still looks plain.
            if (defectItemsBaseBean.marked){
                // Checked and marked items use bold text with the marked background, setting it
                // apart from checked-only items.
                ring_car_add_defect_item_select.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ring_car_add_defect_item_select.setTextColor(Color.parseColor("#FF571A"));
                ring_car_add_defect_item_select.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
            } else {
                // Each branch sets the typeface, color and background again, because recycled rows
                // keep the styling of the item they showed before.
                ring_car_add_defect_item_select.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ring_car_add_defect_item_select.setTextColor(Color.parseColor("#FF6026"));
                ring_car_add_defect_item_select.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
            }
        } else {
            ring_car_add_defect_item_select.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ring_car_add_defect_item_select.setTextColor(Color.parseColor("#FFFFFF"));
            ring_car_add_defect_item_select.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
        }
        ring_car_add_defect_item_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row was bound, so it
                // stays correct after items move.
                itemOnClickListener.onClickSelected(ring_car_add_defect_item_select,defectItemsBaseBean,helper.getAdapterPosition());
            }
        });
        ring_car_add_defect_item_select.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemOnLongClickListener.onLongClickSelected(ring_car_add_defect_item_select,defectItemsBaseBean,helper.getAdapterPosition());
                // Returning true consumes the long press, so the tap listener is not fired as well
                // when the finger lifts.
                return true;
            }
        });
    }


    /**
     * Receives a tap along with the label, the item it shows and its adapter position at that
     * moment.
     */
    public interface NewRejectModeAddDefectAdapterOnClickListener {
        void onClickSelected(TextView itemSelect, DefectItemsBaseBean itemBean, int position);
    }


    /**
     * Receives a long press with the same three arguments as a tap.
     */
    public interface NewRejectModeAddDefectAdapterOnLongClickListener {
        void onLongClickSelected(TextView itemSelect, DefectItemsBaseBean itemBean, int position);
    }
}
