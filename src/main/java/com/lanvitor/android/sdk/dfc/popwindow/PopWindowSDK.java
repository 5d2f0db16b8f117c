/*
 * Shows one image pop-up per screen from server-sent configs and records exposure, click and close
 * statistics. init sets up the preferences store, starts FileDownloader, hooks the activity
 * lifecycle and restores the last saved config list. queryData then fetches fresh configs, saves
 * them and downloads the image of each item not yet opened. Downloaded paths are kept in
 * preferences under a hash of the image URL, which is how pickConfig later finds the local file.
 * When an activity is created, DialogHelper shows the matching pop-up keyed by the activity class
 * name, and dismisses it when that activity is destroyed.
 */
package com.lanvitor.android.sdk.dfc.popwindow;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArraySet;
import androidx.core.util.Consumer;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lanvitor.android.sdk.dfc.popwindow.net.AddPushDataInfoBuilder;
import com.lanvitor.android.sdk.dfc.popwindow.net.PopWindowApi;
import com.lanvitor.android.sdk.dfc.popwindow.net.PopWindowConfigs;
import com.lanvitor.android.sdk.dfc.popwindow.net.ServiceAccessor;
import com.lanvitor.android.sdk.dfc.popwindow.utils.CommonUtils;
import com.lanvitor.android.sdk.dfc.popwindow.utils.DensityUtil;
import com.lanvitor.android.sdk.dfc.popwindow.utils.DiskCacheUtils;
import com.lanvitor.android.sdk.dfc.popwindow.utils.LogUtils;
import com.lanvitor.android.sdk.dfc.popwindow.utils.MobStatUtils;
import com.lanvitor.android.sdk.dfc.popwindow.utils.Prefs;
import com.lanvitor.android.sdk.dfc.popwindow.utils.SingleInstanceUtils;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public final class PopWindowSDK {
    /**
     * Preference key holding the JSON of the last successful config response; queryData writes it,
     * clearData empties it and init reads it back.
     */
    private static final String POPWINDOW_DATA = "POPWINDOW_DATA_NEW";
    private static final String PREFERENCES_NAME = "SHARE_PREFERENCES_NAME_NEW";
    /**
     * Shared config list read by pickConfig and startDownloadImage; queryData replaces only its
     * data, while init may swap in a whole new object parsed from storage.
     */
    private static PopWindowConfigs sConfig = new PopWindowConfigs();

    private static boolean DEBUG = false;
    /**
     * Set when init fails; queryData and clearData then return at once. The activity callback is
     * registered only if every earlier step in init succeeded.
     */
    private static boolean catchException = false;

    /**
     * Dialog width as a share of the real screen width; a 1080 px wide screen gives (int)(1080 ×
     * 0.768) = 829 px.
     */
    private static final float WIDTH_SCREEN_RATIO = 0.768f;
    /**
     * The width divided by this gives the image height: 829 / 0.8397 ≈ 987 px, to which 52 dp in
     * pixels is added before truncating.
     */
    private static final float WIDTH_HEIGHT_RATIO = 0.8397f;

    private static final DialogHelper sDialogHelper = new DialogHelper();

    private static ProtocolProcessor sProtocolProcessor;


    public static BaseUrlSelector urlSelector = new BaseUrlSelector.Builder()
            .setDevUrl("http://lute-stable.example")
            .setPreUrl("https://lute-prepub.example")
            .setProdUrl("https://lute.example")
            .setTestUrl("http://lute-stable.example")
            .build();

    public static void setDebug(boolean pDebug) {
        DEBUG = pDebug;
    }

    /**
     * Must run before queryData, showDialog or hasOpen, since those read Prefs, which is
     * configured here. The steps run in order (Prefs, FileDownloader, lifecycle callback); a throw
     * in any of them skips the rest and sets catchException.
     */
    public static void init(Application pApplication, ProtocolProcessor pProtocolProcessor) {
        try {
            sProtocolProcessor = pProtocolProcessor;
            new Prefs.Builder()
                    .setContext(pApplication)
                    .setMode(Context.MODE_PRIVATE)
                    .setPrefsName(PREFERENCES_NAME)
                    .setUseDefaultSharedPreference(true)
                    .build();
            FileDownloader.init(pApplication);
            pApplication.registerActivityLifecycleCallbacks(new PopWindowCallback());
        } catch (Exception ex) {
            LogUtils.d("init is error: " + ex.getMessage());
            catchException = true;
        }

        // Runs even after a caught failure. A stored non-empty value replaces sConfig with the
        // parsed copy, so pop-ups can show before the first queryData response arrives.
        String data = Prefs.getString(POPWINDOW_DATA, "");

        if (!TextUtils.isEmpty(data)) {
            sConfig = SingleInstanceUtils.getGsonInstance().fromJson(data, PopWindowConfigs.class);
        }
    }

    /**
     * Replaces the default URL selector with one carrying customUrl before delegating, so anything
     * that reads urlSelector afterwards uses the new base URLs.
     */
    public static void init(Application pApplication, ProtocolProcessor pProtocolProcessor, String customUrl) {
        urlSelector = new BaseUrlSelector.Builder()
                .setDevUrl("http://dove-stable.example")
                .setPreUrl("http://dove-prepub.example")
                .setProdUrl("http://dove.example")
                .setTestUrl("http://dove-stable.example")
                .setCustomUrl(customUrl)
                .build();
        init(pApplication,pProtocolProcessor);
    }

    public static DialogHelper getDialogHelper() {
        return sDialogHelper;
    }

    private PopWindowSDK() {

    }

    /**
     * Holds one dialog per key; on the lifecycle path the key is the activity's canonical class
     * name.
     */
    public static class DialogHelper {
        private RoundingParams roundingParams;
        private final Map<String, Dialog> mTempDialogs = new HashMap<>();

        /**
         * Built once and reused for every dialog: 4 dp corners, which is 12 px at a display
         * density of 3.0.
         */
        private RoundingParams getRoundingParams(Context pContext) {
            if (roundingParams == null) {
                roundingParams = new RoundingParams();

                float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        pContext.getResources().getDisplayMetrics());

                roundingParams.setCornersRadius(radius);
            }
            return roundingParams;
        }

        /**
         * 描述 : 手动关闭弹窗
         */
        public String dismissDialog(String key) {
            // Removing before cancelling means a second call for the same key finds nothing and
            // does nothing; the key is returned unchanged either way.
            Dialog dialog = mTempDialogs.remove(key);
            if (null != dialog) {
                try {
                    dialog.cancel();
                } catch (Exception ex) {
                    LogUtils.d("popWindow is error when cancel, error is " + ex.getMessage());
                }
            }
            return key;
        }

        private void showDialog(Context pContext) {
            // Lifecycle entry point. The canonical class name serves both as the lookup for
            // pickConfig and as the map key that onActivityDestroyed later dismisses.
            showDialog(pContext, pContext.getClass().getCanonicalName());
        }

        /**
         * 描述 : 手动弹出弹窗
         */
        public void showDialog(final Context pContext, final String key) {

            // No matching page, an item whose canPush is false, or an image not yet on disk all
            // end here, with no dialog and no statistics.
            final PopWindowConfigs.Item config = pickConfig(key);
            if (config == null) {
                return;
            }

            //曝光
            {
                // The reach report is sent before the dialog is built, so it goes out even if show
                // later fails. The request time and request JSON are captured now and paired with
                // the response time in the statistics map.
                final String requestTime = new Date().toString();

                final String requestData = new Gson().toJson(AddPushDataInfoBuilder.anAddPushDataInfo()
                        .withPopWindowConfigs(config)
                        .sourceReach().build()).toString();

                ServiceAccessor.AddPushDataCount(AddPushDataInfoBuilder.anAddPushDataInfo().withPopWindowConfigs(config).sourceReach().build(), new Consumer<Response<StdResponse<Object>>>() {
                    @Override
                    public void accept(Response<StdResponse<Object>> response) {
                        Map<String, String> data = new HashMap<String, String>();
                        data.put("requestTime", requestTime);
                        data.put("requestData", requestData);
                        data.put("responseTime", new Date().toString());


                        // The response payload is recorded as JSON when Gson can serialize it,
                        // otherwise as its toString, otherwise as the whole response string.
                        try {
                            data.put("responseData", new Gson().toJson(response.body().getData()).toString());
                        } catch (Exception ex) {

                            try {
                                data.put("responseData", response.body().getData().toString());
                            } catch (Exception exx) {
                                data.put("responseData", response.toString());

                                throw new RuntimeException(exx);
                            }

                            throw new RuntimeException(ex);
                        }

                        MobStatUtils.addBury(PopWindowConstant.Xdfc_PopWindow_Reach, data);
                    }
                });
            }

            final View view = LayoutInflater.from(pContext).inflate(R.layout.layout_pop_window_sdk, null);

            final AlertDialog dialog = new AlertDialog.Builder(pContext, R.style.PopWindowSDK_Dialog)
                    .setView(view)
                    .setCancelable(true)
                    .create();

            // The back key cancels the dialog because it is cancelable, but touching outside does
            // not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().getAttributes().alpha = 0.9f;

            View container = view.findViewById(R.id.container);
            container.setBackgroundResource(R.drawable.bg_pop_window);
            // The container keeps its background drawable but at alpha 0, so the drawable is fully
            // transparent.
            container.getBackground().setAlpha(0);

            Point pointRealScreenSize = CommonUtils.getRealScreenSize(pContext);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // Without a real screen size the width falls back to 288 dp; otherwise it is 76.8
            // percent of the screen width.
            if (pointRealScreenSize == null) {
                layoutParams.width = DensityUtil.dp2px(288);
            } else {
                layoutParams.width = (int) (pointRealScreenSize.x * WIDTH_SCREEN_RATIO);
            }
            // The height keeps the image's width-to-height ratio and adds 52 dp; a width of 829 px
            // gives about 987 px plus the converted 52 dp.
            layoutParams.height = (int) (layoutParams.width * 1.0f / WIDTH_HEIGHT_RATIO + DensityUtil.dp2px(52));

            SimpleDraweeView sdvContent = (SimpleDraweeView) view.findViewById(R.id.sdv_content);
            // pickConfig filled localPath from Prefs, so the image always comes from the
            // downloaded file and never from the remote URL.
            sdvContent.setImageURI(Uri.parse(PopWindowConstant.URI_SCHEME_FILE + config.getLocalPath()));
            sdvContent.getHierarchy().setRoundingParams(getRoundingParams(pContext));
            sdvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    {
                        // A click is reported the same way as reach, using sourceClicked instead
                        // of sourceReach.
                        final String requestTime = new Date().toString();

                        final String requestData = new Gson().toJson(AddPushDataInfoBuilder.anAddPushDataInfo()
                                .withPopWindowConfigs(config)
                                .sourceClicked().build()).toString();

                        ServiceAccessor.AddPushDataCount(AddPushDataInfoBuilder.anAddPushDataInfo().withPopWindowConfigs(config).sourceClicked().build(), new Consumer<Response<StdResponse<Object>>>() {
                            @Override
                            public void accept(Response<StdResponse<Object>> response) {
                                Map<String, String> data = new HashMap<String, String>();
                                data.put("requestTime", requestTime);
                                data.put("requestData", requestData);
                                data.put("responseTime", new Date().toString());


                                try {
                                    data.put("responseData", new Gson().toJson(response.body().getData()).toString());
                                } catch (Exception ex) {

                                    try {
                                        data.put("responseData", response.body().getData().toString());
                                    } catch (Exception exx) {
                                        data.put("responseData", response.toString());

                                        throw new RuntimeException(exx);
                                    }

                                    throw new RuntimeException(ex);
                                }

                                MobStatUtils.addBury(PopWindowConstant.Xdfc_PopWindow_Click, data);
                            }
                        });
                    }


                    // The jump URL goes to the host's processor. With no processor set in init,
                    // the click still records statistics and closes the dialog. An exception from
                    // the processor ends this handler before the dismiss.
                    if (sProtocolProcessor != null) {
                        sProtocolProcessor.run(v.getContext(), config.getJumpUrl());
                    }
                    MobStatUtils.addBury(config.getBuriedPointId());
                    // The app name picks which family of open and close event ids is recorded: the
                    // Xdfc ids when it equals SCHEME_MARS, the others otherwise.
                    if (TextUtils.equals(PopWindowConstant.SCHEME_MARS, getScheme())) {
                        MobStatUtils.addBury(PopWindowConstant.Xdfc_Click_PopWindow);
                    } else {
                        MobStatUtils.addBury(PopWindowConstant.Click_PopWindow);
                    }
                    try {
                        // Uses dismiss rather than cancel, so the cancel listener below does not
                        // fire and a click is not also counted as a close.
                        dialog.dismiss();
                    } catch (Exception ex) {
                        LogUtils.d("popWindow is error when dismiss, error is " + ex.getMessage());
                    }
                }
            });

            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Unlike dismiss, cancel triggers the cancel listener, so both the close
                        // button and the back key record a close event.
                        dialog.cancel();
                    } catch (Exception ex) {
                        LogUtils.d("popWindow is error when cancel, error is " + ex.getMessage());
                    }
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (TextUtils.equals(PopWindowConstant.SCHEME_MARS, getScheme())) {
                        MobStatUtils.addBury(PopWindowConstant.Xdfc_Close_PopWindow);
                    } else {
                        MobStatUtils.addBury(PopWindowConstant.Close_PopWindow);
                    }
                }
            });
            try {
                // A failed show is only logged; the item is still marked opened and the dialog is
                // still stored under its key.
                dialog.show();
            } catch (Exception ex) {
                LogUtils.d("popWindow is error when show, error is " + ex.getMessage());
            }
            // Marks this item opened for the current user, which makes startDownloadImage skip its
            // image on later refreshes; pickConfig itself does not check this flag.
            saveOpenStatus("" + config.getId());
            // A dialog already stored under this key is replaced without being cancelled.
            mTempDialogs.put(key, dialog);
        }
    }

    /**
     * Host-supplied handler that receives the view's context and the clicked item's jump URL. It
     * runs inside the click listener, before the statistics and the dismiss.
     */
    public interface ProtocolProcessor {
        /**
         * 处理方法注意异常捕获
         */
        void run(Context pContext, String protocol);
    }


    /**
     * Fetches configs for the account's "iid" extra. The call is asynchronous, so sConfig and the
     * stored data change only when the response arrives.
     */
    public static void queryData() {
        if (catchException) {
            return;
        }
        PopWindowApi api = ServiceAccessor.getApi();
        final String requestTime = new Date().toString();
        Call<StdResponse<List<PopWindowConfigs.Item>>> call = api.getPopWindowConfig((String) Sdk.getLazyPattern().getAccountInfo().getExtra("iid"));

        call.enqueue(new Callback<StdResponse<List<PopWindowConfigs.Item>>>() {
            @Override
            public void onResponse(Call<StdResponse<List<PopWindowConfigs.Item>>> pCall, Response<StdResponse<List<PopWindowConfigs.Item>>> pResponse) {
                StdResponse<List<PopWindowConfigs.Item>> body = pResponse.body();
                // Only a non-null successful body replaces the data, saves it and starts
                // downloads; an unsuccessful body leaves the previous list in place.
                if (body != null && body.isSuccess()) {
                    sConfig.setData(body.getData());
                    // init reads this string back with Gson into PopWindowConfigs, so the saved
                    // form has to be its JSON.
                    Prefs.putString(POPWINDOW_DATA, sConfig.toString());
                    startDownloadImage();
                }

                // The config statistic is recorded for every response, successful or not;
                // transport failures reach onFailure and are only logged.
                Map<String, String> data = new HashMap<String, String>();
                data.put("requestTime", requestTime);
                data.put("requestData", "");
                data.put("responseTime", new Date().toString());


                try {
                    data.put("responseData", new Gson().toJson(pResponse.body().getData()).toString());
                } catch (Exception ex) {

                    try {
                        data.put("responseData", pResponse.body().getData().toString());
                    } catch (Exception exx) {
                        data.put("responseData", pResponse.toString());

                        LogUtils.d("config response body is not readable: " + exx);
                    }

                    LogUtils.d("config response data is not serializable: " + ex);
                }

                MobStatUtils.addBury(PopWindowConstant.Xdfc_PopWindow_Config, data);
            }

            @Override
            public void onFailure(Call<StdResponse<List<PopWindowConfigs.Item>>> pCall, Throwable pThrowable) {
                LogUtils.d("onFailure: " + pThrowable);
            }
        });
    }


    /**
     * Empties the list in memory and in storage; downloaded files and their path entries in Prefs
     * are left as they are.
     */
    public static void clearData() {
        if (catchException) {
            return;
        }
        sConfig.setData(null);
        Prefs.putString(POPWINDOW_DATA, "");
    }

    /**
     * Only creation and destruction do any work: creation shows the activity's pop-up and
     * destruction dismisses it.
     */
    private static class PopWindowCallback implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity pActivity, Bundle pBundle) {
            sDialogHelper.showDialog(pActivity);
        }

        @Override
        public void onActivityStarted(Activity pActivity) {
        }

        @Override
        public void onActivityResumed(Activity pActivity) {

        }

        @Override
        public void onActivityPaused(Activity pActivity) {

        }

        @Override
        public void onActivityStopped(Activity pActivity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity pActivity, Bundle pBundle) {

        }

        @Override
        public void onActivityDestroyed(Activity pActivity) {
            sDialogHelper.dismissDialog(pActivity.getClass().getCanonicalName());
        }
    }

    /**
     * Sorts the image URLs of items not yet opened into those to fetch and those already on disk.
     * It passes the on-disk paths to clearUselessFile for the popWindow folder, then downloads the
     * rest.
     */
    private static void startDownloadImage() {
        String mediaDocumentDir = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "popWindow";

        Set<String> waitDownloadList = new ArraySet<>();

        Set<String> downloadedList = new ArraySet<>();

        // With no configs it returns before clearUselessFile is called on the folder.
        if (sConfig == null || sConfig.data == null || sConfig.data.size() == 0) {
            return;
        }


        for (PopWindowConfigs.Item config : sConfig.data) {
            if (!hasOpen("" + config.getId())) {
                fillDownloadList(waitDownloadList, downloadedList, config.getImageUrl());
            }
        }


        CommonUtils.clearUselessFile(mediaDocumentDir, downloadedList);

        if (waitDownloadList.size() == 0) {
            LogUtils.d("waitDownloadList is empty, nothing need to download");
            return;
        }
        downloadFile(mediaDocumentDir, waitDownloadList);
    }

    /**
     * Decides per URL: no saved path means fetch it; a saved path whose file exists goes to the
     * local set; a saved path whose file is gone has its Prefs entry removed and the URL is
     * fetched again.
     */
    private static void fillDownloadList(Set<String> pWaitDownloadList, Set<String> pLocalList, String imgUrl) {

        if (!CommonUtils.checkUrl(imgUrl)) {
            return;
        }

        // This is the same key the download listener writes through the task tag, since both are
        // hashKey of the image URL.
        String localPath = Prefs.getString(DiskCacheUtils.hashKey(imgUrl), null);

        if (TextUtils.isEmpty(localPath)) {

            //说明是没下载过的
            pWaitDownloadList.add(imgUrl);
        } else {
            //possibility:本地已经下载了
            File file = new File(localPath);

            if (file.exists()) {
                //当前从Prefs取出的本地存储的路径 本地有文件
                pLocalList.add(localPath);
            } else {
                //记录了路径但本地文件已不存在

                String fileName = file.getName();

                // 文件名为 hashKey + 后缀
                int pos = fileName.lastIndexOf(".");

                // File names are hashKey plus suffix, as built in downloadFile, so the part before
                // the last dot is the Prefs key; abc123.png gives pos 6 and key abc123. A name
                // with no dot, or one starting with a dot, returns without queuing the URL again.
                if (pos <= 0) {
                    return;
                }

                String hashKey = fileName.substring(0, pos);
                Prefs.remove(hashKey);

                pWaitDownloadList.add(imgUrl);
            }
        }
    }

    /**
     * Queues one task per URL into the folder and runs them one after another, retrying each up to
     * three times on failure.
     */
    private static void downloadFile(String pCacheDir, Set<String> pUrls) {
        FileDownloadListener fileDownloadListener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask pBaseDownloadTask, int pSoFarBytes, int pTotalBytes) {
                LogUtils.d(" file download pending");
            }

            @Override
            protected void completed(BaseDownloadTask pBaseDownloadTask) {

                //将本地的注册成功的
                if (new File(pBaseDownloadTask.getPath()).exists()) {
                    // Records hashKey → path in Prefs only when the file is really there;
                    // fillDownloadList and pickConfig read this entry.
                    Prefs.putString(String.valueOf(pBaseDownloadTask.getTag()), pBaseDownloadTask.getPath());
                }
            }

            @Override
            protected void paused(BaseDownloadTask pBaseDownloadTask, int pSoFarBytes, int pTotalBytes) {
                LogUtils.d(" file download paused");
            }

            @Override
            protected void error(BaseDownloadTask pBaseDownloadTask, Throwable pThrowable) {
            }

            @Override
            protected void warn(BaseDownloadTask pBaseDownloadTask) {
                LogUtils.d(" file download warn");
            }

            @Override
            protected void progress(BaseDownloadTask pBaseDownloadTask, int pSoFarBytes, int pTotalBytes) {
            }
        };
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(fileDownloadListener);

        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (String url : pUrls) {

            String localpath = pCacheDir + File.separator;
            // The suffix is everything from the last dot of the whole URL, so a URL ending in
            // /banner.jpg is saved as hashKey(url) plus .jpg.
            int pos = url.lastIndexOf(".");

            if (pos < 0) {
                break;
            }
            String suffix = url.substring(pos, url.length());
            String fileName = DiskCacheUtils.hashKey(url);
            final String path = localpath + fileName + suffix;
            final BaseDownloadTask task = FileDownloader.getImpl().create(url)
                    .setPath(path, false)
                    .setTag(DiskCacheUtils.hashKey(url));
            tasks.add(task);
        }
        queueSet.disableCallbackProgressTimes(); // 只关心每个任务是否完成, 不需要回调`FileDownloadListener#progress`
        queueSet.setAutoRetryTimes(3);
        // 所有任务在下载失败的时候都自动重试三次

        queueSet.downloadSequentially(tasks);
        queueSet.start();
    }

    /**
     * Takes the first item whose pageId matches the key, ignoring anything after the first "?" on
     * both sides; pageId a.Main?tab=1 matches key a.Main.
     */
    private static PopWindowConfigs.Item pickConfig(String pKey) {
        PopWindowConfigs.Item pickConfig = null;
        if (sConfig == null || sConfig.data == null) {
            return pickConfig;
        }
        for (PopWindowConfigs.Item config : sConfig.data) {
            if (!TextUtils.isEmpty(config.getPageId()) && !TextUtils.isEmpty(pKey) && TextUtils.equals(config.getPageId().split("\\?")[0], pKey.split("\\?")[0])) {
                pickConfig = config;
                break;
            }
        }
        if (pickConfig == null || pickConfig.getPageId() == null) {
            return null;
        }

        if (!pickConfig.canPush()) {
            return null;
        }

        // The item is usable only once its image has been downloaded and the file still exists;
        // the path is then set on the item for showDialog.
        String hashKey = DiskCacheUtils.hashKey(pickConfig.getImageUrl());
        String localPath = Prefs.getString(hashKey, null);
        if (TextUtils.isEmpty(localPath)
                || !new File(localPath).exists()) {
            pickConfig = null;
        } else {
            pickConfig.setLocalPath(localPath);
        }
        return pickConfig;
    }

    /**
     * 保存已打开状态
     */
    private static void saveOpenStatus(String pId) {
        Prefs.putBoolean(getComposedId(pId), true);
    }

    /**
     * 是否已经打开
     */
    public static boolean hasOpen(String pId) {
        return Prefs.getBoolean(getComposedId(pId), false);
    }

    /**
     * Appends the current user id, so the opened flag is per user: item 42 for user u7 is stored
     * under 42u7.
     */
    private static String getComposedId(String pId) {
        return pId + Sdk.getLazyPattern().getAccountInfo().getUserId();
    }

    /**
     * The host app name, compared with SCHEME_MARS to choose the event ids.
     */
    private static String getScheme() {
        return Sdk.getHostInfo().getAppName();
    }
}
