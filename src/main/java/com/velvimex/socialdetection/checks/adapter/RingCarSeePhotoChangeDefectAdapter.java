/*
 * Binds each defect item to a single TextView chip, styling it from the item's check and marked
 * flags and from its defect type. Taps and long presses are handed to two caller-supplied
 * listeners, together with the chip, the bound item and the holder's current adapter position.
 * Both listeners are plain fields set through the two setters, and the handlers call whichever
 * listener is set at tap time.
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

public class RingCarSeePhotoChangeDefectAdapter extends BaseQuickAdapter<DefectItemsBaseBean, BaseViewHolder> {

    public void setItemOnLongClickListener(RingCarSeePhotoChangeDefectAdapterOnLongClickListener itemOnLongClickListener) {
        this.itemOnLongClickListener = itemOnLongClickListener;
    }

    public void setAddDefectItemOnClickListener(RingCarSeePhotoChangeDefectAdapterOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * The listeners are read when a tap happens, not when a chip is bound, so replacing one after
     * binding still takes effect.
     */
    private RingCarSeePhotoChangeDefectAdapterOnClickListener itemOnClickListener;
    private RingCarSeePhotoChangeDefectAdapterOnLongClickListener itemOnLongClickListener;

    public RingCarSeePhotoChangeDefectAdapter(int layoutResId, List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DefectItemsBaseBean defectItemsBaseBean) {
        final TextView ring_car_add_defect_item = (TextView) helper.getView(R.id.ring_car_add_defect_item);
        ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName());

        String defectType = defectItemsBaseBean.getDefectType();

        // There are three looks. Checked and marked gives bold text on the marked background.
        // Checked but unmarked gives normal weight on the light background. Unchecked gives white
        // text on a dark background.
        if (defectItemsBaseBean.isCheck()) {
            if (defectItemsBaseBean.marked) {
                //当前标记点亮
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF571A"));
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
            } else {
                //当前标记不点亮
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF6026"));
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
            }
        } else {
            ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FFFFFF"));
            // Among unchecked items, only the defect type "RP007" gets its own dark background. A
            // null type falls to the default because equals is called on the constant.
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
                // getAdapterPosition is read at click time, so it reflects inserts or removals
                // made after this bind. It can be RecyclerView.NO_POSITION while the holder is
                // being removed.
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
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });

    }

    /**
     * The tapped chip itself is passed along with the bound item and its position.
     */
    public interface RingCarSeePhotoChangeDefectAdapterOnClickListener {
        void onClickSelected(TextView defectItem, DefectItemsBaseBean defectItemsBaseBean, int position);
    }

    public interface RingCarSeePhotoChangeDefectAdapterOnLongClickListener {
        void onLongClickSelected(TextView defectItem, DefectItemsBaseBean defectItemsBaseBean, int position);
    }

}
