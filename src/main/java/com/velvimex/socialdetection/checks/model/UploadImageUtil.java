/*
 * Validates one page's photo set, uploads its new local photos in the background, then submits the
 * page data and reports progress. checkImages checks the photos against the submit type, records
 * which photo indexes need uploading, and stores the ProcessData as the single entry for its
 * pageType in the shared uploadProcessData list. doUpload then starts every entry still in WAIT:
 * each recorded photo is compressed with Luban and posted with Retrofit, and UploadCallback feeds
 * each result into changeUploadStatus. That method counts successes and failures, saves the entry
 * as JSON in SharedPreferences after every change, and calls submit once all uploads succeed.
 * Progress and final outcomes are posted on RxBus2, and callbacks find their entry again by its
 * list position.
 */
package com.velvimex.socialdetection.checks.model;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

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
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.utils.RetrofitUtils;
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
 * 图片后台上传工具类
 */
public class UploadImageUtil {

    private final static String TAG = "UploadImageUtil";

    //车辆检测页相关参数
    public final static String PAGE_TYPE_CAR = "car_photo";

    //手续照片页相关参数
    public final static String PAGE_TYPE_PROCESS = "process_photo";

    /**
     * Holds at most one entry per pageType, because checkImages replaces the old entry for a
     * pageType in place, or appends when there is none. The positions passed around below are indexes into
     * this list.
     */
    private List<ProcessPhotoBean.ProcessData> uploadProcessData = new ArrayList<>();

    /**
     * Set once by init from SocialDetectionSdkInit; every Toast, compression and request in this
     * class uses it.
     */
    private Application mContext;


    /**
     * Returns the live list rather than a copy, so changes made by a caller also shift the
     * positions that pending callbacks use.
     */
    public List<ProcessPhotoBean.ProcessData> getUploadProcessData() {
        return uploadProcessData;
    }

    /**
     * 单例模式
     */
    private static class UploadImageUtilHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the singleton and its init
         * run only at that moment.
         */
        private static UploadImageUtil instance = new UploadImageUtil();
    }

    public static UploadImageUtil getInstance() {
        return UploadImageUtilHolder.instance;
    }

    private UploadImageUtil() {
        // SocialDetectionSdkInit must already hold a context when getInstance is first called; a
        // null context would throw at the log line in init.
        init();
    }

    /**
     * 初始化
     *
     */
    private void init() {
        // Makes init a no-op once a context is held; with the private constructor as its only
        // caller, it runs once.
        if (null != mContext) {
            return;
        }
        mContext = SocialDetectionSdkInit.getInstance().getContext();
        Log.e(TAG, "初始化，拿到上下文：" + mContext.getClass().getSimpleName());
    }

    /**
     * 检查并且更改保存数据格式
     * 记录需要上传的图片并开始上传
     *
     * @param pageType
     * @param processData
     */
    public boolean checkImages(String pageType, String submitType, ProcessPhotoBean.ProcessData processData, boolean fromPreview) {
        // A null ProcessData or an empty photo list returns false before the list is touched or
        // any upload starts.
        if (null == processData) {
            return false;
        }
        List<ProcessPhotoBean.ProcessData.ProcessPhotos> photoes = processData.getPhotoes();
        if (null == photoes || photoes.size() == 0) {
            return false;
        }
        // Indexes point into processData.getPhotoes(); doUpload and the callbacks later use them
        // to find each photo again.
        List<Integer> indexList = new ArrayList<Integer>(); //图片需要上传项的角标
        for (int i = 0; i < photoes.size(); i++) {
            ProcessPhotoBean.ProcessData.ProcessPhotos photo = photoes.get(i);
            String localPhotoPath = photo.getLocalPhotoPath();
            String photoDesc = photo.getPhotoDesc();
            String photoPath = photo.getPhotoPath();
            String smallPhotoPath = photo.getSmallPhotoPath();
            Integer require = photo.getRequire();
            List<ProcessPhotoBean.ProcessData.ProcessPhotos.ImageRemarksBean> imageRemarks = photo.getImageRemarks();
            // Any submitType other than "1" or "2" runs no checks and records no indexes, so the
            // entry goes straight to submit with nothing uploaded.
            switch (submitType){
                case "1":
                    //暂存时候，检查本地照片为空，只判断有服务器照片为空或者全部为空
                    if (TextUtils.isEmpty(localPhotoPath)) {
                        // require is an Integer unboxed for this comparison, so it must be
                        // non-null whenever this check is reached.
                        if (TextUtils.isEmpty(photoPath) && require == 1) {
                            // Returning here leaves processData and the stored list unchanged, and
                            // no upload is started.
                            Toast.makeText(mContext, "请添加未拍照片!", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                    // For "1", only a photo that has a local path, no server path yet, no http
                    // prefix and passes CheckImageUtils.checkImage is queued, so photos already on
                    // the server are not sent again.
                    if (!TextUtils.isEmpty(localPhotoPath)&&TextUtils.isEmpty(photoPath)) {
                        if (!localPhotoPath.startsWith("http")&&CheckImageUtils.checkImage(localPhotoPath)) { //如果是本地照片，记录角标
                            indexList.add(i);
                        }
                    }
                    break;
                case "2":
                    //提交时候，每张照片必要性不同，不同类型标示不同，分类讨论
                    if (imageRemarks!=null && imageRemarks.size() > 0 && TextUtils.isEmpty(localPhotoPath)) { //有图片备注且本地路径为空，需要重拍
                        Toast.makeText(mContext, "请重拍"+photoDesc+"!", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // A required photo with neither a local nor a small path blocks the
                    // submission; an optional one is simply skipped.
                    if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(smallPhotoPath)&& require == 1) {
                        Toast.makeText(mContext, "请补拍"+photoDesc+"!", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // Unlike "1", any local path that passes checkImage is queued here even if a
                    // server path exists. For example, a photo with both paths is skipped under
                    // "1" but uploaded again under "2".
                    if (!TextUtils.isEmpty(localPhotoPath)) {
                        if (CheckImageUtils.checkImage(localPhotoPath)) { //如果是本地照片，记录角标
                            indexList.add(i);
                        }
                    }
                    break;
            }
        }
        //修改要保存的透传参数和图片需要上传项角标
        processData.setPageType(pageType);
        // WAIT is the only status doUpload starts, and resetting both counters to zero lets
        // changeUploadStatus count this run from scratch.
        processData.setStatus(UploadStatus.WAIT);
        processData.setIndexList(indexList);
        processData.setUploadSuccessCount(0);
        processData.setUploadFailCount(0);

        //根据pageType变更上传数据列表
        List<ProcessPhotoBean.ProcessData> needRemoves = new ArrayList<>(uploadProcessData);
        // Iterates over a copy and replaces by index in the real list, so the other entries keep
        // their positions. The loop breaks right after the first replacement.
        boolean replaced = false;
        for (int i = 0; i < needRemoves.size(); i++) {
            if (pageType.equals(needRemoves.get(i).getPageType())) {
                uploadProcessData.set(i, processData);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            // A pageType not yet in the list is appended, so the list grows by one entry for each
            // distinct pageType.
            uploadProcessData.add(processData);
        }
        // doUpload scans the whole list, so any other entry still in WAIT is started here too.
        doUpload(fromPreview);
        return true;
    }

    /**
     * 上传,传入fromPreview判断是否来自预览页
     *
     * @param fromPreview
     */
    private void doUpload(boolean fromPreview) {
        // Every entry is checked, but only those in WAIT are started.
        for (int i = 0; i < uploadProcessData.size(); i++) {
            final ProcessPhotoBean.ProcessData processData = uploadProcessData.get(i);
            if (processData.getStatus()==UploadStatus.WAIT) {
                final int tempPosition = i;
                // Switching to UPLOADING before any work starts keeps a later doUpload call from
                // starting this entry a second time.
                processData.setStatus(UploadStatus.UPLOADING);
                final List<Integer> indexList = processData.getIndexList();
                // With photos to send, one UPLOADING event is posted for the entry and a
                // compression is started for each photo; with none, the entry is submitted at
                // once.
                if (!indexList.isEmpty()) {
                    sendUploadStatus(tempPosition, UploadStatus.UPLOADING);
                    //上传照片
                    for (Integer photoIndex : indexList) {
                        compressImage(tempPosition, photoIndex,fromPreview);
                    }
                } else {
                    //提交请求
                    submit(tempPosition, fromPreview);
                }
            }
        }
    }

    /**
     * 压缩图片
     *
     * @param photoIndex
     */
    private void compressImage(final int tempPosition, final Integer photoIndex,boolean fromPreview) {
        // tempPosition and photoIndex must still point at this photo in uploadProcessData when
        // this runs.
        String photoPath = uploadProcessData.get(tempPosition).getPhotoes().get(photoIndex).getLocalPhotoPath();
        File file = new File(photoPath);
        // A missing file or a non-file path counts as a failed upload, so the batch can still
        // reach its total and end.
        if (!(file.exists() && file.isFile())) {
            changeUploadStatus(tempPosition, photoIndex, UploadStatus.FAIL,fromPreview);
            return;
        }
        final int tempPhotoIndex = photoIndex;
        // Luban skips compressing files under 2048 KB, and writes its output to the app's external
        // cache directory.
        Luban.with(mContext)
                .load(photoPath)
                .ignoreBy(2 * 1024)
                .setTargetDir(mContext.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                        changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.WAIT,fromPreview);
                    }

                    @Override
                    public void onSuccess(final File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        //整版上传对大小有控制，在这里对压缩后的图片大小判断
                        long length = file.length() / 1024;
                        // length is in KB, so the limit is 4096 KB. For example, 5,000,000 bytes
                        // gives 4882 KB, which is rejected and counted as a failed upload.
                        if (length > 1024 * 4) { //大于4m
                            // The photo is looked up by position again to name it in the Toast
                            // before it is counted as a failure.
                            ProcessPhotoBean.ProcessData.ProcessPhotos photo = uploadProcessData.get(tempPosition).getPhotoes().get(tempPhotoIndex);
                            Toast.makeText(mContext, photo.getPhotoDesc()+"照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                            changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.FAIL,fromPreview);
                            return;
                        }
                        // UPLOADING also leaves the counters alone; only the later callback result
                        // is counted.
                        changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.UPLOADING,fromPreview);
                        // The compressed file is uploaded, not the original at localPhotoPath.
                        uploadImage(tempPosition, tempPhotoIndex, file,fromPreview);
                    }

                    // A compression error counts as a failed upload for this photo.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.FAIL,fromPreview);
                    }
                }).launch();
    }

    /**
     * 上传图片
     *
     * @param tempPosition
     * @param file
     */
    private void uploadImage(final int tempPosition, final int photoIndex, File file, boolean fromPreview) {
        // The photo's code goes in the form map, so the server can link the file to its photo
        // slot.
        ProcessPhotoBean.ProcessData.ProcessPhotos photo = uploadProcessData.get(tempPosition).getPhotoes().get(photoIndex);
        Map<String, String> map = new HashMap<>();
        map.put("code", photo.getPhotoCode());
        RequestBody uploadFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = null;
        try {
            // The file name is URL-encoded as UTF-8. UTF-8 is a charset every JVM must support, so
            // the plain-name fallback below is not expected to run.
            body = MultipartBody.Part.createFormData("uploadFile", URLEncoder.encode(file.getName(), "UTF-8"), uploadFile);
        } catch (UnsupportedEncodingException e) {
            body = MultipartBody.Part.createFormData("uploadFile", file.getName(), uploadFile);
            e.printStackTrace();
        }
        if (body != null) {
            try {
                // The callback holds the same list object plus both indexes, and reports back
                // through the singleton's changeUploadStatus.
                UploadCallback uploadCallback = new UploadCallback(tempPosition, photoIndex, uploadProcessData, fromPreview);
                // The upload URL comes from a string resource. An exception thrown by this call is
                // only printed, and no FAIL is recorded for the photo.
                RetrofitUtils.getInstance().upLoadImageCall(mContext.getString(R.string.upload_cyp_image), map, body, uploadCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 更新上传状态及进度条值，更新数据至本地
     *
     * @param tempPosition
     * @param photoIndex
     * @param uploadStatus
     */
    private void changeUploadStatus(int tempPosition, Integer photoIndex, UploadStatus uploadStatus, boolean fromPreview) {
        // All per-photo status changes end here, whether they come from compression or from the
        // upload callback.
        ProcessPhotoBean.ProcessData processData = uploadProcessData.get(tempPosition);
        ProcessPhotoBean.ProcessData.ProcessPhotos photo = processData.getPhotoes().get(photoIndex);
        photo.setUploadStatus(uploadStatus);
        // The counters are read, bumped locally, and written back; only SUCCESS and FAIL change
        // them.
        int successCount = processData.getUploadSuccessCount();
        int failCount = processData.getUploadFailCount();
        if (UploadStatus.SUCCESS == uploadStatus) {
            successCount ++;
            processData.setUploadSuccessCount(successCount);
            Log.e(TAG, photo.getPhotoDesc() + ": " + photo.getLocalPhotoPath() + "上传成功，共上传成功" + successCount + "张");
        } else if (UploadStatus.FAIL == uploadStatus) {
            failCount ++;
            processData.setUploadFailCount(failCount);
            Log.e(TAG, photo.getPhotoDesc() + ": " + photo.getLocalPhotoPath() + "上传失败，共上传失败" + failCount + "张");
        }
        //上传成功的数量达到需要上传数量，就提交
        if (successCount == processData.getIndexList().size()) {
            submit(tempPosition,fromPreview);
        }
        //既有成功又有失败，且上传总数等于失败和成功数相加，即结束，需要重新刷新,任一一张失败都结束
        if (failCount>0&&((successCount + failCount) == processData.getIndexList().size())) {
            sendUploadStatus(tempPosition, UploadStatus.FAIL);
            processData.setStatus(UploadStatus.FAIL);
            // Only the two known page types get a Toast; any other pageType fails without one.
            switch (processData.getPageType()) {
                case PAGE_TYPE_CAR:
                    Toast.makeText(mContext, "车辆照片上传失败！", Toast.LENGTH_SHORT).show();
                    break;
                case PAGE_TYPE_PROCESS:
                    Toast.makeText(mContext, "手续照片上传失败！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
        // The full entry, including the photo statuses and any server paths set so far, is saved
        // after every call under the key "pageType/reportCode".
        String json = new Gson().toJson(processData);
        switch (processData.getPageType()) {
            case PAGE_TYPE_CAR:
                //车辆检测页相关参数
                SharedPrefersUtils.putValue(SocialDetectionSdkInit.getInstance().getContext(), PAGE_TYPE_CAR + "/" + processData.getReportCode(), json);
                break;
            case PAGE_TYPE_PROCESS:
                //手续照片页相关参数
                SharedPrefersUtils.putValue(SocialDetectionSdkInit.getInstance().getContext(), PAGE_TYPE_PROCESS + "/" + processData.getReportCode(), json);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否达到条件，进行提交操作
     *
     * @param tempPosition
     * @param fromPreview
     */
    private void submit(final int tempPosition,boolean fromPreview) {
        // The entry is serialized now, so the request carries the server paths UploadCallback has
        // written into its photos.
        ProcessPhotoBean.ProcessData processData = uploadProcessData.get(tempPosition);
        String json = new Gson().toJson(processData);
        // Any pageType other than the two constants submits nothing, posts no event and leaves the
        // entry in UPLOADING.
        switch (processData.getPageType()) {
            case PAGE_TYPE_CAR:
                CarPhotoModel.getInstance().goSubmit(mContext, json, new InterfaceManage.UICallBack() {
                    @Override
                    public void onResponse(int status, Object response) {
                        // When the call came from the preview page, event 10066 is posted whatever
                        // the submit result.
                        if (fromPreview){
                            RxBusDefectEvent event = new RxBusDefectEvent(10066);
                            RxBus2.get().post(event);
                        }
                        // The entry is read again by position at response time; if checkImages
                        // replaced it in the meantime, the newer entry is the one updated.
                        ProcessPhotoBean.ProcessData processData = uploadProcessData.get(tempPosition);
                        // A non-null response is treated as success; the status argument is not
                        // checked.
                        if (null != response) {
                            //提交成功
                            HashMap<String, String> stringHashMap = new HashMap<>();
                            stringHashMap.put("isSubmit", "yes");
                            stringHashMap.put("reportCode", processData.getReportCode());
                            stringHashMap.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_VEHICLE_SUBMIT", stringHashMap);
                            processData.setStatus(UploadStatus.SUCCESS);
                            // An empty string overwrites the saved JSON for this report once the
                            // submit succeeds.
                            SharedPrefersUtils.putValue(mContext, PAGE_TYPE_CAR + "/" + processData.getReportCode(), "");
                            sendUploadStatus(tempPosition, UploadStatus.SUCCESS);
                        } else {
                            //否则就提交失败
                            HashMap<String, String> stringHashMap = new HashMap<>();
                            stringHashMap.put("isSubmit", "no");
                            stringHashMap.put("reportCode", processData.getReportCode());
                            stringHashMap.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_VEHICLE_SUBMIT", stringHashMap);
                            // On failure the FAIL status is saved with the JSON, so the stored
                            // state matches what was last attempted.
                            processData.setStatus(UploadStatus.FAIL);
                            String json = new Gson().toJson(processData);
                            SharedPrefersUtils.putValue(mContext, PAGE_TYPE_CAR + "/" + processData.getReportCode(), json);
                            sendUploadStatus(tempPosition, UploadStatus.FAIL);
                        }
                    }
                });
                break;
            case PAGE_TYPE_PROCESS:
                // The process page follows the same flow as the car page, with its own log type id
                // and an extra Toast on failure.
                ProcessPhotoModel.getInstance().goSubmit(mContext, json, new InterfaceManage.UICallBack() {
                    @Override
                    public void onResponse(int status, Object response) {
                        if (fromPreview){
                            RxBusDefectEvent event = new RxBusDefectEvent(10066);
                            RxBus2.get().post(event);
                        }
                        ProcessPhotoBean.ProcessData processData = uploadProcessData.get(tempPosition);
                        if (null != response) {
                            //提交成功
                            HashMap<String, String> stringHashMap = new HashMap<>();
                            stringHashMap.put("isSubmit", "yes");
                            stringHashMap.put("reportCode", processData.getReportCode());
                            stringHashMap.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_FORMALITIES_SUBMIT", stringHashMap);
                            processData.setStatus(UploadStatus.SUCCESS);
                            SharedPrefersUtils.putValue(mContext, PAGE_TYPE_PROCESS + "/" + processData.getReportCode(), "");
                            sendUploadStatus(tempPosition, UploadStatus.SUCCESS);
                        } else {
                            //否则就提交失败
                            HashMap<String, String> stringHashMap = new HashMap<>();
                            stringHashMap.put("isSubmit", "no");
                            stringHashMap.put("reportCode", processData.getReportCode());
                            stringHashMap.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_FORMALITIES_SUBMIT", stringHashMap);
                            processData.setStatus(UploadStatus.FAIL);
                            String json = new Gson().toJson(processData);
                            SharedPrefersUtils.putValue(mContext, PAGE_TYPE_PROCESS + "/" + processData.getReportCode(), json);
                            sendUploadStatus(tempPosition, UploadStatus.FAIL);
                            Toast.makeText(mContext, "手续照片上传失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 向外发送上传状态
     *
     * @param tempPosition
     * @param status
     */
    private void sendUploadStatus(int tempPosition, UploadStatus status) {
        // Maps the entry's pageType to the flag the listener expects. For example, PAGE_TYPE_CAR
        // gives CAR_PHOTO_FINISHED_FLAG, and an unknown pageType gives 0.
        ProcessPhotoBean.ProcessData processData = uploadProcessData.get(tempPosition);
        int flagId = PAGE_TYPE_CAR.equals(processData.getPageType()) ?
                FlagBase.CAR_PHOTO_FINISHED_FLAG.intValue() : PAGE_TYPE_PROCESS.equals(processData.getPageType()) ?
                FlagBase.PROCESS_PHOTO_FINISHED_FLAG.intValue() : 0;
        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(flagId, status);
        // The event carries only the flag and the status; listeners have to read any details from
        // the data themselves.
        RxBus2.get().post(childSubmitToParentEvent);
    }

    /**
     * 接收上传返回裸回调
     */
    private static class UploadCallback implements Callback<ResponseBody> {

        private int position;
        private int photoIndex;
        /**
         * This is the singleton's own list, not a copy, so lookups by position see any replacement
         * made after the request was sent.
         */
        private List<ProcessPhotoBean.ProcessData> uploadProcessData;
        private boolean fromPreview = false;

        /**
         * Only indexes are stored, not the photo object, so the photo is looked up again when the
         * response arrives.
         */
        public UploadCallback(int position, int photoIndex, List<ProcessPhotoBean.ProcessData> dataList, boolean fromPreview) {
            this.position = position;
            this.photoIndex = photoIndex;
            this.uploadProcessData = dataList;
            this.fromPreview = fromPreview;
        }

        //请求有返回时进onResponse
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Retrofit returns a null body for unsuccessful HTTP responses, so the call below
            // throws and the catch block counts the photo as FAIL.
            try {
                String body = response.body().string();
                if (!TextUtils.isEmpty(body)) {
                    JSONObject jsonObject = new JSONObject(body);
                    // The server's JSON code is compared as the string "200"; a missing code reads
                    // as an empty string and counts as a failure.
                    if (jsonObject.optString("code").equals("200")) {
                        // A missing "data" object throws here, and the catch block records FAIL.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String relativePath = jsonObject1.optString("relativePath");
                        String absolutePath = jsonObject1.optString("absolutePath");
                        ProcessPhotoBean.ProcessData.ProcessPhotos photo = uploadProcessData.get(position).getPhotoes().get(photoIndex);
                        // Both paths are stored before the photo is marked SUCCESS, so the JSON
                        // saved and submitted next includes them.
                        photo.setPhotoPath(relativePath);
                        photo.setFullPhotoPath(absolutePath);
                        // The callback is a static nested class with no outer instance, so it
                        // reaches the upload state through getInstance.
                        UploadImageUtil.getInstance().changeUploadStatus(position, photoIndex, UploadStatus.SUCCESS,fromPreview);
                    } else {
                        //上传失败，保存本地照片
                        UploadImageUtil.getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL,fromPreview);
                    }
                } else {
                    //上传失败，保存本地照片
                    UploadImageUtil.getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL,fromPreview);
                }
            } catch (Exception e) {
                e.printStackTrace();
                UploadImageUtil.getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL,fromPreview);
                LogComUtil.i("uploadimage", e.getMessage());
            }
        }

        //失败进onFailure
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Network errors and cancelled calls count as a failed upload, so the batch can still
            // reach its total.
            UploadImageUtil.getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL,fromPreview);
        }
    }


}
