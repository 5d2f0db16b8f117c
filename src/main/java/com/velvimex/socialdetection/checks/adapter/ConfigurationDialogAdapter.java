/*
 * Backs one of two linked checkbox lists in a defect-value dialog. The instance built with isMust
 * true behaves as single-select, the other as multi-select, and setOtherAdapter links them so the
 * single-select list can clear and lock the multi-select one. Selection is stored on each value
 * bean through setSelected, and the checkboxes only mirror it: they are made non-clickable and the
 * rows take the taps. Choosing the value whose name equals the literal compared in the code clears
 * every multi-select value and disables its rows; choosing any other single-select value
 * re-enables them.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationDialogAdapter extends BaseQuickAdapter<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean, BaseViewHolder> {

    /**
     * True gives radio-like single selection; false gives independent toggles.
     */
    private boolean isMust;

    /**
     * Each bound row view, recorded once, so clickableCheckBox can switch rows that are already on
     * screen.
     */
    private List<View> itemViewList;

    private ConfigurationDialogAdapter mustAdapter;

    private ConfigurationDialogAdapter notMustAdapter;

    /**
     * Last selected single-select bean and its checkbox, so that choosing a new row can uncheck
     * the previous one.
     */
    private ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean currentData;

    private CheckBox currentCheckBox;

    private boolean rowsClickable = true;


    public ConfigurationDialogAdapter(boolean isMust) {
        super(R.layout.dialog_configuration_and_fault_selection_item);
        this.isMust = isMust;
        itemViewList = new ArrayList<>();
    }

    /**
     * Both adapters must be linked to each other so each knows which instance is the single-select
     * side. Until then notMustAdapter is null and the cross-list locking is skipped.
     */
    public void setOtherAdapter(ConfigurationDialogAdapter adapter) {
        if (isMust) {
            mustAdapter = this;
            notMustAdapter = adapter;
        } else {
            mustAdapter = adapter;
            notMustAdapter = this;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean data) {
        final CheckBox checkBox = helper.getView(R.id.config_dialog_checkbox);
        boolean selected = data.isSelected();
        checkBox.setChecked(selected);
        helper.setText(R.id.config_dialog_title, data.getDefectValueName());

        // Binding a row that is already selected records it as the current selection, so a
        // selection coming from the data is known before any tap.
        if (isMust && data.isSelected()) {
            currentData = data;
            currentCheckBox = checkBox;
        }

        if (!itemViewList.contains(helper.itemView)) {
            itemViewList.add(helper.itemView);
        }
        checkBox.setClickable(false);

        // Re-applies the lock when a row holding the special name binds as already checked, so
        // reopening with that value selected starts with the other list cleared and disabled.
        if (isMust && checkBox.isChecked()) {
            if ("无".equals(data.getDefectValueName())) {
                if (notMustAdapter != null) {
                    notMustAdapter.clearNotMust();
                    notMustAdapter.clickableCheckBox(false);
                }
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean isSelected = checkBox.isChecked();
                if (isMust) {
                    // Selecting an unchecked row unchecks the previously recorded selection first
                    // and then makes this row current.
                    if (!isSelected) {
                        if ("无".equals(data.getDefectValueName())) {
                            if (notMustAdapter != null) {
                                notMustAdapter.clearNotMust();
                                notMustAdapter.clickableCheckBox(false);
                            }
                        } else {
                            if (notMustAdapter != null) {
                                notMustAdapter.clickableCheckBox(true);
                            }
                        }
                        if (currentData != null && currentCheckBox != null) {
                            if (currentData.isSelected()) {
                                if (currentCheckBox.isChecked()) {
                                    currentData.setSelected(false);
                                    currentCheckBox.setChecked(false);
                                }
                            }
                        }
                        data.setSelected(true);
                        currentData = data;
                        currentCheckBox = checkBox;
                        checkBox.setChecked(true);
                    } else {
                        if ("无".equals(data.getDefectValueName())) {
                            if (notMustAdapter != null) {
                                notMustAdapter.clickableCheckBox(true);
                            }
                        }
                        if (currentData != null && currentCheckBox != null) {
                            currentData.setSelected(false);
                            currentCheckBox.setChecked(false);
                        }
                        checkBox.setChecked(false);
                    }
                } else {
                    // Multi-select rows simply flip their bean's flag and their checkbox.
                    data.setSelected(!isSelected);
                    checkBox.setChecked(!isSelected);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Rows bound after the last clickableCheckBox call follow the same state.
        helper.itemView.setClickable(rowsClickable);
        helper.itemView.setEnabled(rowsClickable);
    }

    /**
     * Acts only on the multi-select side, and rebinds all rows so their checkboxes show the
     * cleared flags.
     */
    public void clearNotMust() {
        if (!isMust) {
            for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean itemsBean : mData) {
                itemsBean.setSelected(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the state for rows bound later and applies it to rows already bound.
     */
    public void clickableCheckBox(boolean isClickable) {
        rowsClickable = isClickable;
        for (View view : itemViewList) {
            view.setClickable(isClickable);
            view.setEnabled(isClickable);
        }
    }
}
