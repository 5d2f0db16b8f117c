/*
 * Groups JS-to-native bridges that a page reaches by the name each one returns from nameOfBridge.
 * The upload bridge reads a type and a local file path from the page's input map, builds a
 * MediaEntity and uploads it asynchronously. It answers with a success or failure map built inside
 * the upload listener. The picker bridge turns counts and a duration from the input into SCPicker
 * settings and opens the picker on the fragment's activity. It answers with the chosen paths,
 * split into an image list and a video list. Every answer goes back through the JsToNativeCallBack
 * handed in with the request.
 */
package com.lanvitor.mars.jarvis;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaOperateBridge {

    public static class PhotoRecordBridge extends JarvisWebviewJsBridge<Map, Map> {

        @Override
        public void onTriggered(JarvisWebviewFragment fragment, String params, Map input, JsToNativeCallBack<Map> callBack) {
        }

        @Override
        public String nameOfBridge() {
            return "PhotoRecordBridge";
        }
    }


    //媒体上传
    public static class MediaUploadBridge extends JarvisWebviewJsBridge<Map, Map> {

        /**
         * The page is answered only from the upload listener. When the activity is gone, or type
         * is neither "image" nor "video", this returns without ever calling callBack, so the page
         * gets no reply.
         */
        @Override
        public void onTriggered(final JarvisWebviewFragment fragment, String params, Map input, final JsToNativeCallBack<Map> callBack) {
            // Stops before reading input when getLifecycleActivity() returns null.
            if (fragment.getLifecycleActivity() == null) {
                return;
            }
            // Missing keys default to "". An empty type never equals "image" or "video", so a
            // request without type ends at the entity null check below.
            String action = "";
            if (input.containsKey("action")) {
                action = (String) input.get("action");
            }
            String type = "";
            if (input.containsKey("type")) {
                type = (String) input.get("type");
            }
            String imagePath = "";
            if (input.containsKey("imagePath")) {
                imagePath = (String) input.get("imagePath");
            }
            String videoPath = "";
            if (input.containsKey("videoPath")) {
                videoPath = (String) input.get("videoPath");
            }
            MediaEntity entity = null;
            // Only the path that matches type is used: "image" takes imagePath as the entity's
            // local path and ignores videoPath, and "video" does the reverse.
            if (type.equals("image")) {
                entity = MediaEntity.newBuilder().fileType(MimeType.ofImage())
                        .localPath(imagePath).build();
            } else if (type.equals("video")) {
                entity = MediaEntity.newBuilder().fileType(MimeType.ofVideo())
                        .localPath(videoPath).build();
            }
            // One map serves both outcomes and is filled only inside the listener callbacks.
            final Map resultMap = new HashMap();
            if (entity == null) {
                return;
            }
            // Final copies are needed because type, imagePath and videoPath are reassigned above,
            // so the anonymous listener cannot capture them directly.
            final String type1 = type;
            final String imagePath1 = imagePath;
            final String videoPath1 = videoPath;
            MediaUploader.asyncUploadMedia(null, entity, null, null, new OnProcessorListener() {
                @Override
                public void onStart(MediaEntity mediaEntity) {
                }

                @Override
                public void onSuccess(MediaEntity mediaEntity) {
                    // Example: type "image" with imagePath "/sdcard/a.jpg" answers {status:
                    // success, type: image, imageUrl: the entity's online path, imagePath:
                    // /sdcard/a.jpg}. The local path sent in is echoed next to the online one.
                    resultMap.put("status", "success");
                    resultMap.put("type", type1);
                    if (type1.equals("image")) {
                        resultMap.put("imageUrl", mediaEntity.getOnlinePath());
                        resultMap.put("imagePath", imagePath1);
                    } else if (type1.equals("video")) {
                        resultMap.put("videoUrl", mediaEntity.getOnlinePath());
                        resultMap.put("videoPath", videoPath1);
                    }
                    callBack.callBack(resultMap);
                }

                @Override
                public void onFailed(String reason) {
                    // The failure reason string is not forwarded; the page sees only status
                    // "failure" and the type.
                    resultMap.put("status", "failure");
                    resultMap.put("type", type1);
                    callBack.callBack(resultMap);
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        }

        @Override
        public String nameOfBridge() {
            return "MediaUploadBridge";
        }
    }

    public static class PhotoPickerBridge extends JarvisWebviewJsBridge<Map, Map> {

        /**
         * Any exception while reading input or configuring the picker is printed and swallowed,
         * and the page then gets no reply at all.
         */
        @Override
        public void onTriggered(JarvisWebviewFragment fragment, String params, Map input, final JsToNativeCallBack<Map> callBack) {
            try {
                // When action is absent, action is null and action.equals below throws into the
                // catch, so the picker never opens.
                String action = (String) input.get("action");
                int imageMaxCount = 0;
                if (input.containsKey("imageMaxCount")) {
                    // Numbers must arrive boxed as Double and are truncated to int, so 9.0 gives 9
                    // and 2.7 gives 2. Any other boxed type throws ClassCastException into the
                    // catch, and an absent key leaves the value at 0.
                    imageMaxCount = (int) ((double) (Double) input.get("imageMaxCount"));
                }

                int videoMaxCount = 0;
                if (input.containsKey("videoMaxCount")) {
                    videoMaxCount = (int) ((double) (Double) input.get("videoMaxCount"));
                }

                int videoMaxDuration = 0;
                if (input.containsKey("videoMaxDuration")) {
                    videoMaxDuration = (int) ((double) (Double) input.get("videoMaxDuration"));
                }

                // fileType stays 0 for any action other than "image" or "video" and is passed to
                // the picker unchanged.
                int fileType = 0;
                if (action.equals("image")) {
                    fileType = MimeType.ofImage();
                } else if (action.equals("video")) {
                    fileType = MimeType.ofVideo();
                }

                // Upload is turned off, so the picker only selects and compresses; the reply
                // carries each entity's getFinalPath rather than an online path.
                SCPicker.with().fileType(fileType)
                        .maxPictureNumber(imageMaxCount)
                        .maxVideoNumber(videoMaxCount)
                        .videoSecond(videoMaxDuration)
                        .enableCompress(true)
                        .enableUpload(false)
                        .openClickSound(false)
                        .onPickerListener(new OnPickerListener() {

                            @Override
                            public void onPickSuccess(List<MediaEntity> mediaEntities) {
                                Map retMap = new HashMap();
                                List<String> pathArr = new ArrayList<>();
                                List<String> videoPathArr = new ArrayList<>();
                                // Entries are split by isVideo. A key enters retMap only once a
                                // matching entry exists: picking only photos gives {imageArray:
                                // [...]} with no videoArray key, and an empty selection gives an
                                // empty map.
                                for (MediaEntity mediaEntity : mediaEntities) {
                                    String path = mediaEntity.getFinalPath();
                                    if (!mediaEntity.isVideo()) {
                                        pathArr.add(path);
                                        retMap.put("imageArray", pathArr);
                                    } else {
                                        videoPathArr.add(path);
                                        retMap.put("videoArray", videoPathArr);
                                    }
                                }
                                callBack.callBack(retMap);
                            }

                            @Override
                            public void onPickFailed(String e) {
                                // A failed pick answers with null instead of a map, and the
                                // failure text is dropped.
                                callBack.callBack(null);
                            }

                        }).start(fragment.getLifecycleActivity(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String nameOfBridge() {
            return "PhotoPickerBridge";
        }
    }


}
