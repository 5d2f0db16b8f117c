/*
 * Turns each DefectItemsBaseBean into one row of a BaseQuickAdapter list. For each row, convert
 * builds a label from the defect name, the size type and an optional measured value, then styles
 * the label by its checked and marked state. It shows the edit control only when a measured value
 * exists, and it sets three click handlers. Each handler passes the bean and the position read at
 * click time to the listener stored by the matching setter. Those setters must run before the user
 * taps a row, because the handlers call the listeners directly.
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

public class NewRejectModeAddDefectMeasureAdapter extends BaseQuickAdapter<DefectItemsBaseBean, BaseViewHolder> {
    /**
     * These three fields start null and are filled only by the setters. The handlers set in
     * convert read them when a click happens, not when the row is bound, so a setter called after
     * binding still takes effect.
     */
    private NewRejectModeDefectMeasureAdapterOnClickListener itemOnClickListener;
    private NewRejectModeDefectMeasureAdapterOnLongClickListener itemOnLongClickListener;
    private NewRejectModeDefectMeasureAdapterReviseListener reviseListener;

    public void setAddDefectItemOnClickListener(NewRejectModeDefectMeasureAdapterOnClickListener onClickListener) {
        this.itemOnClickListener = onClickListener;
    }

    public void setAddDefectItemOnLongClickListener(NewRejectModeDefectMeasureAdapterOnLongClickListener onLongClickListener) {
        this.itemOnLongClickListener = onLongClickListener;
    }

    public interface NewRejectModeDefectMeasureAdapterOnClickListener {
        void onClickSelected(TextView textView, DefectItemsBaseBean defectItemsBaseBean, int position);
    }

    public interface NewRejectModeDefectMeasureAdapterOnLongClickListener {
        void onLongClickSelected(TextView textView, DefectItemsBaseBean defectItemsBaseBean, int position);
    }

    public void setNewRejectModeDefectMeasureAdapterReviseListener(NewRejectModeDefectMeasureAdapterReviseListener reviseListener) {
        this.reviseListener = reviseListener;
    }

    public interface NewRejectModeDefectMeasureAdapterReviseListener {
        void onReviseClick(DefectItemsBaseBean defectItemsBaseBean, int position);
    }

    /**
     * The layout given here must contain views with ids ring_car_add_defect_item_size (a TextView)
     * and ring_car_add_defect_item_edit (a LinearLayout), because convert looks both up and casts
     * them.
     */
    public NewRejectModeAddDefectMeasureAdapter(int layoutResId, List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DefectItemsBaseBean defectItemsBaseBean) {
        // Declared final because the anonymous click handlers below capture it.
        final TextView ring_car_add_defect_item = (TextView) helper.getView(R.id.ring_car_add_defect_item_size);
        LinearLayout ring_car_add_defect_item_edit = (LinearLayout) helper.getView(R.id.ring_car_add_defect_item_edit);
        // May be null. TextUtils.isEmpty treats null and "" alike, so both take the no-value
        // branches below.
        String measuredValue = defectItemsBaseBean.getMeasuredValue();
        String measureDimension = defectItemsBaseBean.getMeasureDimension();
        // Only size type "3" puts units or measurements into the label. Every other size type
        // shows just the defect name.
        if ("3".equals(defectItemsBaseBean.getSizeType())) {
            //处理缺陷瑕疵项
            if (TextUtils.isEmpty(measuredValue)) {
                // No value measured yet, so the unit hint goes after the full name: "3" gives
                // "(cm)", "1" gives "(cm²)" and "2" gives "(cm*cm)". Other dimensions show the
                // bare name.
                if ("3".equals(measureDimension)) {
                    ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName() + "(cm)");
                } else if ("1".equals(measureDimension)) {
                    ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName() + "(cm²)");
                } else if ("2".equals(measureDimension)) {
                    ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName() + "(cm*cm)");
                } else {
                    ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName());
                }
            } else {
                //处理缺陷瑕疵项
                String units, units2;
                // Dimension "2" puts "cm" on both sides of the "*", dimension "1" puts "cm²" after
                // the first part only, and any other dimension adds no unit.
                if ("3".equals(measureDimension)) {
                    units = "cm";
                    units2 = "";
                } else if ("1".equals(measureDimension)) {
                    units = "cm²";
                    units2 = "";
                } else if ("2".equals(measureDimension)) {
                    units = "cm";
                    units2 = "cm";
                } else {
                    units = "";
                    units2 = "";
                }
                // "#" separates two measured parts. The -1 limit keeps a trailing empty part, so
                // "3#" still yields split[1] = "". Parts after the second are dropped, so "1#2#3"
                // shows only 1 and 2. Example: name "Scratch 5x", value "3#4", dimension "2" gives
                // "Scratch 3cm*4cm".
                if (measuredValue.contains("#")) {
                    String[] split = measuredValue.split("#", -1);
                    ring_car_add_defect_item.setText(substringToFirstDigit(defectItemsBaseBean.getDefectValueName()) + split[0] + units + "*" + split[1] + units2);
                } else {
                    // Example: name "Dent", value "2.5", dimension "3" gives "Dent2.5cm". With
                    // dimension "2" it gives "Dent2.5cm", because units2 is not used on this path.
                    ring_car_add_defect_item.setText(substringToFirstDigit(defectItemsBaseBean.getDefectValueName()) + measuredValue + units);
                }
            }
        } else {
            ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName());
        }
        // Exactly 1 counts as selected. Inside that case, the marked flag chooses a bold typeface
        // and a different background from the plain selected style.
        if (defectItemsBaseBean.getChecked() == 1) {
            //如果是选中状态的缺陷项
            if (defectItemsBaseBean.marked) {
                //并且已被标记
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF571A"));
                //字体加粗#FF571A
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_and_mark_light);
            } else {
                ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ring_car_add_defect_item.setTextColor(Color.parseColor("#FF6026"));
                ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
            }
        } else {
            //如果是未选中缺陷项
            ring_car_add_defect_item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FFFFFF"));
            ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
        }

        //根据测量值是否有值来判断item的缺陷项尺寸修改按钮显隐
        if (!TextUtils.isEmpty(measuredValue)) {
            // GONE rather than INVISIBLE, so rows without a measured value take up no space for
            // the edit control.
            ring_car_add_defect_item_edit.setVisibility(View.VISIBLE);
        } else {
            ring_car_add_defect_item_edit.setVisibility(View.GONE);
        }

        // Handlers are set again on every bind, so a recycled row always reports its current bean.
        // The position is read at click time because the row may have moved since binding.
        ring_car_add_defect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket only the listener call. The click-tracking call
                // runs after exit.
                NBSActionInstrumentation.onClickEventEnter(v);
                itemOnClickListener.onClickSelected(ring_car_add_defect_item, defectItemsBaseBean, helper.getAdapterPosition());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ring_car_add_defect_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v);
                itemOnLongClickListener.onLongClickSelected(ring_car_add_defect_item, defectItemsBaseBean, helper.getAdapterPosition());
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning true consumes the long press, so Android does not also deliver a
                // normal click for the same touch.
                return true;
            }
        });

        ring_car_add_defect_item_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                reviseListener.onReviseClick(defectItemsBaseBean, helper.getAdapterPosition());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returns the part of the string before its first digit. For example, "Scratch12" gives
     * "Scratch", "5mm" gives "" and "Dent" gives "Dent". Null and "" are returned as they are.
     * Character.isDigit also matches non-ASCII digits.
     */
    public static String substringToFirstDigit(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }

        for (int i = 0; i < input.length(); i++) {
            if (Character.isDigit(input.charAt(i))) {
                return input.substring(0, i);
            }
        }

        // If no digit is found, return the original string
        return input;
    }

}
