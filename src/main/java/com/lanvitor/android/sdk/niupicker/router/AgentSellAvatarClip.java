/*
 * Starts a single-image pick with cropping and upload through the NiuPicker builder, then reports
 * the outcome to the router under the caller's requestCode. On success the map gets status, type
 * and the uploaded entity's online path; on failure it gets status, type and the failure message.
 */
package com.lanvitor.android.sdk.niupicker.router;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.niupicker.NiuPicker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentSellAvatarClip {
    public static void save(Context context, int requestCode) {
        // Shared by both listener branches; each branch fills it and passes it to
        // Router.invokeCallback for requestCode.
        final Map<String, Object> result = new HashMap<>();
        NiuPicker.with()
                .cameraType(new String[]{"CAMERA_TYPE_TX"})
                .fileType(MimeType.ofImage())
                .theme("cheniu")
                .minSelectNum(1)
                .maxPictureNumber(1)
                .openClickSound(false)
                .enablePictureBlur(false)
                .enablePictureMark(false)
                .enablePictureRotate(false)
                .enableCameraReverse(true)
                .enableCrop(true)
                .enableUpload(true)
                .enableCompress(false)
                .enPreviewVideo(false)
                .maxVideoNumber(1)
                .enablePickSource(true)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> entities) {
                        // Reads only the first entity and relies on the pick returning at least
                        // one; maxPictureNumber(1) caps the pick at one image.
                        MediaEntity entity = entities.get(0);
                        result.put("status", "success");
                        result.put("type", "image");
                        result.put("imageUrl", entity.getOnlinePath());
                        Router.invokeCallback(requestCode, result);
                    }

                    @Override
                    public void onPickFailed(String msg) {
                        // The failure result keeps the same status and type keys as success, so
                        // the receiver can branch on status alone.
                        result.put("status", "fail");
                        result.put("type", "image");
                        result.put("message", msg);
                        Router.invokeCallback(requestCode, result);
                    }
                })
                .start(context, 1);


    }
}
