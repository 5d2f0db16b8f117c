/*
 * Generates an image from element data through the tangramCore module and answers the router
 * request with where the image is. open asks for storage permission first. generate then calls
 * generateFile with the size and album flag and, once it has a file path, either returns that
 * local path or uploads the file when needUpload is 1. After upload, afterUpload either hands the
 * file to the media scanner (album mode) or deletes it, and it runs on both upload success and
 * upload failure.
 */
package com.lanvitor.mars.router;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.core.permissions.RxPermissions;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Tangram画图
 */
public class TangramRouter {

    public static void open(final Context context, final int requestCode, String elements, int height, int width, final Integer isToAlbum, final Integer needUpload) {
        // Only a FragmentActivity context requests the permission; generation runs once it is
        // granted. For any other context the method returns with no callback.
        if (context instanceof FragmentActivity) {
            new RxPermissions((Activity) context)
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            generate(context, requestCode, elements, height, width, isToAlbum, needUpload);
                        } else {
                            // A denied permission only shows a toast, and no callback reaches
                            // requestCode.
                            SCToast.toast(context, "存储权限未开启", Toast.LENGTH_LONG);
                        }
                    });
        }
    }

    private static void generate(final Context context, final int requestCode, String elements, int height, int width, final Integer isToAlbum, final Integer needUpload) {
        // isToAlbum is turned into a boolean here: null or 0 means false, and any other value,
        // such as 2, means true.
        IntellijCall call = IntellijCall
                .create("tangramCore", "generateFile")
                .put("elements", elements)
                .put("height", height)
                .put("width", width)
                .put("isToAlbum", isToAlbum == null || isToAlbum == 0 ? false : true);
        call.call(context, new Callback() {
            @Override
            public void onResult(final Map<String, Object> resultMap) {
                String picPath = (String) resultMap.get("filePath");
                // A result without a filePath ends with a toast and no callback.
                if (picPath == null) {
                    SCToast.toast(context, "图片生成失败，请重试", Toast.LENGTH_LONG);
                    return;
                }
                // null or 0 returns the local path and keeps the file whatever isToAlbum is,
                // because afterUpload is only reached through toUpload. Values other than 0 and 1
                // end with no callback.
                if (needUpload == null || needUpload == 0) {
                    Map<String, Object> callBackMap = new HashMap<>();
                    callBackMap.put("url", picPath);
                    Router.invokeCallback(requestCode, callBackMap);
                } else if (needUpload == 1) {
                    toUpload(context, requestCode, isToAlbum, picPath);
                }
            }
        });
    }

    private static void toUpload(final Context context, final int requestCode, final Integer isToAlbum, final String picPath) {
        MediaUploader.asyncUploadMedia(null,
                MediaEntity.newBuilder().localPath(picPath).fileType(MimeType.ofImage()).build(),
                null, null, new OnProcessorListener() {
                    @Override
                    public void onStart(MediaEntity media) {
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(MediaEntity media) {
                        // afterUpload runs before the callback, so outside album mode the local
                        // file is already deleted when the caller receives the online URL.
                        afterUpload(context,isToAlbum,picPath);
                        Map<String, Object> callBackMap = new HashMap<>();
                        callBackMap.put("url", media.getOnlinePath());
                        Router.invokeCallback(requestCode, callBackMap);
                    }

                    @Override
                    public void onFailed(String code) {
                        afterUpload(context,isToAlbum,picPath);
                        // Failure shows the same message as a failed generation and sends no
                        // callback.
                        SCToast.toast(context, "图片生成失败，请重试",Toast.LENGTH_LONG);
                    }
                });
    }

    private static void afterUpload(final Context context, final Integer isToAlbum, final String picPath){
        // Uses the same rule as generate: a non-null, non-zero isToAlbum keeps the file and tells
        // the gallery about it, and any other value deletes the generated file.
        if (isToAlbum != null && isToAlbum != 0) {
            MediaScannerConnection.scanFile(context, new String[]{picPath}, new String[]{"image/*"}, null);// 通知图库更新
        } else {
            File filePic = new File(picPath);
            if (filePic.exists()) {
                filePic.delete();
            }
        }
    }
}
