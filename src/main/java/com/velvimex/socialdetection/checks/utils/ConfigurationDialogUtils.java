/*
 * Shows a full-height dialog that splits a list of defect values into a required section and an
 * optional section, each in its own RecyclerView, and reports the outcome through a callback.
 * showDialog snapshots the incoming list as JSON, sorts it by value type, binds one adapter per
 * non-empty section, and wires the Cancel, OK and outside-touch handling. Cancel and outside touch
 * return a fresh list parsed from the snapshot. OK returns the edited items, but only once a
 * required item is selected or there are no required items. The section lists are instance fields
 * that are cleared and refilled on each call.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.adapter.ConfigurationDialogAdapter;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 配置详情页弹框选择工具类
 */
public class ConfigurationDialogUtils {

    /**
     * Dialog built by showDialog; the Cancel button sets it to null after dismissing it, while OK
     * leaves it set.
     */
    private Dialog mDialog;

    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> defectValuesBeanList;
    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> mustDataList;//必选数据
    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> notMustDataList;//非必选数据
    /**
     * Result handed to the callback on OK: required items followed by optional ones, or only
     * optional ones when there are no required items.
     */
    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> newDataList;
    private ConfigurationDialogAdapter mustAdapter, notMustAdapter;
    private TextView config_dialog_must_title;//必选标题
    private TextView config_dialog_not_must_title;//非必选标题

    /**
     * Receives the outcome. On Cancel or outside touch this is a list rebuilt from the entry
     * snapshot, or null if that could not be parsed. On OK it is a combined list of the bean
     * objects taken from dataList itself.
     */
    public interface ConfigurationDialogCallBack {
        void callBack(List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> clickedList);
    }

    public void showDialog(Context mContext, final List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> dataList, final ConfigurationDialogCallBack configurationDialogCallBack) {
        // Serialized before the adapters receive any items, so the cancel paths can hand back
        // freshly parsed copies of the list as it was on entry.
        final String json = new Gson().toJson(dataList);
        if (mDialog != null) {
            mDialog = null;
        }
        mDialog = new Dialog(mContext, R.style.configuration_dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_configuration_and_fault_selection, null);
        TextView configDialogTopTitle = (TextView) view.findViewById(R.id.config_dialog_top_title);
        /**
         * 必选
         */
        config_dialog_must_title = (TextView) view.findViewById(R.id.config_dialog_must_title);
        RecyclerView mostDefectsList = (RecyclerView) view.findViewById(R.id.config_dialog_must_list);
        /**
         * 非必选
         */
        config_dialog_not_must_title = (TextView) view.findViewById(R.id.config_dialog_not_must_title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.config_dialog_not_must_list);
        //取消
        TextView configDialogCancel = (TextView) view.findViewById(R.id.config_dialog_cancle);
        //确定
        TextView configDialogOK = (TextView) view.findViewById(R.id.config_dialog_ok);
        // These lists outlive a single dialog, so they are created once and then cleared to drop
        // items left from an earlier call.
        if (null == mustDataList) {
            mustDataList = new ArrayList<>();
        }
        if (null == notMustDataList) {
            notMustDataList = new ArrayList<>();
        }
        mustDataList.clear();
        notMustDataList.clear();

        // Value type "1" goes to required and "2" to optional; any other type is in neither list
        // and is left out of the OK result. For example, types "1","2","3" give one required item,
        // one optional item, and drop the third.
        for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean defectValuesBean : dataList) {
            if ("1".equals(defectValuesBean.getValueType())) {
                mustDataList.add(defectValuesBean);
            } else if ("2".equals(defectValuesBean.getValueType())) {
                notMustDataList.add(defectValuesBean);
            }
        }
        // A section is shown only when it has items; an empty section hides its title and gets no
        // layout manager or adapter in this call.
        if (mustDataList.size() > 0) {
            config_dialog_must_title.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mostDefectsList.setLayoutManager(linearLayoutManager);
            mustAdapter = new ConfigurationDialogAdapter(true);
            mustAdapter.bindToRecyclerView(mostDefectsList);
        } else {
            config_dialog_must_title.setVisibility(View.GONE);
        }
        if (notMustDataList.size() > 0) {
            config_dialog_not_must_title.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager2);
            notMustAdapter = new ConfigurationDialogAdapter(false);
            notMustAdapter.bindToRecyclerView(recyclerView);
        } else {
            config_dialog_not_must_title.setVisibility(View.GONE);
        }


        // The adapters are linked to each other only when both sections exist; otherwise the
        // single adapter just receives its data.
        if (null != mustAdapter && null != notMustAdapter) {
            mustAdapter.setOtherAdapter(notMustAdapter);
            notMustAdapter.setOtherAdapter(mustAdapter);
            notMustAdapter.setNewData(notMustDataList);
            mustAdapter.setNewData(mustDataList);
        } else if (null != notMustAdapter) {
            notMustAdapter.setNewData(notMustDataList);
        } else if (null != mustAdapter) {
            mustAdapter.setNewData(mustDataList);
        }

        // dismiss() does not fire the OnCancelListener set below, so the Cancel button runs the
        // callback itself with the restored list.
        configDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler body; an early return added between
                // them would skip the exit call.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                    List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> clickedList22 =
                            changeGsonToList(json, new TypeToken<ArrayList<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean>>() {
                            }.getType());
                    configurationDialogCallBack.callBack(clickedList22);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (null == newDataList) {
            newDataList = new ArrayList<>();
        }
        newDataList.clear();
        // If required items exist but none is selected, neither branch runs and the dialog stays
        // open with no callback. For example, required [A unselected, B selected] with optional
        // [C] produces [A, B, C].
        configDialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The required check depends on the title visibility set above, which is visible
                // exactly when mustDataList has items in this call.
                if (getMustIsSelected(config_dialog_must_title, mustDataList)) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    newDataList.addAll(mustDataList);
                    newDataList.addAll(notMustDataList);
                    configurationDialogCallBack.callBack(newDataList);
                } else if (mustDataList.size() <= 0) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    newDataList.addAll(notMustDataList);
                    configurationDialogCallBack.callBack(newDataList);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Used as the top padding so the dialog content starts below the status bar.
        int statusBarHeightInActivity = getStatusBarHeight(mContext);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 is MATCH_PARENT, so the dialog fills the screen height.
        layoutParams.height = -1;


        //判断是否有刘海屏
        boolean hasNotchInScreen = IsNotchInScreenUtils.hasNotchInScreen((Activity) mContext);
        // On a notched screen no top padding is applied; otherwise the status bar height is added.
        // The notch check casts mContext to Activity, so showDialog needs an Activity context.
        if (hasNotchInScreen) {
            window.getDecorView().setPadding(0, 0, 0, 0);
        } else {
            window.getDecorView().setPadding(0, statusBarHeightInActivity, 0, 0);
        }
        window.setAttributes(layoutParams);

        window.setWindowAnimations(R.style.DialogRight);//设置窗口弹出动画
        mDialog.setContentView(view);
        // Touching outside cancels the dialog, which runs the OnCancelListener below.
        mDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The snapshot is parsed again here, so selection changes made in the lists are
                // discarded.
                List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> restoredList =
                        changeGsonToList(json, new TypeToken<ArrayList<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean>>() {
                        }.getType());
                configurationDialogCallBack.callBack(restoredList);
            }
        });
        mDialog.show();
    }


    /**
     * 将字符串转成list
     */
    public static <T> List<T> changeGsonToList(String gsonString, Type cls) {
        // Returns null for an empty string, the literal "false", or JSON that Gson cannot turn
        // into the given type; parse errors are printed, not thrown. Pass a full generic type,
        // such as one from TypeToken, so that elements come back as beans.
        List<T> list = null;
        if (!TextUtils.isEmpty(gsonString) && !"false".equals(gsonString)) {
            Gson gson = new Gson();
            try {
                list = gson.fromJson(gsonString, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 判断必选项中是否有选中的值
     */
    private boolean getMustIsSelected(TextView config_dialog_must_title, List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> checkRadioList) {
        // Returns true at the first selected required item. It returns false when none is
        // selected, the list is empty or null, or the required section is hidden.
        if (config_dialog_must_title.getVisibility() == View.VISIBLE && null != checkRadioList && checkRadioList.size() > 0) {
            for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean mustCheck : checkRadioList) {
                if (mustCheck.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取状态栏的高度
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        Resources res = context.getResources();
        // Looks up the platform's own status bar dimension by name and converts it to pixels for
        // the current display.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        result = res.getDimensionPixelSize(resourceId);
        Log.e("==状态栏高度==", "" + result);
        return result;
    }
}
