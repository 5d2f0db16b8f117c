/*
 * Validates one accident-check point's answers, queues that point's photos that are not yet
 * uploaded, compresses and uploads each one, and submits the point's data once every photo has
 * succeeded. isCheck must pass for a point before doUpload does anything, because it builds the
 * PointUploadStatus entry in uploadDatasList that the upload methods look up by point code. Each
 * photo's outcome goes through changeUploadStatus, which counts successes and failures and then
 * either submits the point or marks it failed. Status changes are posted on RxBus2, and the whole
 * report object is saved as a JSON draft after each change. photoSet is shared by all points, so a
 * photo already queued for one point is not queued again for another.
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AccentUploadUtils {
    private static final String TAG = "AccentUploadUtils";
    /**
     * Set by the latest isCheck call and used for every point's submit and draft key, so all
     * points share the report code of the last check.
     */
    private String reportCode = "";
    private AccidentDefecterBean bigFullData = null;
    private AccidentDefecterBean.DataBean submitData = null;
    private Application mContext;
    /**
     * Keyed by point code. An entry stays in the map after its upload ends, so getBigUploadStatus
     * keeps reporting the last outcome until isCheck replaces the entry.
     */
    private HashMap<String, PointUploadStatus> uploadDatasList = new HashMap<>();  //待上传的队列
    /**
     * Holds photos that are queued or in flight. A photo leaves the set when it succeeds, fails or
     * is dropped after its entry is replaced, so a later isCheck can queue it again.
     */
    private HashSet<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoSet = new HashSet<>();

    private AccentUploadUtils() {
        init();
    }

    /**
     * The holder class is initialised on the first getInstance call, so the one instance and its
     * context lookup are created lazily and only once.
     */
    private static class AccentUploadUtilsHolder {
        private static AccentUploadUtils instance = new AccentUploadUtils();
    }

    public static AccentUploadUtils getInstance() {
        return AccentUploadUtilsHolder.instance;
    }

    public String getReportCode() {
        return reportCode;
    }

    /**
     * Returns the live map itself, so changes a caller makes to it affect the running uploads.
     */
    public HashMap<String, PointUploadStatus> getUploadDatasList() {
        return uploadDatasList;
    }

    private void init() {
        // Stops the context from being fetched again once it has been set.
        if (mContext != null)
            return;
        mContext = SocialDetectionSdkInit.getInstance().getContext();
        Log.e(TAG, "初始化，拿到上下文：" + mContext.getClass().getSimpleName());
    }

    /**
     * submit之前的检查
     */
    public boolean isCheck(String point, String type, final String reportcode, AccidentDefecterBean.DataBean bean, AccidentDefecterBean bigfulldata) {
        // An empty or missing question list is rejected before any field is changed.
        if (bean == null || bean.getQuestions() == null || bean.getQuestions().size() <= 0) {
            Toast.makeText(mContext, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Compared by reference. A different report object, or null, clears the set so that dedup
        // state from another report cannot block photos here.
        if (bigfulldata == null || bigFullData != bigfulldata)
            photoSet.clear();

        // These fields are assigned before the per-question checks, so they keep the new values
        // even when isCheck later returns false.
        this.reportCode = reportcode;
        this.submitData = bean;
        this.bigFullData = bigfulldata;
        // A passing check replaces the point's earlier entry and drops its results, so that
        // entry's photos leave the set and are queued again.
        if (uploadDatasList.containsKey(point))
            photoSet.removeAll(uploadDatasList.get(point).getImageList());

        PointUploadStatus data = new PointUploadStatus();
        //获得需要提交的图片队列
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> images = new ArrayList<>();
        for (AccidentDefecterBean.DataBean.QuestionsBean bb : bean.getQuestions()) {
            //必选项判空
            boolean exist = false;
            // A question counts as answered when any of its answers has checked equal to 1.
            for (int k = 0; k < bb.getAnswers().size(); k++) {
                if (bb.getAnswers().get(k).getChecked() == 1) {
                    exist = true;
                    break;
                }
            }
            // The rules run inside the answer loop, so a question with no answers passes every
            // check.
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean cc : bb.getAnswers()) {
                if (exist) {
                    // A checked answer whose needPhoto is 0 or less must carry at least one photo.
                    if (cc.getChecked() == 1 && cc.getNeedPhoto() <= 0 && (cc.getPhotoList() == null || cc.getPhotoList().size() <= 0)) {
                        Toast.makeText(mContext, bb.getQuestion() + "选择的异常并没有选择照片", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else if (!exist && bb.isMust == 0) {
                    Toast.makeText(mContext, bb.getQuestion() + "为必选项，请勾选答案", Toast.LENGTH_SHORT).show();
                    return false;
                }
                //照片判错
                if (cc.getChecked() == 1 && cc.getNeedPhoto() == 0 ) {
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean dd : cc.getPhotoList()) {
                        ArrayList<DefectItemsBaseBean> unEnableDefectItems = dd.getUnEnableDefectItems();
                        if(unEnableDefectItems!= null && unEnableDefectItems.size() > 0){
                            Toast.makeText(mContext, "您还有检测项存在异常！", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        // A photo that has a reject remark but no new local path has not been
                        // retaken, so the check blocks it.
                        if(TextUtils.isEmpty(dd.getPhotoLocalPath()) && !TextUtils.isEmpty(dd.getRejectRemark())){
                            Toast.makeText(mContext,"请修改有问题的照片！",Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                }
                if (cc.getChecked() == 1 && cc.getPhotoList() != null && cc.getPhotoList().size() > 0) {
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean dd : cc.getPhotoList()) {
                        // Photos that already have a full URL were uploaded earlier and are
                        // skipped. For example, with two photos where one has a full URL, only the
                        // other one goes into images.
                        if (!(dd.photoFullURL != null && !dd.photoFullURL.equals(""))) {
                            // A photo still in the set is already queued for another point and is
                            // skipped, so it is uploaded once.
                            if (photoSet.add(dd))  //确保上传照片队列去重
                                images.add(dd);
                        }
                    }
                }
            }
        }
        data.setPointCode(point);
        data.setBigStatus(UploadStatus.WAIT);
        data.setImageList(images);
        data.setUploadSuccessCount(0);
        data.setUploadFailCount(0);
        data.setSubmitData(bean);

        // Replaces any earlier entry for the point. Callbacks still in flight for the old entry
        // find out through dropIfReplaced.
        uploadDatasList.put(point, data);
        return true;
    }

    //执行上传任务
    public void doUpload(String point, boolean isTempsubmit) {
        if (!uploadDatasList.containsKey(point)) {
            return;
        }
        //点位提交信息
        PointUploadStatus tempUploadStatus = uploadDatasList.get(point);

        // Only a WAIT entry starts. A repeat call while it is UPLOADING, or after SUCCESS or FAIL,
        // does nothing until isCheck puts in a fresh entry.
        if (tempUploadStatus.getBigStatus() == UploadStatus.WAIT) {
            tempUploadStatus.setBigStatus(UploadStatus.UPLOADING);
            sendBigStatus(tempUploadStatus, UploadStatus.UPLOADING);
            //点位提交图片
            ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> tempAllImage = tempUploadStatus.getImageList();
            if (tempAllImage != null && tempAllImage.size() > 0) {
                // All compressions start together. Each result is tied back to its photo by index,
                // not by the order in which they finish.
                for (int i = 0; i < tempAllImage.size(); i++) {
                    compressImage(point, i, isTempsubmit);
                }
            } else {
                //无照片直接提交数据
                submit(tempUploadStatus, isTempsubmit);
            }
        }
    }

    /**
     * 压缩图片
     */
    private void compressImage(final String tempPoint, final Integer tempPhotoIndex, final boolean isTempsubmit) {
        // The entry and photo are captured now so that the async callbacks can tell whether
        // isCheck has replaced the entry in the meantime.
        final PointUploadStatus tempEntry = uploadDatasList.get(tempPoint);
        final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhoto = tempEntry.getImageList().get(tempPhotoIndex);
        final String orignalPath = uploadDatasList.get(tempPoint).getImageList().get(tempPhotoIndex).getPhotoLocalPath();
        final File orignalfile = new File(orignalPath);
        // A missing file fails at once. This happens synchronously, so the entry is still current
        // and needs no replacement check.
        if (!orignalfile.exists() || !orignalfile.isFile()) {
            changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.FAIL, isTempsubmit);
            return;
        }
        //根据图片大小压缩
        Luban.with(mContext).load(orignalPath).ignoreBy(2048).setTargetDir(mContext.getExternalCacheDir().getPath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                Log.e("==压缩前==图片大小==", (orignalfile.length() / 1024 + "kb"));
            }

            @Override
            public void onSuccess(File file) {
                Log.e("==压缩后==图片大小==", (file.length() / 1024 + "kb"));
                if (dropIfReplaced(tempPoint, tempEntry, tempPhoto))
                    return;
                // UPLOADING only updates the photo's own status. It changes neither count, but it
                // still saves the draft.
                changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.UPLOADING, isTempsubmit);
                uploadImage(tempPoint, tempPhotoIndex, file, isTempsubmit);
            }

            @Override
            public void onError(Throwable e) {
                if (dropIfReplaced(tempPoint, tempEntry, tempPhoto))
                    return;
                changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.FAIL, isTempsubmit);
            }
        }).launch();
    }

    /**
     * 上传图片
     */
    private void uploadImage(final String tempPoint, final int tempPhotoIndex, final File file, final boolean isTempsubmit) {
        // Guards against an index beyond the current entry's image list.
        if (tempPhotoIndex >= uploadDatasList.get(tempPoint).getImageList().size())
            return;

        final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhotoListBean = uploadDatasList.get(tempPoint).getImageList().get(tempPhotoIndex);
        final PointUploadStatus tempEntry = uploadDatasList.get(tempPoint);
        SocialDetectionPhotoModel.updateImage(mContext, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {
                // The upload counts as a success only when the server returns both the relative
                // path and the absolute path.
                if(!TextUtils.isEmpty(RelativePath) && !TextUtils.isEmpty(AbsolutePath)){
                    // The URLs are written even if the entry was replaced, so a later isCheck
                    // skips this photo as already uploaded.
                    tempPhotoListBean.photoFullURL = AbsolutePath;
                    tempPhotoListBean.setPhotoURL(RelativePath);
                    //添加照片 的Id设为空
                    if(tempPhotoListBean.getPhotoId() != null && tempPhotoListBean.getPhotoId().equals("CAMERA_ADD_ICON"))
                        tempPhotoListBean.setPhotoId("");
                    if (!dropIfReplaced(tempPoint, tempEntry, tempPhotoListBean))
                        changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.SUCCESS, isTempsubmit);
                }else if (!dropIfReplaced(tempPoint, tempEntry, tempPhotoListBean)){
                    changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.FAIL, isTempsubmit);
                }
            }
        },false);
    }

    /**
     * True when isCheck has replaced the point's entry since the photo was queued: the photo is
     * released from photoSet and its index is not applied to the new entry.
     */
    private boolean dropIfReplaced(String tempPoint, PointUploadStatus tempEntry, AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhoto) {
        // Reference comparison: a new entry for the same point is a different object even if its
        // contents are equal.
        if (uploadDatasList.get(tempPoint) == tempEntry)
            return false;
        photoSet.remove(tempPhoto);
        return true;
    }

    /**
     * 提交数据
     */
    private void submit(final PointUploadStatus tempUploadStatus, final boolean isTempsubmit) {

        //无网络
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            // With no network the point is marked FAIL without calling the server.
            sendBigStatus(tempUploadStatus, UploadStatus.FAIL);
        } else {
            // isTempsubmit is passed through unchanged from doUpload to the server call.
            SocialDetectionPhotoModel.accidentupload(mContext, this.reportCode, tempUploadStatus.getSubmitData(), new ICommonDataCallBack() {
                @Override
                public void onSuccess(Object result) {
                    //提交成功
                    if (tempUploadStatus != null && tempUploadStatus.getSubmitData() != null) {
                        // Marks the point finished on the submitted bean. The sendBigStatus call
                        // that follows saves the draft.
                        tempUploadStatus.getSubmitData().setPointFinishedStatus(1);
                    }
                    sendBigStatus(tempUploadStatus, UploadStatus.SUCCESS);

                    //发通知给父类
                    ChildSubmitToParentEvent subsubmit = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG, true);
                    subsubmit.accentposition = tempUploadStatus.getPointCode();
                    RxBus2.get().post(subsubmit);
                    //埋点
                    HashMap<String, String> adddata = new HashMap<>();
                    adddata.put("isSubmit", "yes");
                    adddata.put("position", tempUploadStatus.getPointCode());
                    adddata.put("submit_data_pointCode", tempUploadStatus.getSubmitData().getPointCode());
                    adddata.put("reportCode", reportCode);
                    adddata.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_INCIDENT_SUMBIT", adddata);
                }

                @Override
                public void onFailure(String msg, Exception e) {
                    // A failed submit sets the point to FAIL, shows the server's message and logs
                    // the same tracking event with isSubmit set to no.
                    sendBigStatus(tempUploadStatus, UploadStatus.FAIL);
                    ToastHelper.getInstance().showToast(msg);
                    //埋点
                    HashMap<String, String> adddata = new HashMap<>();
                    adddata.put("isSubmit", "no");
                    adddata.put("position", tempUploadStatus.getPointCode());
                    adddata.put("submit_data_pointCode", tempUploadStatus.getSubmitData().getPointCode());
                    adddata.put("reportCode", reportCode);
                    adddata.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_INCIDENT_SUMBIT", adddata);

                }
            }, isTempsubmit);
        }
    }

    /**
     * 设置图片的上传状态
     */
    private void changeUploadStatus(String tempPoint, Integer tempPhotoIndex, UploadStatus uploadStatus, boolean isTempsubmit) {
        // Does nothing when no point has been queued.
        if (uploadDatasList == null || uploadDatasList.size() == 0)
            return;

        PointUploadStatus tempPointUploadStatus = this.uploadDatasList.get(tempPoint);
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhotoListBean = tempPointUploadStatus.getImageList().get(tempPhotoIndex);
        tempPhotoListBean.setUploadStatus(uploadStatus);
        // Running counts are read from the entry and written back after each success or failure.
        int successcount = tempPointUploadStatus.getUploadSuccessCount();
        int failcount = tempPointUploadStatus.getUploadFailCount();

        if (UploadStatus.SUCCESS == uploadStatus)       //单张图片上传成功
        {
            successcount += 1;
            tempPointUploadStatus.setUploadSuccessCount(successcount);

            //从去重队列中移除已经上传成功的图片
            photoSet.remove(tempPhotoListBean);
            Log.e(TAG, tempPhotoListBean.getDefectValueName() + ": " + tempPhotoListBean.getPhotoLocalPath() + "上传成功，共上传成功" + successcount + "张");
        } else if (UploadStatus.FAIL == uploadStatus)  //单张图片上传失败
        {
            failcount += 1;
            tempPointUploadStatus.setUploadFailCount(failcount);

            //从去重队列中移除已经上传失败的图片
            photoSet.remove(tempPhotoListBean);
            Log.e(TAG, tempPhotoListBean.getDefectValueName() + ": " + tempPhotoListBean.getPhotoLocalPath() + "上传失败，共上传失败" + failcount + "张");
        }

        //上传成功
        if (successcount == tempPointUploadStatus.getImageList().size()) {
            submit(tempPointUploadStatus, isTempsubmit);
        }
        // For example, with 2 successes and 1 failure, 1 + 2 == 3, so the whole point is marked
        // FAIL and no submit happens.
        if (failcount > 0 && failcount + successcount == tempPointUploadStatus.getImageList().size()) {
            sendBigStatus(tempPointUploadStatus, UploadStatus.FAIL);
            tempPointUploadStatus.setBigStatus(UploadStatus.FAIL);
            Toast.makeText(mContext, "事故检测点位" + tempPointUploadStatus.getPointCode() + "照片上传失败！", Toast.LENGTH_SHORT).show();
        }

        // The draft is saved after every photo status change, including UPLOADING.
        savedraft();
    }

    /**
     * 全局上传的通知
     */
    private void sendBigStatus(PointUploadStatus uploadData, UploadStatus uploadStatus) {
        //发消息给父类
        uploadData.setBigStatus(uploadStatus);
        // The event carries the entry object itself, so receivers see its current counts and image
        // list.
        ChildSubmitToParentEvent bb = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_STATUS_FLAG, uploadData);
        RxBus2.get().post(bb);

        savedraft();
    }

    /**
     * 保存到本地草稿
     */
    private void savedraft() {
        Gson gson = new Gson();
        // Gson serialises whatever bigFullData refers to at that moment. If it is null, the stored
        // string is "null".
        String draftAccidentString = gson.toJson(bigFullData);
        SharedPrefersUtils.putValue(mContext, Constants.ACCIDENT_CHECK_DRAFT_KEY + reportCode, draftAccidentString);
    }

    /**
     * 根据pointCode获得这个点位的上传状态
     */
    public UploadStatus getBigUploadStatus(String pointCode) {
        // EMPTY means isCheck has not yet passed for this point code.
        if (uploadDatasList.containsKey(pointCode))
            return uploadDatasList.get(pointCode).getBigStatus();
        else
            return UploadStatus.EMPTY;
    }
}
