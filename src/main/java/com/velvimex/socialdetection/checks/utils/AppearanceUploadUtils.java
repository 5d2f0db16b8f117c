/*
 * Validates the answers and photos of one checked point, uploads the photos that still lack a
 * server URL, then submits the point's data, reporting progress as RxBus2 events and as a saved
 * draft. isCheck must run first: it builds the point's PointUploadStatus in WAIT. doUpload then
 * moves that entry to UPLOADING and compresses each queued photo with Luban before uploading it.
 * Each photo result goes through changeUploadStatus, which counts successes and failures. It calls
 * submit once every photo has succeeded, or marks the point FAIL once all have finished with at
 * least one failure. One shared instance holds the per-point entries, the photos in flight, and
 * the last report code and full data.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.PointUploadStatus;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 外观检测上传后先在此类做上传处理，最后返回
 *
 */

public class AppearanceUploadUtils {
    private static final String TAG = "AppearanceUploadUtils";
    /**
     * Taken from SocialDetectionSdkInit in the constructor and used for toasts, Luban, the cache
     * dir, network calls and the draft store.
     */
    private Application mContext;
    /**
     * Overwritten by each isCheck call; submit and savedraft read the value current when they run,
     * not the one from when the point was queued.
     */
    private String reportCode = "";// 报告编号
    /**
     * Keyed by point code. isCheck always puts a new entry, and dropIfReplaced compares entries by
     * identity to tell whether a late callback still belongs to the current one.
     */
    private HashMap<String, PointUploadStatus> uploadDatasList;// 检测点对应的上传状态list
    /**
     * The last baseBigData given to isCheck; savedraft serializes it, and a different instance
     * arriving clears photoSet.
     */
    private AccidentDefecterBean bigFullData = null;
    private AccidentDefecterBean.DataBean submitData = null;
    /**
     * Photos queued and not yet finished, across all points, with membership decided by the bean's
     * equals and hashCode. A photo leaves the set on success or failure, when its entry is
     * replaced, or when new full data clears the whole set.
     */
    private HashSet<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoSet;

    private AppearanceUploadUtils() {
        uploadDatasList = new HashMap<>();
        photoSet = new HashSet<>();
        init();
    }

    // 静态内部类
    private static class AppearanceUploadUtilsHolder {
        /**
         * The JVM initializes this holder class on the first getInstance call, so the instance is
         * created lazily and only once.
         */
        private static AppearanceUploadUtils instance = new AppearanceUploadUtils();
    }

    // 公共获取外部类实例的方法
    public static AppearanceUploadUtils getInstance() {
        return AppearanceUploadUtilsHolder.instance;
    }

    public String getReportCode() {
        return reportCode;
    }

    public HashMap<String, PointUploadStatus> getUploadDatasList() {
        return uploadDatasList;
    }

    /**
     * 初始化
     */
    private void init() {
        if (mContext != null) {
            return;
        }
        mContext = SocialDetectionSdkInit.getInstance().getContext();
        Log.e(TAG, "初始化，拿到上下文：" + mContext.getClass().getSimpleName());
    }

    /**
     * 提交前添加提交的图片数据
     *
     * @param tempPoint    检测点
     * @param reportcode   报告号
     * @param needSubmData 需要上传的数据
     * @return true  表示 可以进行上传
     */
    public boolean isCheck(String tempPoint, String threePartRecognize, String reportcode, AccidentDefecterBean.DataBean needSubmData, AccidentDefecterBean baseBigData) {

        // This is the only rejection that happens before any state is touched, so reportCode, the
        // stored data and photoSet stay as they were.
        if (needSubmData == null || needSubmData.getQuestions() == null || needSubmData.getQuestions().size() <= 0) {
            Toast.makeText(mContext, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A null or different full-data instance means a new data set, so photos queued for
        // earlier points are forgotten; with the same instance they stay and are not queued twice.
        if (baseBigData == null || this.bigFullData != baseBigData) {
            photoSet.clear();
        }
        // These fields are set before the per-answer checks below, so they hold this call's values
        // even when the method later returns false.
        this.reportCode = reportcode;
        this.submitData = needSubmData;
        this.bigFullData = baseBigData;
        // A passing check replaces the point's earlier entry and drops its results, so that
        // entry's photos leave the set and are queued again.
        if (uploadDatasList.containsKey(tempPoint)) {
            photoSet.removeAll(uploadDatasList.get(tempPoint).getImageList());
        }

        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans;
        PointUploadStatus uploadData = new PointUploadStatus();
        photoListBeans = new ArrayList<>();

        for (AccidentDefecterBean.DataBean.QuestionsBean tempQuestionsBean : needSubmData.getQuestions()) {

            // True if any answer of this question is checked; it decides which of the two checks
            // below applies to every answer of the question.
            boolean isSelectException = false;
            for (int i = 0; i < tempQuestionsBean.getAnswers().size(); i++) {
                if (tempQuestionsBean.getAnswers().get(i).getChecked() == 1) {
                    isSelectException = true;
                    break;
                }
            }


            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean tempAnswersBean : tempQuestionsBean.getAnswers()) {
                if (isSelectException) {
                    // 判断是否有选中需要添加照片的但是没有照片
                    if (tempAnswersBean.getChecked() == 1) {
                        // 是否有照片
                        boolean isNoPhoto = tempAnswersBean.getNeedPhoto() <= 0 && (tempAnswersBean.getPhotoList() == null || tempAnswersBean.getPhotoList().size() <= 0);
                        // A checked answer fails when needPhoto is zero or below and its photo
                        // list is null or empty; a positive needPhoto skips this check.
                        if (isNoPhoto) {
                            Toast.makeText(mContext, tempQuestionsBean.getQuestion() + "选择的异常并没有选择照片", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }

                } else {
                    // 如果没有选择任何异常，并且选项为必选
                    if (tempQuestionsBean.isMust == 0) {
                        // Fires on the first answer of a question that has no checked answer and
                        // isMust equal to 0. With any other isMust value such a question passes,
                        // and a question with no answers is never checked here.
                        Toast.makeText(mContext, tempQuestionsBean.getQuestion() + "为必选项，请勾选答案", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

                // The check above already passed, so a checked answer with needPhoto 0 has a
                // non-empty list here. Each photo must have no remaining defect items, and must
                // not be a rejected photo (reject remark set) that still has no local path.
                if (tempAnswersBean.getChecked() == 1 && tempAnswersBean.getNeedPhoto() == 0) {
                    // 判断照片是否还有异常检测项或被驳回未修改
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhotoLisBean : tempAnswersBean.getPhotoList()) {
                        ArrayList<DefectItemsBaseBean> unEnableDefectItems = tempPhotoLisBean.getUnEnableDefectItems();
                        if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {
                            Toast.makeText(mContext, "您还有检测项存在异常！", Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            if (TextUtils.isEmpty(tempPhotoLisBean.getPhotoLocalPath()) && !TextUtils.isEmpty(tempPhotoLisBean.getRejectRemark())) {
                                Toast.makeText(mContext, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }
                }


                // Only photos of checked answers without a photoFullURL are queued. photoSet.add
                // is false for a photo already queued for another point, so it is not uploaded twice.
                if (tempAnswersBean.getChecked() == 1 && tempAnswersBean.getPhotoList() != null && tempAnswersBean.getPhotoList().size() > 0) {

                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhotoListBean : tempAnswersBean.getPhotoList()) {
                        // uploadImage sets photoFullURL on success, so a photo uploaded earlier is
                        // not sent again when the point is checked a second time.
                        if (tempPhotoListBean.photoFullURL != null && !tempPhotoListBean.photoFullURL.equals("")) {
                            // 此照片已有地址，不需要上传
                            continue;
                        }
                        // 全局的
                        if (photoSet.add(tempPhotoListBean)) {
                            photoListBeans.add(tempPhotoListBean);
                        }
                    }
                }
            }
        }
        // The new entry starts in WAIT with zero counts and replaces any earlier one for this
        // point, which makes callbacks still pending for the old entry drop their results.
        uploadData.setPointCode(tempPoint);
        uploadData.setBigStatus(UploadStatus.WAIT);
        uploadData.setImageList(photoListBeans);
        uploadData.setUploadSuccessCount(0);
        uploadData.setUploadFailCount(0);
        uploadData.setSubmitData(needSubmData);
        uploadDatasList.put(tempPoint, uploadData);
        return true;
    }

    /**
     * 开始上传照片
     *
     * @param tempPoint 检测点
     */
    public void doUpload(String tempPoint, boolean isDotPoint) {
        // Nothing starts for a point without an entry, or whose entry is no longer WAIT. A repeat
        // call while uploading, or after SUCCESS or FAIL, does nothing; only a new isCheck puts
        // the point back in WAIT.
        if (!uploadDatasList.containsKey(tempPoint)) {
            return;
        }
        // 当前检测点的上传状态
        PointUploadStatus tempUploadStatus = uploadDatasList.get(tempPoint);
        if (tempUploadStatus.getBigStatus() == UploadStatus.WAIT) {
            //  直接将当前的状态修改为上传中
            tempUploadStatus.setBigStatus(UploadStatus.UPLOADING);
            sendBigStatus(tempUploadStatus, UploadStatus.UPLOADING);
            // 需要上传的照片集合
            List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList = tempUploadStatus.getImageList();
            // With nothing to upload, for example when every photo already has a photoFullURL, the
            // data is submitted at once.
            if (imageList == null || imageList.size() <= 0) {
                submit(tempUploadStatus, isDotPoint);
            } else {
                // Every photo is started without waiting for the others; callbacks may finish in
                // any order, and only the counts in changeUploadStatus tell when all are done.
                for (int i = 0; i < imageList.size(); i++) {
                    compressImage(tempPoint, i, isDotPoint);
                }
            }
        }
    }


    /**
     * 对图片进行压缩
     *
     * @param tempPoint    当前检测点
     * @param tempPosition 压缩的照片在集合中的位置
     */
    private void compressImage(String tempPoint, Integer tempPosition, boolean isDotPoint) {
        // Entry and photo are captured now so the async callbacks can ask dropIfReplaced whether
        // isCheck replaced the entry meanwhile.
        final PointUploadStatus tempUploadStatus = uploadDatasList.get(tempPoint);
        final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhotoBean = tempUploadStatus.getImageList().get(tempPosition);
        // 待压缩的图片
        String photoLocalPath = tempUploadStatus.getImageList().get(tempPosition).getPhotoLocalPath();
        // A missing file or a directory fails the photo at once, while doUpload's loop is still
        // running, so that path needs no replacement check.
        final File file = new File(photoLocalPath);
        // 如果照片存在，并且是一个文件
        if (file.exists() && file.isFile()) {
            final Integer tempPhotoIndex = tempPosition;
            // The compressed copy is written to the app's external cache dir and then handed to
            // uploadImage.
            Luban.with(mContext)
                    // 传个照片的地址
                    .load(photoLocalPath)
                    // 设置过滤器 ,过滤掉2m以下的图片不做压缩处理
                    .ignoreBy(2048)
                    // 压缩后图片的存放地址
                    .setTargetDir(mContext.getExternalCacheDir().getPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            Log.e("==压缩前==图片大小==", (file.length() / 1024) + "kb");

                        }

                        @Override
                        public void onSuccess(File tempFile) {
                            Log.e("==压缩后==图片大小==", (tempFile.length() / 1024) + "kb");
                            if (dropIfReplaced(tempPoint, tempUploadStatus, tempPhotoBean)) {
                                return;
                            }
                            // 更改上传状态
                            changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.UPLOADING, isDotPoint);
                            uploadImage(tempPoint, tempPhotoIndex, tempFile, isDotPoint);
                        }

                        @Override
                        public void onError(Throwable tempThrowable) {
                            if (dropIfReplaced(tempPoint, tempUploadStatus, tempPhotoBean)) {
                                return;
                            }
                            // 上传失败
                            changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.FAIL, isDotPoint);
                        }
                    }).launch();// 启动压缩
        } else {
            // 上传失败
            changeUploadStatus(tempPoint, tempPosition, UploadStatus.FAIL, isDotPoint);
        }
    }

    /**
     * 下一步：上传照片
     *
     * @param tempPoint 检测点
     * @param tempFile  被压缩的文件
     */
    private void uploadImage(final String tempPoint, final int tempPhotoIndex, File tempFile, boolean isDotPoint) {

        // Re-reads the point's current entry and checks the index against its list size, so an
        // index cannot run past the end of that list.
        int size = uploadDatasList.get(tempPoint).getImageList().size();
        if (tempPhotoIndex >= size) {
            return;
        }
        // 正在上传的照片
        final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhotoListBean = uploadDatasList.get(tempPoint).getImageList().get(tempPhotoIndex);
        final PointUploadStatus tempEntry = uploadDatasList.get(tempPoint);

        // 提交照片
        SocialDetectionPhotoModel.updateImage(mContext, tempFile, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String data_imgUrlPart, String data_imgUrlFull) {
                if (TextUtils.isEmpty(data_imgUrlPart) || TextUtils.isEmpty(data_imgUrlFull)) {
                    if (dropIfReplaced(tempPoint, tempEntry, tempPhotoListBean)) {
                        return;
                    }
                    // 上传失败
                    changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.FAIL, isDotPoint);
                    return;
                }

                // The URLs are written to the bean before the replacement check, so even a photo
                // whose entry was replaced keeps them, and a later isCheck skips it.
                tempPhotoListBean.photoFullURL = data_imgUrlFull;
                // 修改此照片的全路径photoFullURL
                tempPhotoListBean.setPhotoURL(data_imgUrlPart);
                if (tempPhotoListBean.getPhotoId() != null) {
                    // The CAMERA_ADD_ICON id is cleared to an empty string once the photo has a
                    // server URL.
                    if (tempPhotoListBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                        tempPhotoListBean.setPhotoId("");
                    }
                }
                if (dropIfReplaced(tempPoint, tempEntry, tempPhotoListBean)) {
                    return;
                }
                // 上传成功
                changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.SUCCESS, isDotPoint);
            }
        }, false);
    }

    /**
     * Returns true when isCheck has replaced the point's entry since the photo was queued; the
     * photo is then released from photoSet and its index is not applied to the new entry.
     */
    private boolean dropIfReplaced(String tempPoint, PointUploadStatus tempEntry, AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhoto) {
        // isCheck always puts a new PointUploadStatus, so any re-check of the point makes this
        // identity test false for callbacks started before it.
        if (uploadDatasList.get(tempPoint) == tempEntry) {
            return false;
        }
        photoSet.remove(tempPhoto);
        return true;
    }


    /**
     * 上传数据
     *
     * @param tempUploadStatus 上传状态实体类
     * @param isDotPoint       透传给提交接口
     */
    private void submit(final PointUploadStatus tempUploadStatus, boolean isDotPoint) {
        // Without a network the point goes straight to FAIL and no request is made.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            sendBigStatus(tempUploadStatus, UploadStatus.FAIL);
            return;
        }
        // Sends the entry's stored submit data under the report code current at this moment;
        // isDotPoint is passed through unchanged.
        SocialDetectionPhotoModel.appearanceSubmit(mContext, reportCode, tempUploadStatus.getSubmitData(), new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                AppearanceUploadUtils.this.sendBigStatus(tempUploadStatus, UploadStatus.SUCCESS);

                // Besides the status event, success posts a finished event carrying the point code
                // on RxBus2.
                ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_FINISHED_FLAG, true);
                childSubmitToParentEvent.accentposition = tempUploadStatus.getPointCode();
                RxBus2.get().post(childSubmitToParentEvent);

                // 数据上报
                HashMap<String, String> upLoadMessage = new HashMap<>();
                // Both outcomes log the same event id, told apart by isSubmit being yes or no.
                upLoadMessage.put("isSubmit", "yes");
                upLoadMessage.put("position", tempUploadStatus.getPointCode());
                upLoadMessage.put("submit_data_pointCode", tempUploadStatus.getSubmitData().getPointCode());
                upLoadMessage.put("reportCode", reportCode);
                upLoadMessage.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_ASPECT_SUMBIT", upLoadMessage);
            }

            @Override
            public void onFailure(String errorMsg, Exception exception) {
                AppearanceUploadUtils.this.sendBigStatus(tempUploadStatus, UploadStatus.FAIL);

                ToastHelper.getInstance().showToast(errorMsg);

                // 数据上报
                HashMap<String, String> upLoadMessage = new HashMap<>();
                upLoadMessage.put("isSubmit", "no");
                upLoadMessage.put("position", tempUploadStatus.getPointCode());
                upLoadMessage.put("submit_data_pointCode", tempUploadStatus.getSubmitData().getPointCode());
                upLoadMessage.put("reportCode", reportCode);
                upLoadMessage.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_ASPECT_SUMBIT", upLoadMessage);
            }
        }, isDotPoint);
    }


    /**
     * 检测点照片上传集合的UploadStatus状态更改，并在此更改图片上传的状态
     *
     * @param tempPoint      当前检测点
     * @param tempPhotoIndex 照片在集合中的位置
     * @param tempStatus     要修改的状态
     */

    private void changeUploadStatus(String tempPoint, Integer tempPhotoIndex, UploadStatus tempStatus, boolean isDotPoint) {

        if (uploadDatasList == null || uploadDatasList.size() == 0) {
            return;
        }
        // Callers have already passed dropIfReplaced, so this entry is the one the photo index
        // belongs to.
        PointUploadStatus tempUploadStatus = uploadDatasList.get(tempPoint);
        // 此点位照片集合
        List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> tempImagList = tempUploadStatus.getImageList();
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhotoListBean = tempImagList.get(tempPhotoIndex);

        // 更改图片的上传状态
        tempPhotoListBean.setUploadStatus(tempStatus);

        // 上传成功数量
        int successCount = tempUploadStatus.getUploadSuccessCount();
        // 上传失败数量
        int failCount = tempUploadStatus.getUploadFailCount();

        // Only SUCCESS and FAIL change the counts and release the photo from photoSet.
        if (UploadStatus.SUCCESS == tempStatus) {
            successCount += 1;
            tempUploadStatus.setUploadSuccessCount(successCount);
            photoSet.remove(tempPhotoListBean);
            Log.e(TAG, tempPhotoListBean.getDefectValueName() + ": " + tempPhotoListBean.getPhotoLocalPath() + "上传成功，共上传成功" + successCount + "张");
        }
        if (UploadStatus.FAIL == tempStatus) {
            failCount += 1;
            tempUploadStatus.setUploadFailCount(failCount);
            photoSet.remove(tempPhotoListBean);
            Log.e(TAG, tempPhotoListBean.getDefectValueName() + ": " + tempPhotoListBean.getPhotoLocalPath() + "上传失败，共上传失败" + failCount + "张");
        }
        // 当照片上传全部成功的时候， 开始提交
        if (successCount == tempUploadStatus.getImageList().size()) {
            // Example with 3 photos: the third SUCCESS makes successCount 3, equal to the list
            // size, so the point is submitted.
            submit(tempUploadStatus, isDotPoint);
        }

        // Example with 3 photos: 2 successes and 1 failure give 1 + 2 = 3, so the point becomes
        // FAIL with a toast and is not submitted; trying again needs a new isCheck.
        if (failCount > 0 && (failCount + successCount) == tempUploadStatus.getImageList().size()) {
            sendBigStatus(tempUploadStatus, UploadStatus.FAIL);
            tempUploadStatus.setBigStatus(UploadStatus.FAIL);
            Toast.makeText(mContext, "外观检测点位" + tempUploadStatus.getPointCode() + "照片上传失败！", Toast.LENGTH_SHORT).show();
        }
        // Runs after every photo status change, including UPLOADING, so the draft follows each
        // step.
        savedraft();
    }

    /**
     * 发送消息通知，上传独自的状态
     *
     * @param tempUploadData 被改变的实体类
     * @param tempStatus     最后的状态
     */
    private void sendBigStatus(PointUploadStatus tempUploadData, UploadStatus tempStatus) {
        // Sets the status on the entry itself, then posts the entry, so listeners read the new
        // status from it.
        tempUploadData.setBigStatus(tempStatus);
        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_STATUS_FLAG, tempUploadData);
        RxBus2.get().post(childSubmitToParentEvent);
        savedraft();
    }

    /**
     * 保存草稿,我们可以直接保存当前的接口里面的数据，这样我们就不用一个个的保存检测点了
     */
    private void savedraft() {
        // Serializes the whole last full data, not only this point, under the draft key plus the
        // current report code. Any changes made to beans inside it are saved along with it.
        String jsonData = new Gson().toJson(bigFullData);
        SharedPrefersUtils.putValue(mContext, Constants.APPEARANCE_CHECK_DRAFT_KEY + reportCode, jsonData);
    }

    /**
     * 获取检测点对应的上传状态
     *
     * @param pointCode 检测点
     * @return UploadStatus 上传的状态
     */
    public UploadStatus getBigUploadStatus(String pointCode) {
        // A point never passed through isCheck reports EMPTY.
        if (uploadDatasList.containsKey(pointCode)) {
            return uploadDatasList.get(pointCode).getBigStatus();
        }
        return UploadStatus.EMPTY;
    }


}
