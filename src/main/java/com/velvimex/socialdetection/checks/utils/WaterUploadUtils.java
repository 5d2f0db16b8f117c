/*
 * Validates a water inspection form, uploads its new photos and then submits the form, reporting
 * progress through RxBus2 events. isCheck checks every item, collects the photos that need
 * uploading into uploadPhotos and starts doUpload. Each photo is compressed with Luban and
 * uploaded asynchronously, and a shared counter detects when the last one finishes. If every
 * upload succeeds, or none was needed, submit sends the whole bean; a failure sets the overall
 * status to FAIL and saves the bean as a JSON draft keyed by report code. All state lives in one
 * shared instance and is reset at each isCheck.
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
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 *Describe：水浸上传工具类
 */
public class WaterUploadUtils {

    private static final String TAG = "WaterUploadUtils";
    /**
     * Filled by isCheck; its size is the total that the completion counter uploadNum is compared
     * against.
     */
    private List<WaterDefecterBean.DataBean> uploadPhotos = new ArrayList<>();//所有待压缩上传图片信息
    private Application mContext;
    private WaterDefecterBean bigData;
    /**
     * Starts as EMPTY, becomes UPLOADING in doUpload and ends as SUCCESS or FAIL once submission
     * or the last photo resolves; callers read it through getBigStatus.
     */
    private UploadStatus bigStatus = UploadStatus.EMPTY;//所有照片的整体上传状态
    private String reportCode;
    /**
     * isFail records whether any photo in the current batch failed, and uploadNum counts finished
     * photos whether they succeeded or failed; isCheck resets both.
     */
    private boolean isFail = false;
    private int uploadNum = 0;
    private String vType;

    /**
     * Private so that only the holder creates the single instance; the context is fetched from
     * SocialDetectionSdkInit at that moment.
     */
    private WaterUploadUtils(){
        init();
    }

    /**
     * The holder class is loaded, and the instance built, on the first call here.
     */
    public static WaterUploadUtils getInstance(){
        return WaterUploadUtilsHolder.instance;
    }

    private static class WaterUploadUtilsHolder{
        private static WaterUploadUtils instance = new WaterUploadUtils();
    }

    public String getReportCode() {
        return reportCode;
    }

    public UploadStatus getBigStatus() {
        return bigStatus;
    }

    private void init(){
        if(mContext != null){
            return;
        }
        mContext = SocialDetectionSdkInit.getInstance().getContext();
        Log.e(TAG,"初始化，拿到上下文："+mContext.getClass().getSimpleName());
    }

    //是否检测
    public boolean isCheck(String vtype,String reportcode,WaterDefecterBean bean,boolean fromPreview) {

        // A null bean, a null list or an empty list is rejected before any field is touched, so
        // the previous batch's state stays as it was.
        if(bean == null || bean.data == null || bean.data.size() <= 0){
            Toast.makeText(mContext, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Resetting the data, counter, failure flag and queue here is what lets the single
        // instance be reused for each submission.
        this.bigData = bean;
        this.vType = vtype;
        this.reportCode = reportcode;
        this.isFail = false;
        this.uploadPhotos.clear();
        this.uploadNum = 0;

        for(int i = 0; i < bean.data.size(); i++){
            //检测每一条参数是否完整
            WaterDefecterBean.DataBean data = bean.data.get(i);
            ArrayList<DefectItemsBaseBean> unEnableDefectItems = data.getUnEnableDefectItems();

            // For vtype "2", "5" or "6", every item must have enabled defect items and no
            // unenabled ones, whether or not it has a new photo. Each item with a local photo is
            // queued even if it already has a URL.
            if("2".equals(vtype) || "5".equals(vtype) || "6".equals(vtype)) {
                //有驳回说明的照片必须重新拍摄
                if(TextUtils.isEmpty(data.photoLocalPath) && !TextUtils.isEmpty(data.rejectRemark)){
                    Toast.makeText(mContext, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                    return false;
                }

                if(data.getEnableDefectItems() == null || data.getEnableDefectItems().size() == 0){
                    ToastHelper.getInstance().showToast(data.checkItemName+"请选择缺陷项");
                    return false;
                }

                if(unEnableDefectItems != null && unEnableDefectItems.size() > 0){
                    Toast.makeText(mContext, "您还有检测项存在异常！", Toast.LENGTH_SHORT).show();
                    return false;
                }

                //只有本地照片才需要上传
                if(!TextUtils.isEmpty(data.photoLocalPath)){
                    uploadPhotos.add(data);
                }
            } else {
                // For other types, an item needs either a local photo or an existing full URL.
                // Defect items are checked only for items with a local photo, and those items are
                // queued only while photoFullUrl is empty. Example: item A with only a URL passes
                // untouched, item B with a local photo and a URL is checked but not queued, and
                // item C with a local photo and no URL is queued, leaving one upload.
                if(TextUtils.isEmpty(data.photoLocalPath)){
                    if(TextUtils.isEmpty(data.photoFullUrl)) {
                        Toast.makeText(mContext, "请拍摄" + data.checkItemName, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }else {
                    if(data.getEnableDefectItems() == null || data.getEnableDefectItems().size() == 0){
                        ToastHelper.getInstance().showToast(data.checkItemName+"请选择缺陷项");
                        return false;
                    }

                    if(unEnableDefectItems != null && unEnableDefectItems.size() > 0){
                        Toast.makeText(mContext, "您还有检测项存在异常！", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    //只有照片地址为空的情况才需要上传
                    if(data.photoFullUrl == null || data.photoFullUrl.equals("")) {
                        uploadPhotos.add(data);
                    }
                }
            }
        }
        // Validation returns at the first bad item, so nothing is uploaded unless every item
        // passes. True only means uploading has started; the outcome arrives later through events
        // and bigStatus.
        doUpload(fromPreview);
        return true;
    }

    //照片压缩后上传到服务器，无待上传照片时直接提交
    private void doUpload(boolean fromPreview) {
        // UPLOADING is posted first so listeners see the busy state even when submit follows
        // immediately.
        bigStatus = UploadStatus.UPLOADING;
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, UploadStatus.UPLOADING);
        RxBus2.get().post(event);

        // 遍历列表
        if (uploadPhotos == null || uploadPhotos.size() == 0 ){
            // Nothing needs uploading, so the form goes straight to submission.
            submit(fromPreview);
            return;
        }
        // Every compression is started in this loop; completions come back in any order and are
        // tallied by uploadNum.
        for (int i = 0; i < uploadPhotos.size(); i++) {
            compressImage(uploadPhotos.get(i), fromPreview);
        }
    }

    //压缩图片
    private void compressImage(final WaterDefecterBean.DataBean dataBean,boolean fromPreview) {
        final String imageSourcePath = dataBean.photoLocalPath;
        final File file = new File(imageSourcePath);
        // A missing path, or one that is not a file, counts at once as a finished failure, so the
        // batch can still reach its total.
        if (!file.exists() || !file.isFile()) {
            countFailedPhoto(dataBean);
            return;
        }
        dataBean.setUploadStatus(UploadStatus.UPLOADING);
        // Compressed output goes to the app's external cache directory; files below the ignoreBy
        // size are passed through without compression.
        Luban.with(mContext)
                .load(imageSourcePath)//传入要压缩的图片
                .ignoreBy(2 * 1024)//小于2M不压缩
                .setTargetDir(mContext.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        Log.e("==压缩前==图片大小==", (file.length() / 1024) + "kb");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("==压缩后==图片大小==", (file.length() / 1024) + "kb");
                        // Sizes are in whole kilobytes. A 5,000,000-byte result is 4882 KB, which
                        // is above 4 * 1024 = 4096, so the user is asked to retake the photo and
                        // it counts as failed.
                        if ((file.length() / 1024) > 4 * 1024) {
                            Toast.makeText(mContext, dataBean.checkItemName+"照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                            countFailedPhoto(dataBean);
                        }else {
                            uploadImage(dataBean, file,fromPreview);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        countFailedPhoto(dataBean);
                    }
                }).launch();
    }

    /**
     * Marks one photo as a finished failure; if it is the last to finish, the whole batch fails
     * because isFail is now true, and a draft is saved.
     */
    private void countFailedPhoto(WaterDefecterBean.DataBean dataBean) {
        dataBean.setUploadStatus(UploadStatus.FAIL);
        isFail = true;
        uploadNum += 1;
        // Only the call that brings the count up to the queue size reports the overall result, so
        // the result is reported once per batch.
        if (uploadNum == uploadPhotos.size()) {
            bigStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(event);
            saveNewDraft(bigData);
        }
    }

    //上传图片
    private void uploadImage(final WaterDefecterBean.DataBean dataBean, File file,boolean fromPreview) {
        SocialDetectionPhotoModel.updateImage(mContext, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {
                // Success needs both paths; storing them on the item means a saved draft keeps the
                // uploaded URLs.
                if (!TextUtils.isEmpty(RelativePath) && !TextUtils.isEmpty(AbsolutePath)) {//成功两个地址都不为空
                    dataBean.photoFullUrl = AbsolutePath;
                    dataBean.photoUrl = RelativePath;
                    dataBean.setUploadStatus(UploadStatus.SUCCESS);
                } else {
                    dataBean.setUploadStatus(UploadStatus.FAIL);
                    isFail = true;
                }

                // Counted whether the upload succeeded or not, which keeps the tally in step with
                // countFailedPhoto.
                uploadNum += 1;
                if (uploadNum == uploadPhotos.size()) {
                    // Submission happens only when the last photo finishes and no photo in the
                    // batch has failed. With two queued photos where the first fails, the second
                    // one's success still leads to FAIL and a draft.
                    if(!isFail) { //照片上传成功后提交
                        submit(fromPreview);
                    } else {
                        bigStatus = UploadStatus.FAIL;
                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, UploadStatus.FAIL);
                        RxBus2.get().post(event);
                        saveNewDraft(bigData);
                    }
                }
            }
        }, false);
    }

    private void submit(boolean fromPreview){
        // Without a network the status becomes FAIL and listeners are told, but no draft is
        // written on this path.
        if(!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)){
            bigStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(event);
            return;
        }

        // The whole bean is sent, including the URLs set by the uploads above; fromPreview is
        // forwarded to the model call.
        SocialDetectionPhotoModel.waterupload(mContext, reportCode, this.bigData, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                HashMap<String,String> map = new HashMap<>();
                map.put("isSubmit","yes");
                map.put("reportCode",reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(mContext,"CHECK_SECOND_WATER_SUBMIT",map);

                // On success, listeners get the finished flag with true instead of a status event,
                // and the stored draft for this report code is then overwritten with an empty
                // string.
                bigStatus = UploadStatus.SUCCESS;

                ChildSubmitToParentEvent waterCheckSuccess = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_FINISHED_FLAG,true);
                RxBus2.get().post(waterCheckSuccess);
                //清空草稿
                SharedPrefersUtils.putValue(mContext.getBaseContext(), Constants.WATER_CHECK_DRAFT_KEY + reportCode, "");


            }

            @Override
            public void onFailure(String message, Exception e) {
                HashMap<String ,String> map = new HashMap<>();
                map.put("isSubmit","no");
                map.put("reportCode",reportCode);
                map.put("appCode",CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(mContext,"CHECK_SECOND_WATER_SUBMIT",map);
                // The failure is logged with isSubmit set to no, reported as FAIL with the server
                // message shown, and the bean is saved as a draft.
                bigStatus = UploadStatus.FAIL;
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, UploadStatus.FAIL);
                RxBus2.get().post(event);
                ToastHelper.getInstance().showToast(message);
                saveNewDraft(bigData);
            }
        },fromPreview);
    }

    private void saveNewDraft(WaterDefecterBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // The whole bean is stored under the draft key plus the current report code, the same key
        // the success path clears. Because uploaded items already carry photoFullUrl, isCheck for
        // types other than 2, 5 and 6 will not queue them again.
        String dataString = new Gson().toJson(dataBean);
        SharedPrefersUtils.putValue(mContext, Constants.WATER_CHECK_DRAFT_KEY + reportCode, dataString);
    }
}
