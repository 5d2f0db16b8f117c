/*
 * Downloads an image from a URL into shared storage and reports the result through
 * Router.invokeCallback. open posts its work to the main thread and checks the storage write
 * permission. When the permission is missing, it asks for it through a routed protocol before
 * downloading. downloadMedia runs the transfer on a new thread and calls the OnDownloadListener
 * from there, so each listener posts its toast and callback back through runOnUiThread. Below
 * Android Q the bytes go to a file in a folder named after the host app; from Q on, the decoded
 * image is written into MediaStore Downloads.
 */
package com.lanvitor.android.sdk.media.router;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.util.PictureFileUtils;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存图片
 */
@NBSInstrumented
public class SaveImageRouter {
    /**
     * Main-thread handler used by open, so the permission check and routed request start on the UI
     * thread whatever thread called open.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Carries the outcome from the download thread back to open. onSuccess receives a file path
     * below Android Q and a content URI string from Q on.
     */
    interface OnDownloadListener {
        void onSuccess(String savePath);

        void onFail();
    }

    /**
     * 保存图片
     *
     * 记得添加权限 Manifest.permission.WRITE_EXTERNAL_STORAGE
     *
     * @param optionCode 操作码，为空时取 2000；为 2000 时弹出保存结果的 toast
     */
    public static void open(final Context context, final int requestCode, String finalUrl, Integer optionCode) {
        // optionCode is echoed back in every result. The value 2000, which is also used when
        // optionCode is null, additionally shows a success or failure toast.
        final int code = optionCode == null ? 2000 : optionCode;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // When the permission is missing, only an Activity context continues, routing a
                // request whose result map must contain granted set to true before the download
                // starts.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (context instanceof Activity) {
                        String protocol = "shcheme://apply/su_privacy?code=3";
                        Router.parse(protocol).call(context, new Callback(){
                            @Override
                            public void onResult(Map<String, Object> map) {
                                // A result map without the granted key counts as not granted.
                                boolean result = map.containsKey("granted") && (boolean)map.get("granted");
                                if (result) {
                                    downloadMedia(context, finalUrl, new OnDownloadListener() {
                                        @Override
                                        public void onSuccess(final String savePath) {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The saved path goes to the media scanner before
                                                    // the callback, so it can show up in the gallery.
                                                    // The result map then holds success and optionCode.
                                                    galleryAddPic(context, savePath);
                                                    if (code == 2000) {
                                                        Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
                                                    }
                                                    Map result = new HashMap();
                                                    result.put("success", true);
                                                    result.put("optionCode", code);
                                                    Router.invokeCallback(requestCode, result);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFail() {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (code == 2000) {
                                                        Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                    Map result = new HashMap();
                                                    result.put("success", false);
                                                    result.put("optionCode", code);
                                                    Router.invokeCallback(requestCode, result);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    // When the permission is already granted, the download starts directly.
                    // Results are posted only when context is an Activity, because runOnUiThread
                    // is reached through that cast.
                    downloadMedia(context, finalUrl, new OnDownloadListener() {
                        @Override
                        public void onSuccess(final String savePath) {
                            if (context instanceof Activity) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        galleryAddPic(context, savePath);
                                        if (code == 2000) {
                                            Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
                                        }
                                        Map result = new HashMap();
                                        result.put("success", true);
                                        result.put("optionCode", code);
                                        Router.invokeCallback(requestCode, result);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail() {
                            if (context instanceof Activity) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (code == 2000) {
                                            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                                        }
                                        Map result = new HashMap();
                                        result.put("success", false);
                                        result.put("optionCode", code);
                                        Router.invokeCallback(requestCode, result);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Runs the blocking network and disk work on a new thread, so the listener methods are called
     * off the main thread.
     */
    private static void downloadMedia(final Context context, final String urlPath, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadMediaRun(context, urlPath, listener);
            }
        }).start();
    }

    private static void downloadMediaRun(Context context, String urlPath, final OnDownloadListener listener) {
        // Target folder for the pre-Q path, named after the host app under the external storage
        // root.
        String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Sdk.getHostInfo().getAppName();

        try {

            URL url = new URL(urlPath);
            URLConnection conn = NBSInstrumentation.openConnection(url.openConnection());
            // The file name is the current time in milliseconds with a .png suffix. The path
            // returned by PictureFileUtils.createDir is the one written and reported.
            String savePath = PictureFileUtils.createDir(context, System.currentTimeMillis() + ".png", appDir);
            byte[] buffer = new byte[1024 * 8];
            int read;
            BufferedInputStream bis = new BufferedInputStream(url.openStream());
            // Below Q, the raw bytes from the URL stream are copied unchanged in 8 KB chunks, and
            // then the file path is reported.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(savePath));
                while ((read = bis.read(buffer)) > -1) {
                    bos.write(buffer, 0, read);
                }
                bos.flush();
                bos.close();
                listener.onSuccess(savePath);
            } else {
                // From Q on, the response is decoded into a Bitmap. A body that does not decode
                // gives null and is reported as a failure before any MediaStore entry is created.
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap = (Bitmap)NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
                if (bitmap == null) {
                    listener.onFail();
                    return;
                }
                ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.DISPLAY_NAME, System.currentTimeMillis() + ".png");
                values.put(MediaStore.Downloads.MIME_TYPE, "image/png");
                values.put(MediaStore.Downloads.DATE_TAKEN, System.currentTimeMillis());
                // A Downloads row is inserted first and its URI opened for writing. The URI
                // string, not a file path, is passed to onSuccess.
                Uri uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
                listener.onSuccess(String.valueOf(uri));
            }
        } catch (IOException e) {
            // An IOException from connecting, reading or writing ends in onFail.
            listener.onFail();
            e.printStackTrace();
        }
    }

    /**
     * Asks the media scanner to index one path with no MIME hint. The completion listener ignores
     * the result, so the method returns without waiting for the scan.
     */
    public static void galleryAddPic(Context context, String savePath) {
        MediaScannerConnection.scanFile(context, new String[]{savePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

}
