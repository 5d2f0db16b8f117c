/*
 * Shows a list of online images and videos in the SDK's media browser and returns the browsed list
 * to the router caller. browsePhoto parses a JSON array into ImageAndVideo items and converts each
 * one into a MediaEntity. It applies defaults for the viewer options, starts the picker in browse
 * mode, and maps the entities handed back on success into URL and media lists for
 * Router.invokeCallback.
 */
package com.lanvitor.android.sdk.media.router;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoBrowser {

    private static final String TAG = "VideoBrowser";


    /**
     * @mediaEntities 媒体内容		String	JSON 数组
     * @currentIndex  当前预览媒体序号	Int 默认为0
     * @enableDelete  是否开启删除按钮	boolean false
     * @landscape     是否开启横屏		boolean false
     * @enableDownload 是否支持保存功能	boolean 默认 true
     * @introduce 是否需要输入框	Int		0 不需要 1 需要 默认 0
     * @introduceHint 提示词		String
     * @browserTheme 浏览框theme	String
     * @introduceLimit 介绍最大字数	Int	默认 0
     */
    public static void browsePhoto(Context context, final int requestCode,
                                   String mediaEntities,
                                   Integer currentIndex,
                                   Boolean enableDelete,
                                   Boolean enableDownload,
                                   Integer introduce,
                                   Boolean landscape,
                                   String introduceHint,
                                   String browserTheme,
                                   Integer introduceLimit) {
        // A null JSON string ends the call with only a log entry, so no callback is sent for this
        // request code.
        if (mediaEntities == null) {
            Log.e(TAG, "mediaEntities is null");
            return;
        }
        if (currentIndex == null) {
            currentIndex = 0;
        }
        if (enableDelete == null) {
            enableDelete = false;
        }
        if (landscape == null) {
            landscape = false;
        }
        // landscape true maps to orientation 0 and false to -1; these two values are the only
        // orientations this method ever passes.
        int browseOrientation;
        if (landscape) {
            browseOrientation = 0;
        } else {
            browseOrientation = -1;
        }
        if (enableDownload == null) {
            enableDownload = true;
        }
        if (introduce == null) {
            introduce = 0;
        }
        if (introduceHint == null) {
            introduceHint = null;
        }
        if (introduceLimit == null) {
            introduceLimit = 0;
        }

        final Gson gson = new Gson();
        List<ImageAndVideo> mediaEntityList = gson.fromJson(mediaEntities, new TypeToken<List<ImageAndVideo>>() {
        }.getType());
        // Gson returns null for empty JSON input, so this guard stops the call before any items
        // are read. An empty array "[]" passes and opens the browser with no items.
        if (mediaEntityList == null) {
            Log.e(TAG, "mediaEntities is empty");
            return;
        }
        List<MediaEntity> mediaEntityArr = new ArrayList<>();
        // Items are converted in order, so currentIndex points into the same positions as the JSON
        // array. mediaType "image" maps to the image file type, and any other value, including
        // null, maps to video.
        for (int i = 0; i < mediaEntityList.size(); i++) {
            mediaEntityArr.add(MediaEntity.newBuilder()
                    .fileType(TextUtils.equals(mediaEntityList.get(i).getMediaType(), "image") ? MimeType.ofImage() : MimeType.ofVideo())
                    .onlinePath(mediaEntityList.get(i).getMediaUrl())
                    .onlineThumbnailPath(mediaEntityList.get(i).getCover())
                    .duration(mediaEntityList.get(i).getDuration())
                    .introduce(mediaEntityList.get(i).getIntroduce())
                    .time(mediaEntityList.get(i).getTime())
                    .width(mediaEntityList.get(i).getWidth())
                    .height(mediaEntityList.get(i).getHeight())
                    .build());
        }
        HostInfo hostInfo = Sdk.getHostInfo();
        String appName = null;
        if (hostInfo != null) {
            appName = hostInfo.getAppName();
        }
        // The theme name falls back to the same fixed default used by the picker router when the
        // host app name is missing or empty.
        appName = TextUtils.isEmpty(appName) ? "dafengche" : appName;
        SCPicker.with()
                .theme(appName)
                .browserTheme(browserTheme)
                .enableDelete(enableDelete)
                .currentIndex(currentIndex)
                .mediaList(mediaEntityArr)
                .enableDownload(enableDownload)
                .browseOrientation(browseOrientation)
                .enableIntroduce(introduce == 1)
                .introduceHint(introduceHint)
                .introduceLimit(introduceLimit)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> selectList) {
                        Map<String, Object> result = new HashMap<>();
                        List<Map<String, Object>> mediaList = new ArrayList<>();
                        // urls collects every entity's online path whatever its type, while each
                        // medias entry carries the type, a display URL and the introduce text.
                        List<String> urls = new ArrayList<>();
                        MediaEntity mediaEntity;
                        for (int i = 0; i < selectList.size(); i++) {
                            Map<String, Object> media = new HashMap<>();
                            mediaEntity = selectList.get(i);
                            urls.add(mediaEntity.getOnlinePath());
                            media.put("mediaType", mediaEntity.getFileType() == MimeType.ofImage() ? "image" : "video");
                            // Images report their own online path as mediaUrl, while videos report
                            // their thumbnail path. A video's playable URL therefore appears only
                            // in urls.
                            media.put("mediaUrl", mediaEntity.getFileType() == MimeType.ofImage() ? mediaEntity.getOnlinePath() : mediaEntity.getOnlineThumbnailPath());
                            media.put("introduce", mediaEntity.getIntroduce());
                            mediaList.add(media);
                        }
                        result.put("urls", urls);
                        result.put("medias", mediaList);
                        Router.invokeCallback(requestCode, result);
                    }

                    @Override
                    public void onPickFailed(String message) {
                    }
                }).start(context, 3);
    }
}
