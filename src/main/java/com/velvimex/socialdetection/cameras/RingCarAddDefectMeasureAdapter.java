/*
 * Binds each defect item to a list row: it builds the row's label from the item's size type,
 * measured value and dimension code, and styles the label by the item's checked and marked flags
 * and its defect type. The edit area in the row is shown only when a measured value exists. Taps,
 * long presses and taps on the edit area go to three listeners that the host sets through the
 * setters. None of the handlers checks its listener for null, so the host must set all three
 * before the user can touch a row.
 */
package com.velvimex.socialdetection.cameras;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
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

/**
 * Adapter over a caller-owned list of DefectItemsBaseBean, with one row layout for every item.
 */
public class RingCarAddDefectMeasureAdapter extends BaseQuickAdapter <DefectItemsBaseBean,BaseViewHolder> {


    /**
     * Called with no null check when the label is tapped, so it must be set before rows can be
     * tapped.
     */
    private RingCarAddDefectMeasureAdapterOnClickListener itemOnClickListener;
    /**
     * Called with no null check when the label is long-pressed, so it must be set before rows can
     * be long-pressed.
     */
    private RingCarAddDefectMeasureAdapterOnLongClickListener itemOnLongClickListener;

    /**
     * Called when the edit area is tapped. That area is visible only for items with a measured
     * value, and this listener is also called with no null check.
     */
    private RingCarAddDefectMeasureAdapterReviseListener reviseListener;

    public void setAddDefectItemOnClickListener(RingCarAddDefectMeasureAdapterOnClickListener listener){
        itemOnClickListener = listener;
    }

    public void setAddDefectItemOnLongClickListener(RingCarAddDefectMeasureAdapterOnLongClickListener listener){
        itemOnLongClickListener = listener;
    }

    public  void setRingCarAddDefectMeasureAdapterReviseListener(RingCarAddDefectMeasureAdapterReviseListener listener){

        reviseListener = listener;

    }

    /**
     * The layout must contain a TextView with id ring_car_add_defect_item_size and a LinearLayout
     * with id ring_car_add_defect_item_edit, because convert reads both as those types.
     */
    public RingCarAddDefectMeasureAdapter(int layoutResId, List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs on every bind, including recycled rows, so every branch below sets the text, typeface,
     * text color, background, edit visibility and listeners again instead of relying on what the
     * view showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, DefectItemsBaseBean defectItemsBaseBean) {

        TextView ring_car_add_defect_item = helper.getView(R.id.ring_car_add_defect_item_size);
        LinearLayout editLayout  = helper.getView(R.id.ring_car_add_defect_item_edit);

        String defectType  = defectItemsBaseBean.getDefectType();
        String measuredValue = defectItemsBaseBean.getMeasuredValue();
        String measureDimension = defectItemsBaseBean.getMeasureDimension();


        // Only size type "3" gets unit handling; any other size type shows the plain defect value
        // name.
        if("3".equals(defectItemsBaseBean.getSizeType())){

            // With no value recorded, the label is the name plus a unit hint: dimension "3" adds
            // "(cm)", "1" adds "(cm²)", "2" adds "(cm*cm)", and any other code adds nothing.
            if(TextUtils.isEmpty(measuredValue)){

                if("3".equals(measureDimension)){
                    ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName() + "(cm)");
                }else if("1".equals(measureDimension)){
                    ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName() + "(cm²)");
                }else if("2".equals(measureDimension)){
                    ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName() + "(cm*cm)");
                }else{
                    ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName());
                }

            }
             else {

                // unit after the first value and after the second value of an "a#b" measurement
                String unit = "cm";
                String secondUnit = "";
                // Dimension "1" puts cm² after the first value only, "2" puts cm after both
                // values, "3" keeps cm after the first value only, and any other code shows no
                // unit.
                if("1".equals(measureDimension)){
                    unit = "cm²";
                }else if("2".equals(measureDimension)){
                    secondUnit = "cm";
                }else if(!"3".equals(measureDimension)){
                    unit = "";
                }

                // Drops the name from its first digit onward, so a name such as "Dent5cm"
                // contributes "Dent" and the recorded value takes the number's place.
                String prefix = substringToFirstDigit(defectItemsBaseBean.getDefectValueName());
                if(measuredValue.contains("#")){

                    // An empty side of '#' is kept as "". Only the first two parts are shown.
                    String[] split = measuredValue.split("#", -1);
                    // Example: prefix "Dent", value "3#4" and dimension "2" give "Dent3cm*4cm";
                    // with dimension "1" the same value gives "Dent3cm²*4". A value containing '#'
                    // always splits into at least two parts here, so split[1] exists.
                    ring_car_add_defect_item.setText(prefix + split[0] + unit + "*" + split[1] + secondUnit);

                }else{
                    // Example: prefix "Dent", value "3" and dimension "3" give "Dent3cm".
                    ring_car_add_defect_item.setText(prefix + measuredValue + unit);
                }
            }
        }else{
            ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName());
        }

        // A checked item that is also marked is drawn bold on the mark background; a checked,
        // unmarked item uses normal weight on the light background.
        if (defectItemsBaseBean.isCheck()) {
            if(defectItemsBaseBean.marked){
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF571A"));
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
            } else {
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF6026"));
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
            }
        }else{
            // Unchecked items use normal weight with white text on a dark background, and defect
            // type "RP007" gets its own dark background variant.
            ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FFFFFF"));

            if("RP007".equals(defectType)){
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark_water);
            }else{
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
            }
        }

        // The edit area follows the same empty test as the label text, so only items with a
        // recorded value can be revised.
        if(!TextUtils.isEmpty(measuredValue)){
            editLayout.setVisibility(View.VISIBLE);
        }else{
            editLayout.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and replaces the one from the row's previous item, so
        // callbacks always receive the bean currently bound.
        ring_car_add_defect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);

                // The position is read when the tap happens, not when the row was bound, so it
                // reflects any later inserts or removals.
                itemOnClickListener.onClickSelected(ring_car_add_defect_item,defectItemsBaseBean,helper.getAdapterPosition());

                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ring_car_add_defect_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v);

                // Unlike the two click handlers, this one makes no trackViewOnClick call.
                itemOnLongClickListener.onLongClickSelected(ring_car_add_defect_item,defectItemsBaseBean,helper.getAdapterPosition());
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning true consumes the long press, so the click listener does not also fire
                // when the finger lifts.
                return true;
            }
        });

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);

                // Only the bean and its current position are passed; the edit view itself is not.
                reviseListener.onReviseClick(defectItemsBaseBean,helper.getAdapterPosition());

                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 字符串截断处理
     */
    public static String substringToFirstDigit(String input) {
        if (input == null || input.isEmpty()) {
            return input; // 空字符串或 null 直接返回
        }
        // Scans from the left and cuts at the first character that Character.isDigit accepts,
        // which includes any Unicode decimal digit. For example, "5cm" gives "" and a name with no
        // digit is returned whole.
        for (int i = 0; i < input.length(); i++) {
            if (Character.isDigit(input.charAt(i))) {
                return input.substring(0, i); // 返回第一个数字之前的子串
            }
        }
        return input; // 没有数字，返回原字符串
    }



    /**
     * Also receives the label TextView, so the host can act on the view that was tapped.
     */
    public interface RingCarAddDefectMeasureAdapterOnClickListener{
        void onClickSelected(TextView view, DefectItemsBaseBean defectItemsBaseBean,int position);
    }

    public interface RingCarAddDefectMeasureAdapterOnLongClickListener{
        void onLongClickSelected(TextView view, DefectItemsBaseBean defectItemsBaseBean,int position);
    }

    public interface RingCarAddDefectMeasureAdapterReviseListener{
        void onReviseClick(DefectItemsBaseBean defectItemsBaseBean,int position);
    }

}
