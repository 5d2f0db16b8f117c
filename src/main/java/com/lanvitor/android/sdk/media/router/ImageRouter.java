/*
 * Launches the image tagging screen and relays its result through Router.invokeCallback, wrapped
 * by RouterResultUtils.generateResult. The tag list, skip-button flag, custom tag and a listener
 * are handed to the shared ImageTagConfig instance first. Only then is TagImageActivity started
 * with the decoded reference image and the title.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.util.ResponseCode;
import com.lanvitor.android.sdk.media.core.util.RouterResultUtils;
import com.lanvitor.android.sdk.niupicker.tag.ImageTagConfig;
import com.lanvitor.android.sdk.niupicker.tag.TagImageActivity;
import com.lanvitor.android.sdk.niupicker.tag.TagImageListener;
import com.lanvitor.android.sdk.media.util.BitmapUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 图片标注路由器
 * <p>
 * 参数列表：
 * <pre>
 *     title:页面标题
 *
 *     referImage:参考标注图片，base64字符串
 *
 *     tagList:标签列表
 *
 *     customTag:自定义标签
 *
 *     restBtn:是否开启跳过按钮，默认为 false
 * </pre>
 * 执行结果 data：
 * <p>
 * <pre>
 *     btnCode：
 *        0：保存按钮 1：跳过按钮
 *     base64Data：返回图片的base64格式字符串
 *
 *     path：图片路径
 *
 *     tags：被选中的标签列表（字符串数组）
 * </pre>
 */
public class ImageRouter {

    public static void imageTag(final Context context, final int requestCode, final String title, final String referImage, List<String> tagList, String customTag, Boolean restBtn) {
        // A null restBtn means the skip button is off.
        Boolean restBtnFlag = restBtn == null ? false : restBtn;
        ImageTagConfig.getInstance().disposableConfig(tagList, restBtnFlag, customTag, new TagImageListener() {
            @Override
            public void onTagImageCompleteListener(final String path, final String base64Data, final List<String> tags) {

                final HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("path", path);
                hashMap.put("base64Data", base64Data);
                hashMap.put("tags", tags);
                // btnCode 0 marks the save path; the map carries the image path, its base64 data
                // and the chosen tags.
                hashMap.put("btnCode", 0);
                int code = ResponseCode.SUCCESS;
                String msg = "";
                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(code, msg, hashMap));

            }

            @Override
            public void onTagImageRestListener() {
                final HashMap<String, Object> data = new HashMap<>();
                // A skip reports success with only btnCode 1, without a path, image data or tags.
                data.put("btnCode", 1);
                int code = ResponseCode.SUCCESS;
                String msg = "";
                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(code, msg, data));
            }

            @Override
            public void onTagImageErrorListener(int errorCode, String errorMessage) {
                // Errors become a FAILURE result that carries errorMessage with null data;
                // errorCode is not forwarded.
                Router.invokeCallback(requestCode, RouterResultUtils.generateResult(ResponseCode.FAILURE, errorMessage, null));
            }
        });
        // An empty or null referImage passes a null bitmap instead of decoding base64.
        Intent intent = TagImageActivity.createIntent(context, TextUtils.isEmpty(referImage) ? null : BitmapUtils.base64ToBitmap(referImage), title);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, while
        // an Activity context can also set the entry animation through overridePendingTransition.
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.phoenix_activity_in, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
