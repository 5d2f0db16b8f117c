/*
 * Opens the SCPicker media viewer on a list of remote images and videos given as a JSON string,
 * then reports the viewer's outcome to Router.invokeCallback under requestCode. The JSON entries
 * are converted one by one into MediaEntity objects, and the theme is taken from the host app
 * name. The picker's listener maps the returned entities back into plain maps of URLs and media
 * types.
 */
package com.lanvitor.android.sdk.media.router;

import android.content.Context;
import android.text.TextUtils;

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

public class ImageEditorRouter {

    public static void open(Context context, final int requestCode, String medias, Integer index) {
        // A missing index opens the viewer at the first entry, position 0.
        Integer currentIndex = index == null ? 0 : index;

        // Gson reads the array into ImageAndVideo objects through a TypeToken, since a plain List
        // class would lose the element type.
        List<ImageAndVideo> mediasList = new Gson().fromJson(medias, new TypeToken<List<ImageAndVideo>>() {
        }.getType());
        List<MediaEntity> mediaList = new ArrayList<>();
        for (int i = 0; i < mediasList.size(); i++) {
            // Only the exact string "image" selects an image type; any other mediaType, including
            // null, is treated as video.
            mediaList.add(MediaEntity.newBuilder()
                    .fileType(TextUtils.equals(mediasList.get(i).getMediaType(), "image") ? MimeType.ofImage() : MimeType.ofVideo())
                    .onlinePath(mediasList.get(i).getMediaUrl())
                    .onlineThumbnailPath(mediasList.get(i).getCover())
                    .duration(mediasList.get(i).getDuration())
                    .introduce(mediasList.get(i).getIntroduce())
                    .time(mediasList.get(i).getTime())
                    .width(mediasList.get(i).getWidth())
                    .height(mediasList.get(i).getHeight())
                    .build());
        }

        String appName = null;
        HostInfo hostInfo = Sdk.getHostInfo();
        if (hostInfo != null) {
            appName = hostInfo.getAppName();
        }
        // The host app name is used as the theme when host info exists and the name is non-empty;
        // otherwise the fixed theme "dafengche" is used.
        String theme = (!TextUtils.isEmpty(appName) ? appName : "dafengche");
        SCPicker.with()
                .theme(theme)
                .currentIndex(currentIndex)
                .mediaList(mediaList)
                .enableUpload(true)
                .enableSaveAlubm(false)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> mediaResultList) {

                        Map<String, Object> results = new HashMap<>();

                        List<Map<String, Object>> medias = new ArrayList<>();
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < mediaResultList.size(); i++) {
                            Map<String, Object> media = new HashMap<>();
                            MediaEntity entity = mediaResultList.get(i);
                            // Every entity adds its online path to urls, so urls and medias stay
                            // the same length and in the same order.
                            urls.add(entity.getOnlinePath());

                            media.put("mediaType", entity.getFileType() == MimeType.ofImage() ? "image" : "video");
                            // For images mediaUrl is the online path itself, while for videos it
                            // is the thumbnail path, so a video's online path appears only in
                            // urls.
                            media.put("mediaUrl", entity.getFileType() == MimeType.ofImage() ? entity.getOnlinePath() : entity.getOnlineThumbnailPath());

                            medias.add(media);
                        }

                        results.put("urls", urls);
                        results.put("medias", medias);
                        results.put("count", medias.size());

                        Router.invokeCallback(requestCode, results);

                    }

                    @Override
                    public void onPickFailed(String errorMsg) {
                        // On failure the error message is dropped, and the caller receives the
                        // same shape as an empty success: empty urls and medias with count 0.
                        Map<String, Object> results = new HashMap<>();
                        results.put("urls", new ArrayList<String>());
                        results.put("medias", new ArrayList<Map<String, Object>>());
                        results.put("count", 0);
                        Router.invokeCallback(requestCode, results);
                    }
                }).start(context, 4);
    }
}
