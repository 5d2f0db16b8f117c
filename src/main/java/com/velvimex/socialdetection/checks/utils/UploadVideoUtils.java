/*
 * Compresses recorded inspection videos, uploads them one at a time through the Alibaba Cloud VOD
 * upload client, and then submits the whole video report as JSON to the backend. Calling submit
 * starts the flow. Any entry in uploadVideosList not yet marked compressed goes through
 * autoCompressVideo, which chains itself until none remain. Then uploadVideo fetches an upload
 * address and auth for the entry at uploadIndex and queues the file, and vodUploadCallback
 * advances uploadIndex and loops back until the list is exhausted, when submitData posts
 * videoData. The steps share uploadIndex, isSubmit, compressCount, bigStatus and videoData, which
 * is saved as a JSON draft in shared preferences under a key built from reportCode, and every
 * status change is posted as a ChildSubmitToParentEvent on RxBus2.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.basecomponents.utils.videocompressor.VideoCompress;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.bean.VideoUploadAddressAndAuthBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.model.VideoRecordModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadVideoUtils {
    private static final String TAG = "UploadVideoUtils";

    /**
     * Runs once, when the holder class first loads on the first getInstance call. The SDK context
     * from SocialDetectionSdkInit must already be available by then, because init dereferences it
     * immediately.
     */
    private UploadVideoUtils() {
        init();
    }

    /**
     * 单例模式的静态内部类实现
     */
    private static class UploadVideoUtilsHolder {
        /**
         * The JVM initializes this holder class only when getInstance first touches it, so the
         * singleton is built lazily and exactly once without explicit locking.
         */
        private static UploadVideoUtils instance = new UploadVideoUtils();
    }

    /**
     * 提供单例模式的获取实例方法
     */
    public static UploadVideoUtils getInstance() {
        return UploadVideoUtilsHolder.instance;
    }

    /**
     * Set to true by submit when it has to wait for compressVideo jobs still running. While true,
     * compressVideo reports a missing file as a run failure instead of a toast, and its listener
     * calls submit again when compression finishes.
     */
    private boolean isSubmit = false;//是否需要自动提交数据
    /**
     * Position in uploadVideosList of the video currently being uploaded. It is reset to 0 by
     * submit and advanced only after a successful upload, so a value equal to the list size means
     * every video is uploaded.
     */
    private int uploadIndex = 0;//当前上传视频的索引
    /**
     * Kept because the VOD callbacks do not receive the caller's flag. They read it back here to
     * pass it on to uploadVideo and submitData.
     */
    private boolean uploadFromPreview = false;//当前上传是否来自预览页面
    /**
     * Counts only compressVideo jobs. It is incremented in onStart and decremented on success or
     * failure, and autoCompressVideo never touches it. submit uses it to decide whether to defer.
     */
    private int compressCount = 0;//正在压缩的任务数
    private Application mContext;

    private String reportCode; //报告编号

    private GetNewVideoConfigBean.NewVideoConfigDataBean videoData;//后台给的上传视频配置
    public List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> uploadVideosList = new ArrayList<>();//视频上传的队列
    /**
     * Stays EMPTY until a run starts. Each later assignment is paired with a sendUploadStatus call
     * carrying the same value, so this getter mirrors the last broadcast status.
     */
    private UploadStatus bigStatus = UploadStatus.EMPTY;//被检测车的上传状态

    public GetNewVideoConfigBean.NewVideoConfigDataBean getVideoData() {
        return videoData;
    }

    /**
     * Returns the same callback object that init registers with uploader, so anything calling it
     * sees the state of the singleton's current run.
     */
    public VODUploadCallback getVodUploadCallback() {
        return vodUploadCallback;
    }

    public void setVideoData(GetNewVideoConfigBean.NewVideoConfigDataBean videoData) {
        this.videoData = videoData;
    }

    public List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> getUploadVideosList() {
        return uploadVideosList;
    }

    public void setUploadVideosList(List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> uploadVideosList) {
        this.uploadVideosList = uploadVideosList;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getReportCode() {
        return reportCode;
    }

    public UploadStatus getBigStatus() {
        return bigStatus;
    }

    /**
     * Built once in init and reused for every file. Each upload queues one file with addFile and
     * then calls start.
     */
    private VODUploadClient uploader;

    // 阿里云上传地址和凭证
    private String uploadAddress;
    /**
     * Filled from the server response in uploadVideo and read in onUploadStarted. They therefore
     * hold the credentials of the file most recently queued.
     */
    private String uploadAuth;

    private void init() {
        // Guards against building a second client. In practice init is reached only from the
        // private constructor.
        if (mContext != null) {
            return;
        }
        mContext = SocialDetectionSdkInit.getInstance().getContext();
        Log.e(TAG, "初始化，拿到上下文：" + mContext.getClass().getSimpleName());
        uploader = new VODUploadClientImpl(mContext);
        // 不重试，连接和读写超时均为120秒
        VodHttpClientConfig config = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(0)
                .setConnectionTimeout(10 * 1000 * 12)
                .setSocketTimeout(10 * 1000 * 12)
                .build();
        // 华北2（北京）
        uploader.setRegion("cn-beijing");
        // The config sets the retry count to 0. Because of that, onUploadRetry below treats any
        // retry notice as a failed run.
        uploader.setVodHttpClientConfig(config);
        // Registering the callback here means every file this client uploads reports to
        // vodUploadCallback, which drives the rest of the upload loop.
        uploader.init(vodUploadCallback);
    }

    /**
     * 压缩视频
     */
    public void compressVideo(final int position, final boolean fromPreview) {
        // Works on videoData.getVideoIds() at the given position, not on uploadVideosList, and
        // does nothing until setVideoData has been called.
        if (videoData == null) {
            return;
        }
        final String videoPath = videoData.getVideoIds().get(position).getVideoLocalPath();
        Log.e("==视频==压缩=", "videoPath==" + videoPath);
        // When no submit is waiting, a missing or empty path only warns the user. When a submit is
        // waiting, the whole run is failed and broadcast.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            //视频文件不存在
            if (isSubmit) {
                bigStatus = UploadStatus.FAIL;
                videoData.getVideoIds().get(position).setUploadStatus(UploadStatus.FAIL);
                changeVideoFailStatus();
                sendUploadStatus(UploadStatus.FAIL);
            } else {
                DialogUtils.showToast(videoData.getVideoIds().get(position).getVideoName() + "视频损坏，请重新拍摄！");
            }
            return;
        }
        // A deferred submit is already in progress, so the status is switched to UPLOADING now
        // rather than waiting for compression to finish.
        if (isSubmit) {
            //更新整个服务的视频上传状态
            bigStatus = UploadStatus.UPLOADING;
            sendUploadStatus(UploadStatus.UPLOADING);
        }

        // String.replace affects every ".mp4" occurrence; for example "/v/a.mp4" becomes
        // "/v/acompress.mp4". A path without ".mp4" leaves destPath equal to videoPath.
        final String destPath = videoPath.replace(".mp4", "compress.mp4");
        VideoCompress.compressVideoLow(videoPath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                // Incremented when compression starts so that a submit issued meanwhile sees
                // compressCount above 0 and defers instead of compressing the same file again.
                compressCount++;
            }

            @Override
            public void onSuccess() {
                Log.e("==视频==压缩=", "压缩后视频路径=" + destPath);
                Log.e("==视频==压缩=", "压缩后视频大小=" + new File(destPath).length());
                String videoPath1;
                //压缩后小于500kb，仍使用原视频
                if (new File(destPath).length() / 1000 < 500) {
                    videoPath1 = videoPath;
                } else {
                    videoPath1 = destPath;
                    //删除原视频。
                    new FileUtils(mContext).delFile(new File(videoPath));
                }
                //视频压缩埋点
                HashMap<String, String> map = new HashMap<>();
                map.put("status", "success");
                map.put("reportCode", reportCode);
                map.put("videoName", new File(videoPath1).getName());
                // getVideoTime returns milliseconds, and integer division truncates. For example,
                // 12,800 ms is logged as "12秒".
                map.put("videoTime", getVideoTime(videoPath1) / 1000 + "秒");
                map.put("videoTotal", new File(destPath).length() / 1000 + "kb");
                map.put("videoNewTotal", new File(videoPath1).length() / 1000 + "kb");
                map.put("videoDestPath", destPath);
                map.put("videoNewDestPath", videoPath1);
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "COMPRESS_COMPLETE", map);
                //更新视频压缩数
                --compressCount;
                //替换为新的视频文件
                videoData.getVideoIds().get(position).setCompress(true);
                videoData.getVideoIds().get(position).setVideoLocalPath(videoPath1);
                Gson gson = new Gson();
                String saveJson = gson.toJson(videoData);
                SharedPrefersUtils.putValue(mContext, "new_video_detection/"
                        + reportCode, saveJson);
                // Resumes a submit that was deferred while this job ran. submit clears isSubmit
                // and re-checks the list, so it may defer again if other jobs are still counted.
                if (isSubmit) {
                    submit(fromPreview);
                }
            }

            @Override
            public void onFail() {
                //视频压缩埋点
                HashMap<String, String> map = new HashMap<>();
                map.put("status", "fail");
                map.put("reportCode", reportCode);
                map.put("videoName", new File(destPath).getName());
                map.put("videoTime", getVideoTime(destPath) / 1000 + "秒");
                map.put("videoTotal", new File(destPath).length() / 1000 + "kb");
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "COMPRESS_COMPLETE", map);
                // The entry stays not compressed, so a later submit will pick it up again through
                // autoCompressVideo.
                --compressCount;
                LogComUtil.i("vedio", "onFail: ");
                if (isSubmit) {
                    submit(fromPreview);
                }
            }

            @Override
            public void onProgress(float percent) {
                LogComUtil.i("vedio", "onProgress: " + percent);
            }
        });
    }

    /**
     * 自动进行视频二次压缩
     *
     * @param position 视频索引
     */
    private void autoCompressVideo(final int position, final boolean fromPreview) {
        // The position indexes uploadVideosList for the path. The failure branches below mark
        // videoData.getVideoIds() at the same index.
        final String videoPath = uploadVideosList.get(position).getVideoLocalPath();
        Log.e("==视频==二次压缩=", "videoPath==" + videoPath);
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            //视频文件不存在，直接失败
            bigStatus = UploadStatus.FAIL;
            videoData.getVideoIds().get(position).setUploadStatus(UploadStatus.FAIL);
            changeVideoFailStatus();
            sendUploadStatus(UploadStatus.FAIL);
            return;
        }
        // Second existence check, this time against the videoData entry at the same position. A
        // non-empty path that is missing on disk also fails the run.
        if (!TextUtils.isEmpty(videoData.getVideoIds().get(position).getVideoLocalPath())
                && !new File(videoData.getVideoIds().get(position).getVideoLocalPath()).exists()) {
            bigStatus = UploadStatus.FAIL;
            videoData.getVideoIds().get(position).setUploadStatus(UploadStatus.FAIL);
            changeVideoFailStatus();
            sendUploadStatus(UploadStatus.FAIL);
            return;
        }
        final String destPath = videoPath.replace(".mp4", "compress.mp4");
        // Unlike compressVideo, this path has no size threshold: on success the original is always
        // deleted and the compressed file is used.
        VideoCompress.compressVideoLow(videoPath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                Log.e("==视频==压缩=", "压缩后视频路径=" + destPath);
                Log.e("==视频==压缩=", "压缩后视频大小=" + new File(destPath).length());
                //视频压缩埋点
                HashMap<String, String> map = new HashMap<>();
                map.put("status", "success");
                map.put("reportCode", reportCode);
                map.put("videoName", new File(destPath).getName());
                map.put("videoTime", getVideoTime(destPath) / 1000 + "秒");
                map.put("videoTotal", new File(destPath).length() / 1000 + "kb");
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "COMPRESS_COMPLETE", map);
                //删除原视频
                new FileUtils(mContext).delFile(new File(videoPath));
                //更新视频压缩状态
                uploadVideosList.get(position).setCompress(true);
                // Marks the entry so getLocalCompressPosition skips it. Without this, the chain
                // below would compress the same entry forever.
                uploadVideosList.get(position).setVideoLocalPath(destPath);
                Gson gson = new Gson();
                String saveJson = gson.toJson(videoData);
                SharedPrefersUtils.putValue(mContext, "new_video_detection/"
                        + reportCode, saveJson);

                //是否需要继续压缩
                int index = getLocalCompressPosition();
                if (index >= 0) {
                    //压缩下一个视频
                    autoCompressVideo(index, fromPreview);
                } else {
                    //提交任务上传
                    submit(fromPreview);
                }
            }

            @Override
            public void onFail() {
                //视频压缩埋点数据
                HashMap<String, String> map = new HashMap<>();
                map.put("status", "fail");
                map.put("reportCode", reportCode);
                map.put("videoName", new File(destPath).getName());
                map.put("videoTime", getVideoTime(destPath) / 1000 + "秒");
                map.put("videoTotal", new File(destPath).length() / 1000 + "kb");
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "COMPRESS_COMPLETE", map);
                LogComUtil.i("vedio", "onFail: ");
                // A failed second compression ends the run here. No upload is started, and this
                // entry and every entry after uploadIndex are marked FAIL.
                bigStatus = UploadStatus.FAIL;
                uploadVideosList.get(position).setUploadStatus(UploadStatus.FAIL);
                changeVideoFailStatus();
                sendUploadStatus(UploadStatus.FAIL);
            }

            @Override
            public void onProgress(float percent) {
                LogComUtil.i("vedio", "onProgress: " + percent);
            }
        });
    }

    /**
     * 准备上传视频
     */
    public void submit(boolean fromPreview) {
        // Clears the deferral flag and restarts from the first video, so a retried run uploads
        // every entry of the list again.
        isSubmit = false;
        uploadIndex = 0;
        //更新整个服务的视频上传状态
        bigStatus = UploadStatus.UPLOADING;
        sendUploadStatus(UploadStatus.UPLOADING);

        //先处理没有视频的情况
        if (uploadVideosList.size() == 0) {
            // An empty list skips both compression and upload, and only the report JSON is posted.
            submitData(fromPreview);//没有视频直接提交
            return;
        }

        //是否需要压缩
        int index = getLocalCompressPosition();
        if (index >= 0) {
            //还有压缩任务在进行时，等待其完成后再提交
            if (compressCount > 0) {
                // Defers the run. Each compressVideo listener calls submit when it ends, and that
                // call re-enters here until compressCount reaches 0.
                isSubmit = true;
            } else {
                // No compressVideo job is running, so the first uncompressed entry starts the
                // autoCompressVideo chain, which ends by calling submit again.
                autoCompressVideo(index, fromPreview);
            }
        } else {
            //没有要压缩的任务 直接上传视频
            uploadVideo(fromPreview);
        }
    }

    /**
     * 上传整个业务的数据
     */
    public void submitData(final boolean fromPreview) {
        // Without videoData there is nothing to post, so the run is failed immediately.
        if (videoData == null) {
            bigStatus = UploadStatus.FAIL;
            sendUploadStatus(UploadStatus.FAIL);
            return;
        }
        Gson gson = new Gson();
        // Serialized before the network check so the same JSON string is both logged and sent.
        String json = gson.toJson(videoData);
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) { //网络不可用
            bigStatus = UploadStatus.FAIL;
            sendUploadStatus(UploadStatus.FAIL);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        map.put("submit_json", json);
        SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_VIDEO_SUBMIT_BEFORE", map);//埋点-提交前的视频数据
        // The callback receives the parsed response as an Object. A null or non-200 result is
        // treated as failure below.
        VideoRecordModel.goSubmit(mContext, json, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int errocode, Object object) {
                // The preview page is notified on every response, whether success or failure,
                // before the result is inspected.
                if (fromPreview) {
                    //通知预览页面
                    RxBusDefectEvent busEvent = new RxBusDefectEvent(10066);
                    RxBus2.get().post(busEvent);
                }
                ProcessPhotoSubmitBean resultBean = (ProcessPhotoSubmitBean) object;
                HashMap<String, String> mapSubmit = new HashMap<>();
                // Only a response code exactly equal to "200" counts as success.
                if (resultBean != null && "200".equals(resultBean.getCode())) {
                    mapSubmit.put("isSubmit", "yes");
                    mapSubmit.put("reportCode", reportCode);
                    mapSubmit.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_VIDEO_SUBMIT", mapSubmit);
                    // On success the draft is overwritten with an empty string rather than
                    // removed, and the report's local video directory is deleted.
                    SharedPrefersUtils.putValue(mContext, "new_video_detection/" + reportCode, "");
                    //删除与之关联视频目录
                    new FileUtils(mContext).delSDDir(PathManagerBase.VIDEO_PATH + reportCode);
                    bigStatus = UploadStatus.SUCCESS;
                    //通知提交成功
                    sendUploadStatus(UploadStatus.SUCCESS);

                } else {
                    mapSubmit.put("isSubmit", "no");
                    mapSubmit.put("reportCode", reportCode);
                    mapSubmit.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_VIDEO_SUBMIT", mapSubmit);
                    bigStatus = UploadStatus.FAIL;
                    sendUploadStatus(UploadStatus.FAIL);
                }
            }
        });
    }

    /**
     * 上传视频
     */
    public void uploadVideo(final boolean fromPreview) {
        uploadFromPreview = fromPreview;
        //处理提交情况
        if (uploadIndex == uploadVideosList.size()) {
            // Reached when uploadIndex has passed the last entry, and also for an empty list. In
            // both cases the report JSON is posted instead of another file.
            submitData(fromPreview);
            return;
        }
        Log.e("==视频==uploadVideo=", "uploadVideo（）=====");

        if (uploadVideosList == null || uploadVideosList.size() <= 0) {
            bigStatus = UploadStatus.FAIL;
            uploadVideosList.get(uploadIndex).setUploadStatus(UploadStatus.FAIL);
            changeVideoFailStatus();
            sendUploadStatus(UploadStatus.FAIL);
            return;
        }

        // With no network, the current entry and all later entries are marked FAIL and the run
        // stops before any request is made.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) { //网络不可用
            bigStatus = UploadStatus.FAIL;
            uploadVideosList.get(uploadIndex).setUploadStatus(UploadStatus.FAIL);
            changeVideoFailStatus();
            sendUploadStatus(UploadStatus.FAIL);
            return;
        }
        // Marks the entry UPLOADING before the credential request so a saved draft reflects the
        // attempt.
        uploadVideosList.get(uploadIndex).setUploadStatus(UploadStatus.UPLOADING);
        HashMap<String, String> singleMap = new HashMap<>();
        singleMap.put("reportCode", reportCode);
        singleMap.put("videoCode", uploadVideosList.get(uploadIndex).getVideoCode());
        // The remote file name is built from the current time in milliseconds, so every attempt
        // asks for a new name.
        singleMap.put("fileName", "socialdetectionvideo/" + System.currentTimeMillis() + ".mp4");

        // The server returns a video id plus the upload address and auth that the VOD client
        // needs. The actual upload starts only inside this callback.
        VideoRecordModel.getVideoUploadAddressAndAuth(mContext, singleMap, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int errocode, Object object) {
                if (object != null) {
                    VideoUploadAddressAndAuthBean videoUpload = (VideoUploadAddressAndAuthBean) object;
                    // Reads uploadIndex when the response arrives. The index changes only in
                    // onUploadSucceedCompat, so it still points at the requested entry.
                    final GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos videos = uploadVideosList.get(uploadIndex);
                    // Stored in fields because onUploadStarted, a separate callback, must pass
                    // these to the client for the queued file.
                    uploadAuth = videoUpload.getData().getUploadAuth();
                    uploadAddress = videoUpload.getData().getUploadAddress();
                    // Rejects only a non-empty path that is missing on disk. An empty path passes
                    // this check.
                    if (!TextUtils.isEmpty(videos.getVideoLocalPath()) && !new File(videos.getVideoLocalPath()).exists()) {
                        Toast.makeText(mContext, uploadVideosList.get(uploadIndex).getVideoName() + "视频损坏，请重新拍摄！", Toast.LENGTH_SHORT).show();
                        //本地视频文件已不存在，直接上传失败
                        bigStatus = UploadStatus.FAIL;
                        uploadVideosList.get(uploadIndex).setUploadStatus(UploadStatus.FAIL);
                        changeVideoFailStatus();
                        sendUploadStatus(UploadStatus.FAIL);
                        return;
                    }

                    String videoId;
                    // These branches replace null or empty server values with empty strings so the
                    // log map carries no nulls.
                    if (!TextUtils.isEmpty(videoUpload.getData().getVideoId())) {
                        videoId = videoUpload.getData().getVideoId();
                    } else {
                        videoId = "";
                    }
                    String uploadAuthGET;
                    if (!TextUtils.isEmpty(videoUpload.getData().getUploadAuth())) {
                        uploadAuthGET = videoUpload.getData().getUploadAuth();
                    } else {
                        uploadAuthGET = "";
                    }
                    String uploadAddressGET;
                    if (!TextUtils.isEmpty(videoUpload.getData().getUploadAddress())) {
                        uploadAddressGET = videoUpload.getData().getUploadAddress();
                    } else {
                        uploadAddressGET = "";
                    }
                    //视频获取上传申请凭证全局埋点
                    HashMap<String, String> map = new HashMap<>();
                    map.put("status", "success");
                    map.put("reportCode", reportCode);
                    map.put("videoName", new File(videos.getVideoLocalPath()).getName());
                    map.put("videoTime", getVideoTime(videos.getVideoLocalPath()) / 1000 + "秒");
                    map.put("videoTotal", new File(videos.getVideoLocalPath()).length() / 1000 + "kb");

                    map.put("videoId", videoId);
                    map.put("uploadAuth", uploadAuthGET);
                    map.put("uploadAddress", uploadAddressGET);
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "GET_FLAG", map);
                    // The video id travels as VodInfo user data, so the success callback can read
                    // it back through getVodInfo().getUserData(). start then triggers
                    // onUploadStarted, where the auth is applied.
                    uploader.addFile(videos.getVideoLocalPath(), getVodInfo(videoUpload.getData().getVideoId()));
                    uploader.start();
                } else {
                    // A null response means no credentials were obtained. The failure is logged
                    // and the run ends without queuing the file.
                    HashMap<String, String> mapFail = new HashMap<>();
                    mapFail.put("status", "fail");
                    mapFail.put("reportCode", reportCode);
                    mapFail.put("videoName", new File(uploadVideosList.get(uploadIndex).getVideoLocalPath()).getName());
                    mapFail.put("videoTime", getVideoTime(uploadVideosList.get(uploadIndex).getVideoLocalPath()) / 1000 + "秒");
                    mapFail.put("videoTotal", new File(uploadVideosList.get(uploadIndex).getVideoLocalPath()).length() / 1000 + "kb");
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "GET_FLAG", mapFail);

                    bigStatus = UploadStatus.FAIL;
                    uploadVideosList.get(uploadIndex).setUploadStatus(UploadStatus.FAIL);
                    changeVideoFailStatus();
                    sendUploadStatus(UploadStatus.FAIL);
                }
            }
        });
    }


    /**
     * 获取视频点播的上传关键信息
     */
    private VodInfo getVodInfo(String videoId) {
        // The title uses its own currentTimeMillis call, so it may differ from the fileName sent
        // with the credential request.
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("socialdetectionvideo/" + System.currentTimeMillis() + ".mp4");
        vodInfo.setDesc("视频上传");
        vodInfo.setCateId(1000208565);//视频分类
        vodInfo.setIsProcess(true);//是否有转码需求
        // The success callback copies this value into the entry's videoId, which is how the id
        // reaches the submitted JSON.
        vodInfo.setUserData(videoId);//自定义数据：视频ID
        return vodInfo;
    }

    /**
     * 获取本地没有压缩的视频位置索引
     */
    private int getLocalCompressPosition() {
        // Returns the first entry not marked compressed, or -1 when all are compressed or the list
        // is empty. Callers treat -1 as "ready to upload".
        int index = -1;
        for (int i = 0; i < uploadVideosList.size(); i++) {
            if (!uploadVideosList.get(i).isCompress()) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * 阿里云视频上传回调
     */
    public final VODUploadCallback vodUploadCallback = new VODUploadCallback() {
        // Both success overloads funnel into one handler. This overload passes null for the
        // result, and the handler does not read the result.
        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            super.onUploadSucceed(info);
            onUploadSucceedCompat(info, null);
        }

        @Override
        public void onUploadSucceed(UploadFileInfo info, VodUploadResult result) {
            super.onUploadSucceed(info, result);
            onUploadSucceedCompat(info, result);
        }

        private void onUploadSucceedCompat(UploadFileInfo info, VodUploadResult result) {
            Log.e("==视频==阿里云=", "==onUploadSucceed==");
            Log.e("==视频==阿里云=", "==info.getFilePath路径==" + info.getFilePath());//本地文件路径
            Log.e("==视频==阿里云=", "==info.getObject路径==" + info.getObject());//阿里云返回的名称
            // The path is captured before it is cleared so the log below can still read the file's
            // name, duration and size.
            String localName = uploadVideosList.get(uploadIndex).getVideoLocalPath();
            uploadVideosList.get(uploadIndex).setVideoLocalPath("");//本地视频路径置空
            uploadVideosList.get(uploadIndex).setVideoId(info.getVodInfo().getUserData());
            // The stored address is the configured VOD address prefix concatenated with the object
            // name returned by the uploader.
            uploadVideosList.get(uploadIndex).setVideoAddress(videoData.getVodAddress() + info.getObject());
            uploadVideosList.get(uploadIndex).setUploadStatus(UploadStatus.SUCCESS);
            // Saves the draft before advancing the index, so a restart keeps this video's id and
            // address.
            saveNewVideoDraft(videoData);
            ++uploadIndex;

            //视频上传成功埋点
            HashMap<String, String> map = new HashMap<>();
            map.put("status", "success");
            map.put("reportCode", reportCode);
            map.put("videoName", new File(localName).getName());
            map.put("videoTime", getVideoTime(localName) / 1000 + "秒");
            map.put("videoTotal", new File(localName).length() / 1000 + "kb");

            map.put("videoId", info.getVodInfo().getUserData());
            map.put("videoAddress", videoData.getVodAddress() + info.getObject());
            //其他参数
            Gson gson = new Gson();
            // Logs the whole list as JSON, including the entries still waiting, alongside the
            // single-video fields.
            String json = gson.toJson(uploadVideosList);
            map.put("uploadList_json", json);
            SocialdDetectionPoints.uploadLogWithTypeId(mContext, "REC_UPLOAD_COMPLETE", map);

            // After the last video, the report is posted. Otherwise the next uploadVideo is queued
            // on the SDK Handler instead of being called directly from inside the uploader's
            // callback.
            if (uploadIndex == uploadVideosList.size()) {
                submitData(uploadFromPreview);
            } else {
                //通过Handler继续上传下一个视频
                SocialDetectionSdkInit.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        uploadVideo(uploadFromPreview);
                    }
                });
            }
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            super.onUploadFailed(info, code, message);
            Log.e("==视频==阿里云=", "==onUploadFailed==code=" + code);
            Log.e("==视频==阿里云=", "==onUploadFailed==message=" + message);
            String localName = uploadVideosList.get(uploadIndex).getVideoLocalPath();
            //视频上传失败埋点
            HashMap<String, String> map = new HashMap<>();
            map.put("status", "fail");
            map.put("failedCode", code);
            map.put("failedMessage", message);
            map.put("reportCode", reportCode);
            map.put("videoName", new File(localName).getName());
            map.put("videoTime", getVideoTime(localName) / 1000 + "秒");
            map.put("videoTotal", new File(localName).length() / 1000 + "kb");

            map.put("videoId", "" + info.getVodInfo().getUserData());
            map.put("videoAddress", videoData.getVodAddress() + info.getObject());
            SocialdDetectionPoints.uploadLogWithTypeId(mContext, "REC_UPLOAD_COMPLETE", map);

            bigStatus = UploadStatus.FAIL;
            uploadVideosList.get(uploadIndex).setUploadStatus(UploadStatus.FAIL);
            changeVideoFailStatus();
            sendUploadStatus(UploadStatus.FAIL);
        }

        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            super.onUploadProgress(info, uploadedSize, totalSize);
            Log.e("==视频==阿里云=", "==onUploadProgress==uploadedSize=" + uploadedSize);
        }

        @Override
        public void onUploadTokenExpired() {
            super.onUploadTokenExpired();
            Log.e("==视频==阿里云=", "==onUploadTokenExpired===");
            bigStatus = UploadStatus.FAIL;
            uploadVideosList.get(uploadIndex).setUploadStatus(UploadStatus.FAIL);
            changeVideoFailStatus();
            sendUploadStatus(UploadStatus.FAIL);
        }

        @Override
        public void onUploadRetry(String code, String message) {
            Log.e("==视频==阿里云=", "==onUploadRetry super前==message=" + message);

            super.onUploadRetry(code, message);

            Log.e("==视频==阿里云=", "==onUploadRetry==message=" + message);
            bigStatus = UploadStatus.FAIL;
            uploadVideosList.get(uploadIndex).setUploadStatus(UploadStatus.FAIL);
            changeVideoFailStatus();
            sendUploadStatus(UploadStatus.FAIL);
        }

        @Override
        public void onUploadRetryResume() {
            super.onUploadRetryResume();
            Log.e("==视频==阿里云=", "==onUploadRetryResume==");

        }

        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            super.onUploadStarted(uploadFileInfo);
            Log.e("==视频==阿里云=", "==onUploadStarted==" + uploadFileInfo.getFilePath());//开始上传的回调
            uploader.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress);
        }
    };

    /**
     * 发送视频上传的状态给外界
     */
    private void sendUploadStatus(UploadStatus status) {
        // Saves the draft before posting the event, so a subscriber that reads the shared
        // preferences sees the state that matches the broadcast status.
        saveNewVideoDraft(videoData);
        ChildSubmitToParentEvent busEvent = new ChildSubmitToParentEvent(FlagBase.NEW_VIDEO_FINISHED_FLAG, status);
        RxBus2.get().post(busEvent);
    }

    /**
     * 保存历史草稿
     */
    private void saveNewVideoDraft(GetNewVideoConfigBean.NewVideoConfigDataBean bean) {
        // A null bean leaves the previous draft untouched rather than overwriting it.
        if (bean == null) {
            return;
        }
        Gson gson = new Gson();
        String draft = gson.toJson(bean);
        // The same key is written by the compression listeners and overwritten with an empty
        // string by submitData on success.
        SharedPrefersUtils.putValue(mContext, "new_video_detection/" +
                reportCode, draft);
    }

    /**
     * 把当前索引之后的视频都标记为上传失败
     */
    private void changeVideoFailStatus() {
        // Starts after the current entry, which the callers mark themselves. For example, with
        // four videos and uploadIndex 1, entries 2 and 3 are set to FAIL.
        for (int i = uploadIndex + 1; i < uploadVideosList.size(); i++) {
            uploadVideosList.get(i).setUploadStatus(UploadStatus.FAIL);
        }
        saveNewVideoDraft(videoData);
    }

    /**
     * Returns the duration in ms, used only in log maps. It stays 11000 when metadata is not read
     * (SDK above Q or an empty value) and is 0 on a RuntimeException. Callers divide by
     * 1000, so 11000 is logged as "11秒".
     */
    private Integer getVideoTime(String videoLocalPath) {
        Integer duration = 11000;
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) { // Android 10 以上不读取时长
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                // A missing or unreadable path makes setDataSource throw IllegalArgumentException,
                // a RuntimeException, so the method returns 0.
                retr.setDataSource(videoLocalPath);
                //时长，单位毫秒
                String s = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (!TextUtils.isEmpty(s)) {
                    // A non-numeric value would throw NumberFormatException, which is also caught
                    // and yields 0.
                    duration = Integer.parseInt(s);
                }
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return 0;
        }
        return duration;
    }
}
