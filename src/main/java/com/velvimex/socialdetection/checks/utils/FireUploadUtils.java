/*
 * Checks a fire-check answer set, uploads every photo that has no remote URL yet, and then submits
 * the whole set under a report code. isCheck is the entry point: it resets the run state, applies
 * the answer and photo rules, fills two parallel lists of pending photos and their questions, and
 * starts doUpload. Each photo passes through compressImage and then uploadImage. Every finished
 * photo, failed or not, increases uploadNum, and the batch ends when that count equals the number
 * of queued photos; submit runs only if none failed. Progress goes out over RxBus2. A failed run
 * is saved as a JSON draft in shared preferences, and a successful submit clears it.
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
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FireUploadUtils {
    private static final String TAG = "FireUploadUtils";

    // SDK上下文
    private Application mContext;
    // 火烧检测上传的大数据
    private FireDefecterBean bigData;
    // 火烧检测上传时的reportCode
    private String reportCode;
    // 需要上传的question
    private List<AccidentDefecterBean.DataBean.QuestionsBean> uploadQuestion = new ArrayList<>();
    // 需要上传的图片
    private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList = new ArrayList<>();
    // 上传状态
    private UploadStatus bigStatus = UploadStatus.EMPTY;
    // 是否存在上传失败的图片
    private boolean isFail = false;
    // 图片上传次数
    private int uploadNum = 0;

    private FireUploadUtils() {
        init();
    }

    /**
     * The holder class is loaded only on the first call, so the class loader creates the instance,
     * and looks up its context, lazily and exactly once.
     */
    public static FireUploadUtils getInstance() {
        return WaterUploadUtilsHolder.instance;
    }

    private static class WaterUploadUtilsHolder {
        private static FireUploadUtils instance = new FireUploadUtils();
    }

    public String getReportCode(){
        return reportCode;
    }

    public UploadStatus getBigStatus(){
        return bigStatus;
    }

    private void init() {
        if (mContext != null) {
            return;
        }

        // SocialDetectionSdkInit must already hold a context before the first getInstance call,
        // because the log line below dereferences mContext.
        mContext = SocialDetectionSdkInit.getInstance().getContext();
        Log.e(TAG, "初始化，拿到上下文：" + mContext.getClass().getSimpleName());
    }

    /**
     * 火烧检测上传的入口，校验数据是否完整
     *
     * @param bean
     */
    public boolean isCheck(String vtype, String reportcode, FireDefecterBean bean, boolean fromPreview) {
        if (bean != null && bean.data != null && bean.data.size() > 0) {
            this.bigData = bean;
            this.reportCode = reportcode;
            // The instance is shared across runs, so every per-run field is reset here before the
            // lists are refilled.
            this.isFail = false;
            imageList.clear();
            uploadQuestion.clear();
            uploadNum = 0;
            for (AccidentDefecterBean.DataBean.QuestionsBean b : bigData.data) {
                for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean c : b.getAnswers()) {
                    if (!"2".equals(vtype) && !"5".equals(vtype) && !"6".equals(vtype)) {
                        if (c.getChecked() == 1) {
                            // When several answers are checked, the last checked one in list order
                            // sets answerCode.
                            b.answerCode = c.getAnswerCode();
                            // A checked answer whose needPhoto is zero or less must carry at least
                            // one photo. For example, needPhoto 0 with an empty list stops here,
                            // while needPhoto 1 passes without any photo.
                            if (c.getNeedPhoto() <= 0
                                    && (c.getPhotoList() == null || c.getPhotoList().size() <= 0)) {
                                ToastHelper.getInstance().showToast(b.getQuestion() + "选择的异常并没有选择照片");
                                return false;
                            }
                        }
                    } else {
                        // Only checked answers with needPhoto exactly 0 are scanned; a photo
                        // blocks the run when its local path is empty but its reject remark is
                        // not.
                        if (c.getChecked() == 1
                                && c.getNeedPhoto() == 0
                                && c.getPhotoList() != null) {
                            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo : c.getPhotoList()) {
                                // 被驳回的照片尚未重拍
                                if (TextUtils.isEmpty(photo.getPhotoLocalPath()) && !TextUtils.isEmpty(photo.getRejectRemark())) {
                                    Toast.makeText(mContext, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                            }
                        }
                    }

                    // 照片上仍有异常的检测项
                    if (c.getChecked() == 1
                            && c.getNeedPhoto() == 0
                            && c.getPhotoList() != null) {
                        // This rule applies for every vtype: any photo with a non-empty
                        // unEnableDefectItems list stops the run.
                        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo : c.getPhotoList()) {
                            ArrayList<DefectItemsBaseBean> defectList = photo.getUnEnableDefectItems();
                            if (defectList != null && defectList.size() > 0) {
                                Toast.makeText(mContext, "您还有检测项存在异常！", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }

                    // Photos without a photoFullURL still need uploading. Their question is added
                    // alongside, so uploadQuestion.get(i) always belongs to imageList.get(i), and
                    // a question with two pending photos appears twice.
                    if (c.getChecked() == 1
                            && c.getPhotoList() != null
                            && c.getPhotoList().size() > 0) {
                        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean d : c.getPhotoList()) {
                            if (d.photoFullURL == null || d.photoFullURL.equals("")) {
                                imageList.add(d);
                                uploadQuestion.add(b);
                            }
                        }
                    }
                }
                if (!"2".equals(vtype) && !"5".equals(vtype) && !"6".equals(vtype)) {
                    // answerCode may also come from the bean as passed in, since the loop above
                    // only sets it and never clears it.
                    if (b.isMust == 0) {//必选
                        if(b.answerCode == null || b.answerCode.equals("")){
                            ToastHelper.getInstance().showToast(b.getQuestion() + "为必选项，请勾选答案");
                            return false;
                        }

                    }
                }

            }
            // Uploading starts before isCheck returns, so true is returned while photos may still
            // be in flight.
            doUpload(fromPreview);
        } else {
            Toast.makeText(mContext, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 压缩+上传
     */
    private void doUpload(boolean fromPreview) {
        // The UPLOADING status is set and posted before any photo work, so listeners see it even
        // when the batch ends at once.
        bigStatus = UploadStatus.UPLOADING;
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.UPLOADING);
        RxBus2.get().post(event);
        // With no pending photos, no upload callback would ever reach the end of the batch, so the
        // answers are submitted straight away.
        if (imageList == null || imageList.size() == 0) {
            submit(fromPreview);
        } else {
            // All compressions are launched here. Each completion increases the shared counter, so
            // the batch ends on the last photo to finish, whatever the order.
            for (int i = 0; i < imageList.size(); i++) {
                compressImage(i, imageList.get(i), fromPreview);
            }
        }
    }

    /**
     * 压缩
     *
     * @param tempIndex
     * @param tempDataBean
     */
    private void compressImage(int tempIndex, AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempDataBean, boolean fromPreview) {
        String photoLocalPath = tempDataBean.photoLocalPath;
        File file = new File(photoLocalPath);
        // A missing or non-regular file is counted as failed without calling Luban.
        if (!file.exists() || !file.isFile()) {
            countFailedPhoto(tempDataBean);
            return;
        }
        // Luban leaves files up to 2048 KB uncompressed and writes its output into the external
        // cache directory.
        Luban.with(mContext)
                .load(photoLocalPath)
                .ignoreBy(2048)
                .setTargetDir(mContext.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // Here file is the original from the enclosing method; in onSuccess the
                        // parameter shadows it with the compressed output.
                        Log.e("==压缩前==图片大小==", file.length() / 1024 + "kb");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("==压缩后==图片大小==", file.length() / 1024 + "kb");
                        // Integer division gives whole KB before the float conversion, and the
                        // limit is 4096 KB. For example, 5,000,000 bytes gives 4882 KB and is
                        // rejected, while 4,194,304 bytes gives exactly 4096 KB and passes.
                        float imgSize = file.length() / 1024;
                        if (imgSize > 1024 * 4) {
                            // tempIndex selects the matching question from the parallel list built
                            // in isCheck.
                            Toast.makeText(mContext, uploadQuestion.get(tempIndex).getQuestion() + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                            countFailedPhoto(tempDataBean);
                            return;
                        }
                        uploadImage(tempDataBean, file, fromPreview);

                    }

                    @Override
                    public void onError(Throwable e) {
                        countFailedPhoto(tempDataBean);
                    }
                }).launch();
    }

    // A photo that fails before its upload counts as a finished photo, so the batch can still
    // reach its end.
    private void countFailedPhoto(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempDataBean) {
        tempDataBean.setUploadStatus(UploadStatus.FAIL);
        isFail = true;
        uploadNum++;
        // This photo has failed, so the batch can only end as FAIL here and never reaches submit.
        if (uploadNum == imageList.size()) {
            bigStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(event);
            saveNewDraft(bigData);
        }
    }

    /**
     * 上传图片
     *
     * @param tempDataBean
     * @param file
     */
    private void uploadImage(final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempDataBean, File file, final boolean fromPreview) {
        SocialDetectionPhotoModel.updateImage(mContext, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {
                // Success needs both a relative and an absolute path. The absolute path becomes
                // photoFullURL, and later isCheck runs skip any photo that has one.
                if (!TextUtils.isEmpty(RelativePath) && !TextUtils.isEmpty(AbsolutePath)) {
                    tempDataBean.photoFullURL = AbsolutePath;
                    tempDataBean.setPhotoURL(RelativePath);
                    // A photo id equal to CAMERA_ADD_ICON is blanked before the answers are
                    // submitted.
                    if (tempDataBean.getPhotoId() != null && tempDataBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                        tempDataBean.setPhotoId("");
                    }
                    tempDataBean.setUploadStatus(UploadStatus.SUCCESS);
                } else {
                    tempDataBean.setUploadStatus(UploadStatus.FAIL);
                    isFail = true;
                }
                // Successes and failures are both counted; only the callback that brings uploadNum
                // up to the list size chooses between submit and the failure path.
                uploadNum++;
                if (uploadNum == imageList.size()) {
                    if (!isFail) {
                        submit(fromPreview);
                    } else {
                        bigStatus = UploadStatus.FAIL;
                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.FAIL);
                        RxBus2.get().post(event);
                        saveNewDraft(bigData);
                    }
                }
            }
        }, false);
    }

    /**
     * 提交
     */
    private void submit(final boolean fromPreview) {
        // Without a network the run ends as FAIL before any request is sent, and unlike the other
        // failure paths no draft is written here.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            bigStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(event);
            return;
        }
        // Sends the whole bigData, including the photo URLs filled in by the uploads, under the
        // stored reportCode.
        SocialDetectionPhotoModel.fireupload(mContext, reportCode, bigData, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Runs started from the preview also post event 10066.
                if(fromPreview){
                    RxBusDefectEvent event = new RxBusDefectEvent(10066);
                    RxBus2.get().post(event);
                }

                // The same log type is sent on success and on failure; isSubmit set to yes or no
                // tells them apart.
                HashMap<String,String> paramsMap = new HashMap<>();
                paramsMap.put("isSubmit","yes");
                paramsMap.put("reportCode",reportCode);
                paramsMap.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_FIRE_SUBMIT",paramsMap);

                bigStatus = UploadStatus.SUCCESS;

                // Success is announced with FIRE_FINISHED_FLAG and true, while every other outcome
                // uses FIRE_STATUS_FLAG with an UploadStatus.
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG, true);
                RxBus2.get().post(event);
                // Writing an empty string under this report's draft key clears its saved draft.
                SharedPrefersUtils.putValue(mContext.getBaseContext(), Constants.FIRE_CHECK_DRAFT_KEY + reportCode, "");
            }

            @Override
            public void onFailure(String msg, Exception e) {
                HashMap<String,String> paramsMap = new HashMap<>();
                paramsMap.put("isSubmit","no");
                paramsMap.put("reportCode",reportCode);
                paramsMap.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_FIRE_SUBMIT",paramsMap);

                bigStatus = UploadStatus.FAIL;
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.FAIL);
                RxBus2.get().post(event);
                ToastHelper.getInstance().showToast(msg);
                saveNewDraft(bigData);
            }
        });
    }

    /**
     * 上传失败保存草稿
     */
    private void saveNewDraft(FireDefecterBean data) {
        if (data == null) {
            return;
        }
        // The key is the draft prefix plus the current reportCode, so each report keeps its own
        // draft, and a later failure overwrites the earlier one.
        Gson g = new Gson();
        String json = g.toJson(data);
        SharedPrefersUtils.putValue(mContext, Constants.FIRE_CHECK_DRAFT_KEY + reportCode, json);
    }

}
