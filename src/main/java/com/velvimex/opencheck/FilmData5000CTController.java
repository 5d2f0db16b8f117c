/*
 * Drives the DF5000 CT device dialog and a progress dialog for one activity. openDialog creates
 * and shows the selection dialog, and later calls forward loading, error, list-refresh and
 * discovery-finished events to that same instance while it exists. The progress methods keep
 * currentProgress in step with the visible ProgressDialog. getCollectDataEntity and initDevice
 * build the upload bean from the chosen device.
 */
package com.velvimex.opencheck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class FilmData5000CTController {

    private Context context;

    private Activity activity;

    /**
     * Loaded from resources once in init.
     */
    private String[] parts;

    /**
     * The dialog most recently created by openDialog; the other methods act on it and do nothing
     * while it is null.
     */
    private Device5000CTDialog mDevice5000Dialog;

    /**
     * Tracks only progress set while the dialog is showing and goes back to 0 on dismiss.
     */
    private int currentProgress = 0;

    private ProgressDialog progressDialog;

    public FilmData5000CTController(Activity context, ProgressDialog progressDialog) {
        this.context = context;
        this.activity = context;
        if (progressDialog != null) {
            this.progressDialog = progressDialog;
        }
        init();
    }

    private void init() {
        parts = context.getResources().getStringArray(R.array.parts);
    }

    //查询蓝牙
    public void openDialog(String ip, Device5000CTDialog.OnDeviceSelectedListener callback, int timeOut) {
        // 如果页面关闭，不再执行
        if (!UIUtils.isActivityLiving(activity)) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // A dialog that is still showing is kept, so a second call while it is open does not
        // replace it and the new callback and timeout are not used.
        if (mDevice5000Dialog == null || !mDevice5000Dialog.isShowing()) {
            mDevice5000Dialog = new Device5000CTDialog(activity, context, callback, timeOut);
            mDevice5000Dialog.show();
        }
    }

    public void connectLoadingShow() {
        if (mDevice5000Dialog != null){
            mDevice5000Dialog.showLoading();
        }
    }

    /**
     * Closes the selection dialog first and then clears its loading state.
     */
    public void connectLoadingDismiss() {
        dismiss();
        if (mDevice5000Dialog != null){
            mDevice5000Dialog.dismissLoading();
        }
    }
    /**
     * Clears the loading state before the dialog switches to its connect-error view.
     */
    public void connectError() {
        if (mDevice5000Dialog != null) {
            mDevice5000Dialog.dismissLoading();
        }
        if (mDevice5000Dialog != null) {
            mDevice5000Dialog.connectErrorUpdateUi();
        }
    }

    public boolean errorUiIsShow() {
        if (mDevice5000Dialog != null) {
            return mDevice5000Dialog.errorUiIsShow();
        }
        return false;
    }

    /**
     * 判断蓝牙设备对话框是否正在显示
     */
    public boolean isShow() {
        if (mDevice5000Dialog != null) {
            return mDevice5000Dialog.isShowing();
        }
        return false;
    }

    /**
     * 刷新所有list
     */
    public void notifyDF5000Dialog() {
        if (mDevice5000Dialog != null && mDevice5000Dialog.isShowing()) {
            if (mDevice5000Dialog.getDeviceListAdapter() != null) {
                mDevice5000Dialog.getDeviceListAdapter().notifyDataSetChanged();
            }
            if (mDevice5000Dialog.getmPairedDevicesArrayAdapter() != null) {
                mDevice5000Dialog.getmPairedDevicesArrayAdapter().notifyDataSetChanged();
            }
        }
    }

    public void discoverOver() {
        if (mDevice5000Dialog == null) {
            return;
        }
        mDevice5000Dialog.discoverOver();
    }

    /**
     * 展示进度条
     */
    public void showPorgressDialog(Context context, int icon, int title, String message) {
        // A dialog that is not showing is rebuilt with the new icon, title and message, so the
        // values shown always match this call.
        if (progressDialog == null) {
            progressDialog = UIUtils.initProgressDialog(context, icon, title, message);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog = UIUtils.initProgressDialog(context, icon, title, message);
            }
        }
        progressDialog.show();
    }

    /**
     * 结束进度条
     */
    public void dismissPorgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        currentProgress = 0;

    }

    /**
     * 更新进度条
     */
    public void updatePorgressDialog(int progress) {
        // Updates are ignored while no dialog is showing, so getCurrentProgress keeps its earlier
        // value.
        if (progressDialog != null && progressDialog.isShowing()) {
            currentProgress = progress;
            progressDialog.setProgress(progress);
        }
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void updateData(List<String> mdatas) {
        if (mDevice5000Dialog != null) {
            mDevice5000Dialog.updateData(mdatas);
        }
    }

    /**
     * Lets the dialog add the final rows first, then marks discovery as finished.
     */
    public void updateDataOver(List<String> mdatas) {
        if (mDevice5000Dialog != null) {
            mDevice5000Dialog.updateDataOver(mdatas);
            mDevice5000Dialog.discoverOver();
        }
    }

    public void dismiss() {
        if (mDevice5000Dialog != null) {
            mDevice5000Dialog.dismiss();
        }
    }

    /**
     * 获取DF5000数据
     */
    public DF5000FilmDataBean getCollectDataEntity(String tag, String customer,
                                                   String bestshop, DF5000FilmDataBean.Device device,
                                                   DF5000FilmDataBean.Options options,
                                                   DF5000FilmDataBean.Overlap overlap, DF5000FilmDataBean.Enhance enhance) {
        DF5000FilmDataBean df5000FilmDataBean = new DF5000FilmDataBean(tag, customer, bestshop);
        df5000FilmDataBean.setDevice(device);
        df5000FilmDataBean.setOptions(options);
        df5000FilmDataBean.setOverlap(overlap);
        df5000FilmDataBean.setEnhance(enhance);
        return df5000FilmDataBean;
    }
    /**
     * 初始化仪表
     */
    public DF5000FilmDataBean.Device initDevice(String macAddress) {
        DF5000FilmDataBean.Device device = new DF5000FilmDataBean().initDevice();
        if (!TextUtils.isEmpty(macAddress) && macAddress.length() >= 8) {
            device.setSerial(macAddress.substring(8));
        }
        device.setType("DF5000");
        return device;
    }
}
