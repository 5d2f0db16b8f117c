/*
 * Uploads one inspection point's photos and then its answers. isCheck collects the point's photos
 * that have a local file but no server URL, stores them in a status keyed by area code, and calls
 * doUpload. Each photo passes through compressImage (Luban) to uploadImage. Once the point's
 * upload count equals its image count and every upload succeeded, submit posts the point as JSON;
 * with no photos, doUpload calls submit at once. The singleton shares the latest data set, the
 * status map and one listener across these steps, and both success and failure paths report
 * through DraftUploadListener.uploadEnd.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.bean.RingCarPointUploadStatus;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.model.RingCarDetectionModel;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class RingCarDraftUploadUtils {
    private static final String TAG = RingCarDraftUploadUtils.class.getSimpleName();
    /**
     * Application context read from the SDK init singleton when the instance is built, then reused
     * for Luban, toasts and network calls.
     */
    private Application mContext;
    /**
     * Per-point upload progress keyed by area code. A later isCheck for the same area code
     * replaces that entry; entries for other points stay.
     */
    private final HashMap<String, RingCarPointUploadStatus> uploadDataList = new HashMap<>();
    /**
     * Single listener slot: every isCheck call overwrites it, so callbacks still pending from an
     * earlier call report to the newest listener.
     */
    private DraftUploadListener draftUploadListener;


    private RingCarDraftUploadUtils() {

        mContext = SocialDetectionSdkInit.getInstance().getContext();
    }

    public static RingCarDraftUploadUtils getInstance() {
        // The instance is built on the first call, when the JVM initializes
        // RingCarUploadUtilsHolder, and class initialization runs only once.
        return RingCarUploadUtilsHolder.instance;
    }

    public interface DraftUploadListener {
        void uploadEnd();
    }

    private static class RingCarUploadUtilsHolder {
        private static final RingCarDraftUploadUtils instance = new RingCarDraftUploadUtils();
    }


    /**
     * Data set from the last isCheck call. doUpload, compressImage, uploadImage and submit all
     * look the point up by index here, so a newer isCheck changes what those indices resolve to.
     */
    private RingCarDataBean bigFullData;


    /**
     * Returns the checked flag (value 1) of the first answer whose defect type code is NORMAL, or
     * false when no answer has that code or the list is empty.
     */
    private boolean isCheckNormal(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> defectTypes) {
        boolean typeChecked = false;
        for (int k = 0; k < defectTypes.size(); k++) {
            if ("NORMAL".equals(defectTypes.get(k).getDefectTypeCode())) {
                typeChecked = defectTypes.get(k).getChecked() == 1;
                return typeChecked;
            }
        }
        return false;
    }

    private boolean isCheckNoThis(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> defectTypes) {
        boolean typeChecked = false;
        for (int k = 0; k < defectTypes.size(); k++) {
            if ("RP016".equals(defectTypes.get(k).getDefectTypeCode())) {
                typeChecked = defectTypes.get(k).getChecked() == 1;
                return typeChecked;
            }
        }
        return false;
    }

    /**
     * 判断传入的状态是否为草稿状态
     */
    private boolean isDraftStatus(String vType) {

        // Status codes 1, 2, 4 and 5 count as draft; any other value does not.
        return vType.equals("1") || vType.equals("4") || vType.equals("5") || vType.equals("2");
    }


    /**
     * Returns false when the data is null or empty or the position is past the end. It also
     * returns false after setting the draft flag and listener when the point has neither shown nor
     * hidden items. Otherwise it returns true once the upload has started, not when it finishes.
     */
    public boolean isCheck(RingCarDataBean allPointData, int currentCheckPosition, String vtype, boolean draft, DraftUploadListener draftUploadListener, boolean isPreview) {
        if (allPointData == null || allPointData.getData() == null || allPointData.getData().isEmpty() || currentCheckPosition >= allPointData.getData().size())
            return false;
        this.draftUploadListener = draftUploadListener;
        List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> defectItems;
        RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoItem;
        RingCarDataBean.DataBean dataBean = allPointData.getData().get(currentCheckPosition);
        //给每个ponit加 是否为草稿模式flag
        if (draft) {
            // The flag lives on the bean, so it is part of the JSON that submit serializes.
            dataBean.setDraft(1);
        } else {
            dataBean.setDraft(0);
        }
        List<RingCarDataBean.DataBean.ItemListBean> showItems = dataBean.getShowItemList();
        List<RingCarDataBean.DataBean.ItemListBean> hideItems = dataBean.getHideItemList();
        // Hidden items matter only for this emptiness check; the photo scan below reads shown
        // items alone.
        if ((showItems == null || showItems.isEmpty()) && (hideItems == null || hideItems.isEmpty())) {
            return false;
        }


        ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> images = new ArrayList<>();
//      添加需要上传图片的容器

        if (showItems != null && !showItems.isEmpty()) {
            // An exception anywhere in the scan is printed and stops it, and the upload then
            // starts with the photos collected so far.
            try {
                for (int i = 0; i < showItems.size(); i++) {
                    defectItems = showItems.get(i).getAnswers();
                    if (defectItems != null && !defectItems.isEmpty()) {
                        for (int j = 0; j < defectItems.size(); j++) {
                            // 草稿模式下最后一张不参与上传
                            int pictureSize;
                            // Example: a draft status with three photos in an answer scans only
                            // indices 0 and 1. An empty photo list gives a bound of -1, so the
                            // loop does not run.
                            if (isDraftStatus(vtype)) {
                                pictureSize = defectItems.get(j).getPhotoList().size() - 1;
                            } else {
                                pictureSize = defectItems.get(j).getPhotoList().size();

                            }
                            for (int k = 0; k < pictureSize; k++) {
                                photoItem = defectItems.get(j).getPhotoList().get(k);
                                // A photo is queued only if it has a local path, no full URL yet
                                // (already uploaded photos are skipped) and at least one enabled
                                // defect item.
                                if (!TextUtils.isEmpty(photoItem.getPhotoLocalURL()) && TextUtils.isEmpty(photoItem.getPhotoFullURL())) {
                                    //放入需要上传的图片
                                    ArrayList<DefectItemsBaseBean> enableDefectItems = photoItem.getEnableDefectItems();
                                    if (enableDefectItems != null && enableDefectItems.size() > 0) {
                                        images.add(photoItem);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        this.bigFullData = allPointData;


        RingCarPointUploadStatus status = new RingCarPointUploadStatus();
        status.setSubmitData(dataBean);
        status.setReportCode(dataBean.getReportCode());
        status.setPointCode(dataBean.getAreaCode());
        status.setImageList(images);
        status.setDraft(draft);
//          point 的code为key
        String code = dataBean.getAreaCode();
        uploadDataList.put(code, status);
        doUpload(currentCheckPosition, isPreview);
        return true;
    }

    /**
     * 开始上传图片以及数值
     *
     * @param index
     */

    private void doUpload(int index, boolean isPreview) {
        // Looks up the point by index and its status by area code, and returns silently if either
        // is missing. All compressions are started in one pass without waiting for each other, so
        // their callbacks can arrive in any order.
        try {
            if (bigFullData == null || bigFullData.getData() == null || bigFullData.getData().isEmpty() || index >= bigFullData.getData().size()) return;
            RingCarDataBean.DataBean dataBean = bigFullData.getData().get(index);
            RingCarPointUploadStatus status = uploadDataList.get(dataBean.getAreaCode());
            if (status == null) return;
            final ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> list = status.getImageList();
            if (list == null || list.isEmpty()) {
                submit(index, isPreview);
                return;
            }

            for (int i = 0; i < list.size(); i++) {
                compressImage(index, list.get(i), isPreview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void compressImage(final int index,
                               final RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean, boolean isPreview) {
        String path = photoListBean.getPhotoLocalURL();
        File originalPath = new File(path);


        RingCarDataBean.DataBean dataBean = bigFullData.getData().get(index);
        final RingCarPointUploadStatus ringCarPointUploadStatus = uploadDataList.get(dataBean.getAreaCode());//该点位的上传情况
        // A missing file marks the photo failed, raises the fail counter and calls uploadEnd right
        // away, without waiting for the point's other photos.
        if (!originalPath.exists() || !originalPath.isFile()) {
            photoListBean.setUploadStatus(UploadStatus.FAIL);
            ringCarPointUploadStatus.addUploadFailCount();
            if (draftUploadListener != null) {
                draftUploadListener.uploadEnd();
            }
            return;
        }
        // Luban leaves files at or under the ignoreBy size (2048 KB) as they are and writes
        // compressed copies into the external cache directory. The result or error comes back
        // through the listener below.
        Luban.with(mContext)
                .load(path)
                .ignoreBy(2048)
                .setTargetDir(mContext.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final File compressPath) {
                        try {
                            // Size in whole KiB by integer division: a 4,195,328-byte file (4097
                            // KiB) is rejected, while 4,195,327 bytes gives 4096 and passes.
                            if (compressPath.length() / 1024 > 4096) {
                                RingCarBlackToastUtils.show(mContext, "照片过大，请重拍！");
                                photoListBean.setUploadStatus(UploadStatus.FAIL);
                                ringCarPointUploadStatus.addUploadFailCount();
                                if (draftUploadListener != null) {
                                    draftUploadListener.uploadEnd();
                                }
                                return;
                            }
                            uploadImage(index, photoListBean, compressPath, isPreview);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // A compression error counts as a failed upload for this photo, shows
                            // the save-failed toast and ends the flow right away.
                            photoListBean.setUploadStatus(UploadStatus.FAIL);
                            ringCarPointUploadStatus.addUploadFailCount();
                            RingCarBlackToastUtils.showCenterLoading(mContext, R.mipmap.ring_car_uploading_fail, "保存失败", 0);
                            if (draftUploadListener != null) {
                                draftUploadListener.uploadEnd();
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                }).launch();
    }


    /**
     * 上传照片
     *
     * @param index
     * @param compressPath
     */
    private void uploadImage(final int index,
                             final RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean,
                             File compressPath, boolean isPreview) {

        RingCarDataBean.DataBean dataBean = bigFullData.getData().get(index);

        final RingCarPointUploadStatus status = uploadDataList.get(dataBean.getAreaCode());
        // The report code sent with every photo comes from the first point in the data set, not
        // from the point being uploaded.
        String reportCode = (bigFullData == null || bigFullData.getData() == null || bigFullData.getData().size() <= 0) ? "" : bigFullData.getData().get(0).getReportCode();
        SocialDetectionPhotoModel.updateImageRingCar(mContext, reportCode, dataBean.getAreaCode(), compressPath, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {
                try {
                    // Success needs both a relative and an absolute path; if either is empty, the
                    // upload counts as failed.
                    if (!TextUtils.isEmpty(RelativePath) && !TextUtils.isEmpty(AbsolutePath)) {
                        //全路径
                        photoListBean.setPhotoFullURL(AbsolutePath);
                        photoListBean.setPhotoURL(RelativePath);
                        //新拍的照片不带占位id
                        if (photoListBean.getPhotoId() != null && photoListBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                            // Camera-added photos carry the marker id CAMERA_ADD_ICON. It is
                            // replaced by an empty id before the point is submitted.
                            photoListBean.setPhotoId("");
                        }
                        photoListBean.setUploadStatus(UploadStatus.SUCCESS);
                        status.addUploadSuccessCount();
                    } else {
                        photoListBean.setUploadStatus(UploadStatus.FAIL);
                        status.addUploadFailCount();
                    }
                    // Only the callback that brings the upload count to the image list size
                    // decides the outcome. Example: with three images and one failure, the success
                    // count stays below 3, so the failure toast is shown instead of calling
                    // submit.
                    if (status.getUploadCount() == status.getImageList().size()) {
                        //如果上传成功=全部数量 开始上传
                        if (status.getUploadSuccessCount()
                                == status.getImageList().size()) {
                            submit(index, isPreview);
                        } else {
                            RingCarBlackToastUtils.showCenterLoading(mContext, R.mipmap.ring_car_uploading_fail, "保存失败", 0);
                            if (draftUploadListener != null) {
                                draftUploadListener.uploadEnd();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);


    }

    /**
     * 上传数据
     *
     * @param index
     */
    private void submit(int index, final boolean isPreview) {
        // Serializes the whole point bean with Gson, including the draft flag and the photo URLs
        // set in uploadImage, then posts it if a network is available.
        RingCarDataBean.DataBean dataBean = bigFullData.getData().get(index);
        RingCarPointUploadStatus status = uploadDataList.get(dataBean.getAreaCode());
        String data = (new Gson()).toJson(dataBean);
        try {
            // With no network, the flow ends with the failure toast and uploadEnd before any
            // request is sent. An exception from the check is only printed, and the request goes
            // ahead.
            if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
                RingCarBlackToastUtils.showCenterLoading(mContext, R.mipmap.ring_car_uploading_fail, "保存失败", 0);
                if (draftUploadListener != null) {
                    draftUploadListener.uploadEnd();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RingCarDetectionModel.goSubmit(mContext, data, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int returnCode, Object returnContent) {
                try {
                    // The outcome rests only on whether returnContent is null; uploadEnd is called
                    // in both cases.
                    if (returnContent != null) {
                        RingCarBlackToastUtils.showCenterLoading(mContext, R.mipmap.ring_car_uploading_success, "已完成", 0);
                    } else {
                        RingCarBlackToastUtils.showCenterLoading(mContext, R.mipmap.ring_car_uploading_fail, "保存失败", 0);
                    }
                    if (draftUploadListener != null) {
                        draftUploadListener.uploadEnd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, isPreview);
    }


}
