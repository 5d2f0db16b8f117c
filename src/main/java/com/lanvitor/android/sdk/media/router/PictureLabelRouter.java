/*
 * Starts the image tagging flow. imageTag stores a one-time tag configuration whose listener
 * reports each outcome through Router.invokeCallback under requestCode. It then prepares the
 * picker and camera settings and opens CameraActivity, so the configuration is in place before the
 * activity is launched.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.util.ResponseCode;
import com.lanvitor.android.sdk.media.core.util.RouterResultUtils;
import com.lanvitor.android.sdk.niupicker.tag.ImageTagConfig;
import com.lanvitor.android.sdk.niupicker.tag.TagImageListener;
import com.lanvitor.android.sdk.media.ui.camera.CameraActivity;
import com.lanvitor.android.sdk.niupicker.ui.camera.TakePicConfig;

import java.util.HashMap;
import java.util.List;

/**
 *
 * 图片打标
 */


public class PictureLabelRouter {


    public static void imageTag(final Context context, final int requestCode, String imageUrl, final List<String> tagList
            , Boolean isSinglePicImmediResult) {

        // A null flag is treated as false before it reaches the tag configuration.
        if (isSinglePicImmediResult==null){
            isSinglePicImmediResult=false;
        }

        // 本次传参
        ImageTagConfig.getInstance().disposableConfig(tagList, isSinglePicImmediResult, imageUrl, new TagImageListener() {

            // A completed tag returns the path, base64 image data and tags with btnCode 0. A reset
            // returns only btnCode 1. Both are reported as SUCCESS results.
            @Override
            public void onTagImageCompleteListener(String imageUrl, String imageData, List<String> tag_str) {
                HashMap<String, Object> result = new HashMap<>();
                result.put("path", imageUrl);
                result.put("base64Data", imageData);
                result.put("tags", tag_str);
                result.put("btnCode", 0);

                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(ResponseCode.SUCCESS, "", result));
            }

            @Override
            public void onTagImageRestListener() {
                HashMap<String, Object> result = new HashMap<>();
                result.put("btnCode", 1);

                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(ResponseCode.SUCCESS, "", result));
            }

            @Override
            public void onTagImageErrorListener(int errorCode, String errorMsg) {
                // An error becomes a FAILURE result carrying the message and no data.
                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(ResponseCode.FAILURE, errorMsg, null));
            }
        });

        // The picker listener registered here ignores both outcomes, so this flow reports only
        // through the tag listener.
        SCPicker.with().onPickerListener(new OnPickerListener() {

            @Override
            public void onPickFailed(String msg) {
            }

            @Override
            public void onPickSuccess(List<MediaEntity> result) {

            }
        });

        TakePicConfig.getInstance().disposableConfig(2, 1, null);


        Intent intent = new Intent(context, CameraActivity.class);
        // From an Activity, the camera opens with a custom enter animation. Any other context
        // needs FLAG_ACTIVITY_NEW_TASK, because Android starts an activity from outside an
        // activity task only with that flag.
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.phoenix_activity_in, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
