/*
 * Opens the NiuPicker camera with the caller's camera types for one uploaded, uncropped image, and
 * reports the image's online path through Router.invokeCallback for requestCode. When
 * drivingLicense holds a non-null "url" entry, that page is then opened through Utils.openUrl with
 * the same result map. A failed pick reports only result=false.
 */
package com.lanvitor.android.sdk.niupicker.router;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.niupicker.NiuPicker;
import com.lanvitor.android.sdk.niupicker.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraRouter {

    public static void save(final Context context, final int requestCode, final String[] cameraTypes, final Map<String, Object> drivingLicense) {

        // Captured by both listener branches, so whichever branch runs fills this map and hands it
        // to the router.
        final Map<String, Object> result = new HashMap<String, Object>();
        NiuPicker.with()
                .cameraType(cameraTypes)
                .setNeedFinish(false)
                .fileType(MimeType.ofImage())
                .theme("cheniu")
                .videoSecond(50)
                .minSelectNum(1)
                .maxPictureNumber(1)
                .openClickSound(false)
                .enableCrop(false)
                .enablePictureBlur(false)
                .enablePictureMark(false)
                .enablePictureRotate(false)
                .enableCameraReverse(true)
                .enableUpload(true)
                .enableCompress(false)
                .enPreviewVideo(false)
                .maxVideoNumber(1)
                .enablePickSource(true)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> entities) {
                        MediaEntity entity = entities.get(0);
                        result.put("imageUrl", entity.getOnlinePath());
                        Router.invokeCallback(requestCode, result);
                        // The router callback always fires first with imageUrl; the page is opened
                        // afterwards, and only when both drivingLicense and its "url" value are
                        // non-null. A null drivingLicense leaves just the callback.
                        if (drivingLicense != null && drivingLicense.get("url") != null) {
                            // The url value is turned into text with toString, so any non-null
                            // object under "url" is accepted.
                            Utils.openUrl(context,drivingLicense.get("url").toString(),true,result);
                        }
                    }

                    @Override
                    public void onPickFailed(String msg) {
                        // Failure carries no message and no imageUrl, only result=false; the
                        // success branch never sets this key.
                        result.put("result", false);
                        Router.invokeCallback(requestCode, result);
                    }
                })
                .start(context, 2);
    }

}
