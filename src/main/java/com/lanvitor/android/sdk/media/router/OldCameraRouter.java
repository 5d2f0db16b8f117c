/*
 * Takes a photo through CameraActivity and returns it to Router.invokeCallback either as base64
 * text or as a saved file path. The capture handler is stored with TakePicConfig before the
 * activity is started. It rotates the captured image by the reported degree, then either encodes
 * it or saves it and resolves the saved URI to a path. A picker listener that reports online URLs
 * with their creation times is also set on SCPicker.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.util.ResponseCode;
import com.lanvitor.android.sdk.media.core.util.RouterResultUtils;
import com.lanvitor.android.sdk.media.ui.camera.CameraActivity;
import com.lanvitor.android.sdk.niupicker.ui.camera.TakePicConfig;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.media.util.UriUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍照路由器
 * <p>
 * 参数列表：
 * <pre>
 * will：true表示不保存，直接以base64格式数据返回；默认false，以文件路径形式返回
 * </pre>
 * 输出参数：
 * <p>
 * <pre>
 *      path：存储路径
 *      base64Data：base64格式图片数据
 * </pre>
 */
public class OldCameraRouter {

    public static void takePic(final Context context, final int requestCode, Boolean will) {
        // The will flag defaults to false, so a call without it returns a file path rather than
        // base64 data.
        final boolean willBase64 = will == null ? false : will;

        SCPicker.with().onPickerListener(new OnPickerListener() {
            @Override
            public void onPickSuccess(List<MediaEntity> mediaResultList) {
                Map<String, Object> result = new HashMap<>();
                List<String> urls = new ArrayList<>();
                List<Long> createTimes = new ArrayList<>();
                // Entries with an empty online path are skipped for both lists together, which
                // keeps urls and createTimes aligned by index. For example, three results where
                // the second has no path give two URLs and their two times.
                for (int i = 0; i < mediaResultList.size(); i++) {
                    String onlinePath = mediaResultList.get(i).getOnlinePath();
                    if (!TextUtils.isEmpty(onlinePath)) {
                        urls.add(onlinePath);
                        createTimes.add(mediaResultList.get(i).getCreateTime());
                    }
                }
                result.put("urls", urls);
                result.put("createTimes", createTimes);
                Router.invokeCallback(requestCode, result);
            }

            @Override
            public void onPickFailed(String errorMsg) {

            }
        });

        TakePicConfig.getInstance().disposableConfig(1, -1, (Base64Data, degree) -> {
            @ResponseCode
            int code = ResponseCode.SUCCESS;
            String msg = "";
            // roatePicture turns the captured data and degree into a Bitmap; a null result is
            // reported as FAILURE before any encoding or saving is tried.
            Bitmap bitmap = ImageUtils.roatePicture(degree, Base64Data, context);

            if (bitmap == null) {
                code = ResponseCode.FAILURE;
                msg = "图片结果获取失败";
                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(code, msg, null));
            } else {
                Map<String, Object> data = new HashMap<>();

                // In base64 mode the rotated bitmap is encoded directly and nothing is written to
                // storage.
                if (willBase64) {
                    data.put("base64Data", BitmapUtils.bitmapToBase64(bitmap));
                    Router.invokeCallback(requestCode, RouterResultUtils.generateResult(code, msg, data));
                } else {
                    // A null URI from saving is handled like a failed capture, with the same
                    // failure message and null data.
                    Uri uri = ImageUtils.savePicture(context, bitmap, true);

                    if (uri == null) {
                        code = ResponseCode.FAILURE;
                        msg = "图片结果获取失败";
                        Router.invokeCallback(requestCode, RouterResultUtils.generateResult(code, msg, null));
                    } else {
                        // The saved URI is converted to a filesystem path, which is what the
                        // caller receives as path.
                        data.put("path", UriUtils.getRealPathFromUri_AboveApi19(context, uri));
                        Router.invokeCallback(requestCode, RouterResultUtils.generateResult(code, msg, data));
                    }
                }
            }
        });

        Intent intent = new Intent(context, CameraActivity.class);
        // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity; an Activity
        // context instead starts it directly and applies the entry animation.
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(com.lanvitor.android.sdk.media.R.anim.phoenix_activity_in, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
