/*
 * Validates the answers and photos of interior check points, then uploads each point's new photos
 * and submits that point's data for a report. For each point, isCheck stores a PointUploadStatus
 * entry in WAIT state that lists the photos still lacking a server URL. doUpload then sends every
 * listed photo through Luban compression, uploadImage and changeUploadStatus, which counts the
 * results and calls submit once all have succeeded. Status changes are posted on RxBus2 as
 * ChildSubmitToParentEvent, and the full bean is saved as a JSON draft under the report code. The
 * single instance shares reportCode, the full bean and the photoSet of queued photos across all
 * points, so isCheck must run before doUpload for a point.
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

/**
 * Per-point state lives in uploadDatasList, keyed by point code. Entries are replaced by isCheck
 * but never removed, so getBigUploadStatus keeps reporting a point's last state.
 */
public class InteriorUploadUtils {
    private static final String TAG = "InteriorUploadUtils";
    //上下文
    private Application mContext;
    //上传的报告码
    private String reportCode = "";
    //完整数据（保存草稿用）与当前提交的数据
    private AccidentDefecterBean bigFullData = null;
    /**
     * isCheck assigns submitData, but submit reads the point's own copy from its PointUploadStatus
     * instead.
     */
    private AccidentDefecterBean.DataBean submitData = null;

    //每个点位的，按照点位CODE区分
    private HashMap<String, PointUploadStatus> uploadDatasList = new HashMap<>();
    //记录已经处理过的照片，防止重复上传
    private HashSet<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoSet = new HashSet();

    //构造函数私有化
    private InteriorUploadUtils() {
        // Runs once, when the holder class is initialized. SocialDetectionSdkInit must already
        // hold a context by then, because init dereferences it for the log line.
        init();
    }

    //获取唯一实例
    public static InteriorUploadUtils getInstance() {
        return InteriorUploadUtilsHolder.instance;
    }

    //获取holder
    private static class InteriorUploadUtilsHolder {
        /**
         * The JVM initializes the holder class on the first getInstance call, so the instance is
         * created once, even across threads.
         */
        private static InteriorUploadUtils instance = new InteriorUploadUtils();
    }

    public String getReportCode(){return reportCode;}
    /**
     * Returns the live map rather than a copy, so changes made by callers affect the state that
     * the upload callbacks read.
     */
    public HashMap<String, PointUploadStatus> getUploadDatasList(){return uploadDatasList;}
    //初始化
    private void init() {
        if (mContext != null) {
            return;
        }
        mContext = SocialDetectionSdkInit.getInstance().getContext();
        Log.e(TAG, "初始化，拿到上下文：" + mContext.getClass().getSimpleName());
    }

    /**
     * Description：判断内饰点位是否符合提交要求
     *
     * @param pointCode 点位编码
     */
    public boolean isCheck(String pointCode, String remarks, String reportCode, AccidentDefecterBean.DataBean intairSubbleanData, AccidentDefecterBean interiorFullBean) {
        // Missing or empty questions fail before any field or entry is changed.
        if (intairSubbleanData == null || intairSubbleanData.getQuestions() == null || intairSubbleanData.getQuestions().size()<=0) {
            Toast.makeText(mContext, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Compared by reference: a different full bean, or none, counts as a new data set, so
        // tracking of photos queued from the previous one is discarded.
        if(interiorFullBean==null || bigFullData != interiorFullBean){
            photoSet.clear();
        }


        // These are stored before the questions are validated, so a check that later returns false
        // still updates reportCode and the full bean used for drafts.
        this.reportCode = reportCode;
        this.submitData = intairSubbleanData;
        this.bigFullData = interiorFullBean;
        // A passing check replaces the point's earlier entry and drops its results, so that
        // entry's photos leave the set and are queued again.
        if (uploadDatasList.containsKey(pointCode)) {
            photoSet.removeAll(uploadDatasList.get(pointCode).getImageList());
        }

        PointUploadStatus pointUploadStatus = new PointUploadStatus();
        //图片
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList = new ArrayList<>();

        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : intairSubbleanData.getQuestions()) {
            //有没有至少有一个答案
            boolean hasAnyOneChecked = false;
            // The first pass decides whether the question has any checked answer, which the second
            // pass needs before it looks at individual answers.
            for (int i = 0; i < questionsBean.getAnswers().size(); i++) {
                if (questionsBean.getAnswers().get(i).getChecked() == 1) {
                    hasAnyOneChecked = true;
                    break;
                }
            }


            // A question with no answers passes every check here, because this loop never runs.
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : questionsBean.getAnswers()) {


                if (hasAnyOneChecked) {
                    // A checked answer fails when its needPhoto is 0 or less and it has no photos.
                    if (answersBean.getChecked() == 1) {//如果有一个答案被选中，则检查是否该答案选择了照片
                        //判断该答案下有没有照片
                        if (answersBean.getNeedPhoto() <= 0 && (answersBean.getPhotoList() == null || answersBean.getPhotoList().size() <= 0)) {
                            Toast.makeText(mContext, questionsBean.getQuestion() + "选择的异常并没有选择照片", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }


                } else {
                    //如果没有一个答案被选中，则检查是否必选
                    if (questionsBean.isMust == 0) {
                        // This is reached for each answer of a question with nothing checked. A
                        // question whose isMust is 0 fails on its first answer, while any other
                        // isMust value lets it pass.
                        Toast.makeText(mContext, questionsBean.getQuestion() + "为必选项，请勾选答案", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

                //答案NeedPhoto为0则判断质检状态
                if (answersBean.getChecked() == 1 && answersBean.getNeedPhoto() == 0) {
                    // Only checked answers whose needPhoto is exactly 0 have their photos
                    // inspected. Any unEnableDefectItems entry, or a photo with a reject remark
                    // but no local path, blocks the point.
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo : answersBean.getPhotoList()) {
                        ArrayList<DefectItemsBaseBean> unEnableDefectItems = photo.getUnEnableDefectItems();
                        if (unEnableDefectItems != null && unEnableDefectItems.size() > 0) {
                            Toast.makeText(mContext, "您还有检测项存在异常！", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        if (TextUtils.isEmpty(photo.getPhotoLocalPath()) && !TextUtils.isEmpty(photo.getRejectRemark())) {
                            Toast.makeText(mContext, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                }

                //需要统计所有照片
                if (answersBean.getChecked() == 1 && answersBean.getPhotoList() != null && answersBean.getPhotoList().size() > 0) {
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo : answersBean.getPhotoList()) {
                        //不为空说明已经是服务器的照片，不需要继续上传
                        if(photo.photoFullURL!=null && !photo.photoFullURL.equals("")){
                            // A photo with a full server URL was uploaded earlier and is left out
                            // of imageList.
                            continue;
                        }
                        // Membership follows the photo bean's equals/hashCode. A photo already
                        // queued for another point is not queued a second time.
                        if(!photoSet.add(photo)){//重复
                            continue;
                        }


                        // The order of imageList fixes each photo's index, which the compress and
                        // upload callbacks use to find the photo again.
                        imageList.add(photo);//需要上传的
                    }
                }
            }
        }

        // The new entry starts in WAIT with zero counts. Putting it replaces any earlier entry for
        // the point, and dropIfReplaced relies on that replacement to recognize stale callbacks.
        pointUploadStatus.setPointCode(pointCode);
        pointUploadStatus.setBigStatus(UploadStatus.WAIT);//等待上传
        pointUploadStatus.setImageList(imageList);
        pointUploadStatus.setUploadSuccessCount(0);
        pointUploadStatus.setUploadFailCount(0);
        pointUploadStatus.setSubmitData(intairSubbleanData);

        uploadDatasList.put(pointCode, pointUploadStatus);

        return true;
    }


    //没有需要上传的照片时直接进入提交逻辑
    public void doUpload(String pointCode, boolean isFromPreview) {
        // Points that never passed isCheck are ignored.
        if (!uploadDatasList.containsKey(pointCode)) {
            return;
        }

        PointUploadStatus tempUploadStatus = uploadDatasList.get(pointCode);

        // Only an entry in WAIT starts work. Repeated calls while UPLOADING, or after FAIL or
        // SUCCESS, do nothing until isCheck puts a fresh entry.
        if (tempUploadStatus.getBigStatus() == UploadStatus.WAIT) {
            //等待上传
            tempUploadStatus.setBigStatus(UploadStatus.UPLOADING);//改变外面大的点位状态为正在上传
            sendBigStatus(tempUploadStatus, UploadStatus.UPLOADING);//通知外面大的点位状态为正在上传
            ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList = tempUploadStatus.getImageList();
            // With nothing to upload, the point goes straight to submit.
            if(imageList==null || imageList.size()<=0){
                //没有什么需要上传的了，直接去提交吧！
                submit(tempUploadStatus,isFromPreview);
                return;
            }

            // Each compression finishes asynchronously. Completion is detected later, in
            // changeUploadStatus, by counting results rather than here.
            for (int i = 0; i < imageList.size(); i++) {
                compressImage(pointCode, i,isFromPreview);//压缩图片
            }
        }

    }

    /**
     * Description：压缩图片
     */
    private void compressImage(final String tempPoint, final Integer photoIndex,final boolean isFromPreview) {
        // photoIndex is a position in this point's imageList. Results for an entry that isCheck
        // has replaced meanwhile are dropped.
        final PointUploadStatus tempEntry = uploadDatasList.get(tempPoint);
        // The entry and photo are captured now so the callbacks can tell, through dropIfReplaced,
        // whether the entry is still current.
        final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhoto = tempEntry.getImageList().get(photoIndex);
        final String photoLocalPath = uploadDatasList.get(tempPoint).getImageList().get(photoIndex).getPhotoLocalPath();
        final File file = new File(photoLocalPath);
        // A missing local file counts as a failure at once, without any compression.
        if (!file.exists() || !file.isFile()) {
            changeUploadStatus(tempPoint,photoIndex, UploadStatus.FAIL,isFromPreview);
            return;
        }
        // ignoreBy sets the size threshold below which Luban leaves the file uncompressed, and the
        // output goes to the external cache directory.
        Luban.with(mContext)
                .load(photoLocalPath)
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
                        if (dropIfReplaced(tempPoint, tempEntry, tempPhoto)) {
                            return;
                        }
                        // Marks the photo as UPLOADING. The counts stay unchanged, but the draft
                        // is still saved.
                        changeUploadStatus(tempPoint,photoIndex, UploadStatus.UPLOADING,isFromPreview);//修改状态为正在上传
                        uploadImage(tempPoint, photoIndex, file,isFromPreview);//去上传压缩后的图片
                    }

                    @Override
                    public void onError(Throwable e) {
                        //压缩失败
                        if (dropIfReplaced(tempPoint, tempEntry, tempPhoto)) {
                            return;
                        }
                        changeUploadStatus(tempPoint,photoIndex, UploadStatus.FAIL,isFromPreview);
                    }
                }).launch();
    }

    /**
     * Description：上传图片
     */
    private void uploadImage(final String tempPoint, int tempPhotoIndex, File tempCompressfile,final boolean isFromPreview) {
        // Guards against an index past the end of the point's current list. No status is recorded
        // in that case.
        if(tempPhotoIndex>=uploadDatasList.get(tempPoint).getImageList().size()){
            //对应的集合长度
            return;
        }
        //图片
        final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhotoListBean = uploadDatasList.get(tempPoint).getImageList().get(tempPhotoIndex);
        final PointUploadStatus tempEntry = uploadDatasList.get(tempPoint);
        SocialDetectionPhotoModel.updateImage(mContext, tempCompressfile, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {
                // A missing path of either kind counts as a failed upload.
                if (TextUtils.isEmpty(RelativePath) || TextUtils.isEmpty(AbsolutePath)) {
                    if (dropIfReplaced(tempPoint, tempEntry, tempPhotoListBean)) {
                        return;
                    }
                    changeUploadStatus(tempPoint,tempPhotoIndex, UploadStatus.FAIL,isFromPreview);
                    return;
                }

                // The URLs are written onto the bean before the staleness check. Even a dropped
                // result therefore leaves a URL, which makes a later isCheck skip this photo.
                tempPhotoListBean.photoFullURL = AbsolutePath;
                tempPhotoListBean.setPhotoURL(RelativePath);
                // A photo id of CAMERA_ADD_ICON is cleared once the photo has a server URL.
                if(tempPhotoListBean.getPhotoId()!=null && tempPhotoListBean.getPhotoId().equals("CAMERA_ADD_ICON")){
                    tempPhotoListBean.setPhotoId("");
                }
                if (dropIfReplaced(tempPoint, tempEntry, tempPhotoListBean)) {
                    return;
                }
                changeUploadStatus(tempPoint,tempPhotoIndex, UploadStatus.SUCCESS,isFromPreview);
            }
        },false);
    }

    /**
     * Returns true when isCheck has replaced the point's entry since the photo was queued; the
     * photo is then released from photoSet and its index is not applied to the new entry.
     */
    private boolean dropIfReplaced(String tempPoint, PointUploadStatus tempEntry, AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhoto) {
        if (uploadDatasList.get(tempPoint) == tempEntry) {
            return false;
        }
        photoSet.remove(tempPhoto);
        return true;
    }

    private void submit(PointUploadStatus tempUploadStatus,final boolean isFrompreview) {
        // Without a network connection the point is marked FAIL and no request is sent.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            sendBigStatus(tempUploadStatus, UploadStatus.FAIL);
            return;
        }

        SocialDetectionPhotoModel.interiorSubmit(mContext, reportCode, tempUploadStatus.getSubmitData(), new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Success posts two events: the status change through sendBigStatus, and an
                // INTERIOR_FINISHED_FLAG event that carries the point code in accentposition.
                sendBigStatus(tempUploadStatus, UploadStatus.SUCCESS);
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG, true);
                event.accentposition = tempUploadStatus.getPointCode();
                RxBus2.get().post(event);

                // Both outcomes log the same CHECK_SECOND_INTERIOR_SUMBIT event and differ only in
                // isSubmit.
                HashMap<String,String> map = new HashMap<>();
                map.put("isSubmit","yes");
                map.put("position",tempUploadStatus.getPointCode());
                map.put("submit_data_pointCode",tempUploadStatus.getSubmitData().getPointCode());
                map.put("reportCode",reportCode);
                map.put("appCode",CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(mContext,"CHECK_SECOND_INTERIOR_SUMBIT",map);

            }

            @Override
            public void onFailure(String errMsg, Exception e) {
                // On failure the entry stays FAIL, so doUpload will not retry it until isCheck
                // puts a new entry.
                sendBigStatus(tempUploadStatus, UploadStatus.FAIL);

                ToastHelper.getInstance().showToast(errMsg);

                HashMap<String,String> map = new HashMap<>();
                map.put("isSubmit","no");
                map.put("position",tempUploadStatus.getPointCode());
                map.put("submit_data_pointCode",tempUploadStatus.getSubmitData().getPointCode());
                map.put("reportCode",reportCode);
                map.put("appCode",CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(mContext,"CHECK_SECOND_INTERIOR_SUMBIT",map);
            }
        },isFrompreview);
    }

    //单个状态进行处理
    private void changeUploadStatus(String point,Integer photoIndex, UploadStatus uploadStatus,boolean isFromPreview) {
        if (uploadDatasList == null || uploadDatasList.size() == 0) {
            return;
        }

        PointUploadStatus tempUploadStatus = uploadDatasList.get(point);

        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean = tempUploadStatus.getImageList().get(photoIndex);

        // The status is recorded on the photo itself, so a serialized draft carries it whenever
        // the photo belongs to the full bean.
        photoListBean.setUploadStatus(uploadStatus);//设置一级答案照片上传状态

        int successCount = tempUploadStatus.getUploadSuccessCount();
        int failCount = tempUploadStatus.getUploadFailCount();

        if (UploadStatus.SUCCESS == uploadStatus) {
            successCount++;
            tempUploadStatus.setUploadSuccessCount(successCount);
            // Finished photos, successful or failed, leave photoSet, so a later isCheck can queue
            // them again unless they now have a server URL.
            photoSet.remove(photoListBean);
            Log.e(TAG, photoListBean.getDefectValueName() + ": " + photoListBean.getPhotoLocalPath() + "上传成功，共上传成功" + successCount + "张");
        } else if (UploadStatus.FAIL == uploadStatus) {
            failCount++;
            tempUploadStatus.setUploadFailCount(failCount);
            photoSet.remove(photoListBean);
            Log.e(TAG, photoListBean.getDefectValueName() + ": " + photoListBean.getPhotoLocalPath() + "上传失败，共上传失败" + failCount + "张");
        }

        // With three photos, three successes give 3 == 3 and the point is submitted. Two successes
        // and one failure give 2 + 1 == 3 with a failure, so the point becomes FAIL instead.
        // Neither condition holds while results are still outstanding.
        if (successCount == tempUploadStatus.getImageList().size()) {
            //一级答案的gallary照片全部上传成功,提交
            submit(tempUploadStatus,isFromPreview);
        }

        if (failCount > 0 && failCount + successCount == tempUploadStatus.getImageList().size()) {
            //失败个数+成功个数=总个数，且存在失败的
            sendBigStatus(tempUploadStatus, UploadStatus.FAIL);
            tempUploadStatus.setBigStatus(UploadStatus.FAIL);
            Toast.makeText(mContext, "内饰检测点位" + tempUploadStatus.getPointCode() + "照片上传失败！", Toast.LENGTH_SHORT).show();
        }
        // The draft is saved after every photo result, including UPLOADING.
        savedraft();
    }

    /**
     * The status is set before the event is posted, so receivers read the new status from the
     * entry they are given.
     */
    private void sendBigStatus(PointUploadStatus uploadData, UploadStatus status) {
        uploadData.setBigStatus(status);
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.INTERIOR_STATUS_FLAG, uploadData);
        RxBus2.get().post(event);
        savedraft();
    }


    private void savedraft() {
        // Serializes the whole full bean last passed to isCheck under a key ending in the report
        // code. With no bean, Gson writes the JSON literal null.
        String datajson = new Gson().toJson(bigFullData);
        SharedPrefersUtils.putValue(mContext, Constants.INTERIOR_CHECK_DRAFT_KEY + reportCode, datajson);
    }

    /**
     * Description：获取某个点位的上传状态
     *
     * @param currentPoint 点位code
     * @return 点位的状态
     */
    public UploadStatus getBigUploadStatus(String currentPoint) {
        // Unknown points report EMPTY; known points report the last stored big status.
        if (uploadDatasList.containsKey(currentPoint)) {
            return uploadDatasList.get(currentPoint).getBigStatus();
        }
        return UploadStatus.EMPTY;
    }




}
