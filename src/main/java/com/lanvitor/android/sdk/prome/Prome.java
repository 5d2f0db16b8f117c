/*
 * App upgrade kept in static state that init must fill first; before that, the public calls return
 * early. init records the application and parses the host. It also builds an OkHttp client with a
 * logging interceptor, starts FileDownloader and registers callbacks that remember the last
 * resumed activity. checkUpgrade queries the server on OkHttp's background thread, then either
 * deletes the stored info file or saves the newer version. It next posts the dialog to the main
 * thread. The dialog's button starts a FileDownloader task with a progress dialog on that same
 * activity.
 */
package com.lanvitor.android.sdk.prome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lanvitor.android.sdk.prome.model.FileDownloadModel;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.utils.PromeLog;
import com.lanvitor.android.sdk.prome.utils.PromeUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * App upgrade: asks the upgrade server for a newer version, keeps its info on disk, offers it in a
 * dialog on the activity in front and downloads the package with the progress shown.
 */
public final class Prome {
    /**
     * Package-private path appended after the host's own path.
     */
    static final String CHECK_PATH = "appUpgradeController/getUpgradeInfo.json";
    private static final String INFO_FILE = "prome_upgrade_info.json";
    /**
     * Strategy value for a forced upgrade: the dialog cannot be cancelled and has no "later"
     * button.
     */
    private static final int STRATEGY_FORCE = 2;

    private static Application sContext;
    private static HttpUrl sHost;
    private static OkHttpClient sClient;
    /**
     * Weak, so a remembered activity can still be collected. It starts out empty, so no dialog can
     * appear before some activity resumes.
     */
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    /**
     * OkHttp callbacks run off the main thread, and dialogs must be built on it, so results are
     * posted through this handler.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private Prome() {
    }

    /**
     * @param host the upgrade server's base URL
     */
    public static void init(Application application, String host) {
        sContext = application;
        // HttpUrl.parse returns null for a malformed URL, and checkUpgrade then always returns
        // early.
        sHost = HttpUrl.parse(host);
        sClient = new OkHttpClient.Builder().addInterceptor(new NetworkLogInterceptor()).build();
        FileDownloader.init(application);
        // Calling init again registers a second set of callbacks and replaces the client.
        application.registerActivityLifecycleCallbacks(new TopActivityCallbacks());
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The info of the last check, or null before any check found a newer version.
     */
    public static UpgradeInfo getUpgradeInfo() {
        // getInfoPath needs the context, so this guard also keeps it from failing before init.
        if (sContext == null) {
            return null;
        }
        return PromeUtils.getUpgradeInfoFromLocal(getInfoPath());
    }

    /**
     * Asks the server; a newer version is stored and offered, anything else clears the stored info.
     */
    public static void checkUpgrade() {
        if (sContext == null || sHost == null) {
            return;
        }
        // Captured once so that the callback compares against the same number that was sent.
        final int versionCode = getVersionCode();
        // Appends CHECK_PATH after the host's path, then adds the package name, the installed
        // version code and the fixed platform "android" as query parameters.
        HttpUrl url = sHost.newBuilder().addPathSegments(CHECK_PATH)
                .addQueryParameter("appName", sContext.getPackageName())
                .addQueryParameter("versionCode", String.valueOf(versionCode))
                .addQueryParameter("platform", "android")
                .build();
        sClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only logs; the stored info is left as it was.
                PromeLog.i("checkUpgrade failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                UpgradeInfo info = null;
                try {
                    // Reads the whole body as a string, then parses the standard envelope with the
                    // payload typed as UpgradeInfo.
                    StdResponse<UpgradeInfo> body = new Gson().fromJson(response.body().string(),
                            new TypeToken<StdResponse<UpgradeInfo>>() {
                            }.getType());
                    if (body != null && body.isSuccess()) {
                        info = body.getData();
                    }
                } catch (Exception e) {
                    // Unparsable answers also leave the stored info unchanged.
                    PromeLog.i("checkUpgrade bad answer: " + e.getMessage());
                    return;
                } finally {
                    // Closes the response on every path, including the early return above.
                    response.close();
                }
                // With version 12 installed, an answer of 12, or any answer with strategy 0,
                // deletes the file. An answer of 13 with strategy 1 is saved and offered. A reply
                // that is not a success also ends here, as null.
                if (info == null || info.getUpgradeStrategy() == 0 || info.getVersionCode() <= versionCode) {
                    new File(getInfoPath()).delete();
                    return;
                }
                // Saved before the dialog is posted, so getUpgradeInfo reports the version even
                // when no dialog can be shown.
                PromeUtils.saveLocal(info, getInfoPath());
                final UpgradeInfo newer = info;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showUpgradeDialog(newer);
                    }
                });
            }
        });
    }

    private static void showUpgradeDialog(final UpgradeInfo info) {
        // Returns without a dialog when no activity is known or it is finishing; the saved info
        // stays.
        final Activity activity = sTopActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean force = info.getUpgradeStrategy() == STRATEGY_FORCE;
        // A null version name leaves only the fixed title text.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (info.getVersionName() == null ? "" : info.getVersionName()))
                .setMessage(info.getContent())
                .setCancelable(!force)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, info);
                    }
                });
        // A non-forced dialog also gets a dismiss-only "later" button.
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private static void download(final Activity activity, UpgradeInfo info) {
        // Persists the download record before the transfer starts.
        final FileDownloadModel model = PromeUtils.create(info);
        PromeUtils.saveLocal(model);
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载新版本");
        progressDialog.setMax(100);
        // The dialog cannot be dismissed; only the completed and error callbacks close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The false flag makes the path a file path, not a directory.
        FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getTargetFilePath(), false)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // An unknown total, 0 or less, leaves the bar where it was and avoids
                        // dividing by zero.
                        if (totalBytes > 0) {
                            // Multiplies in long because 30,000,000 × 100 overflows an int. Over a
                            // total of 60,000,000 that gives 50.
                            progressDialog.setProgress((int) (soFarBytes * 100L / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Besides closing the dialog, the only follow-up here is a log line.
                        progressDialog.setProgress(100);
                        progressDialog.dismiss();
                        PromeLog.i("package downloaded: " + task.getTargetFilePath());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        progressDialog.dismiss();
                        // Removes the model's files so that a later attempt starts from scratch.
                        PromeUtils.deleteDownloadFiles(model);
                        Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }

    private static String getInfoPath() {
        // The info file lives in the app's private files directory under INFO_FILE.
        return new File(sContext.getFilesDir(), INFO_FILE).getAbsolutePath();
    }

    private static int getVersionCode() {
        try {
            PackageInfo packageInfo = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            // On any lookup failure it falls back to 0, so every server version above 0 counts as
            // newer.
            return 0;
        }
    }

    /**
     * Only onActivityResumed acts. Nothing clears the reference on pause, so the last resumed
     * activity stays remembered even after it leaves the foreground.
     */
    private static class TopActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            sTopActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
