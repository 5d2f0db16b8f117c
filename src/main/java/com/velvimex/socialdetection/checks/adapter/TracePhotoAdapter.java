/*
 * Binds a list of trace photo slots into tiles. Each tile shows either a thumbnail or a take-photo
 * placeholder, plus a status label chosen from vType, the required flag and whether review remarks
 * exist; a failure overlay appears when the slot's upload failed. Tapping a tile goes through
 * defaultIntent, which rebuilds a CameraBean for every photo in the held TraceData and joins each
 * slot's remarks into a reject reason. It then opens either the photo viewer or the camera at the
 * tapped position, depending on whether that slot has a local or full network path. The list given
 * to the superclass and the TraceData in data are separate references: updateListView replaces
 * only the latter, and defaultIntent reads photos from data.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.TracePhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TracePhotoAdapter extends BaseQuickAdapter<TracePhotoBean.TraceData.TracePhotos, BaseViewHolder> {
    /**
     * Source for defaultIntent; the tapped layout position indexes its photo list, so that list
     * must line up with the displayed rows.
     */
    private TracePhotoBean.TraceData data;
    /**
     * When null or empty, convert sets only the description and failure overlay, leaving
     * thumbnail, placeholder and label visibility as the inflated or previously bound view had
     * them.
     */
    private String vType;

    public TracePhotoAdapter(TracePhotoBean.TraceData traceData, List<TracePhotoBean.TraceData.TracePhotos> data) {
        super(R.layout.trace_photo_list_item, data);
        this.data = traceData;
    }

    /**
     * Does not redraw; set it before binding, or call notifyDataSetChanged afterwards.
     */
    public void setvType(String vType) {
        this.vType = vType;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final TracePhotoBean.TraceData.TracePhotos item) {
        final RelativeLayout open_plat_form_take_photo_layout = helper.getView(R.id.open_plat_form_take_photo_layout);
        RelativeLayout go_take_photo_layout = helper.getView(R.id.go_take_photo_layout);
        ImageView open_plat_form_show_photo_iv = helper.getView(R.id.open_plat_form_show_photo_iv);

        RelativeLayout open_plat_form_photo_fail = helper.getView(R.id.open_plat_form_photo_fail);
        TextView open_plat_form_photo_reason_tv = helper.getView(R.id.open_plat_form_photo_reason_tv);
        // 拍摄要求
        TextView trace_photo_desc_tv = helper.getView(R.id.trace_photo_desc_tv);

        String smallPhotoPath = item.getSmallPhotoPath();
        String photoPath = item.getPhotoPath();
        String localPhotoPath = item.getLocalPhotoPath();
        item.getHelpPhotoUrl();
        int isRequired = item.getRequire();
        //拍摄要求
        trace_photo_desc_tv.setText(item.getPhotoDesc());

        // The failure overlay depends only on upload status, not on vType.
        if (item.getUploadStatus() == UploadStatus.FAIL) {
            open_plat_form_photo_fail.setVisibility(View.VISIBLE);
        } else {
            open_plat_form_photo_fail.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(vType)) {
            // In this group a local photo takes priority over the server one.
            if(vType.equals("1") || vType.equals("4") || vType.equals("5")) {
                if (!TextUtils.isEmpty(localPhotoPath)) {
                    go_take_photo_layout.setVisibility(View.GONE);
                    open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadCorners(mContext, localPhotoPath, open_plat_form_show_photo_iv);
                } else if (!TextUtils.isEmpty(photoPath)) {
                    go_take_photo_layout.setVisibility(View.GONE);
                    open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadCorners(mContext, smallPhotoPath, open_plat_form_show_photo_iv);
                } else {
                    go_take_photo_layout.setVisibility(View.VISIBLE);
                    open_plat_form_show_photo_iv.setVisibility(View.GONE);
                }

                // In this group the only label shown is the 选拍 one, when require is 2.
                if (isRequired == 2) {
                    open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                    open_plat_form_photo_reason_tv.setText("选拍");
                } else {
                    open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                }
            }
            // In this group the server photo takes priority over the local one, the reverse of the
            // group above. Example: with both paths set, the thumbnail comes from smallPhotoPath.
            if(vType.equals("2")
                    || vType.equals("3")
                    || vType.equals("6")
                    || vType.equals("7")) {

                List<TracePhotoBean.TraceData.TracePhotos.ImageRemarksBean> imageRemarksBeanList = item.getImageRemarks();
                if (!TextUtils.isEmpty(photoPath)) {
                    go_take_photo_layout.setVisibility(View.GONE);
                    open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadCorners(mContext, smallPhotoPath, open_plat_form_show_photo_iv);
                    // Remarks on a server photo show 请重拍; without remarks the label follows the
                    // require flag.
                    if (imageRemarksBeanList != null && imageRemarksBeanList.size() > 0) {
                        open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        open_plat_form_photo_reason_tv.setText("请重拍");
                    } else {
                        if (isRequired == 2) {
                            open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                            open_plat_form_photo_reason_tv.setText("选拍");
                        } else {
                            open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                        }
                    }
                } else if (!TextUtils.isEmpty(localPhotoPath)) {
                    go_take_photo_layout.setVisibility(View.GONE);
                    open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadCorners(mContext, localPhotoPath, open_plat_form_show_photo_iv);
                    // A local photo with remarks shows 已重拍; without remarks, require 2 shows 选拍,
                    // vType "2" hides the label, and "3", "6" and "7" show 已补拍.
                    if (imageRemarksBeanList != null && imageRemarksBeanList.size() > 0) {
                        open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        open_plat_form_photo_reason_tv.setText("已重拍");
                    } else {
                        if (isRequired == 2) {
                            open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                            open_plat_form_photo_reason_tv.setText("选拍");
                        } else if (vType.equals("2")){
                            open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                        } else{
                            open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                            open_plat_form_photo_reason_tv.setText("已补拍");
                        }
                    }
                } else {
                    // With no photo the placeholder shows; require 2 shows 选拍, vType "2" hides the
                    // label, and "3", "6" and "7" show 请补拍.
                    go_take_photo_layout.setVisibility(View.VISIBLE);
                    open_plat_form_show_photo_iv.setVisibility(View.GONE);
                    if (isRequired == 2) {
                        open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        open_plat_form_photo_reason_tv.setText("选拍");
                    } else if (vType.equals("2")) {
                        open_plat_form_photo_reason_tv.setVisibility(View.GONE);
                    } else {
                        open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                        open_plat_form_photo_reason_tv.setText("请补拍");
                    }
                }
            }
        }


        open_plat_form_take_photo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Paths are read when the tile is tapped, not when it was bound, so a photo saved
                // after binding is seen.
                String loaclPhotoPath = item.getLocalPhotoPath();
                String photoPath = item.getPhotoPath();
                if(!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("3"))){
                    // An existing path that passes CheckImageUtils.checkImage opens without
                    // needing the camera; otherwise isTakeNewPhoto is true, so defaultIntent
                    // checks camera permission first.
                    if (!TextUtils.isEmpty(loaclPhotoPath) && CheckImageUtils.checkImage(loaclPhotoPath)) {
                        // getLayoutPosition is read at tap time, so it stays correct after rows
                        // shift.
                        defaultIntent(helper.getLayoutPosition(), false);
                    } else if (!TextUtils.isEmpty(photoPath) && CheckImageUtils.checkImage(photoPath)) {
                        defaultIntent(helper.getLayoutPosition(), false);
                    } else {
                        defaultIntent(helper.getLayoutPosition(), true);
                    }
                } else {
                    if (!TextUtils.isEmpty(loaclPhotoPath) && CheckImageUtils.checkImage(loaclPhotoPath)) {
                        defaultIntent(helper.getLayoutPosition(), false);
                    } else if (!TextUtils.isEmpty(photoPath) && CheckImageUtils.checkImage(photoPath)) {
                        defaultIntent(helper.getLayoutPosition(), false);
                    } else {
                        defaultIntent(helper.getLayoutPosition(), true);
                    }
                }

                // The keyboard is closed only when the context is an Activity.
                if (mContext instanceof Activity) {
                    KeyBoardUtils.closeSoftKeyboard(mContext);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Example: if the screen is 1074 px and dp2px(28) returns 84, the width is (1074 - 84) / 3
        // = 330.
        if (getWidth() > 0) {
            // The width is divided by 4 before multiplying by 3, so integer division truncates
            // first: 330 / 4 = 82, then 82 * 3 = 246 rather than 247.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getWidth(), getWidth() / 4 * 3);
            // One LayoutParams instance sizes all four views, so each gets the same width and
            // height.
            open_plat_form_take_photo_layout.setLayoutParams(layoutParams);
            go_take_photo_layout.setLayoutParams(layoutParams);
            open_plat_form_show_photo_iv.setLayoutParams(layoutParams);
            open_plat_form_photo_fail.setLayoutParams(layoutParams);
        }

    }

    /**
     * Splits the screen width, less 28 dp, into three equal columns.
     */
    private int getWidth() {
        return (DeviceUtils.getScreenWidth(mContext) - DeviceUtils.dp2px(28)) / 3;
    }


    /**
     * The permission check runs only when a new photo is wanted; on refusal it shows a toast and
     * stops before any screen opens.
     */
    public void defaultIntent(int clickPosition, boolean isTakeNewPhoto) {
        if (isTakeNewPhoto && !PermissionUtils.isCameraCanUse()){
            DialogUtils.showToast(mContext,"相机权限被禁止,请在设置中打开");
            return;
        }

        // With no TraceData or no photo list, a tap does nothing.
        if (data != null && data.getPhotoes() != null) {
            List<CameraBean> mCameraBeanList = new ArrayList<>();
            List<TracePhotoBean.TraceData.TracePhotos> data2 = data.getPhotoes();
            if (data2 != null && data2.size() > 0) {
                // Builds one CameraBean per slot in list order, so the bean index matches
                // clickPosition.
                for (int i = 0; i < data2.size(); i++) {
                    String photoType = data2.get(i).getPhotoType();


                    String photoLocalPath = data2.get(i).getLocalPhotoPath();
                    String photoNetHalfPath = data2.get(i).getPhotoPath();
                    String exampleImageAddress = data2.get(i).getSamplePhotoUrl();
                    String guideAddress = data2.get(i).getHelpPhotoUrl();
                    String photoNetPath = data2.get(i).getFullPhotoPath();
                    String smallPhotoPath = data2.get(i).getSmallPhotoPath();
                    String photoDesc = data2.get(i).getPhotoDesc();
                    String photoCode = data2.get(i).getPhotoCode();
                    Integer notFound = data2.get(i).getNotFound();
                    int require = data2.get(i).getRequire();
                    List<TracePhotoBean.TraceData.TracePhotos.ImageRemarksBean> imageRemarksBeanList = data.getPhotoes().get(i).getImageRemarks();
                    // Remarks are joined with a trailing space and empty ones are skipped.
                    // Example: "blur" and "dark" give "blur dark "; no remarks give "".
                    String rejectReason = "";
                    if (imageRemarksBeanList != null && imageRemarksBeanList.size() > 0) {
                        for (int j = 0; j < imageRemarksBeanList.size(); j++) {
                            String remark = imageRemarksBeanList.get(j).getRemark();
                            if (!TextUtils.isEmpty(remark)) {
                                rejectReason += remark + " ";
                            }
                        }
                    }

                    CameraBean mCameraBean = new CameraBean();
                    mCameraBean.setPhotoType(photoType);
                    mCameraBean.setPhotoOnlyCode(photoCode);
                    mCameraBean.setPhotoDesc(photoDesc);
                    mCameraBean.setPhotoLocalPath(photoLocalPath);
                    mCameraBean.setPhotoNetHalfPath(photoNetHalfPath);
                    mCameraBean.setSmallPhotoPath(smallPhotoPath);
                    mCameraBean.setPhotoNetPath(photoNetPath);
                    mCameraBean.setExampleImageAddress(exampleImageAddress);
                    mCameraBean.setGuideAddress(guideAddress);
                    mCameraBean.setRejectReason(rejectReason);
                    mCameraBean.setRequire(require);
                    mCameraBean.setNotFound(notFound);
                    // Every bean gets the same procedure flag from the TraceData.
                    mCameraBean.setNotFoundIsOpen(data.getProcedureIsOpen());
                    mCameraBeanList.add(mCameraBean);
                }

            }

            List<TracePhotoBean.TraceData.TracePhotos> data3 = data.getPhotoes();
            if (data3 != null && data3.size() > 0) {
                // clickPosition must be a valid index here. The destination depends only on this
                // slot's local path, then its full network path; isTakeNewPhoto affects only the
                // permission check. Note that convert tested getPhotoPath, but this tests
                // getFullPhotoPath.
                String photoLocalPath = data3.get(clickPosition).getLocalPhotoPath();
                String photoNetPath = data3.get(clickPosition).getFullPhotoPath();
                if (!TextUtils.isEmpty(photoLocalPath)) {
                    seePhotoIntentBase(mCameraBeanList, clickPosition);
                } else if (!TextUtils.isEmpty(photoNetPath)) {
                    seePhotoIntentBase(mCameraBeanList, clickPosition);
                } else {
                    takePhotoIntentBase(mCameraBeanList, clickPosition);
                }
            }
        }
    }

    /**
     * Maps vType to a task type: "2" and "5" share one value, and any other vType, or none, leaves
     * 0.
     */
    private void takePhotoIntentBase(final List<CameraBean> mCameraBeanList, final int clickPhotoPosition) {
        int taskType = 0;
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "6":
                    taskType = 31006;
                    break;
                case "2":
                case "5":
                    taskType = 31009;
                    break;
                case "3":
                    taskType = 31007;
                    break;
                case "7":
                    taskType = 31008;
                    break;
            }
        }

        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException.
        CameraImplActivity.startCameraImplActivity((Activity) mContext, 31020
                , mCameraBeanList, clickPhotoPosition, taskType, "");
    }

    /**
     * Uses the same vType-to-task-type mapping as takePhotoIntentBase, but passes the fixed code
     * before the task type rather than the position.
     */
    private void seePhotoIntentBase(List<CameraBean> mCameraBeanList, int clickPosition) {
        int taskType = 0;
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "6":
                    taskType = 31006;
                    break;
                case "2":
                case "5":
                    taskType = 31009;
                    break;
                case "3":
                    taskType = 31007;
                    break;
                case "7":
                    taskType = 31008;
                    break;
            }
        }

        PhotoSeeActivity.startPhotoSeeActivity((Activity) mContext, mCameraBeanList, clickPosition, 31020, taskType);
    }

    /**
     * Replaces only the data that defaultIntent reads; the list passed to the superclass is left
     * as it was.
     */
    public void updateListView(TracePhotoBean.TraceData traceData) {
        this.data = traceData;
        notifyDataSetChanged();
    }

}
