/*
 * Uploads a batch of local files one after another through the Himekaidou default instance and
 * reports all resulting URLs, or a failure, to one callback. uploadFileList resets the instance's
 * queue, result list, expected count and callback, then starts a chain in which each upload's
 * completion callback dequeues the next path. Empty paths, missing files and failed uploads are
 * skipped without retry. Once the queue is empty, the final callback is posted to the main thread
 * and succeeds only if every path produced a URL. This state lives on the instance, so starting a
 * new batch before the previous one ends replaces it.
 */
package com.lanvitor.plugincenter.engine_lib.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.himekaidou.Callback;
import com.lanvitor.android.himekaidou.Himekaidou;
import com.lanvitor.plugincenter.engine_lib.callback.IUploadCallback;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 上传文件
 */

public class UploaderMonster {

    private static final String TAG = UploaderMonster.class.getSimpleName();

    private static final String DEFAULT_DIR = "/pluginCenter/android/";
    /**
     * 应上传的图片数目
     */
    private int targetUploadCount;
    /**
     * 当前待上传的本地图片列表
     */
    private Queue<String> localFileList = new LinkedList<>();
    /**
     * 上传成功后的 URL 列表
     */
    private List<String> ossUrlList = new ArrayList<>();

    /**
     * 结果回调
     */
    private IUploadCallback mCallback;

    /**
     * 处理回调
     */
    private Handler respHandler = new Handler(Looper.getMainLooper());

    /**
     * Package-private; outside callers obtain instances through newInstance.
     */
    UploaderMonster() {
    }

    /** A new uploader; each runs one batch at a time. */
    public static UploaderMonster newInstance() {
        return new UploaderMonster();
    }

    public void uploadFileList(List<String> originFilePathList, IUploadCallback callback) {

        if (callback == null) {
            Log.e(TAG, "uploadFileList callback null do nothing ~");
            return;
        }
        // A null or empty list succeeds at once on the calling thread, without going through the
        // main-thread handler.
        if (originFilePathList == null || originFilePathList.size() == 0) {
            callback.onUploadSuccess(new ArrayList<String>());
            return;
        }

        targetUploadCount = originFilePathList.size();
        Log.i(TAG, "uploadFileList start File size = " + originFilePathList.size());

        localFileList = new LinkedList<>(originFilePathList);
        ossUrlList = new ArrayList<>();
        mCallback = callback;
        dequeueAndUploadSingle();
    }

    private void dequeueAndUploadSingle() {
        // 出队
        if (localFileList.isEmpty()) {
            // Comparing against the original count turns any skipped or failed file into a batch
            // failure; e.g. three paths with one missing file end with two URLs and
            // onUploadFailed.
            if (ossUrlList.size() == targetUploadCount) {
                respHandler.post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        mCallback.onUploadSuccess(ossUrlList);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            } else {
                respHandler.post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        mCallback.onUploadFailed("ERROR_NOT_ALL", "ERROR_LOSE");
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
            return;
        }
        String localPath = localFileList.poll();
        // A skipped entry goes straight on to the next path by a direct call and adds no URL.
        if (TextUtils.isEmpty(localPath)) {
            Log.w(TAG, "uploadFile localPath empty so dequeue");
            dequeueAndUploadSingle();
            return;
        }
        File uploadLocalFile = new File(localPath);
        if (!uploadLocalFile.exists()) {
            Log.w(TAG, "uploadFile local file not exists so dequeue");
            dequeueAndUploadSingle();
            return;
        }
        final String fileName = uploadLocalFile.getName();
        Himekaidou himekaidou = Himekaidou.getDefault();
        try {
            Class<?> himekaidouCls = himekaidou.getClass();
            // The upload method is looked up by reflection with the signature (String, String,
            // String, Callback). If it cannot be found or invoked, the catch below counts this
            // file as failed and moves on.
            Method method = himekaidouCls.getDeclaredMethod("uploadFile", String.class, String
                    .class, String.class, Callback.class);
            method.invoke(himekaidou, localPath, DEFAULT_DIR, "", new Callback<String>() {
                @Override
                public void onSuccess(String ossUrl) {
                    Log.i(TAG, "uploadFile onSuccess fileName= " + fileName + "; ossUrl=" +
                            ossUrl);
                    ossUrlList.add(ossUrl);
                    // The next upload starts only from this callback, so uploads never overlap; a
                    // failure continues the chain in the same way.
                    dequeueAndUploadSingle();
                }

                @Override
                public void onFailure(Exception e) {
                    Log.e(TAG, "uploadFile onFailure fileName= " + fileName + "; msg=" + e
                            .getMessage());
                    dequeueAndUploadSingle();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            dequeueAndUploadSingle();
        }
    }
}
