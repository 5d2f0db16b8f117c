/*
 * Validates a power-check form, uploads its photos that have no remote URL yet, then submits the
 * form, reporting progress as RxBus2 events and saving a JSON draft on failure. isCheck walks the
 * questions and answers and stops with a toast at the first rule broken. It collects pending
 * photos into imageList, with each photo's question at the same index in uploadQuestion. doUpload
 * compresses each photo with Luban and uploads it. countFailedPhoto and the upload callback share
 * uploadNum and isFail, and whichever call brings uploadNum to imageList.size() decides the
 * outcome: submit when nothing failed, otherwise a FAIL event and a draft. All of this state lives
 * in one shared instance, and each isCheck call resets it.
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
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PowerUploadUtils {

    private static final String TAG = "PowerUploadUtils";
    private Application mContext;
    /**
     * The form last accepted by isCheck; submit sends it and saveNewDraft serializes it.
     */
    private FireDefecterBean bigData;
    private String reportCode;
    /**
     * Kept parallel to imageList: entry i is the question owning photo i, so a question appears
     * once per pending photo.
     */
    private List<AccidentDefecterBean.DataBean.QuestionsBean> uploadQuestion = new ArrayList<>();
    private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList = new ArrayList<>();
    /**
     * Starts as EMPTY, becomes UPLOADING in doUpload, then SUCCESS or FAIL once a run ends;
     * callers read it through getBigStatus.
     */
    private UploadStatus bigStatus = UploadStatus.EMPTY;
    /**
     * Set by any failed photo and cleared only at the start of isCheck, so one failure makes the
     * whole run fail.
     */
    private boolean isFail = false; // 上传失败标志
    /**
     * Count of photos that failed before upload or whose upload returned. The run ends when this
     * reaches imageList.size().
     */
    private int uploadNum = 0;

    //====================单例设置
    private static class WaterUploadUtilsHolder {
        /**
         * The holder idiom builds the instance on the first getInstance call, which is also when
         * init fetches the context.
         */
        private static PowerUploadUtils instance = new PowerUploadUtils();
    }

    public static PowerUploadUtils getInstance() {
        return WaterUploadUtilsHolder.instance;
    }

    public String getReportCode() {
        return reportCode;
    }

    public UploadStatus getBigStatus() {
        return bigStatus;
    }

    //===================方法设置
    //初始化所用上下文
    private PowerUploadUtils() {
        init();
    }

    /**
     * Takes the application context from the SDK initializer; the null check stops a second call
     * from replacing it.
     */
    private void init() {
        if (mContext != null) {
            return;
        }
        mContext = SocialDetectionSdkInit.getInstance().getContext();
        Log.e(TAG, "初始化，拿到上下文：" + mContext.getClass().getSimpleName());
    }

    /**
     * Returns true only when validation passes and the upload run has started; the outcome of the
     * run arrives later through RxBus2 events, not through this return value.
     */
    public boolean isCheck(String vtype, String reportcode, FireDefecterBean bean, boolean isPreview) {
        if (bean != null && bean.data != null && bean.data.size() > 0) {
            bigData = bean;
            reportCode = reportcode;
            isFail = false;

            // The lists and counter are reset before scanning so photos from an earlier call are
            // not sent again and uploadNum can match the new list size.
            imageList.clear();
            uploadQuestion.clear();
            uploadNum = 0;

            for (AccidentDefecterBean.DataBean.QuestionsBean tempQData : bigData.data) {
                for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean tempAData : tempQData.getAnswers()) {
                    //获取选中答案的answerCode
                    if ("2".equals(vtype) || "5".equals(vtype) || "6".equals(vtype)) {

                        // For vtype "2", "5" or "6", a checked answer with needPhoto 0 is rejected
                        // when one of its photos has no local path but carries a reject remark.
                        if (tempAData.getChecked() == 1) {
                            if (tempAData.getNeedPhoto() == 0 && tempAData.getPhotoList() != null) {
                                for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean bean1 : tempAData.getPhotoList()) {
                                    if (TextUtils.isEmpty(bean1.getPhotoLocalPath())) {
                                        if (!TextUtils.isEmpty(bean1.getRejectRemark())) {
                                            Toast.makeText(mContext, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (tempAData.getChecked() == 1) {   //检测到已选择异常，但是还没拍照图片
                            // The checked answer's code is stored on the question; if several
                            // answers are checked, the last one wins, and the required-answer
                            // check below reads this value.
                            tempQData.answerCode = tempAData.getAnswerCode();
                            // An answer with needPhoto of zero or below and an empty or null photo
                            // list stops the check.
                            if (tempAData.getNeedPhoto() <= 0) {
                                if (tempAData.getPhotoList() == null || tempAData.getPhotoList().size() <= 0) {
                                    ToastHelper.getInstance().showToast("" + tempQData.getQuestion() + "选择的异常并没有选择照片");
                                    return false;
                                }
                            }

                        }
                    }

                    // This check runs for every vtype: a photo of a checked answer with needPhoto
                    // 0 that still lists disabled defect items blocks submission.
                    if (tempAData.getChecked() == 1 && tempAData.getNeedPhoto() == 0 && tempAData.getPhotoList() != null) {
                        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo : tempAData.getPhotoList()) {
                            ArrayList<DefectItemsBaseBean> unEnableDefectItems = photo.getUnEnableDefectItems();
                            if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {
                                Toast.makeText(mContext, "您还有检测项存在异常！", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }

                    //若该答案下面存在图片，则为已经选中并需要拍图的答案，缓存全部下来
                    if (tempAData.getChecked() == 1) {
                        if (tempAData.getPhotoList() != null) {
                            if (tempAData.getPhotoList().size() > 0) {
                                for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhotoData : tempAData.getPhotoList()) {
                                    // Photos that already have a full URL are skipped, so a retry
                                    // after a partial failure only sends the remaining photos.
                                    if (tempPhotoData.photoFullURL == null || tempPhotoData.photoFullURL.equals("")) {
                                        //尚未上传的照片放到一个集合中
                                        imageList.add(tempPhotoData);
                                        // The question is added together with the photo so that
                                        // index tempIndex in compressImage finds the right
                                        // question name.
                                        uploadQuestion.add(tempQData);
                                    }
                                }
                            }
                        }
                    }
                }

                //验证结论必填项是否有值
                if ("2".equals(vtype) || "5".equals(vtype) || "6".equals(vtype)) {

                } else {
                    // isMust 0 makes the question required here; answerCode must be set, either by
                    // the loop above or already on the bean.
                    if (tempQData.isMust == 0) {
                        if (tempQData.answerCode == null || tempQData.answerCode.equals("")) {
                            ToastHelper.getInstance().showToast("" + tempQData.getQuestion() + "为必选项，请勾选答案");
                            return false;
                        }
                    }
                }
            }
            //如果全部图片已经有图片路径，而不需要进行上传，则直接提交数据，否则先上传照片再提交数据
            doUpload(isPreview);
            return true;
        } else {
            // A null form or one with no data is rejected before any state is changed.
            Toast.makeText(mContext, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * UPLOADING is posted before any work starts, so listeners see it ahead of any result.
     */
    private void doUpload(boolean isPreview) {
        //需要处理的起始状态变为正在上传中
        bigStatus = UploadStatus.UPLOADING;
        ChildSubmitToParentEvent status = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, bigStatus);
        RxBus2.get().post(status);
        // With no pending photos, the form is submitted at once.
        if (imageList == null || imageList.size() == 0) {
            submit(isPreview);
        } else {
            // All compressions are started in this loop; their results come back through callbacks
            // in any order and are tallied by uploadNum.
            for (int i = 0; i < imageList.size(); i++) {
                compressImage(i, imageList.get(i), isPreview);
            }
        }
    }

    /**
     * tempIndex is the photo's position in imageList and is used only to look up its question name
     * in uploadQuestion.
     */
    private void compressImage(final int tempIndex, final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempDataBean, final boolean isPreview) {
        final String path = tempDataBean.photoLocalPath;
        final File file = new File(path);

        // A missing file counts as a finished failure; without counting it, uploadNum could never
        // reach imageList.size() and the run would never end.
        if (!file.exists() || !file.isFile()) {
            countFailedPhoto(tempDataBean);
            return;
        }
        // Luban's ignoreBy is in kilobytes, so files under 2048 KB are left uncompressed; the
        // output goes to the external cache directory.
        Luban.with(mContext)
                .load(path)
                .ignoreBy(2 * 1024)
                .setTargetDir(mContext.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("==压缩前==图片大小==", file.length() / 1024 + "kb");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("==压缩后==图片大小==", file.length() / 1024 + "kb");
                        // The size is checked in KB, so anything over 4096 KB is rejected; for
                        // example, 5,000,000 bytes gives 4882 KB, which shows a toast naming the
                        // question and counts the photo as failed.
                        if (file.length() / 1024 > 4 * 1024) {
                            Toast.makeText(mContext, uploadQuestion.get(tempIndex).getQuestion() + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                            countFailedPhoto(tempDataBean);
                        } else {
                            uploadImage(tempDataBean, file, isPreview);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        countFailedPhoto(tempDataBean);
                    }
                }).launch();
    }

    /**
     * Marks the photo FAIL and counts it. If it was the last photo outstanding, the run ends with
     * a FAIL event and a draft save, and the form is never submitted.
     */
    private void countFailedPhoto(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempDataBean) {
        tempDataBean.setUploadStatus(UploadStatus.FAIL);
        isFail = true;
        uploadNum++;
        if (uploadNum == imageList.size()) {
            bigStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent status = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(status);
            //需要那所有数据保存为草稿
            saveNewDraft(bigData);
        }
    }

    /**
     * On a reply with both paths non-empty, the photo gets its remote URLs and SUCCESS; an empty
     * path marks it FAIL and sets isFail.
     */
    private void uploadImage(final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempDataBean, final File file, final boolean isPreview) {
        SocialDetectionPhotoModel.updateImage(mContext, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {
                if (!TextUtils.isEmpty(RelativePath) && !TextUtils.isEmpty(AbsolutePath)) {
                    tempDataBean.photoFullURL = AbsolutePath;
                    tempDataBean.setPhotoURL(RelativePath);
                    // The placeholder id "CAMERA_ADD_ICON" is cleared to an empty id once the
                    // photo has a real upload.
                    if (tempDataBean.getPhotoId() != null && tempDataBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                        tempDataBean.setPhotoId("");
                    }
                    tempDataBean.setUploadStatus(UploadStatus.SUCCESS);
                } else {
                    tempDataBean.setUploadStatus(UploadStatus.FAIL);
                    isFail = true;
                }
                //数量
                uploadNum++;
                // The last photo to finish decides the outcome; for example, with 3 photos where
                // one file is missing and two uploads succeed, the upload that makes uploadNum 3
                // sees isFail and ends the run with FAIL instead of submitting.
                if (uploadNum == imageList.size()) {
                    if (!isFail) {
                        //开启最后提交数据
                        submit(isPreview);
                    } else {
                        bigStatus = UploadStatus.FAIL;
                        ChildSubmitToParentEvent status = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, UploadStatus.FAIL);
                        RxBus2.get().post(status);
                        //需要那所有数据保存为草稿
                        saveNewDraft(bigData);
                    }
                }
            }
        }, false);
    }

    /**
     * Checks the network first; when offline it posts FAIL and, unlike the failure callback,
     * writes no draft.
     */
    private void submit(boolean isPreview) {
        boolean isOnline = CoreRetrofitNetworkUtil.isNetworkAvailable(mContext);
        if (isOnline) {
            SocialDetectionPhotoModel.powerSubmit(mContext, reportCode, bigData, new ICommonDataCallBack() {
                @Override
                public void onSuccess(Object o) {
                    HashMap<String, String> params1 = new HashMap<>();
                    params1.put("isSubmit", "yes");
                    params1.put("reportCode", reportCode);
                    params1.put("appCode", CypAppUtils.getAppCode());
                    // The submit attempt is logged with isSubmit "yes"; the failure branch logs
                    // the same event with "no".
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_POWER_SUBMIT", params1);

                    //清除本地草稿
                    SharedPrefersUtils.putValue(mContext, Constants.POWER_CHECK_DRAFT_KEY + reportCode, "");
                    // SUCCESS is stored in bigStatus, but the event posted is the finished flag
                    // with true, not a status event.
                    bigStatus = UploadStatus.SUCCESS;

                    ChildSubmitToParentEvent success = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG, true);
                    RxBus2.get().post(success);
                }

                @Override
                public void onFailure(String msg, Exception e) {
                    HashMap<String, String> params1 = new HashMap<>();
                    params1.put("isSubmit", "no");
                    params1.put("reportCode", reportCode);
                    params1.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_POWER_SUBMIT", params1);

                    // A server-side failure sets FAIL, posts it, shows the server message and
                    // keeps the form as a draft.
                    bigStatus = UploadStatus.FAIL;
                    ChildSubmitToParentEvent status = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, UploadStatus.FAIL);
                    RxBus2.get().post(status);
                    ToastHelper.getInstance().showToast(msg);
                    //需要那所有数据保存为草稿
                    saveNewDraft(bigData);
                }
            }, isPreview);
        } else {
            bigStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent status = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(status);
        }
    }

    /**
     * Serializes the whole form with Gson under POWER_CHECK_DRAFT_KEY plus reportCode, the same
     * key a successful submit clears; a null form writes nothing.
     */
    private void saveNewDraft(FireDefecterBean data) {
        if (data == null) return;
        Gson gson = new Gson();
        String json = gson.toJson(data);
        SharedPrefersUtils.putValue(mContext, Constants.POWER_CHECK_DRAFT_KEY + reportCode, json);
    }
}
