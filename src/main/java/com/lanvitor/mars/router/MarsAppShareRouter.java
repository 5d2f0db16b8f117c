/*
 * Lets the web layer share a local file and download a remote one. share turns a file path into a
 * content URI from the webview file provider and offers it through a chooser. download hands the
 * work to FileDownloadUtil and turns each listener event into a result map for callbackId.
 * Progress events pass false as the last argument, while completion or failure pass true.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.FileUtils;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebviewFileProviderFileProvider;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.insurance.FileDownloadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MarsAppShareRouter {
    public static void share(final Context context, final int callbackId, final String title, final String filePath, final String mimeType) {
       // A missing file is only logged, and the method returns without opening anything.
       File file = new File(filePath);
        if (!file.exists()) {
            Log.e("ShareRouter", "文件不存在: " + filePath);
            return;
        }
        String type= mimeType;
        // When no mimeType is given, the type is looked up from the file extension; for example,
        // report.pdf gives application/pdf, and an unknown extension leaves it null.
        if (TextUtils.isEmpty(mimeType)) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(filePath));
        }
        // The authority is the package name plus FILE_PROVIDER_PACKAGE_SUFFIX and must match a
        // provider declared for the app.
        Uri uri = JarvisWebviewFileProviderFileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_PACKAGE_SUFFIX, file);
        Log.i("ShareRouter", uri.toString());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Read permission is granted on both intents so that whichever app the user picks can open
        // the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setType(type);
        viewIntent.setData(uri);

        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooser = Intent.createChooser(shareIntent,title);
        // The view intent is added to the chooser as an extra first choice beside the share
        // targets.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,new Intent[]{viewIntent});
        context.startActivity(chooser);
    }


    /**
     * An empty errormsg means a progress or finish report: state is downloading while filePath is
     * empty and finish once it is set. Otherwise only error is filled, with state error.
     */
    private static Map<String, Object> buildDownloadResp(String filePath, int progress, String errormsg) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(errormsg)) {
            map.put("progress", progress);
            map.put("state", TextUtils.isEmpty(filePath) ? "downloading" : "finish");
            map.put("filePath", filePath);
        } else {
            map.put("error", errormsg);
            map.put("state", "error");
        }
        return map;
    }

    public static void download(final Context context, final int callbackId,
                                String url,
                                String fileName,
                                String mimeType,
                                Boolean external,
                                Boolean dirByType,
                                Integer downloadCallbackStep) {
        if (TextUtils.isEmpty(url)) {
            Router.invokeCallback(callbackId, buildDownloadResp(null, -1, "url无效"), true);
            return;
        }

        // Defaults when the caller leaves a value null: callback step 2, external false, dirByType
        // false.
        FileDownloadUtil.download(context, url, fileName, mimeType,
                downloadCallbackStep == null ? 2 : downloadCallbackStep,
                external == null ? false : external,
                dirByType == null? false : dirByType,
                new FileDownloadUtil.DownloadListener() {
            @Override
            public void onDownloadProgress(int progress) {
                Router.invokeCallback(callbackId, buildDownloadResp(null, progress, null), false);
            }

            @Override
            public void onDownloadComplete(String localPath) {
                Router.invokeCallback(callbackId, buildDownloadResp(localPath, 100, null), true);

            }

            @Override
            public void onDownloadFailed(String errorMsg) {
                Router.invokeCallback(callbackId, buildDownloadResp(null, -1, errorMsg), true);
            }
        });
    }
    private static final String FILE_PROVIDER_PACKAGE_SUFFIX = ".jarvis.webview.provider";
}
