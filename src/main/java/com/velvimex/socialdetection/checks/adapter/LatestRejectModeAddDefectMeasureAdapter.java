/*
 * Shows each defect item as a tappable chip in a BaseQuickAdapter list. For size type "3" the chip
 * label is built in convert from the defect name, the measured value and a unit picked by
 * measureDimension, and substringToFirstDigit trims the name first; other items show the name as
 * is. The chip's look follows the item's checked and marked flags, and a separate edit area
 * appears only when a measured value exists. Taps, long presses and edit taps go to three
 * listeners that callers register through the setters, each passed the item and its current
 * adapter position.
 */
package com.velvimex.socialdetection.checks.adapter;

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

public class LatestRejectModeAddDefectMeasureAdapter extends BaseQuickAdapter<DefectItemsBaseBean, BaseViewHolder> {
    /**
     * Set through setAddDefectItemOnClickListener and called by every chip's click handler that
     * convert attaches.
     */
    private LatestRejectModeAddDefectMeasureAdapterOnClickListener itemOnClickListener;
    private LatestRejectModeAddDefectMeasureAdapterOnLongClickListener itemOnLongClickListener;
    private LatestRejectModeAddDefectMeasureAdapterReviseListener reviseListener;

    public void setAddDefectItemOnClickListener(LatestRejectModeAddDefectMeasureAdapterOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public void setAddDefectItemOnLongClickListener(LatestRejectModeAddDefectMeasureAdapterOnLongClickListener itemOnLongClickListener) {
        this.itemOnLongClickListener = itemOnLongClickListener;
    }

    /**
     * Registers the listener called when a row's edit area, not the chip itself, is tapped.
     */
    public void setRingCarAddDefectMeasureAdapterReviseListener(LatestRejectModeAddDefectMeasureAdapterReviseListener reviseListener) {
        this.reviseListener = reviseListener;
    }

    public interface LatestRejectModeAddDefectMeasureAdapterOnClickListener {
        void onClickSelected(TextView mAddDefectItem, DefectItemsBaseBean mAddDefectItemInfo, int position);
    }

    public interface LatestRejectModeAddDefectMeasureAdapterOnLongClickListener {
        void onLongClickSelected(TextView mAddDefectItem, DefectItemsBaseBean mAddDefectItemInfo, int position);
    }

    public interface LatestRejectModeAddDefectMeasureAdapterReviseListener {
        void onReviseClick(DefectItemsBaseBean mAddDefectItemInfo, int position);
    }

    public LatestRejectModeAddDefectMeasureAdapter(int layoutResId, List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DefectItemsBaseBean mAddDefectItemInfo) {
        // The chip text and the edit area both come from the row layout passed to the constructor,
        // so that layout must contain both ids.
        final TextView ring_car_add_defect_item = helper.getView(R.id.ring_car_add_defect_item_size);
        final LinearLayout ring_car_add_defect_item_edit = helper.getView(R.id.ring_car_add_defect_item_edit);

        String defectType = mAddDefectItemInfo.getDefectType();
        String defectValue = mAddDefectItemInfo.getMeasuredValue();
        String measureDimension = mAddDefectItemInfo.getMeasureDimension();

        //1表示平方厘米，2表示长宽 3表示直径

        if ("3".equals(mAddDefectItemInfo.getSizeType())) {
            // With no measured value yet, only the name and a bracketed unit are shown; for
            // example name "Dent" with dimension "1" gives "Dent(cm²)".
            if (TextUtils.isEmpty(defectValue)) {
                if ("3".equals(measureDimension)) {
                    ring_car_add_defect_item.setText(mAddDefectItemInfo.getDefectValueName() + "(cm)");
                } else if ("1".equals(measureDimension)) {
                    ring_car_add_defect_item.setText(mAddDefectItemInfo.getDefectValueName() + "(cm\u00B2)");
                } else if ("2".equals(measureDimension)) {
                    ring_car_add_defect_item.setText(mAddDefectItemInfo.getDefectValueName() + "(cm*cm)");
                }
            } else {
                // danwei is the unit after the first number and danwei2 the unit after the second;
                // only dimension "2" fills both, for a length*width pair.
                String danwei = "";
                String danwei2 = "";
                if ("3".equals(measureDimension)) {
                    danwei = "cm";
                } else if ("1".equals(measureDimension)) {
                    danwei = "cm\u00B2";
                } else if ("2".equals(measureDimension)) {
                    danwei = "cm";
                    danwei2 = "cm";
                }
                // The stored name may already contain numbers, so it is cut at its first digit
                // before the new value is appended; "Dent10" becomes "Dent".
                String defectValueName = substringToFirstDigit(mAddDefectItemInfo.getDefectValueName());
                if (defectValue.contains("#")) {
                    // A limit of -1 keeps trailing empty parts, so "3#" still yields two elements.
                    // With name "Dent10", value "3#4" and dimension "2", the label becomes
                    // "Dent3cm*4cm"; value "2.5" with dimension "1" gives "Dent2.5cm²".
                    String[] split = defectValue.split("#", -1);
                    defectValue = defectValueName + split[0] + danwei + "*" + split[1] + danwei2;
                } else {
                    defectValue = defectValueName + defectValue + danwei;
                }
                // defectValue now holds the finished label, which stays non-empty, so the
                // edit-area check below still sees a value.
                ring_car_add_defect_item.setText(defectValue);
            }
        } else {
            // Other size types show the name only; defectValue keeps the raw measured value for
            // the edit-area check.
            ring_car_add_defect_item.setText(mAddDefectItemInfo.getDefectValueName());
        }


        // 已勾选
        if (mAddDefectItemInfo.getChecked() == 1) {
            // 已标注
            if (mAddDefectItemInfo.marked) {
                // Every branch sets typeface, text colour and background together, because a
                // recycled chip would otherwise keep the look of the item bound to it before.
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF571A"));
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
            }
            // 未标注
            else {
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF6026"));
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
            }
        }
        // 未勾选
        else {
            // Any checked value other than 1 counts as unchecked here, and the marked flag is not
            // consulted.
            ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FFFFFF"));
            if ("RP007".equals(defectType)) {// RP007 使用单独的背景样式
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark_water);
            } else {
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
            }

        }

        // The edit area is shown exactly when the item has a stored measured value, whatever its
        // size type.
        if (!TextUtils.isEmpty(defectValue)) {
            ring_car_add_defect_item_edit.setVisibility(View.VISIBLE);
        } else {
            ring_car_add_defect_item_edit.setVisibility(View.GONE);
        }
        ring_car_add_defect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The position is read when the tap happens rather than at bind time, so it
                // reflects rows inserted or removed since then.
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
                // Returning true consumes the long press, so the chip's click listener does not
                // also fire when the finger lifts.
                return true;
            }
        });

        ring_car_add_defect_item_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Receives the same item object bound here, so changes the listener makes to it
                // are seen on the next bind.
                reviseListener.onReviseClick(mAddDefectItemInfo, helper.getAdapterPosition());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Returns the text before the first digit: "Crack12cm" gives "Crack", "12" gives an empty
     * string, and text with no digit is returned whole. Null and empty input come back unchanged.
     */
    public static String substringToFirstDigit(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Character.isDigit also accepts digits from other scripts, not only 0 to 9.
            if (Character.isDigit(c)) {
                return input.substring(0, i); // 在第一个阿拉伯数字前结束
            }
        }
        return input; // 如果没有找到阿拉伯数字，则返回整个字符串
    }

}
