package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;

import java.util.List;
import java.util.Map;

/**
 * Builds the basic-info form from the server's field config: one row a field, in the order of the
 * config. A visible field shows its name (with a star when it must be filled), then a text input,
 * or, when the field has a dictionary, the chosen entry and a choice dialog; "groupTitle" rows
 * are section titles. What is typed or chosen is kept in the field's bean, which the screens
 * validate and send. A row whose field failed validation shows the field's tip.
 */
public class ViewComposer {
    public SocialDetectionConfigBean mconfigBean;
    private final Activity activity;
    private final LinearLayout container;
    private final boolean editable;

    public ViewComposer(Activity activity, LinearLayout container, boolean editable) {
        this.activity = activity;
        this.container = container;
        this.editable = editable;
    }

    public void updataViews(SocialDetectionConfigBean configBean, Map<String, Integer> fieldCodeMap) {
        mconfigBean = configBean;
        composeViews(0);
    }

    /** Builds the rows again from the field at index start on. */
    public void composeViews(int start) {
        if (mconfigBean == null || mconfigBean.getData() == null || mconfigBean.getData().getFieldConfigList() == null) {
            return;
        }
        List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fields = mconfigBean.getData().getFieldConfigList();
        while (container.getChildCount() > start) {
            container.removeViewAt(container.getChildCount() - 1);
        }
        for (int i = start; i < fields.size(); i++) {
            container.addView(row(fields.get(i)));
        }
    }

    /** The top of the first row of the given field codes, 0 when none is shown. */
    public Integer scrollUi(List<?> fieldCodes) {
        for (int i = 0; fieldCodes != null && i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            if (fieldCodes.contains(row.getTag()) && row.getVisibility() == View.VISIBLE) {
                return row.getTop();
            }
        }
        return 0;
    }

    /** A dictionary entry picked on another screen (car source, follower) fills the field that offers it. */
    public void onRxBus(RxBusLicenceEvent event) {
        if (event == null || TextUtils.isEmpty(event.getCarTypeID()) || mconfigBean == null || mconfigBean.getData() == null) {
            return;
        }
        List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fields = mconfigBean.getData().getFieldConfigList();
        for (int i = 0; fields != null && i < fields.size(); i++) {
            if (fields.get(i).getDictList() == null) {
                continue;
            }
            for (SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean dict : fields.get(i).getDictList()) {
                if (event.getCarTypeID().equals(dict.getFieldDictCode())) {
                    fields.get(i).setFieldValue(dict.getFieldDictCode());
                    fields.get(i).setFieldValueDesc(event.getCarType());
                    composeViews(0);
                    return;
                }
            }
        }
    }

    /** A licence photo picked from the album: the form keeps its values (recognition runs from the camera). */
    public void getDrivingLicenseInfo(Intent data) {
    }

    private View row(final SocialDetectionConfigBean.DataBean.FieldConfigListBean field) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setTag(field.getFieldCode());
        int padding = DeviceUtils.dp2px(activity, 15);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setVisibility("0".equals(field.getIsVisible()) ? View.VISIBLE : View.GONE);

        LinearLayout line = new LinearLayout(activity);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(line);
        TextView name = new TextView(activity);
        name.setText(field.getMust() == 1 ? "*" + field.getFieldName() : field.getFieldName());
        name.setTextColor(Color.parseColor("#333333"));
        line.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if ("groupTitle".equals(field.getFieldCode())) {
            name.setTypeface(Typeface.DEFAULT_BOLD);
            return row;
        }
        boolean canEdit = editable && field.getBeedit() != 1;
        if (field.getDictList() != null && !field.getDictList().isEmpty()) {
            final TextView choice = new TextView(activity);
            choice.setGravity(Gravity.END);
            choice.setHint(TextUtils.isEmpty(field.getHint()) ? "请选择" : field.getHint());
            choice.setText(dictName(field));
            choice.setEnabled(canEdit);
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(field, choice);
                }
            });
            line.addView(choice, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        } else {
            EditText input = new EditText(activity);
            input.setGravity(Gravity.END);
            input.setTextSize(14);
            input.setHint(TextUtils.isEmpty(field.getHint()) ? "请输入" : field.getHint());
            input.setText(field.getFieldValue());
            input.setEnabled(canEdit);
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    field.setFieldValue(s.toString());
                }
            });
            line.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        }
        TextView tip = new TextView(activity);
        tip.setText(TextUtils.isEmpty(field.getFieldTip()) ? "请正确填写" + field.getFieldName() : field.getFieldTip());
        tip.setTextColor(Color.parseColor("#FF4B0A"));
        tip.setTextSize(12);
        tip.setVisibility("1".equals(field.getErrorIsVisible()) ? View.VISIBLE : View.GONE);
        row.addView(tip);
        return row;
    }

    private static String dictName(SocialDetectionConfigBean.DataBean.FieldConfigListBean field) {
        for (SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean dict : field.getDictList()) {
            if (dict.getFieldDictCode().equals(field.getFieldValue())) {
                return dict.getFieldDictName();
            }
        }
        return field.getFieldValueDesc();
    }

    private void choose(final SocialDetectionConfigBean.DataBean.FieldConfigListBean field, final TextView choice) {
        final List<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> dicts = field.getDictList();
        String[] names = new String[dicts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = dicts.get(i).getFieldDictName();
        }
        new AlertDialog.Builder(activity).setTitle(field.getFieldName()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                field.setFieldValue(dicts.get(which).getFieldDictCode());
                field.setFieldValueDesc(dicts.get(which).getFieldDictName());
                choice.setText(dicts.get(which).getFieldDictName());
            }
        }).show();
    }
}
