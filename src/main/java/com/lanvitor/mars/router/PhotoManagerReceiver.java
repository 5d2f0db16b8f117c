/*
 * Bridges media picking and uploading between router or React Native callers and the media SDK.
 * UploadTask.toUpload reads one JSON array two ways, as UploadTaskModel objects through Gson and
 * as raw JSONObjects, so index i in both lists means the same element. Each element becomes an
 * image or video MediaEntity and goes to mediaUpload. mediaUpload starts an asynchronous upload
 * and reports progress as "handleGetMediaFromSubscribe" events that carry the element's own fields
 * plus an uploadState. OpenMediaAlter answers a router request with the user's camera-or-album
 * choice, and OpenMedia opens the picker and answers with the picked media converted for React
 * Native.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.logger.SCMediaLogger;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.core.util.ReflectUtils;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.fengche.lib.base.util.NavigationUtils;
import com.lanvitor.mars.auth.model.UploadTaskModel;
import com.lanvitor.mars.auth.util.PhoenixUtil;
import com.lanvitor.mars.utils.GsonHelper;
import com.lanvitor.mars.utils.RNMediaUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoManagerReceiver {

    /**
     * 上传照片
     */
    public static class UploadTask {
        /**
         * Returns once every upload has been started. Results reach the JS side only as events
         * posted by mediaUpload, one chain per element, in element order.
         */
        public static void toUpload(final Context context, final int callbackId, String prams, String bucketName) {

            SCMediaLogger.info("上传任务开始执行");
//             解析数据
            List<UploadTaskModel> mediaList = GsonHelper.getInstance().fromJson(prams,
                    new TypeToken<List<UploadTaskModel>>() {
                    }.getType());
            // The second parse keeps each element's raw keys, which every event later copies as
            // they are. If this parse fails, the JSONException is wrapped in a RuntimeException
            // and no upload starts.
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(prams);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // A null model list ends the call before the compression processor is loaded or any
            // upload starts.
            if (mediaList == null) return;
            //加载视频压缩开关
            ReflectUtils.loadProcessor("com.lanvitor.android.sdk.media.compress.video.VideoHardCompressProcessor");

            // Both lists come from the same string, so their sizes match and
            // jsonArray.getJSONObject(i) pairs with mediaList.get(i).
            for (int i = 0; i < mediaList.size(); i++) {
                UploadTaskModel vo = mediaList.get(i);
                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                // tempMap holds the fields shared by every event for this element. The callbacks
                // only copy it, so the "ing" and "succeed" events start from the same base and
                // don't leak values into each other.
                WritableMap tempMap = Arguments.createMap();
                tempMap.putString("mediaType", vo.mediaType);
                tempMap.putString("hash", vo.hash);
                tempMap.putString("coverUrl", vo.coverUrl);
                tempMap.putString("businessType", vo.businessType);
                String localUrl = vo.getLocalUrl();
                tempMap.putString("localUrl", localUrl);

                MediaEntity.Builder media = MediaEntity.newBuilder().localPath(localUrl);

                // Only the exact value "picture" selects the image type. Any other mediaType,
                // including null or "video", is uploaded as video.
                if (TextUtils.equals(vo.mediaType, "picture")) {
                    MediaEntity mediaEntity = media.fileType(MimeType.ofImage()).build();
                    mediaEntity.setBucketName(bucketName);
                    mediaUpload(jsonObject, vo, tempMap, mediaEntity);
                } else {
                    MediaEntity mediaEntity = media.fileType(MimeType.ofVideo()).build();
                    mediaEntity.setBucketName(bucketName);
                    mediaUpload(jsonObject, vo, tempMap, mediaEntity);
                }
            }
            // Logged as soon as all uploads have been queued, not when they finish, because
            // mediaUpload returns before its callbacks run.
            SCMediaLogger.info("上传任务结束执行");
        }
    }

    /**
     * Each callback builds its event the same way: copy tempMap, overlay every raw key of
     * jsonObject as a string, then set the state fields last so they override any raw key of the
     * same name. On success two events are posted in order, "ing" and then "succeed". On failure
     * one "failed" event is posted.
     */
    private static void mediaUpload(JSONObject jsonObject, UploadTaskModel vo, WritableMap tempMap, MediaEntity mediaEntity) {
        // Logging errors are printed and swallowed so they cannot stop the upload from starting.
        try {
            SCMediaLogger.info("上传任务请求参数---UploadTaskModel" + SCMediaLogger.toJson(vo));
            SCMediaLogger.info("上传任务请求参数---MediaEntity" + SCMediaLogger.toJson(mediaEntity));
            SCMediaLogger.info("上传任务请求参数---WritableMap" + tempMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        GsonHelper.getInstance().toJson("1");
        MediaUploader.asyncUploadMedia(null, mediaEntity, null,
                null, new OnProcessorListener() {

                    @Override
                    public void onStart(MediaEntity media) {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onProgress(final int progress) {

                    }


                    @Override
                    public void onSuccess(final MediaEntity mediaEntity) {
                        SCMediaLogger.info("上传任务响应参数---MediaEntity" + SCMediaLogger.toJson(mediaEntity));

                        // Copying instead of writing into tempMap matters because tempMap is
                        // copied again below for the second event.
                        WritableMap ing = tempMap.copy();
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            try {
                                // String.valueOf turns every raw value into text, so a numeric 3
                                // becomes "3". A raw key named like a tempMap field, such as hash,
                                // replaces that field in the event.
                                ing.putString(key, String.valueOf(jsonObject.get(key)));
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        // The first event reports progress 100 with state "ing" and already
                        // carries the remote URL.
                        ing.putString("uploadState", "ing");
                        ing.putInt("uploadProgress", 100);
                        ing.putString("remoteUrl", mediaEntity.getOnlinePath());
                        RNManager.getInstance().postEvent("handleGetMediaFromSubscribe", ing);

                        WritableMap tempMapCopy = tempMap.copy();
                        Iterator<String> iterator1 = jsonObject.keys();
                        while (iterator1.hasNext()) {
                            String key = iterator1.next();
                            try {
                                tempMapCopy.putString(key, String.valueOf(jsonObject.get(key)));
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        tempMapCopy.putString("uploadState", "succeed");
                        tempMapCopy.putInt("uploadProgress", 100);
                        tempMapCopy.putString("remoteUrl", mediaEntity.getOnlinePath());
                        // Only videos replace coverUrl with the server thumbnail. Images keep
                        // whatever coverUrl came from the input or from a raw key.
                        if (mediaEntity.isVideo()) {
                            tempMapCopy.putString("coverUrl", mediaEntity.getOnlineThumbnailPath());
                        }

                        RNManager.getInstance().postEvent("handleGetMediaFromSubscribe", tempMapCopy);


                    }

                    @Override
                    public void onFailed(final String errorMessage) {
                        WritableMap tempMapCopy = tempMap.copy();
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            try {
                                tempMapCopy.putString(key, String.valueOf(jsonObject.get(key)));
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        tempMapCopy.putString("uploadState", "failed");
                        // localUrl is written after the raw overlay, so the model's getLocalUrl
                        // value wins over a raw "localUrl" key. No remoteUrl or progress is set on
                        // failure.
                        tempMapCopy.putString("localUrl", vo.getLocalUrl());
                        RNManager.getInstance().postEvent("handleGetMediaFromSubscribe", tempMapCopy);
                    }
                });
    }

    /**
     * Shows the add-picture dialog and passes the user's choice back to the router caller under
     * requestCode.
     */
    public static class OpenMediaAlter {
        /**
         * 从弹窗选择进入相册 or 拍照
         *
         * @param context
         * @param requestCode
         */
        public static void openMediaAlter(Context context, final int requestCode) {
            NavigationUtils.showAddCarPicDialog(context, new NavigationUtils.DialogActionListener() {
                @Override
                public void onTakePhoto() {
                    Map<String, Object> resultCamera = new HashMap<>();
                    resultCamera.put("result", "camera");
                    Router.invokeCallback(requestCode, resultCamera);
                }

                @Override
                public void onChoosePhoto() {
                    Map<String, Object> resultAlbum = new HashMap<>();
                    resultAlbum.put("result", "album");
                    Router.invokeCallback(requestCode, resultAlbum);
                }

                // Cancelling sends no callback, so the request for requestCode gets no answer in
                // that case.
                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Opens the camera or the photo/video picker and returns the picked media to the router
     * caller.
     */
    public static class OpenMedia {
        /**
         * 选择照片
         *
         * @param context
         * @param requestCode       回传参数
         * @param MediaPickupCount  已选择的照片数量
         * @param maxPickCount      最多可以选择的照片数量
         * @param pickType          可选择类型
         *                          camera 可拍照
         *                          其他 可选择相册照片
         * @param MediaCombineEdits 是否支持图片操作
         * @param VideoPickupCount  已选择的视频数量
         * @param maxVideoCount     最多上传视频数量
         * @param maxDuration       可以通过单位设定限制视频的拍摄时间
         * @param maxSize           设定最大可拍摄视频容量
         */
        public static void openMedia(final Context context, final int requestCode,
                                     int MediaPickupCount, int maxPickCount,
                                     String pickType, int MediaCombineEdits,
                                     int VideoPickupCount, int maxVideoCount, int supportVideo,
                                     int maxDuration, Integer maxSize) {
            // On success the media are converted on a new thread, so the router callback is
            // invoked off the main thread. On failure the user only sees a toast and no callback
            // is sent.
            OnPickerListener pickerListener = new OnPickerListener() {
                @Override
                public void onPickSuccess(final List<MediaEntity> media) {
                    new Thread() {
                        @Override
                        public void run() {
                            Map<String, Object> result = new HashMap<>();
                            result.put("body", RNMediaUtil.getMediaModelToRN(context, media));
                            Router.invokeCallback(requestCode, result);
                        }
                    }.start();
                }

                @Override
                public void onPickFailed(String code) {
                    FCToast.toast(context, "选择照片失败", 1, 0);
                }
            };
            // The quotas passed on are what is left: with 3 of 9 photos already picked, the picker
            // allows 6. The camera path gets no video quota, duration or size limit.
            if (TextUtils.equals("camera", pickType)) {
                PhoenixUtil.goTakePhotoForAuth(context, maxPickCount - MediaPickupCount, MediaCombineEdits, pickerListener);
            } else {
                PhoenixUtil.goPhotoAndVideo(context, maxPickCount - MediaPickupCount, maxVideoCount - VideoPickupCount, maxDuration, supportVideo, MediaCombineEdits, pickerListener, maxSize);
            }
        }
    }

}
