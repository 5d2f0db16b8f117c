/*
 * A singleton that uploads the photos of a reject-mode report and then submits the whole report.
 * isCheck gathers photos that have a local path, stores the report, an upload status and the
 * listener in shared fields, and starts doUpload. Each photo is compressed with Luban,
 * size-checked and uploaded, and its returned URLs are written onto the photo bean. When every
 * photo has uploaded successfully, the report is serialized with Gson and submitted, and the
 * listener receives "success" or "fail". Because this state lives in the singleton, calling
 * isCheck again before a run ends replaces the report, status and listener that pending callbacks
 * read.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.checks.bean.NewRejectModeBean;
import com.velvimex.socialdetection.checks.bean.NewRejectModePhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.NewRejectModePhotoUploadStatus;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.model.NewRejectModeModel;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class NewRejectModePhotoUploadUtils {
    private static final String TAG = "NewRejectModePhotoUploadUtils";
    /**
     * The context is read when the singleton is built, so the SDK must be initialised before the
     * first getInstance call.
     */
    private final Application mContext = SocialDetectionSdkInit.getInstance().getContext();
    private NewRejectModeBean bigFullData;
    private NewRejectModePhotoUploadStatus uploadStatus;
    private NewRejectModePhotoUploadUtils.UploadListener uploadListener;

    private NewRejectModePhotoUploadUtils() {

    }

    /**
     * The holder class creates the instance on the first call, and class initialisation guarantees
     * that only one instance is ever built.
     */
    public static NewRejectModePhotoUploadUtils getInstance() {
        return NewRejectModePhotoUploadUtils.RingCarUploadUtilsHolder.instance;
    }

    /**
     * Returns false without starting anything when there are no reject entries; true only means
     * the work has started, and the outcome arrives through the listener.
     */
    public boolean isCheck(NewRejectModeBean bigFullData, NewRejectModePhotoUploadUtils.UploadListener uploadListener) {
        if (bigFullData == null || bigFullData.getData() == null || bigFullData.getData().getRejectList() == null || bigFullData.getData().getRejectList().isEmpty()) {
            return false;
        }
        //保存全量信息
        NewRejectModeBean.NewRejectModeData data = bigFullData.getData();
        List<NewRejectModeBean.NewRejectModeData.RejectDataBean> rejectList = data.getRejectList();
        if (rejectList == null || rejectList.isEmpty()) {
            return false;
        }
        //把需要上传的图片放到集合里面
        ArrayList<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> imageList = new ArrayList<>();
        for (int i = 0; i < rejectList.size(); i++) {
            List<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> photoList = rejectList.get(i).getPhotoList();
            // Each reject entry must have a non-null photo list, or this loop throws a
            // NullPointerException.
            for (int i1 = 0; i1 < photoList.size(); i1++) {
                NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean photoBean = photoList.get(i1);
                // Photos without a local path are not uploaded; they are submitted with whatever
                // URLs they already hold.
                if (!TextUtils.isEmpty(photoBean.getPhotoLocalURL())) {
                    imageList.add(photoBean);
                }
            }
        }

        this.bigFullData = bigFullData;
        NewRejectModePhotoUploadStatus status = new NewRejectModePhotoUploadStatus();
        status.setSubmitData(data);
        status.setReportCode(data.getReportCode());
        status.setImageList(imageList);
        this.uploadStatus = status;
        this.uploadListener = uploadListener;
        // doUpload only starts the compressions, so isCheck returns before any upload has
        // finished.
        doUpload();
        return true;
    }

    private void doUpload() {
        if (bigFullData == null || bigFullData.getData() == null || bigFullData.getData().getRejectList().isEmpty()) {
            return;
        }
        NewRejectModePhotoUploadStatus uploadStatus = this.uploadStatus;
        if (uploadStatus == null) {
            return;
        }
        ArrayList<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> imageList = uploadStatus.getImageList();
        if (imageList == null || imageList.isEmpty()) {
            //没有需要上传的图片，直接提交
            submit();
            return;
        }
        // Compression starts for all photos at once, so their callbacks can finish in any order.
        for (int i = 0; i < imageList.size(); i++) {
            compressImage(imageList.get(i));
        }
    }

    private void compressImage(NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean photo) {
        String photoPath = photo.getPhotoLocalURL();
        File imagefile = new File(photoPath);
        // A missing file reports "fail" at once. It is not counted toward completion, so the
        // completion check in uploadImage never passes and submit is not reached; each failing
        // photo reports separately.
        if (!imagefile.exists() || !imagefile.isFile()) {
            photo.setUploadStatus(UploadStatus.FAIL);
            uploadListener.uploadEnd("fail", null);
            return;
        }
        Luban.with(mContext)
                .load(photoPath)
                .ignoreBy(2 * 1024) //  不压缩的阈值，单位为K
                .setTargetDir(mContext.getExternalCacheDir().getPath()) // 缓存压缩图片路径
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        if (file.length() / 1024 > 4096) {
                            RingCarBlackToastUtils.show(mContext, "照片过大，请重拍！");
                            photo.setUploadStatus(UploadStatus.FAIL);
                            uploadListener.uploadEnd("fail", null);
                            return;
                        }

                        uploadImage(photo, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        photo.setUploadStatus(UploadStatus.FAIL);
                        uploadListener.uploadEnd("fail", null);
                    }
                }).launch();
    }


    private void uploadImage(NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean photoBean, File file) {
        SocialDetectionPhotoModel.updateImage(mContext, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {
                // An upload counts as a success only when both the relative and the absolute path
                // come back.
                if (TextUtils.isEmpty(RelativePath) || TextUtils.isEmpty(AbsolutePath)) {
                    //上传失败
                    photoBean.setUploadStatus(UploadStatus.FAIL);
                    uploadStatus.addUploadFailCount();
                } else {
                    //上传成功,赋值URL
                    photoBean.setPhotoFullURL(AbsolutePath);
                    photoBean.setPhotoURL(RelativePath);
                    photoBean.setUploadStatus(UploadStatus.SUCCESS);
                    uploadStatus.addUploadSuccessCount();
                }
                //先判断是否上传全部结束
                if (uploadStatus.getUploadCount() == uploadStatus.getImageList().size()) {
                    //图片处理完
                    if (uploadStatus.getUploadSuccessCount() == uploadStatus.getImageList().size()) {
                        //全部成功就提交数据
                        submit();
                    } else {
                        //通知结束
                        uploadListener.uploadEnd("fail", null);
                    }
                }
            }
        }, false);
    }

    private void submit() {
        NewRejectModeBean.NewRejectModeData data = bigFullData.getData();
        // The whole report is serialized, including the URLs that uploadImage wrote onto the photo
        // beans.
        String submitData = new Gson().toJson(data);
        // Without a network connection, "fail" is reported and no request is made.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            uploadListener.uploadEnd("fail", null);
            return;
        }
        NewRejectModeModel.goSubmit(mContext, submitData, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int resId, Object object) {
                String state;
                NewRejectModePhotoSubmitBean photoSubmitBean = null;
                // Any non-null response is treated as success and cast to the submit bean; a null
                // response gives "fail" with a null bean.
                if (object != null) {
                    photoSubmitBean = (NewRejectModePhotoSubmitBean) object;
                    state = "success";
                } else {
                    state = "fail";
                }
                uploadListener.uploadEnd(state, photoSubmitBean);
            }
        });
    }

    /**
     * submitResult is "success" or "fail", and the bean is non-null only on success.
     */
    public interface UploadListener {
        void uploadEnd(String submitResult, NewRejectModePhotoSubmitBean fullPhotoSubmitBean);
    }

    private static class RingCarUploadUtilsHolder {
        private static final NewRejectModePhotoUploadUtils instance = new NewRejectModePhotoUploadUtils();
    }
}
