/*
 * Fetches splash-screen data from a remote endpoint, caches it, downloads the media it lists, and
 * picks which splash to show when a host activity starts. setup() must run first: it initializes
 * the local stores, keeps the config that every later call reads, starts periodic polling and
 * registers the foreground/background listener. A query goes through enqueue, then optional
 * verification against the cached JSON, then startDownloadSplashScreen and downloadFile, and it
 * reports back through the main-thread handler. State is shared through static fields:
 * mQueryStatus marks a query in flight, the registered callback receives at most one result, and
 * Prefs maps URL hash keys to downloaded files that startSplashScreen later reads.
 */
package com.lanvitor.android.sdk.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lanvitor.android.sdk.splash.cache.Prefs;
import com.lanvitor.android.sdk.splash.db.DbHelper;
import com.lanvitor.android.sdk.splash.interfaces.SplashHostInterface;
import com.lanvitor.android.sdk.splash.model.SplashScreen;
import com.lanvitor.android.sdk.splash.network.ServiceAccessor;
import com.lanvitor.android.sdk.splash.ui.SplashScreenActivity;
import com.lanvitor.android.sdk.splash.util.DiskCacheUtils;
import com.lanvitor.android.sdk.splash.util.GroundDetectUtil;
import com.lanvitor.android.sdk.splash.util.Logger;
import com.lanvitor.android.sdk.splash.util.SingleInstanceUtils;
import com.lanvitor.android.sdk.splash.util.StringUtils;
import com.lanvitor.android.sdk.splash.util.ThreadPoolUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * All state lives in static fields and the constructor is private, so there is one SDK state per
 * process and it is reached only through the static methods.
 */
public class SplashSDK {
    /*保存闪屏等数据的SharedPreferences文件名*/
    public static final String SHARE_PREFERENCES_NAME = "SHARE_PREFERENCES_NAME2";
    /*是否为用户自定义闪屏*/
    public static final String INTENT_DATA_IS_USER_DEFINE = "INTENT_DATA_IS_USER_DEFINE";
    /*上次启动APP，设置的SplashScreen缓存数据描述*/
    public static final String INTENT_DATA_DESCRIPE = "INTENT_DATA_DESCRIPE";
    /*上次启动APP，设置的SplashScreen持续时间*/
    public static final String INTENT_DATA_COUNTDOWN = "INTENT_DATA_COUNTDOWN";
    /*上次启动APP，设置的SplashScreen文件保存在本地的路径*/
    public static final String INTENT_DATA_LOCAL_SPLASH_PATH = "INTENT_DATA_LOCAL_SPLASH_PATH";
    /*跳转链接*/
    public static final String INTENT_DATA_JUMP_LINK = "INTENT_DATA_JUMP_LINK";
    /*运营投放的数据*/
    public static final String INTENT_DATA_SYSTEMSPLASHES = "INTENT_DATA_SYSTEMSPLASHES";
    /*缓存的闪屏数据*/
    public static final String SPLASH_SCREEN_DATA = "SPLASH_SCREEN_DATA2";
    /*运营投放轮询数据*/
    public static final String SPLASH_SCREEN_ROTATION_DATA = "SPLASH_SCREEN_ROTATION_DATA2";

    /**
     * 查询数据成功
     */
    public static final int MESSAGE_DOWNLOAD_SUCCESS = 1;
    /**
     * 查询数据失败
     */
    public static final int MESSAGE_DOWNLOAD_FAIL = 2;
    /**
     * 查询数据延迟
     */
    public static final int MESSAGE_DOWNLOAD_DELAYED = 3;
    /**
     * Starting sort level in startSplashScreen. The first eligible campaign replaces it before any
     * campaign is compared against it.
     */
    private static final int REGION_DEFAULT_LEVEL = 40;
    /**
     * Single-threaded polling executor. stopScheduleService shuts it down and sets it to null, and
     * startSchedule creates a new one if it finds null.
     */
    private static ScheduledExecutorService mScheduleService = new ScheduledThreadPoolExecutor(1);
    /**
     * Set by setup(). Most methods read it without a null check, so they must not run before setup
     * has stored a config.
     */
    private static SplashConfig mSplashConfig;
    /*是否回调标志*/
    static boolean mIsCallBack = true;
    /*数据回调*/
    static SplashDataReadyCallBack splashDataReadyCallBack;
    /*是否有异常*/
    private static boolean catchException = false;
    /*查询接口状态*/
    private static boolean mQueryStatus = false;
    /**
     * Stores how many times each campaign id has been shown. Campaign selection reads these
     * counts, and a successful launch adds one.
     */
    private static DbHelper dbHelper;
    /*设置展示的缓存标识*/
    private static String nowPlaySplashHashKey;
    /*上次播放的路径*/
    private static String lastPlayLocalPath;
    /**
     * The last region passed to querySplashData or updateScope. The periodic task sends it again
     * on each tick.
     */
    private static String mCityCode;
    private static String mCityName;
    private static String mProvinceCode;
    private static String mProvinceName;
    /*退后台时间*/
    private static long backgroundInterval;
    /**
     * Runs on the main looper, so the host callbacks arrive on the UI thread.
     * MESSAGE_DOWNLOAD_DELAYED is a timeout posted with getWaitRequestTime(); success and failure
     * both cancel it. The callback is set to null after it fires, so each registered callback gets
     * only one of readySuccess or readyFail.
     */
    static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_DOWNLOAD_SUCCESS:
                    // 下载成功
                    handler.removeMessages(MESSAGE_DOWNLOAD_DELAYED);
                    if (splashDataReadyCallBack != null && mIsCallBack) {
                        splashDataReadyCallBack.readySuccess();
                        splashDataReadyCallBack = null;
                    }
                    break;
                // The timeout and a real failure take the same path. Only a real failure removes
                // the queued timeouts, because a DELAYED message being handled here is the timeout
                // itself.
                case MESSAGE_DOWNLOAD_DELAYED:
                case MESSAGE_DOWNLOAD_FAIL:
                    // 下载失败或超时
                    if (msg.what == MESSAGE_DOWNLOAD_FAIL) {
                        handler.removeMessages(MESSAGE_DOWNLOAD_DELAYED);
                    }
                    // When mIsCallBack is false, the callback is neither called nor cleared. A
                    // later message can still deliver to it once a callback-style query sets the
                    // flag again.
                    if (mIsCallBack && splashDataReadyCallBack != null) {
                        splashDataReadyCallBack.readyFail();
                        splashDataReadyCallBack = null;
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Blocks instances; everything is static.
     */
    private SplashSDK() {

    }

    /**
     * Set up splash config.
     *
     * @param application  application
     * @param splashConfig splashConfig
     */
    public static void setup(final Application application, SplashConfig splashConfig) {
        // Initializes the show-count database, the downloader, Fresco and the Prefs store. Any
        // exception here sets catchException, and every later public call then takes its fallback
        // path instead of querying or showing a splash.
        try {
            dbHelper = DbHelper.getInstance(application);
            FileDownloader.init(application);
            // Fresco is initialized only when the host has not already done it.
            if (Fresco.getDraweeControllerBuilderSupplier() == null) {
                Fresco.initialize(application);
            }
            new Prefs.Builder()
                    .setContext(application)
                    .setMode(Context.MODE_PRIVATE)
                    .setPrefsName(SHARE_PREFERENCES_NAME)
                    .setUseDefaultSharedPreference(true)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            catchException = true;//捕获了异常
            Logger.d("SplashSDK setup exception: " + e.getMessage());
        }

        // After a setup failure, the config is stored without checking it so that
        // startSplashScreen can still call onSplashScreenFinish. The FAIL message answers
        // whichever callback is registered, if any.
        if (catchException) {
            mSplashConfig = splashConfig;
            handler.sendEmptyMessage(MESSAGE_DOWNLOAD_FAIL);
            return;
        }

        // A null config, or one without a splash manager, makes setup return. Nothing is stored,
        // polling does not start and no listener is registered.
        if (!checkArgument(splashConfig)) {
            return;
        }
        mSplashConfig = splashConfig;

        //开启定时任务
        startSchedule();
        //设置回到前台是否更新闪屏数据
        if (mSplashConfig.isEnableBackgroundStart()) {
            // The background threshold in seconds comes from the cached JSON of an earlier run. It
            // falls back to 1800 when there is no cache or the value is 0. For example, a cached
            // 600 means the app must stay in the background more than 600,000 ms.
            String splashInfo = Prefs.getString(SPLASH_SCREEN_DATA, null);
            long cachedBackGroundTime = 1800;
            if (!TextUtils.isEmpty(splashInfo)) {
                SplashScreen splashScreenProvider = SingleInstanceUtils.getGsonInstance().fromJson(splashInfo, SplashScreen.class);
                if (splashScreenProvider == null || splashScreenProvider.getBackGroundTime() == 0) {
                    cachedBackGroundTime = 1800;
                } else {
                    cachedBackGroundTime = splashScreenProvider.getBackGroundTime();
                }
            }
            GroundDetectUtil.init(application);
            // The value is captured once here. A newer threshold downloaded later only takes
            // effect at the next setup.
            final long backGroundTime = cachedBackGroundTime;
            GroundDetectUtil.addListener(new GroundDetectUtil.OnGroundChangedListener() {

                // The first foreground event is the app's own launch, which the host already
                // handles, so only later returns can replay the splash.
                private boolean isFirstToForeground = true;

                @Override
                public void onGroundChanged(boolean isBackground, Activity activity) {
                    if (isBackground) {
                        // A background event from a finishing or destroyed activity counts as a
                        // full exit and stops polling. Otherwise the current time is recorded as
                        // the start of the background period.
                        if (isAppExit(activity)) {
                            //应用完全退出，停止闪屏数据轮询
                            stopScheduleService();
                        } else {
                            Logger.d("App is in background, backGroundTime: "
                                    + backGroundTime + ", currentTimeMillis: " + System.currentTimeMillis());
                            backgroundInterval = System.currentTimeMillis();
                        }
                    } else {
                        if (isFirstToForeground) {
                            isFirstToForeground = false;
                        } else {
                            Logger.d("App is in foreground, backGroundTime: "
                                    + backGroundTime + ", currentTimeMillis: " + System.currentTimeMillis());
                            // The splash replays only if the app stayed in the background longer
                            // than the threshold. With 1800 s, 1,800,001 ms qualifies and
                            // 1,800,000 ms does not. Resetting to 0 allows one replay per
                            // background trip.
                            if (backgroundInterval > 0 && System.currentTimeMillis() - backgroundInterval > backGroundTime * 1000) {
                                backgroundInterval = 0;
                                Logger.d("restart splash screen");
                                if (null != getSplashConfig() && null != getSplashConfig().getSplashManager()) {
                                    // With verification on, fresh data is requested first. The
                                    // splash shows only if it matches the cache. On a mismatch the
                                    // new data is downloaded instead and nothing is shown this
                                    // time. Passing null also clears any callback the host had
                                    // registered.
                                    if (mSplashConfig.isEnableBackgroundVerifySplashInfo()) {
                                        Logger.d("SplashSDK: background verify start");
                                        querySplashData(null, new RequestCallBack() {
                                            @Override
                                            public void success(SplashScreen splashScreen) {
                                                Logger.d("SplashSDK: background verify success ");
                                                startSplashScreen(activity);
                                            }

                                            @Override
                                            public void failed() {

                                            }
                                        });
                                    } else {
                                        Logger.d("SplashSDK: background no verify ");
                                        startSplashScreen(activity);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // Without background restart, the listener only stops polling when the app exits.
            GroundDetectUtil.init(application);
            GroundDetectUtil.addListener(new GroundDetectUtil.OnGroundChangedListener() {
                @Override
                public void onGroundChanged(boolean isBackground, Activity activity) {
                    if (isBackground) {
                        if (isAppExit(activity)) {
                            //应用完全退出，停止闪屏数据轮询
                            stopScheduleService();
                        }
                    }
                }
            });
        }

    }

    /**
     * 启动SplashScreen
     *
     * @param context 调用页面
     */
    public static void startSplashScreen(final Activity context) {
        // A missing config or splash manager makes this a no-op. A setup failure ends the splash
        // flow at once through onSplashScreenFinish.
        if (!checkArgument(mSplashConfig)) {
            return;
        }
        if (catchException) {
            mSplashConfig.getSplashManager().onSplashScreenFinish(context);
            return;
        }
        if (context == null) {
            return;
        }
        // The Prefs, database and file reads run on the IO pool. Each path that ends the flow
        // posts onSplashScreenFinish back to the main thread.
        ThreadPoolUtil.IO.execute(new Runnable() {
            @Override
            public void run() {
                String json = Prefs.getString(SPLASH_SCREEN_DATA, null);
                if (TextUtils.isEmpty(json)) {
                    Logger.d("The json from native is empty");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSplashConfig.getSplashManager().onSplashScreenFinish(context);
                        }
                    });
                    return;
                }
                // Gson returns null for JSON that holds no object. That case ends the flow like an
                // empty cache does.
                SplashScreen splashScreenProvider = SingleInstanceUtils.getGsonInstance().fromJson(json, SplashScreen.class);
                if (splashScreenProvider == null) {
                    Logger.d("The SplashScreen from native is null");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSplashConfig.getSplashManager().onSplashScreenFinish(context);
                        }
                    });
                    return;
                }
                boolean isUserDefine = false;
                int countdown = 0;
                String localSplashPath = null;
                String jumpLink = null;
                //先检测是否可以启用运营数据
                SplashScreen.SystemSplashesBean systemSplashesBean = null;
                // Campaign selection. It keeps campaigns that are live and under their show limit
                // and whose file is already downloaded, limits them to one sort level, then
                // rotates so that each one is shown once before any repeats.
                if (splashScreenProvider.getSystemSplashes() != null) {
                    // The ids already shown in the current rotation round. They are written with
                    // List.toString(), for example "[3, 7]", which Gson reads back as a JSON
                    // array.
                    String idJson = Prefs.getString(SplashSDK.SPLASH_SCREEN_ROTATION_DATA, null);
                    List<Integer> ids = new ArrayList<>();
                    if (!TextUtils.isEmpty(idJson)) {
                        ids = SingleInstanceUtils.getGsonInstance().fromJson(idJson, new TypeToken<List<Integer>>() {
                        }.getType());
                    }
                    List<SplashScreen.SystemSplashesBean> canList = new ArrayList<>();
                    int sort = REGION_DEFAULT_LEVEL;
                    boolean initSort = false;
                    // The list is scanned from the end. A campaign is eligible when now is
                    // strictly between start and end, its show count is below times, and a
                    // downloaded path is cached. start and end are parsed as numbers when numeric,
                    // otherwise through dateToStamp. A non-numeric times gives 0, so that campaign
                    // is never eligible.
                    for (int i = splashScreenProvider.getSystemSplashes().size() - 1; i >= 0; i--) {
                        SplashScreen.SystemSplashesBean candidate = splashScreenProvider.getSystemSplashes().get(i);
                        long start = StringUtils.isNumeric(candidate.getSplashStart()) ? Long.parseLong(candidate.getSplashStart()) : StringUtils.dateToStamp(candidate.getSplashStart());
                        long end = StringUtils.isNumeric(candidate.getSplashEnd()) ? Long.parseLong(candidate.getSplashEnd()) : StringUtils.dateToStamp(candidate.getSplashEnd());
                        long times = StringUtils.isNumeric(candidate.getTimes()) ? Long.parseLong(candidate.getTimes()) : 0;
                        long alreadyExistCount = dbHelper.queryShowTimes(candidate.getId());
                        // The show count is stored on the campaign for the comparator below.
                        candidate.setShowTimes(alreadyExistCount);
                        String cachedPath = Prefs.getString(DiskCacheUtils.hashKey(candidate.getSplashUrl()), null);
                        if (System.currentTimeMillis() > start && System.currentTimeMillis() < end && alreadyExistCount < times && !TextUtils.isEmpty(cachedPath)) {
                            // The first eligible campaign found, which is the last one in list
                            // order, fixes the sort level, and only later ones with the same sort
                            // are kept. For example, if sorts are [1, 2, 2] by index, index 2 sets
                            // level 2, index 1 is added and index 0 is dropped.
                            if (!initSort) {
                                sort = candidate.getSort();
                                initSort = true;
                                canList.add(candidate);
                            } else {
                                if (candidate.getSort() == sort) {
                                    canList.add(candidate);
                                }
                            }
                        }
                    }
                    // Orders the campaigns by show count, least shown first. Collections.sort is
                    // stable, so equal counts keep the reversed list order.
                    Collections.sort(canList, new Comparator<SplashScreen.SystemSplashesBean>() {
                        @Override
                        public int compare(SplashScreen.SystemSplashesBean obj1, SplashScreen.SystemSplashesBean obj2) {
                            if (obj1.getShowTimes() > obj2.getShowTimes()) {
                                return 1;
                            } else if (obj1.getShowTimes() < obj2.getShowTimes()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                    //轮询选出本次未展示过的运营数据，全部展示过则重新开始
                    for (int i = 0; i < canList.size(); i++) {
                        SplashScreen.SystemSplashesBean candidate = canList.get(i);
                        if (!ids.contains(candidate.getId()) && candidate.getSort() == sort) {
                            systemSplashesBean = candidate;
                            jumpLink = candidate.getJumplink();
                            countdown = candidate.getCountdown();
                            localSplashPath = Prefs.getString(DiskCacheUtils.hashKey(candidate.getSplashUrl()), null);
                            ids.add(candidate.getId());
                            // The round is saved immediately, so rotation continues on the next
                            // launch even if starting the activity fails.
                            Prefs.putString(SPLASH_SCREEN_ROTATION_DATA, ids.toString());
                            break;
                        } else if (i == canList.size() - 1) {
                            ids.clear();
                            Prefs.putString(SPLASH_SCREEN_ROTATION_DATA, "");
                            i = -1;
                        }
                    }
                }
                // Falls back to the top-level splash only when no campaign produced a path and the
                // enable flag is exactly "1".
                if (TextUtils.isEmpty(localSplashPath) && TextUtils.equals(splashScreenProvider.getEnableUserDefinedSplash(), "1")) {
                    //判断系统是否指定任何数据，将用户自定数据作为开屏数据使用
                    isUserDefine = true;
                    countdown = splashScreenProvider.getCountdown();
                    localSplashPath = Prefs.getString(DiskCacheUtils.hashKey(splashScreenProvider.getSplashUrl()), null);
                    jumpLink = splashScreenProvider.getJumplink();
                }
                // A countdown of 0 is treated as nothing to show, even when a file exists.
                if (TextUtils.isEmpty(localSplashPath) || countdown == 0) {
                    Logger.d("localSplashPath is empty or countdown is 0");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSplashConfig.getSplashManager().onSplashScreenFinish(context);
                        }
                    });
                } else {
                    final File file = new File(localSplashPath);
                    if (file.exists()) {
                        // The show count is added before launching, and the result is remembered
                        // so the count can be taken back if startActivity throws.
                        boolean isAddTimeSuccess = false;
                        if (systemSplashesBean != null) {
                            isAddTimeSuccess = dbHelper.addShowTimes(systemSplashesBean.getId(), 1);
                        }
                        // Remembered so the next download pass keeps this file in the set that
                        // cleanup leaves alone.
                        lastPlayLocalPath = localSplashPath;
                        Logger.d("The data send to SplashScreenActivity, "
                                + "isUserDefine：" + isUserDefine
                                + " descripe：" + splashScreenProvider.getDesc()
                                + " countdown：" + countdown
                                + " localSplashPath：" + localSplashPath
                                + " jumplink" + jumpLink
                        );
                        try {
                            Intent intent = new Intent(context, SplashScreenActivity.class);
                            intent.putExtra(INTENT_DATA_IS_USER_DEFINE, isUserDefine);
                            intent.putExtra(INTENT_DATA_DESCRIPE, splashScreenProvider.getDesc());
                            intent.putExtra(INTENT_DATA_COUNTDOWN, countdown);
                            intent.putExtra(INTENT_DATA_LOCAL_SPLASH_PATH, localSplashPath);
                            intent.putExtra(INTENT_DATA_JUMP_LINK, jumpLink);
                            // Null when the user-defined splash was chosen.
                            intent.putExtra(INTENT_DATA_SYSTEMSPLASHES, systemSplashesBean);
                            context.startActivity(intent);
                            Logger.d("startActivity calling");
                        } catch (Exception e) {
                            Logger.d("startActivity calling is error :" + e.getMessage());
                            // Undoes the earlier increment, so a failed launch does not count
                            // against the campaign's limit.
                            if (isAddTimeSuccess) {
                                dbHelper.addShowTimes(systemSplashesBean.getId(), -1);
                            }
                        }
                    } else {
                        Logger.d("The file in localSplashPath is not exist");
                        String fileName = file.getName();
                        // Files are named after their hash key plus an extension, so cutting at
                        // the last dot gives the Prefs key. This removes the stale mapping so the
                        // next download pass fetches the file again.
                        Prefs.remove(fileName.substring(0, fileName.lastIndexOf(".")));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSplashConfig.getSplashManager().onSplashScreenFinish(context);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 查询SplashScreen数据
     *
     * @param splashDataReadyCallBack splashDataReadyCallBack
     */
    public static void querySplashData(SplashDataReadyCallBack splashDataReadyCallBack) {
        // Same as the regional overload with no region.
        querySplashData(splashDataReadyCallBack, null, null, null, null);
    }

    /**
     * 查询SplashScreen数据
     *
     * @param splashDataReadyCallBack splashDataReadyCallBack
     * @param cityCode                cityCode
     * @param cityName                cityName
     * @param provinceCode            provinceCode
     * @param provinceName            provinceName
     */
    public static void querySplashData(SplashDataReadyCallBack splashDataReadyCallBack, String cityCode,
                                       String cityName, String provinceCode, String provinceName) {
        // After a setup failure, the callback is registered and answered with readyFail through
        // the handler.
        if (catchException) {
            SplashSDK.splashDataReadyCallBack = splashDataReadyCallBack;
            handler.sendEmptyMessage(MESSAGE_DOWNLOAD_FAIL);
            return;
        }
        //记录地域
        mCityCode = cityCode;
        mCityName = cityName;
        mProvinceCode = provinceCode;
        mProvinceName = provinceName;
        SplashSDK.splashDataReadyCallBack = splashDataReadyCallBack;

        // The timeout is posted before querying. If a query is already in flight, no new request
        // starts; delivery is switched back on so the in-flight result reaches this callback.
        handler.sendEmptyMessageDelayed(MESSAGE_DOWNLOAD_DELAYED, mSplashConfig.getWaitRequestTime());
        if (mQueryStatus) {
            mIsCallBack = true;
        } else {
            // A startup query. isInit is true, which selects the init-verification setting.
            querySplashData(true, null, true, cityCode, cityName, provinceCode, provinceName);
        }
    }

    /**
     * 更新地域信息
     *
     * @param cityCode     cityCode
     * @param cityName     cityName
     * @param provinceCode provinceCode
     * @param provinceName provinceName
     */
    public static void updateScope(String cityCode,
                                   String cityName, String provinceCode, String provinceName) {
        //记录地域
        mCityCode = cityCode;
        mCityName = cityName;
        mProvinceCode = provinceCode;
        mProvinceName = provinceName;
        // A silent query that does not report to the callback. The guard in the full overload
        // drops it while another query is in flight.
        querySplashData(false, null, false, cityCode, cityName, provinceCode, provinceName);
    }

    /**
     * 判断页面是否正在退出或已销毁
     *
     * @param activity 页面
     * @return 是否退出
     */
    private static boolean isAppExit(Activity activity) {
        // isDestroyed() exists only from API 17, so older devices check isFinishing() alone.
        return activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * 获取缓存的SplashScreen数据
     *
     * @return SplashScreen
     */
    private static SplashScreen getSplashScreenCacheInfo() {
        // Gson returns null for a null string, so this is null when nothing is cached.
        String json = Prefs.getString(SPLASH_SCREEN_DATA, null);
        return SingleInstanceUtils.getGsonInstance().fromJson(json, SplashScreen.class);
    }

    /**
     * 查询SplashScreen数据
     *
     * @param splashDataReadyCallBack splashDataReadyCallBack
     * @param callBack                请求回调
     */
    private static void querySplashData(SplashDataReadyCallBack splashDataReadyCallBack, final RequestCallBack callBack) {
        // Does nothing after a setup failure, so the RequestCallBack is never called in that case.
        if (catchException) {
            return;
        }
        SplashSDK.splashDataReadyCallBack = splashDataReadyCallBack;
        // As in the public overload, a query already in flight only gets delivery switched back
        // on. callBack is then never called, because the in-flight query was started with its own
        // callback or none.
        handler.sendEmptyMessageDelayed(MESSAGE_DOWNLOAD_DELAYED, mSplashConfig.getWaitRequestTime());
        if (mQueryStatus) {
            mIsCallBack = true;
        } else {
            querySplashData(true, callBack, false);
        }
    }

    /**
     * Region-less variant used by the background verification path.
     */
    private static void querySplashData(boolean isCallBack, final RequestCallBack callBack, final boolean isInit) {
        querySplashData(isCallBack, callBack, isInit, null, null, null, null);
    }

    private static void querySplashData(boolean isCallBack, final RequestCallBack callBack, final boolean isInit,
                                        final String cityCode, final String cityName, final String provinceCode, final String provinceName) {

        // Silent queries from polling or updateScope are dropped while one is in flight. Callback
        // queries always start a new request.
        if (mQueryStatus && !isCallBack) {
            return;
        }
        // Marks a query in flight. The result paths below, the download listener and downloadFile
        // clear it again.
        mQueryStatus = true;
        mIsCallBack = isCallBack;
        final SplashHostInterface buildConfigInterface = mSplashConfig.getSplashHostInterface();
        // The endpoint is the host-supplied base plus a fixed path.
        Call<StdResponse<SplashScreen>> call = ServiceAccessor.getApi().getSplashScreenInfo(buildConfigInterface.getPiebridgeHost() + "/ndfcAppSplashScreenIncController/getSplashScreenInfo.json");

        call.enqueue(new Callback<StdResponse<SplashScreen>>() {
            @Override
            public void onResponse(Call<StdResponse<SplashScreen>> call, Response<StdResponse<SplashScreen>> response) {
                // A missing body or missing data counts as failure, and the timeout is cancelled
                // through FAIL.
                final SplashScreen onlineSplashScreen = response.body() == null ? null : response.body().getData();
                if (onlineSplashScreen == null) {
                    mQueryStatus = false;
                    handler.sendEmptyMessage(MESSAGE_DOWNLOAD_FAIL);
                    Logger.d("The getSplashScreenInfo return null, there is no splash data");
                } else {
                    // Startup queries verify when init verification is on. Other queries verify
                    // only when background verification is on and a RequestCallBack was given.
                    // Polling and updateScope queries always go straight to download.
                    boolean isVerifyAfterClearCache = isInit && mSplashConfig.isEnableInitVerifySplashInfo();
                    boolean isVerifyAfterOpen = !isInit && mSplashConfig.isEnableBackgroundVerifySplashInfo() && null != callBack;
                    //无需校验时直接走下载
                    if (!(isVerifyAfterClearCache || isVerifyAfterOpen)) {
                        startDownloadSplashScreen(onlineSplashScreen);
                    } else {
                        // When the data matches, the query ends with success and no download. The
                        // cached JSON is not rewritten.
                        boolean isVerify = verifySplashInfo(onlineSplashScreen);
                        Logger.d("The verifySplashInfo return " + isVerify);
                        if (isVerify) {
                            //校验数据一致，刷新接口状态，直接返回即可
                            mQueryStatus = false;
                            handler.sendEmptyMessage(MESSAGE_DOWNLOAD_SUCCESS);
                            if (null != callBack) {
                                callBack.success(onlineSplashScreen);
                            }
                        } else {
                            //校验不一致，走更新流程
                            startDownloadSplashScreen(onlineSplashScreen);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<StdResponse<SplashScreen>> call, Throwable t) {
                // Network failure reports readyFail at once and clears the in-flight flag so
                // polling can retry.
                handler.sendEmptyMessage(MESSAGE_DOWNLOAD_FAIL);
                mQueryStatus = false;
                if (null != callBack) {
                    callBack.failed();
                }
                Logger.d("getSplashScreenInfo is error：" + t.getMessage());
            }
        });
    }

    private static void startDownloadSplashScreen(final SplashScreen onlineSplashScreen) {
        // Runs on the IO pool because it reads Prefs, checks files and deletes them.
        ThreadPoolUtil.IO.execute(new Runnable() {
            @Override
            public void run() {
                Logger.d("The new splash screen data from network");
                if (onlineSplashScreen == null) {
                    return;
                }

                //缓存SplashScreen数据
                Prefs.putString(SPLASH_SCREEN_DATA, onlineSplashScreen.toString());
                // All downloads go into a "splash" folder under the downloader's default root.
                String splashDir = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "splash";
                // URLs to fetch. A set, so a URL listed more than once is fetched once.
                Set<String> waitDownloadList = new HashSet<>();
                // Despite its name, this holds the paths to keep: clearUselessFile deletes every
                // file in splashDir that is not in this set.
                Set<String> waitDeleteList = new HashSet<>();
                // The file shown last is kept even if the new data no longer lists it.
                if (lastPlayLocalPath != null) {
                    waitDeleteList.add(lastPlayLocalPath);
                }
                // Cleared here and set only when the currently eligible campaign needs a download.
                // downloadFile uses it to decide when to report success.
                nowPlaySplashHashKey = null;
                List<SplashScreen.SystemSplashesBean> list = onlineSplashScreen.getSystemSplashes();
                if (null != list && list.size() != 0) {
                    //系统优先数据
                    //找到当前应该展示的运营数据，记录其缓存标识
                    for (int i = list.size() - 1; i >= 0; i--) {
                        SplashScreen.SystemSplashesBean systemSplashesBean = list.get(i);
                        long start = StringUtils.isNumeric(systemSplashesBean.getSplashStart()) ? Long.parseLong(systemSplashesBean.getSplashStart()) : StringUtils.dateToStamp(systemSplashesBean.getSplashStart());
                        long end = StringUtils.isNumeric(systemSplashesBean.getSplashEnd()) ? Long.parseLong(systemSplashesBean.getSplashEnd()) : StringUtils.dateToStamp(systemSplashesBean.getSplashEnd());
                        long times = StringUtils.isNumeric(systemSplashesBean.getTimes()) ? Long.parseLong(systemSplashesBean.getTimes()) : 0;
                        long alreadyExistCount = dbHelper.queryShowTimes(systemSplashesBean.getId());
                        if (System.currentTimeMillis() > start && System.currentTimeMillis() < end && alreadyExistCount < times) {
                            final String filePath = systemSplashesBean.getSplashUrl();
                            String hashKey = DiskCacheUtils.hashKey(filePath);
                            String splashPath = Prefs.getString(hashKey, null);
                            if (TextUtils.isEmpty(splashPath)) {
                                if (checkUrl(filePath)) {
                                    nowPlaySplashHashKey = DiskCacheUtils.hashKey(filePath);
                                    waitDownloadList.add(filePath);
                                }
                            } else {
                                File file = new File(splashPath);
                                if (file.exists()) {
                                    waitDeleteList.add(splashPath);
                                } else {
                                    String fileName = file.getName();
                                    Prefs.remove(fileName.substring(0, fileName.lastIndexOf(".")));
                                    if (checkUrl(filePath)) {
                                        nowPlaySplashHashKey = DiskCacheUtils.hashKey(filePath);
                                        waitDownloadList.add(filePath);
                                    }
                                }
                            }
                            break;
                        }
                    }
                    //已缓存的文件保留，未缓存的加入下载列表
                    for (SplashScreen.SystemSplashesBean bean : list) {
                        final String filePath = bean.getSplashUrl();
                        String hashKey = DiskCacheUtils.hashKey(filePath);
                        String splashPath = Prefs.getString(hashKey, null);
                        if (TextUtils.isEmpty(splashPath)) {
                            if (checkUrl(filePath)) {
                                waitDownloadList.add(filePath);
                            }
                        } else {
                            File file = new File(splashPath);
                            if (file.exists()) {
                                waitDeleteList.add(splashPath);
                            } else {
                                String fileName = file.getName();
                                Prefs.remove(fileName.substring(0, fileName.lastIndexOf(".")));
                                if (checkUrl(filePath)) {
                                    waitDownloadList.add(filePath);
                                }
                            }
                        }
                    }

                }
                //兜底数据
                final String filePath = onlineSplashScreen.getSplashUrl();
                if (!TextUtils.isEmpty(filePath)) {
                    fillDownloadList(waitDownloadList, waitDeleteList, filePath);
                }

                //先删除
                clearUselessFile(splashDir, waitDeleteList);

                //无需下载，直接通知成功
                if (waitDownloadList.size() == 0) {
                    mQueryStatus = false;
                    handler.sendEmptyMessage(MESSAGE_DOWNLOAD_SUCCESS);
                    Logger.d("waitDownloadList is empty, nothing need to download");
                    return;
                }
                //下载
                downloadFile(splashDir, waitDownloadList);
            }
        });
    }

    private static void downloadFile(String splashDir, Set<String> waitDownloadList) {
        String path;
        boolean hasNowPlayTask = false;
        // Shared by all tasks in the queue. Only completed and error act; the other callbacks are
        // deliberately empty.
        FileDownloadListener queueTarget = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Each task's tag is its URL hash key. Success is reported only when the file the
                // splash is waiting for completes.
                if (TextUtils.equals(String.valueOf(task.getTag()), nowPlaySplashHashKey)) {
                    mQueryStatus = false;
                    handler.sendEmptyMessage(MESSAGE_DOWNLOAD_SUCCESS);
                }
                // Stores the hash-key-to-path mapping only when the file exists. startSplashScreen
                // needs this mapping before a campaign can be eligible.
                if (new File(task.getPath()).exists()) {
                    Prefs.putString(String.valueOf(task.getTag()), task.getPath());
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // An error clears the in-flight flag but sends no message, so a waiting callback
                // is answered by the timeout with readyFail.
                Logger.d(" file download failed :" + e.getMessage());
                mQueryStatus = false;
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };

        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(queueTarget);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (String path1 : waitDownloadList) {
            path = path1;
            String fileRoot = splashDir + File.separator;
            // The extension is taken from the last dot in the URL and matched without regard to
            // case, so ".JPG" is accepted. The file is saved as hash key plus that extension.
            // Other types are skipped and never mapped in Prefs.
            String fileType = path.substring(path.lastIndexOf("."), path.length());
            if (!".png".equalsIgnoreCase(fileType)
                    && !".jpg".equalsIgnoreCase(fileType)
                    && !".jpeg".equalsIgnoreCase(fileType)
                    && !".gif".equalsIgnoreCase(fileType)
                    && !".mp4".equalsIgnoreCase(fileType)
                    && !".avi".equalsIgnoreCase(fileType)
                    && !".3gp".equalsIgnoreCase(fileType)
            ) {
                Logger.d("The file type only be png, jpg, jpeg, gif, mp4, avi, 3gp");
                continue;
            }
            String filePath = fileRoot + DiskCacheUtils.hashKey(path) + fileType;
            BaseDownloadTask task = FileDownloader.getImpl().create(path)
                    .setPath(filePath, false).setTag(DiskCacheUtils.hashKey(path));
            tasks.add(task);
            if (TextUtils.equals(DiskCacheUtils.hashKey(path), nowPlaySplashHashKey)) {
                hasNowPlayTask = true;
            }
        }
        // If the awaited file is not in this batch, for example because no campaign is eligible or
        // its type was skipped, success is reported now instead of waiting for the downloads.
        if (!hasNowPlayTask) {
            mQueryStatus = false;
            handler.sendEmptyMessage(MESSAGE_DOWNLOAD_SUCCESS);
        }

        // No progress callbacks and up to 3 retries per task. The tasks run one at a time in set
        // iteration order, which a HashSet does not define.
        queueSet.disableCallbackProgressTimes();
        queueSet.setAutoRetryTimes(3);
        queueSet.downloadSequentially(tasks);
        queueSet.start();
    }

    /**
     * Queues the URL when it has no cached file, keeps the file when it exists, and drops the
     * stale key and queues the URL again when the file is gone. An invalid URL is never queued.
     */
    private static void fillDownloadList(Set<String> waitDownloadList, Set<String> waitDeleteList, String filePath) {
        String hashKey = DiskCacheUtils.hashKey(filePath);
        String splashPath = Prefs.getString(hashKey, null);
        if (TextUtils.isEmpty(splashPath)) {
            if (checkUrl(filePath)) {
                waitDownloadList.add(filePath);
            }
        } else {
            File file = new File(splashPath);
            if (file.exists()) {
                waitDeleteList.add(splashPath);
            } else {
                String fileName = file.getName();
                Prefs.remove(fileName.substring(0, fileName.lastIndexOf(".")));
                if (checkUrl(filePath)) {
                    waitDownloadList.add(filePath);
                }
            }
        }
    }

    /**
     * Gets splash config.
     *
     * @return the splash config
     */
    public static SplashConfig getSplashConfig() {
        return mSplashConfig;
    }

    /**
     * 清理无效文件
     *
     * @param filePath         目录路径
     * @param excludeeFileList 需要保留的文件路径
     */
    private static void clearUselessFile(String filePath, Set<String> excludeeFileList) {

        // Walks the folder recursively. Files whose absolute path is not in the keep set are
        // deleted, and their Prefs key, the file name without its extension, is removed only if
        // the delete succeeded.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File dir = new File(filePath);

        if (!dir.exists()) {
            return;
        }

        File[] fs = dir.listFiles();

        // listFiles() returns null on an I/O error or when the path is not a directory.
        if (fs == null) {
            return;
        }

        for (File f : fs) {
            if (f.isFile()) {
                //判断这个文件是否是要缓存的
                if (!excludeeFileList.contains(f.getAbsolutePath())) {
                    String fileName = f.getName();
                    String key = fileName.substring(0, fileName.lastIndexOf("."));
                    if (f.delete()) {
                        Prefs.remove(key);
                    }
                }
            } else if (f.isDirectory()) {
                clearUselessFile(f.getAbsolutePath(), excludeeFileList);
            }
        }
    }


    /**
     * 判断URL格式是否正确
     *
     * @param url 链接
     * @return 是否为合法URL
     */
    private static boolean checkUrl(String url) {
        // Empty or null input fails. Otherwise the whole string must match Android's web URL
        // pattern.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * 检查配置是否合理
     *
     * @param splashConfig splashConfig
     * @return true false
     */
    private static boolean checkArgument(SplashConfig splashConfig) {
        // Valid only with a config that has a splash manager. Nothing else in the config is
        // checked.
        if (splashConfig == null) {
            return false;
        }

        if (splashConfig.getSplashManager() == null) {
            return false;
        }

        return true;
    }

    /**
     * Run on ui thread.
     *
     * @param runnable the runnable
     */
    private static void runOnUiThread(final Runnable runnable) {
        // Posting to the main-looper handler runs the task on the UI thread.
        handler.post(runnable);
    }

    private static void startSchedule() {
        // Rebuilds the executor after stopScheduleService has set it to null.
        if (null == mScheduleService) {
            mScheduleService = new ScheduledThreadPoolExecutor(1);
        }
        Logger.d("SplashSDK: schedule start");
        // 执行任务
        mScheduleService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (!mQueryStatus) {
                    Logger.d("SplashSDK: schedule query start");
                    querySplashData(false, null, false,
                            mCityCode, mCityName, mProvinceCode, mProvinceName);
                }
            }
        }, mSplashConfig.getRegularlyUpdateTime(), mSplashConfig.getRegularlyUpdateTime(), TimeUnit.MILLISECONDS);
    }

    /**
     * Passes only when both lists are non-empty, the same size, and every online campaign has a
     * cached campaign with the same id, start, end and sort. Other fields such as the URL or
     * countdown are not compared. For example, cached ids {1, 2} against online {1, 3} fail on id
     * 3.
     */
    private static boolean verifySplashInfo(SplashScreen onlineSplashScreen) {
        Logger.d("SplashSDK: verify start");
        //首先获取缓存的SplashScreen
        SplashScreen cacheSplashScreen = getSplashScreenCacheInfo();
        //不存在则校验不通过，存在则比较
        if (null == cacheSplashScreen) {
            return false;
        }
        if (null == onlineSplashScreen) {
            return false;
        } else {
            //数据相关处理
            List<SplashScreen.SystemSplashesBean> cacheList = cacheSplashScreen.getSystemSplashes();
            List<SplashScreen.SystemSplashesBean> onlineList = onlineSplashScreen.getSystemSplashes();
            // Empty campaign lists always fail verification, so such data is downloaded again each
            // time.
            if (null == cacheList || cacheList.size() == 0 || null == onlineList || onlineList.size() == 0) {
                return false;
            }
            if (onlineList.size() != cacheList.size()) {
                return false;
            }
            for (SplashScreen.SystemSplashesBean onlineSplashesBean : onlineList) {
                boolean isContain = false;
                for (SplashScreen.SystemSplashesBean cacheSplashesBean : cacheList) {
                    if (cacheSplashesBean.getId() == onlineSplashesBean.getId()) {
                        boolean isSameSplashStart = TextUtils.equals(cacheSplashesBean.getSplashStart(), onlineSplashesBean.getSplashStart());
                        boolean isSameSplashEnd = TextUtils.equals(cacheSplashesBean.getSplashEnd(), onlineSplashesBean.getSplashEnd());
                        boolean isSameSort = cacheSplashesBean.getSort() == onlineSplashesBean.getSort();
                        if (isSameSplashStart && isSameSplashEnd && isSameSort) {
                            isContain = true;
                        }
                    }
                }
                if (!isContain) {
                    //不包含该数据
                    //校验不通过，走更新流程
                    Logger.d("SplashSDK: verify end is false");
                    return false;
                }
            }
            //校验通过
            Logger.d("SplashSDK: verify end is true");
            return true;
        }
    }

    /**
     * Stops polling and sets the executor to null. A later startSchedule then creates a new one.
     */
    private static void stopScheduleService() {
        Logger.d("Schedule update end");
        if (mScheduleService != null) {
            mScheduleService.shutdown();
            mScheduleService = null;
        }
    }

    /**
     * SplashDataReadyCallBack
     */
    public interface SplashDataReadyCallBack {
        /**
         * 表示获取数据成功
         */
        void readySuccess();

        /**
         * 获取数据失败或超时
         */
        void readyFail();
    }

    /**
     * 请求回调
     */
    public interface RequestCallBack {
        /**
         * 请求成功提供SplashScreen给外部
         *
         * @param splashScreen splashScreen
         */
        void success(SplashScreen splashScreen);

        /**
         * 请求失败
         */
        void failed();
    }

}
