/*
 * Controls the DF5000 Bluetooth selection dialog and a progress dialog for one activity.
 * openDialog shows Device5000Dialog, updateData and notifyDF5000Dialog refresh its lists, and the
 * progress methods manage one reusable ProgressDialog while tracking the last progress value.
 * getCollectDataEntity and initDevice build the DF5000 data bean for the chosen device.
 */
package com.velvimex.opencheck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class FilmDataController {
    private Context context;

    private Activity activity;

    private String[] parts;

    /**
     * Most recent dialog from openDialog; refresh and update calls do nothing while it is null.
     */
    private Device5000Dialog mDevice5000Dialog;

    private int currentProgress = 0;

    private ProgressDialog progressDialog;

    public FilmDataController(Context context, Activity activity, ProgressDialog progressDialog){
        this.context = context;
        this.activity = activity;
        if (progressDialog != null)
            this.progressDialog = progressDialog;
        init();
    }

    private void init() {
        parts = context.getResources().getStringArray(R.array.parts);
    }

    //查询蓝牙
    public void openDialog(String ip,Device5000Dialog.OnDeviceSelectedListener callback) {
        // 如果页面关闭，不再执行
        if (!UIUtils.isActivityLiving(activity)) {
            callback.onFailed();
            return;
        }
        // A dialog that is still showing is kept, so a second call while it is open does not
        // attach the new callback.
        if (mDevice5000Dialog == null || !mDevice5000Dialog.isShowing()) {
            mDevice5000Dialog = new Device5000Dialog(activity,context,callback);
            mDevice5000Dialog.show();
        }
    }

    /**
     * 刷新所有list
     */
    public void notifyDF5000Dialog(){
        if (mDevice5000Dialog != null && mDevice5000Dialog.isShowing()) {
            if(mDevice5000Dialog.getmNewDevicesArrayAdapter() != null){
                mDevice5000Dialog.getmNewDevicesArrayAdapter().notifyDataSetChanged();
            }
            if(mDevice5000Dialog.getmPairedDevicesArrayAdapter() != null){
                mDevice5000Dialog.getmPairedDevicesArrayAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * 展示进度条
     */
    public void showPorgressDialog(Context context,int icon,int title,String message){
        // A dialog is built only once; later calls show the same dialog again and ignore the new
        // icon, title and message.
        if (progressDialog == null){
            progressDialog = UIUtils.initProgressDialog(context,icon,title,message);
        }
        progressDialog.show();
    }

    /**
     * 结束进度条
     */
    public void dismissPorgressDialog(){
        if (progressDialog != null &&  progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        currentProgress = 0;

    }

    /**
     *  更新进度条
     */
    public void updatePorgressDialog(int progress){
        // currentProgress changes only while the dialog is visible, and dismissPorgressDialog sets
        // it back to 0.
        if (progressDialog != null &&  progressDialog.isShowing()){
            currentProgress  = progress;
            progressDialog.setProgress(progress);
        }
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * Replaces the dialog's new-devices list; it does nothing before openDialog has created a
     * dialog.
     */
    public void updateData(List<String> mdatas){
        if(mDevice5000Dialog!= null){
            mDevice5000Dialog.updateData(mdatas);
        }
    }

    /**
     * 获取DF5000数据
     */
    public DF5000FilmDataBean getCollectDataEntity(String df5000Tag, String customer,
                                                   String bestshop, DF5000FilmDataBean.Device device,
                                                   DF5000FilmDataBean.Options options, DF5000FilmDataBean.Overlap overlap, DF5000FilmDataBean.Enhance enhance) {
        DF5000FilmDataBean df5000FilmDataBean = new DF5000FilmDataBean(df5000Tag, customer, bestshop);
        df5000FilmDataBean.setDevice(device);
        df5000FilmDataBean.setOptions(options);
        df5000FilmDataBean.setOverlap(overlap);
        df5000FilmDataBean.setEnhance(enhance);
        return df5000FilmDataBean;
    }


    /**
     * 初始化仪表
     */
    public DF5000FilmDataBean.Device initDevice(String serialCode) {
        DF5000FilmDataBean.Device device = new DF5000FilmDataBean().initDevice();
        if (!TextUtils.isEmpty(serialCode) && serialCode.length() >= 8) {
            device.setSerial(serialCode.substring(8));
        }
        device.setType("DF5000");
        return device;
    }
}
