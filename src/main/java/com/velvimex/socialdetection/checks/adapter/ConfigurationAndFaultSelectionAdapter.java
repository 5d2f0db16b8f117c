/*
 * Binds each configuration check item into a row that shows its name, a required marker when its
 * operate type is "1", and a summary of its selected defect values. Tapping a row opens a
 * selection dialog over that item's defect values. The dialog's callback writes the chosen list
 * back into the item and refreshes the whole list, so convert runs again with the new selection.
 * Rows ignore taps when vType, set through setvType, is "3", "6" or "7".
 */
package com.velvimex.socialdetection.checks.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.velvimex.socialdetection.checks.utils.ConfigurationDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

public class ConfigurationAndFaultSelectionAdapter extends BaseQuickAdapter<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean, BaseViewHolder> {

    /**
     * Mode code checked on every click; null or empty leaves rows editable. It is read at click
     * time, so a later setvType call also affects rows already bound.
     */
    private String vType;

    public ConfigurationAndFaultSelectionAdapter(int layoutResId, List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> data) {
        super(layoutResId, data);
    }

    public void setvType(String vType) {
        this.vType = vType;
    }


    @Override
    protected void convert(BaseViewHolder helper, final ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean data) {
        TextView ishasStar = helper.getView(R.id.configuration_item_title_star);
        TextView noData11 = helper.getView(R.id.configuration_item_no_value);
        TextView hasData11 = helper.getView(R.id.configuration_item_value);
        if ("1".equals(data.getOperateType())) {
            ishasStar.setVisibility(View.VISIBLE);
        } else {
            ishasStar.setVisibility(View.GONE);
        }
        helper.setText(R.id.configuration_item_title, data.getCheckItemName());

        String valueType1 = "";
        String valueType2 = "";
        // Type "1" selections overwrite each other, so only the last one shows, while type "2"
        // selections accumulate with a leading space. For example, A (type 1) with B and C (type
        // 2) gives valueType1 "A" and valueType2 " B C". Other types are ignored.
        for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean bean : data.getDefectValues()) {
            if (bean.isSelected()) {
                if ("1".equals(bean.getValueType())) {
                    valueType1 = bean.getDefectValueName();
                } else if ("2".equals(bean.getValueType())) {
                    valueType2 += " " + bean.getDefectValueName();
                }
            }
        }
        // The type-2 names render in red after the type-1 name; with the example above the text is
        // "A" followed by a red " B C".
        Spanned spanned = Html.fromHtml(valueType1 + " <font color='red'>" + valueType2 + "</font>");
        // With no selected values of either type, the placeholder view shows instead of the value
        // view.
        if (TextUtils.isEmpty(valueType1) && TextUtils.isEmpty(valueType2)) {
            noData11.setVisibility(View.VISIBLE);
            hasData11.setVisibility(View.GONE);
        } else {
            noData11.setVisibility(View.GONE);
            hasData11.setVisibility(View.VISIBLE);
            hasData11.setText(spanned);
        }
        RelativeLayout item_layout = helper.getView(R.id.configuration_item_layout);
        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Rapid repeated taps are dropped, but the exit hooks still run before returning,
                // so each enter call stays paired with an exit.
                if(DisplayUtil.isFastDoubleClick()){
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(!TextUtils.isEmpty(vType)){
                    if(vType.equals("3")||vType.equals("6")||vType.equals("7")){
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                // The dialog receives the item's current defect list and its callback replaces
                // that list. notifyDataSetChanged rebinds every row, not just this one.
                ConfigurationDialogUtils configurationDialogUtils = new ConfigurationDialogUtils();
                configurationDialogUtils.showDialog(mContext, data.getDefectValues(), new ConfigurationDialogUtils.ConfigurationDialogCallBack() {
                    @Override
                    public void callBack(List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> list) {
                        data.setDefectValues(list);
                        notifyDataSetChanged();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
