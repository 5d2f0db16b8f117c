/*
 * Saves a JSON array of image URLs with Glide and reports one overall result through
 * Router.invokeCallback under the caller's requestCode. start checks permission and input,
 * optionally shows a progress dialog, then calls download per URL. download fetches each file on a
 * shared cached thread pool with the account token as a request header, moves it with
 * AlbumUtils.addToDownload, and returns to the UI thread before calling the DownloadCallback.
 * Because every callback runs on the UI thread, the shared progress counter is only ever updated
 * from that one thread.
 */
package com.lanvitor.basic.platform.marketing.router;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.basic.platform.marketing.utils.AlbumUtils;
import com.lanvitor.support.marketMultiPic.view.NinePicLoadingDialog;
import com.lanvitor.support.marketvideo.utils.DownloadCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiDownloadRouter2 {

    public static void start(final Activity context, final int requestCode, final String urls, Boolean flag) {
        // A missing permission triggers the system prompt and an immediate failure result; the
        // download is not retried from here.
        if (!MultiDownloadRouter2.requestPermissions(context)) {
            Map<String, Object> map = new HashMap<>();
            map.put("success", false);
            Router.invokeCallback(requestCode, map);
            return;
        }
        if (TextUtils.isEmpty(urls)) {
            Map<String, Object> map = new HashMap<>();
            map.put("success", false);
            Router.invokeCallback(requestCode, map);
            return;
        }
        //参数转换
        Gson gson = new Gson();
        // urls must be a JSON array of strings. An empty array, like an empty string, yields a
        // failure result without showing the dialog.
        List<String> downs = gson.fromJson(urls, new TypeToken<List<String>>() {
        }.getType());
        if (downs.isEmpty()) {
            Map<String, Object> map = new HashMap<>();
            map.put("success", false);
            Router.invokeCallback(requestCode, map);
            return;
        }
        final int total = downs.size();
        // A null flag shows the dialog.
        final boolean show = flag == null ? true : flag;
        final NinePicLoadingDialog mLoadingDialog = new NinePicLoadingDialog(context);
        // The counter is held in an array so the anonymous callbacks can change it. With two URLs
        // the text goes 0/2, then 1/2, and success is sent on the second file.
        final int[] progress = {0};
        if (show) {
            mLoadingDialog.show();
            mLoadingDialog.setLoadingText(String.format(Locale.CHINA, "\u6b63\u5728\u4fdd\u5b58%d/%d", progress[0], total));
        }

        for (String down : downs) {
            MultiDownloadRouter2.download(context, down, new DownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    progress[0]++;
                    if (progress[0] == total) {
                        if (show && mLoadingDialog.isShowing()) {
                            mLoadingDialog.setCompleteState(true, "\u4fdd\u5b58\u6210\u529f");
                            mLoadingDialog.dismissDelay(500);
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("success", true);
                        Router.invokeCallback(requestCode, map);
                    } else {
                        if (show && mLoadingDialog.isShowing()) {
                            mLoadingDialog.setLoadingText(String.format(Locale.CHINA, "\u6b63\u5728\u4fdd\u5b58%d/%d", progress[0], total));
                        }
                    }
                }

                @Override
                public void onFailed(String msg) {
                    // A failure does not cancel the other downloads. Since the failed file is
                    // never counted, progress cannot reach total afterwards, and every further
                    // failure sends another failure map.
                    if (show && mLoadingDialog.isShowing()) {
                        mLoadingDialog.setLoadingText("\u4fdd\u5b58\u5931\u8d25");
                        mLoadingDialog.dismissDelay(500);
                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put("success", false);
                    Router.invokeCallback(requestCode, map);
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    private static boolean hasPermissionsGranted(Activity context, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean requestPermissions(Activity context) {
        String[] needPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!MultiDownloadRouter2.hasPermissionsGranted(context, needPermissions)) {
            ActivityCompat
                    .requestPermissions(context, needPermissions, 100);
            return false;
        }
        return true;
    }

    /**
     * Created lazily on the first download and kept in a static field, so all calls share one
     * pool.
     */
    private static ExecutorService cacheThreadPool;

    public static void download(final Activity context, final String url, final DownloadCallback downloadCall) {
        Log.d("download-url", url);
        if (cacheThreadPool == null) {
            cacheThreadPool = Executors.newCachedThreadPool();
        }
        cacheThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The token is read on the worker thread for each file and sent as a
                    // security-token header with the Glide request.
                    String token = Sdk.getLazyPattern().getAccountInfo().getToken();
                    GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                            .addHeader("Lanvitor-Security-Token", token)
                            .build());
                    // submit().get() blocks until Glide has the file on disk, which is why this
                    // runs on the pool rather than on the UI thread.
                    final File sourceFile = Glide.with(context).asFile().load(glideUrl).submit().get();
                    // The move and the callback are posted back to the UI thread, since the
                    // callbacks update the dialog.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean moveFlag = AlbumUtils.addToDownload(context, sourceFile.getPath());
                            if (!moveFlag) {
                                downloadCall.onFailed("\u4e0b\u8f7d\u8d44\u6e90\u6210\u529f\u4f46\u79fb\u52a8\u5230\u4e0b\u8f7d\u76ee\u5f55\u5931\u8d25");
                            } else {
                                downloadCall.onSuccess(sourceFile.getPath());
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception, whether from the token lookup, the network or Glide, ends in
                    // a single failure call on the UI thread.
                    e.printStackTrace();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadCall.onFailed("\u4e0b\u8f7d\u8d44\u6e90\u5931\u8d25");
                        }
                    });
                }
            }
        });
    }

    /**
     * Fires the cancel route and prints and swallows any exception, so callers never see one.
     */
    public static void cancelDownload(Context context) {
        try {
            String url = "scc://cancelPreDownload/scmedia_cache";
            Router.parse(url).call(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
