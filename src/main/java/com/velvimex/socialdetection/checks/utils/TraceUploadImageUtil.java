/*
 * Validates, compresses and uploads the photos of one trace record, then submits the record as
 * JSON. checkImages checks each photo against rules for submit type "1" or "2", collects the
 * indexes of local photos that need uploading, resets the record's counters and places it as the
 * only entry in uploadProcessData before calling doUpload. Each queued photo is compressed with
 * Luban, checked against a size cap and posted as multipart, and the server reply fills in its
 * paths. changeUploadStatus counts per-photo outcomes, starts submit once every queued photo
 * succeeded or posts a failure event once all finished with a failure, and after every change
 * saves the record to shared preferences under "trace_photo/" plus its report code. Callbacks find
 * their record by position in uploadProcessData and reach this class through the singleton.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.bean.TracePhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.TracePhotoModel;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 这个类是拍照页照片压缩上传使用类
 */
public class TraceUploadImageUtil {
    private static final String TAG = "TraceUploadImageUtil";
    /**
     * Set once by init from the SDK context; used for toasts, Luban, the external cache directory
     * and string resources.
     */
    private Application mContext;
    /**
     * Records being uploaded, addressed by position in every callback. checkImages clears it and
     * adds one record, so that record sits at position 0.
     */
    private List<TracePhotoBean.TraceData> uploadProcessData = new ArrayList<>();

    /**
     * init reads the context from SocialDetectionSdkInit, so the SDK must be initialised before
     * the first getInstance call.
     */
    private TraceUploadImageUtil() {
        init();
    }

    public static TraceUploadImageUtil getInstance() {
        return UploadImageUtilHolder.instance;
    }

    /**
     * Returns the live list, so callers see status changes made by the upload callbacks.
     */
    public List<TracePhotoBean.TraceData> getUploadProcessData() {
        return uploadProcessData;
    }

    private void init() {
        if (mContext != null) {
            return;
        }
        mContext = SocialDetectionSdkInit.getInstance().getContext();
        Log.e(TAG,"初始化，拿到上下文："+mContext.getClass().getSimpleName());
    }

    /**
     * 开启上传流程，用户在点确定时判断
     */
    public boolean checkImages(String submitType, TracePhotoBean.TraceData processData) {
        // Invalid input returns false without a toast and without starting any upload.
        if (null == processData) {
            return false;
        }
        List<TracePhotoBean.TraceData.TracePhotos> photoes = processData.getPhotoes();
        if (null == photoes || 0 == photoes.size()) {
            return false;
        }
        // Indexes into photoes of the photos whose local file will be compressed and uploaded.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < photoes.size(); i++) {
            TracePhotoBean.TraceData.TracePhotos tracePhotos = photoes.get(i);
            String localPhotoPath = tracePhotos.getLocalPhotoPath();
            String photoDesc = tracePhotos.getPhotoDesc();
            String photoPath = tracePhotos.getPhotoPath();
            String smallPhotoPath = tracePhotos.getSmallPhotoPath();
            Integer require = tracePhotos.getRequire();
            List<TracePhotoBean.TraceData.TracePhotos.ImageRemarksBean> imageRemarks = tracePhotos.getImageRemarks();
            // Any submitType other than "1" or "2" skips all checks and queues nothing, so
            // doUpload sees an empty index list and submits the record at once.
            switch (submitType) {
                case "1":
                    //判断是否已经被拍摄
                    if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(photoPath)) {//该项没有照片
                        // A photo with neither a local nor a server path blocks submission only
                        // when it is required; optional empty photos are passed over.
                        if (require == 1) {//该项必拍没有照片，不让提交
                            RingCarBlackToastUtils.show(mContext, "请拍摄" + photoDesc);
                            return false;
                        }
                    } else if (!TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(photoPath)) {//该项有照片
                        if (!localPhotoPath.startsWith("http")) {//如果是网络图片，无需再去检验存不存在
                            if (CheckImageUtils.checkImage(localPhotoPath)) {//判断本地图片是否存在，不存在不让提交
                                list.add(i);
                            } else {
                                RingCarBlackToastUtils.show(mContext, "请重拍" + photoDesc);
                                return false;
                            }
                        }
                    }
                    break;
                case "2":
                    //已要求重拍的照片，本地没有新照片时不让提交
                    if (imageRemarks != null && imageRemarks.size() > 0 && TextUtils.isEmpty(localPhotoPath)) {
                        RingCarBlackToastUtils.show(mContext, "请重拍" + photoDesc);
                        return false;
                    } else if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(smallPhotoPath) && require == 1) {
                        RingCarBlackToastUtils.show(mContext, "请补拍" + photoDesc);
                        return false;
                    } else if (!TextUtils.isEmpty(localPhotoPath)) {//该项有照片
                        if (CheckImageUtils.checkImage(localPhotoPath)) {//判断本地图片是否存在，不存在不让提交
                            list.add(i);
                        } else if (!localPhotoPath.startsWith("http")) {
                            RingCarBlackToastUtils.show(mContext, "请重拍" + photoDesc);
                            return false;
                        }
                    }
                    break;
            }
        }
        //开启上传任务
        processData.setStatus(UploadStatus.WAIT);
        processData.setIndexList(list);
        processData.setUploadSuccessCount(0);
        processData.setUploadFailCount(0);
        uploadProcessData.clear();
        uploadProcessData.add(processData);
        doUpload();
        return true;
    }

    /**
     * Only records in WAIT start, and marking them UPLOADING first keeps a repeated call from
     * starting them twice. Compressions run asynchronously; their outcomes arrive through
     * changeUploadStatus, which decides when the record is finished.
     */
    private void doUpload() {
        for (int i = 0; i < uploadProcessData.size(); i++) {
            TracePhotoBean.TraceData traceData = uploadProcessData.get(i);
            if (traceData.getStatus() == UploadStatus.WAIT) {
                traceData.setStatus(UploadStatus.UPLOADING);
                List<Integer> indexList = traceData.getIndexList();
                // Nothing to upload, so the record goes straight to submit.
                if (indexList.isEmpty()) {
                    submit(i);
                } else {
                    // One UPLOADING event is posted per record, not per photo.
                    sendUploadStatus(i, UploadStatus.UPLOADING);
                    for (Integer photoIndex : indexList) {
                        compressImage(i, photoIndex);
                    }

                }
            }
        }
    }

    private void compressImage(int tempPosition, Integer photoIndex) {
        TracePhotoBean.TraceData tempTraceData = uploadProcessData.get(tempPosition);
        String localPhotoPath = tempTraceData.getPhotoes().get(photoIndex).getLocalPhotoPath();
        File file = new File(localPhotoPath);
        // A missing file counts as a failure at once, so the success and fail counters can still
        // add up to the index list size.
        if (!file.exists() || !file.isFile()) {
            changeUploadStatus(tempPosition, photoIndex, UploadStatus.FAIL);
            return;
        }
        int tempPhotoIndex = photoIndex;
        Luban.with(mContext)
                .load(localPhotoPath)
                .ignoreBy(2 * 1024)
                .setTargetDir(mContext.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // WAIT leaves both counters unchanged but still persists the record.
                        changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.WAIT);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Size in KB by integer division against a 4096 KB cap. For example,
                        // 5,000,000 bytes gives 4882 KB, which is over the cap, so a toast is
                        // shown and the photo fails; 4,194,304 bytes gives exactly 4096 and is
                        // uploaded.
                        long imageLength = file.length();
                        long len = imageLength / 1024;
                        long max = 4 * 1024;
                        if (len > max) {
                            TracePhotoBean.TraceData traceData = uploadProcessData.get(tempPosition);
                            TracePhotoBean.TraceData.TracePhotos tracePhotos = traceData.getPhotoes().get(tempPhotoIndex);
                            String photoDesc = tracePhotos.getPhotoDesc();
                            RingCarBlackToastUtils.show(mContext, photoDesc + "照片过大，请重拍！");
                            changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.FAIL);
                            return;
                        }
                        changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.UPLOADING);
                        uploadImage(tempPosition, tempPhotoIndex, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.FAIL);
                    }
                }).launch();
    }

    private void uploadImage(int tempPosition, int photoIndex, File file) {
        TracePhotoBean.TraceData.TracePhotos tracePhotos = uploadProcessData.get(tempPosition).getPhotoes().get(photoIndex);
        // 创建包含文件参数的请求体
        Map<String, String> params = new HashMap<String, String>();
        // The photo code goes as the form field "code" next to the file part.
        params.put("code", tracePhotos.getPhotoCode());
        RequestBody imgfile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // 创建包含文件参数的请求体,这里参数的值一定要对上服务端给的
        MultipartBody.Part body = null;
        try {
            // The file name is URL-encoded in the part header; UTF-8 is always supported in Java,
            // so the fallback to the raw name is not expected to run.
            body = MultipartBody.Part.createFormData("uploadFile", URLEncoder.encode(file.getName(), "UTF-8"), imgfile);
        } catch (UnsupportedEncodingException e) {
            body = MultipartBody.Part.createFormData("uploadFile", file.getName(), imgfile);
            e.printStackTrace();
        }
        // 执行请求
        if (body != null) {
            try {
                // The callback gets the list and indexes rather than the photo, and looks the
                // photo up again when the response arrives.
                Callback<ResponseBody> callback = new UploadCallback(tempPosition, photoIndex, uploadProcessData);
                RetrofitUtils.getInstance().upLoadImageCall(mContext.getString(R.string.upload_cyp_image), params, body, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A static nested class holds no reference to the utility; it reports back through
     * getInstance(), which is the same singleton.
     */
    private static class UploadCallback implements Callback<ResponseBody> {
        private int position;
        private int photoIndex;
        private List<TracePhotoBean.TraceData> uploadProcessData;

        public UploadCallback(int position, int photoIndex, List<TracePhotoBean.TraceData> uploadProcessData) {
            this.position = position;
            this.photoIndex = photoIndex;
            this.uploadProcessData = uploadProcessData;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            //成功
            try {
                // For a non-2xx response Retrofit's body() is null, so this throws and the catch
                // below marks the photo failed.
                String body = response.body().string();
                if (!TextUtils.isEmpty(body)) {
                    JSONObject object = new JSONObject(body);
                    String code = object.optString("code");
                    // Success needs the code field to equal the string "200"; optString returns an
                    // empty string when the field is absent. A missing "data" object throws and is
                    // treated as a failure.
                    if (code.equals("200")) {
                        JSONObject data = object.getJSONObject("data");
                        String relativePath = data.optString("relativePath");
                        String absolutePath = data.optString("absolutePath");
                        TracePhotoBean.TraceData traceData = uploadProcessData.get(position);
                        TracePhotoBean.TraceData.TracePhotos tracePhotos = traceData.getPhotoes().get(photoIndex);
                        // Once photoPath is set, a later type "1" check treats this photo as
                        // uploaded and does not queue it again.
                        tracePhotos.setPhotoPath(relativePath);
                        tracePhotos.setFullPhotoPath(absolutePath);
                        getInstance().changeUploadStatus(position, photoIndex, UploadStatus.SUCCESS);
                    } else {
                        getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL);
                    }
                } else {
                    getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL);
                }
            } catch (Exception e) {
                e.printStackTrace();
                getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL);
                LogComUtil.i("uploadimage", e.getMessage());
            }
        }

        //失败
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL);
        }
    }

    /**
     * 修改上传状态
     */
    private void changeUploadStatus(int tempPosition, Integer photoIndex, UploadStatus tempUploadStatus) {
        //拿到当前待上传对象
        TracePhotoBean.TraceData traceData = uploadProcessData.get(tempPosition);
        //拿到需要修改状态的对象
        TracePhotoBean.TraceData.TracePhotos tracePhotos = traceData.getPhotoes().get(photoIndex);
        //设置一下上传状态
        tracePhotos.setUploadStatus(tempUploadStatus);
        //上传的成功和失败总数
        int uploadSuccessCount = traceData.getUploadSuccessCount();
        // Counters are read from the record, so each call adds to the totals of earlier calls in
        // the same run.
        int uploadFailCount = traceData.getUploadFailCount();
        //更新成功和失败总数
        if (UploadStatus.SUCCESS == tempUploadStatus) {
            uploadSuccessCount++;
            traceData.setUploadSuccessCount(uploadSuccessCount);
            Log.e(TAG, tracePhotos.getPhotoDesc() + ": " + tracePhotos.getLocalPhotoPath() + "上传成功，共上传成功" + uploadSuccessCount + "张");
        } else if (UploadStatus.FAIL == tempUploadStatus) {
            uploadFailCount++;
            traceData.setUploadFailCount(uploadFailCount);
            Log.e(TAG, tracePhotos.getPhotoDesc() + ": " + tracePhotos.getLocalPhotoPath() + "上传失败，共上传失败" + uploadFailCount + "张");
        }
        //判断是否全部上传完成；假如状态是上传完成，请求提交；上传失败，通知；
        if (uploadSuccessCount == traceData.getIndexList().size()) {
            // Example: three queued photos; the third success makes the count 3, which equals the
            // list size, so submit runs.
            submit(tempPosition);
        }
        // Example: three queued, two succeed and one fails, so 1 + 2 = 3. A FAIL event is posted,
        // the record is marked FAIL and a toast is shown. submit is not called because 2 does not
        // equal 3.
        if (uploadFailCount > 0 && (uploadFailCount + uploadSuccessCount) == traceData.getIndexList().size()) {
            sendUploadStatus(tempPosition, UploadStatus.FAIL);
            traceData.setStatus(UploadStatus.FAIL);
            RingCarBlackToastUtils.show(mContext, "照片上传失败！");
        }//把用户当前的状态保存到sp中
        // Saved after every status change, including WAIT and UPLOADING, so preferences hold the
        // latest per-photo state for this report code.
        String traceStr = new Gson().toJson(traceData);
        SharedPrefersUtils.putValue(SocialDetectionSdkInit.getInstance().getContext(), "trace_photo/" + traceData.getReportCode(), traceStr);
    }

    /**
     * 进行提交
     */
    private void submit(final int tempPosition) {
        TracePhotoBean.TraceData traceData = uploadProcessData.get(tempPosition);
        // The payload is the whole record, including the server paths filled in by UploadCallback.
        String traceStr = new Gson().toJson(traceData);
        TracePhotoModel.getInstance().goSubmit(mContext, traceStr, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int requestCode, Object res) {
                // The record is looked up again by position when the response arrives.
                TracePhotoBean.TraceData traceData = uploadProcessData.get(tempPosition);
                HashMap<String, String> map = new HashMap<>();
                map.put("reportCode", traceData.getReportCode());
                map.put("appCode", CypAppUtils.getAppCode());
                // The tracking event is logged for every response, before the result is checked.
                SocialdDetectionPoints.uploadLogWithTypeId(mContext,"CHECK_LHZ_SUBMITTED",map);
                // A non-null result counts as success and the saved entry is cleared to an empty
                // string; on null the record is marked FAIL and its JSON stays in preferences.
                if (null != res) {
                    traceData.setStatus(UploadStatus.SUCCESS);
                    //提交完成，重置该条数据
                    SharedPrefersUtils.putValue(mContext, "trace_photo/" + traceData.getReportCode(), "");
                    sendUploadStatus(tempPosition, UploadStatus.SUCCESS);
                } else {
                    traceData.setStatus(UploadStatus.FAIL);
                    String traceStr = new Gson().toJson(traceData);
                    SharedPrefersUtils.putValue(mContext, "trace_photo/" + traceData.getReportCode(), traceStr);
                    sendUploadStatus(tempPosition, UploadStatus.FAIL);
                }
            }
        });

    }

    /**
     * 通知外部上传状态
     */
    private void sendUploadStatus(int tempPosition, UploadStatus tempUploadStatus) {
        TracePhotoBean.TraceData traceData = uploadProcessData.get(tempPosition);
        // The event carries only the trace-photo flag and the status, not the record or photo, so
        // listeners cannot tell which record it concerns.
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.TRACE_PHOTO_FINISHED_FLAG, tempUploadStatus);
        RxBus2.get().post(event);
    }

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, creating the
     * single instance once and thread-safely.
     */
    private static class UploadImageUtilHolder {
        private static TraceUploadImageUtil instance = new TraceUploadImageUtil();
    }
}
