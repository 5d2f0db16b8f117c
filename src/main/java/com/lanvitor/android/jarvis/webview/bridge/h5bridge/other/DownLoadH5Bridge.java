/*
 * Exposes a handler callable from page JavaScript that downloads a zip of pages into the app's
 * files directory and then reloads the fragment with asset URLs redirected there. onTriggered
 * first checks the calling page with isLocalPage, then checks connectivity, then starts a
 * DownloadHelper. The helper's listener drives a horizontal progress dialog held in
 * mProgressDialog: it is created in onStarted, updated in onProgress, and cancelled on finish or
 * on either error. Without connectivity only a toast is shown.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.DownloadH5Bean;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.webview.helper.download.DownloadHelper;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.io.File;

public class DownLoadH5Bridge extends JarvisWebviewJsBridge<DownloadH5Bean, Void> {
    private static final String DOWNLOAD_H5_HANDLER = "DownLoadH5Handler";
    /**
     * Shared between showProgressDialog and the listener callbacks; each download start replaces
     * it with a new dialog.
     */
    private ProgressDialog mProgressDialog;

    private void showProgressDialog(Activity activity) {
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Max 100 matches the percentage passed to onProgress, so setProgress takes that value
        // directly.
        mProgressDialog.setMax(100);
        mProgressDialog.setTitle("更新中");
        // Not cancelable, so the user cannot dismiss it while the download runs; only the
        // listener's cancel calls close it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }



    @Override
    public void onTriggered(final JarvisWebviewFragment jarvisWebviewFragment, String arg, DownloadH5Bean downloadH5Bean, JsToNativeCallBack<Void> jsToNativeCallBack) {

        final Activity activity = jarvisWebviewFragment.getLifecycleActivity();
        // Returns silently, with no callback to JavaScript, when the fragment has no activity or
        // the calling page fails isLocalPage.
        if (activity == null || !isLocalPage(activity, arg)) {
            return;
        }

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();

        if (netWorkInfo != null && netWorkInfo.isConnected()) {
            String zipUrl = downloadH5Bean.getUrl();
            DownloadHelper helper = new DownloadHelper();
            // The millisecond timestamp gives each download its own file name, such as
            // <millis>.zip, in the same directory.
            String fileName = System.currentTimeMillis() + ".zip";
            String destFileDir = activity.getFilesDir().getAbsolutePath() + File.separator;
            String destFileName = destFileDir + fileName;
            // destFileDir is passed as well as the zip path, and the listener's onUnZipError shows
            // that the helper also unpacks into it.
            helper.startDownload(zipUrl, destFileName, destFileDir, new DownloadHelper.OnDownloadListener() {
                @Override
                public void onStarted() {
                    showProgressDialog(activity);
                }

                @Override
                public void onProgress(int progress) {
                    mProgressDialog.setProgress(progress);
                    // At 100 the message switches to the unpack stage instead of showing 100/100.
                    if (progress != 100) {
                        mProgressDialog.setMessage(progress + "/100");
                    } else {
                        mProgressDialog.setMessage("解压中...");
                    }
                }

                @Override
                public void onFinished(String dstPath) {
                    mProgressDialog.cancel();
                    JarvisWebviewManager.loadWithReplaceUrl(jarvisWebviewFragment, "file:///android_asset/", "file://"+activity.getFilesDir().getAbsolutePath()+"/");
                }

                @Override
                public void onDownloadError(Exception e) {
                    e.printStackTrace();
                    // Errors only log and close the dialog; the page is not reloaded and
                    // JavaScript gets no result.
                    mProgressDialog.cancel();
                }

                @Override
                public void onUnZipError(Exception e) {
                    e.printStackTrace();
                    mProgressDialog.cancel();
                }
            });
        } else {
            Toast.makeText(activity, "无法连接网络!", Toast.LENGTH_SHORT).show();
        }

    }

    /** Only the app's own local pages (modules, assets, unpacked files) may replace the local pages. */
    private static boolean isLocalPage(Activity activity, String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        // && binds tighter than ||, so the host check and each prefix check stand alone. A page
        // whose host does not end with OFFLINE_HOST and that matches neither file prefix is
        // refused.
        return host != null && host.endsWith(BundleManager.OFFLINE_HOST)
                || pageUrl.startsWith("file:///android_asset/")
                || pageUrl.startsWith("file://" + activity.getFilesDir().getAbsolutePath() + "/");
    }

    @Override
    public String nameOfBridge() {
        return DOWNLOAD_H5_HANDLER;
    }
}
