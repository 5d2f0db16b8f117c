/*
 * Starts and configures the app process. onCreate runs in every process and sets up local state,
 * the SDK host info, routing, the web view config and the network interceptors that add
 * user-edited headers. The heavier SDKs wait for delayInit, or for delayInitFirst and
 * delayInitLast when these are called separately. A lifecycle callback keeps a weak reference to
 * the newest created or resumed activity, which checkUpdate, login prompts and the header reload
 * use. Process checks keep the networking setup and the init-finished flag to the main process.
 */
package com.lanvitor.mars;

import com.lanvitor.mars.fcShare.SCCSaveToAlbum;
import com.lanvitor.mars.fcShare.SCCKwaiLockSession;
import com.lanvitor.mars.fcShare.SCCDouyinLockSession;
import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.mars.http_header_plugin.HttpHeaderPlugin;
import com.lanvitor.mars.http_header_plugin.pojo.HttpHeader;
import com.lanvitor.mars.http_header_plugin.pojo.HttpHeaderWrapper;
import com.lanvitor.mars.utils.AppBadgeUpdateUtil;
import com.lanvitor.mars.utils.FixNaughtyPlugin;
import com.lanvitor.networkplugin.helper.NetWorkPlugin;
import com.lanvitor.watchdog.service.PluginCenter;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.mars.rn.MarsReactNativeAdapter;
import com.lanvitor.mars.rn.SCCBridgeOldPackage;
import com.lanvitor.mars.rn.SCCRNChangeXColorBridgePackage;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvitor.android.core.autoinit.Ellen;
import com.lanvitor.android.himekaidou.Himekaidou;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.router.param.parse.RouterParamJsonAdditionalSupport;
import com.lanvitor.android.sdk.cn268v.Matador268VSdk;
import com.lanvitor.android.sdk.alltrack.lib.SccAllTrackDataAPI;
import com.lanvitor.android.sdk.camera.CameraPluginRegistry;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.dataupload2.collect.InformationCollector;
import com.lanvitor.android.sdk.dfc.popwindow.PopWindowSDK;
import com.lanvitor.android.sdk.jarvis.debug.tool.JarvisDebugTool;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview.EmptyWebViewAdapter;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.sccdevice.DeviceInfoCollector;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.splash.SplashConfig;
import com.lanvitor.android.sdk.splash.SplashSDK;
import com.lanvitor.android.sdk.splash.interfaces.SplashHostInterface;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.biz_router.BizRouter;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.sdk.io.prefs.FcPrefsWrapper;
import com.lanvitor.fengche.sdk.io.prefs.IPrefsFactory;
import com.lanvitor.fengche.sdk.io.prefs.Prefs;
import com.lanvitor.fengche.sdk.io.prefs.PrefsManager;
import com.lanvitor.matador.sdk.MatadorTradeConfig;
import com.lanvitor.matador.sdk.MatadorTradeSdk;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.auth.kirin.TemplatePhotoAuthPluginFactory;
import com.lanvitor.mars.auth.kirin.TemplatePhotoPluginFactory;
import com.lanvitor.mars.bridge.BottomNavigationBarBridge;
import com.lanvitor.mars.bridge.JarvisStorageBridge;
import com.lanvitor.mars.bridge.JarvisUserBridge;
import com.lanvitor.mars.bridge.ScrollNavigationBridge;
import com.lanvitor.mars.bridge.UserBridgeImp;
import com.lanvitor.mars.helper.BTLhelper;
import com.lanvitor.mars.inappNotify.InAppNotifyManager;
import com.lanvitor.mars.jarvis.FileChooseManagerV2;
import com.lanvitor.mars.jarvis.JarvisWebviewSinglePopBridge;
import com.lanvitor.mars.jarvis.MediaOperateBridge;
import com.lanvitor.mars.payment.PaymentBridge;
import com.lanvitor.mars.jarvis.PermissionRequestUtil;
import com.lanvitor.mars.msg.MarsMsgSDKListener;
import com.lanvitor.mars.retrofit.FCNetworkHeaderExtraImp;
import com.lanvitor.mars.router.MainReceiver;
import com.lanvitor.mars.router.TowerEnhance;
import com.lanvitor.mars.sdk.webview.util.WebViewConfig;
import com.lanvitor.mars.ui.AgreementActivity;
import com.lanvitor.mars.utils.GreyRouterPlugin;
import com.lanvitor.mars.utils.MarsUserAgentUtil;
import com.lanvitor.mars.utils.TangramUtils;
import com.lanvitor.mars.utils.VideoShareOption;
import com.lanvitor.mars.widgets.desktop.WidgetManager;
import com.lanvitor.sysmsglib.SysMsgSdk;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.checks.utils.MMKVUtils;
import com.wellevio.android.sdk.utils.LBQHtmlContainerUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application. What runs before the user has agreed to the privacy terms is kept to the local
 * basics; the SDKs start in delayInit (first start, after the agreement) or in delayInitFirst and
 * delayInitLast (later starts, around WelcomeActivity's navigation).
 */
public class App extends BaseApplication {

    /**
     * Set first thing in onCreate and null before then, so the static getters and checkUpdate must
     * not run earlier.
     */
    private static App sInstance;
    /**
     * loadEditedHeaders replaces the whole list on the main thread, and the interceptor reads it
     * on request threads. volatile makes each new list visible there without locking.
     */
    private static volatile List<HttpHeader> sEditedHeaders = new ArrayList<>();

    /** True until the agreement has been accepted once (AgreementActivity stores FIRST_START). */
    public boolean isFirstStart;

    /** The activity in front, for code that has no context of its own. */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);

    private boolean mWelcomShowed;
    /**
     * Set only at the end of delayInitLast in the main process, so isAppFinishedInit tells callers
     * whether the full init has run.
     */
    private boolean mAppFinishedInit;

    public static App getInstance() {
        return sInstance;
    }

    public static App getApplication() {
        return sInstance;
    }

    /**
     * Checks for a newer version on the activity in front (route Update/checkUpdate).
     */
    public static void checkUpdate() {
        // Uses the activity in front rather than a context passed in. When none is held, for
        // example after the last screen was destroyed, no check happens.
        Activity activity = sInstance.activityRef.get();
        if (activity != null) {
            IntellijCall.create("Update", "checkUpdate").call(activity);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Ellen gets both an attach hook and a create hook. This one stays after
        // super.attachBaseContext so that the base context is already set.
        Ellen.hookAttachBaseContext(new Ellen.ParamBuilder(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so callbacks started below, such as those calling
        // checkUpdate, find an instance.
        sInstance = this;
        Ellen.hookOnCreate();
        Router.setParamParser(new RouterParamJsonAdditionalSupport());
        RNManager.getInstance().addPackages(new SCCBridgeOldPackage(), new SCCRNChangeXColorBridgePackage());
        // Registered early so that activityRef tracks even the first screen.
        registerActivityLifecycleCallbacks(new ActivityRefCallbacks());
        // The factory is added before the wrapper's init, and the FIRST_START read below asks for
        // the same permanentPref name that this factory gives.
        FcPrefsWrapper.addPrefsFactory(new PermanentPrefsFactory());
        FcPrefsWrapper.init(this);
        SocialDetectionSdkInit.getInstance().init(this);
        MMKVUtils.init(this);
        // FIRST_START defaults to false, so a fresh install reads false and isFirstStart becomes
        // true until true is stored.
        isFirstStart = !PrefsManager.getINSTANCE().nameOfPrefs("permanentPref")
                .getBoolean(AgreementActivity.FIRST_START, false);
        // Sdk must be set up before the calls below that read Sdk.getHostInfo. The lazy pattern
        // builds AccountInfo from the current session on every call. When logged out it gives a
        // null id, phone and token with an empty extras map; when logged in it adds iid to the
        // extras.
        Sdk.init(new HostInfo(this, "mars", "mars", "2.7.2", 272, BuildType.PROD), new Sdk.LazyPattern() {
            @Override
            public AccountInfo getAccountInfo() {
                UserDAO user = AppSession.getInstance().getUser();
                Map<String, Object> extras = new HashMap<>();
                if (user == null) {
                    return new AccountInfo(null, null, null, extras);
                }
                extras.put("iid", user.getIid());
                return new AccountInfo(user.getUserId(), user.getPhone(), user.getToken(), extras);
            }
        });
        // SCConfig's host map feeds BizRouter and every later getHostMap call, so it is
        // initialised before them.
        SCConfig.init(this);
        // BizRouter resolves each host key by looking it up in that map at the time of the call.
        BizRouter.install(this, host -> SCConfig.with().getHostMap().get(host));
        // The scheme and app name come from the host info set just above. A login request goes to
        // the activity in front, and an upgrade request goes through checkUpdate.
        Matador268VSdk.getInstance().init(Sdk.getHostInfo().getScheme(), Sdk.getHostInfo().getAppName(), new Matador268VSdk.Interface() {
            @Override
            public void toLogin() {
                MainReceiver.reLogin(activityRef.get(), 0);
            }

            @Override
            public String getUserName() {
                return AppSession.getInstance().getUser().getUserName();
            }

            @Override
            public void toUpgrade() {
                checkUpdate();
            }
        });
        // Configured here, in every process, rather than in the delayed init.
        initMatadorTradeSdk();
        // The web view config is built once here, with the device model, the push registration id
        // as known at this moment, the version and the user bridge.
        WebViewConfig.builder()
                .withDeviceName(Build.MODEL)
                .withPushId(JPushInterface.getRegistrationID(this))
                .withVersion(Sdk.getHostInfo().getVersionName())
                .addUserBridge(new UserBridgeImp())
                .build();
        TowerEnhance.apply(this);
        AppSession.getInstance().setContext(this);
        WidgetManager.preInit();
        ARouter.init(this);
        InAppNotifyManager.install(this);
        SysMsgSdk.init(SCConfig.with().getHostMap().get("border"), new MarsMsgSDKListener());
        Himekaidou.init(this);
        CameraPluginRegistry.registerCameraPlugin(TemplatePhotoPluginFactory.PLUGIN_MULTI_PHOTO, new TemplatePhotoPluginFactory());
        CameraPluginRegistry.registerCameraPlugin(TemplatePhotoAuthPluginFactory.PLUGIN_MULTI_PHOTO_AUTH, new TemplatePhotoAuthPluginFactory());
        JarvisDebugTool.init(this, new EmptyWebViewAdapter(), new MarsReactNativeAdapter());
        LBQHtmlContainerUtils.init(new MarsLBQListener());
        // Headers are loaded once before the interceptor that sends them is added, and again on
        // every resumed activity.
        loadEditedHeaders(this);
        // Adds the edited headers to every request the network SDK builds. The next configuration
        // adds the plugin interceptor from the same NetWorkPlugin.getInstance call that is later
        // registered with PluginCenter.
        NetworkSdk.addConfiguration(builder -> builder.addInterceptor(App::withEditedHeaders));
        NetworkSdk.addConfiguration(builder -> builder.addInterceptor(NetWorkPlugin.getInstance(this)));
        // PluginCenter takes its host from the watchdog key, and then the debug, header, fix and
        // network plugins are registered.
        PluginCenter.init(this, SCConfig.with().getHostMap().get("watchdog"));
        PluginCenter.registerPlugin(JarvisDebugTool.getDebugPlugin(), HttpHeaderPlugin.INSTANCE,
                FixNaughtyPlugin.getInstance(), NetWorkPlugin.getInstance(this));
    }

    public void setWelcomShowed(boolean welcomShowed) {
        mWelcomShowed = welcomShowed;
    }

    public boolean isAppFinishedInit() {
        return mAppFinishedInit;
    }

    /**
     * The whole init at once, on the first start once the agreement is accepted.
     */
    public void delayInit() {
        // Calls both halves back to back, first and then last, so in the main process
        // mAppFinishedInit is set by the time this returns.
        delayInitFirst();
        delayInitLast();
    }

    /**
     * What the next screen needs: networking, routes, tracking.
     */
    public void delayInitFirst() {
        // In any other process, such as a web view or widget process, none of the setup below
        // happens.
        if (!isAppProcess()) {
            return;
        }
        // Both network stacks get the same header-extra instance and null as the second argument.
        FCNetwork.getFCNetworkConfig().fcNetworkConfig(FCNetworkHeaderExtraImp.getInstance(this), null);
        MarketingFCNetwork.getFCNetworkConfig().fcNetworkConfig(FCNetworkHeaderExtraImp.getInstance(this), null);
        BTLhelper.getInstance().init();
        // This Sdk is the data-upload one, not the Sdk imported for host info, hence the full
        // name; its host comes from a string resource.
        com.lanvitor.android.sdk.dataupload2.base.Sdk.init(this, "android", getString(R.string.data_upload_host));
        SccAllTrackDataAPI.init(this);
        GreyRouterPlugin.install(this);
        BundleManager.init(this);
        // Web pages get media, user, scroll, pop-up, bottom bar, storage and payment bridges in
        // one registration.
        JarvisWebviewManager.registerBridge(new MediaOperateBridge.PhotoRecordBridge(),
                new MediaOperateBridge.MediaUploadBridge(), new MediaOperateBridge.PhotoPickerBridge(),
                new JarvisUserBridge(), new ScrollNavigationBridge(), new JarvisWebviewSinglePopBridge(),
                new BottomNavigationBarBridge(), new JarvisStorageBridge(), new PaymentBridge());
        JarvisWebviewManager.setChooseFileListener(new FileChooseManagerV2());
        // Each newly created web view is passed to PermissionRequestUtil.apply.
        JarvisWebviewManager.addOnWebviewCreatedListener(PermissionRequestUtil::apply);
        JarvisWebviewManager.setUserAgentPairs(MarsUserAgentUtil.UA_PAIRS);
    }

    /**
     * The rest, after the next screen has been started.
     */
    public void delayInitLast() {
        // Unlike delayInitFirst, this half has no process check, so its SDKs start in whichever
        // process calls it. Only the finished flag is kept to the main process.
        WidgetManager.init();
        AppBadgeUpdateUtil.setup();
        // Pop-up links open through Router.start with the given context. Here and below, hosts
        // come from SCConfig keys.
        PopWindowSDK.init(this, (context, protocol) -> Router.start(context, protocol), SCConfig.with().getHostMap().get("lute"));
        SplashSDK.setup(this, new SplashConfig(new MarsSplashManager(), new MarsSplashHost()));
        Prome.init(this, SCConfig.with().getHostMap().get("piebridge"));
        ShareEngine.initShareEngine();
        // Registers five extra share actions by chaining, each under its own type constant.
        PureShareSDK.getInstance().registerExtraAction(SCCSaveToAlbum.typeName, new SCCSaveToAlbum())
                .registerExtraAction(SCCDouyinLockSession.typeName, new SCCDouyinLockSession())
                .registerExtraAction(SCCKwaiLockSession.typeName, new SCCKwaiLockSession())
                .registerExtraAction(TangramUtils.OPERATION_TYPE_TANGRAM, TangramUtils.TANGRAM_ACTION)
                .registerExtraAction(VideoShareOption.OPERATION_TYPE_VIDEO_SHARE, VideoShareOption.VIDEO_SHARE_ACTION);
        SCCMarkingShare.getInstance().init(this);
        // The wallet gets three hosts from SCConfig: the server, the H5 pages and the order
        // center.
        WalletSdk.init().setWalletServerBaseUrl(SCConfig.with().getHostMap().get("wallet"))
                .setH5Host(SCConfig.with().getHostMap().get("wallet-h5"))
                .setOrderCenterHost(SCConfig.with().getHostMap().get("order-center"));
        // Checked again so that a call outside the main process never marks init as finished.
        if (isAppProcess()) {
            mAppFinishedInit = true;
        }
    }

    public void initMobStatExtraInfo() {
        // When logged out an empty map is sent; when logged in, the id, name, shop code and city
        // code are sent.
        UserDAO user = AppSession.getInstance().getUser();
        Map<String, String> extra = new HashMap<>();
        if (user != null) {
            extra.put("userId", user.getUserId());
            extra.put("userName", user.getUserName());
            extra.put("shopCode", user.getShopCode());
            extra.put("cityCode", user.getCityCode());
        }
        MobStat.setExtraInfo(extra);
    }

    public void initAllTrackLogin() {
        UserDAO user = AppSession.getInstance().getUser();
        // A null user passes a null id rather than skipping the login call.
        SccAllTrackDataAPI.login(user == null ? null : user.getUserId());
    }

    public void initAllTrackLogout() {
        SccAllTrackDataAPI.logout();
        // Logout clears the statistics extras with null, while initMobStatExtraInfo sends an empty
        // map when logged out.
        MobStat.setExtraInfo(null);
    }

    /**
     * The trade SDK reads the session's token on each call; host, theme, bury platform and channel
     * are this app's.
     */
    public void initMatadorTradeSdk() {
        MatadorTradeSdk.config(new MatadorTradeConfig() {
            @Override
            public String buryPlatform() {
                return Sdk.getHostInfo().getAppName();
            }

            @Override
            public String channel() {
                return Sdk.getHostInfo().getScheme();
            }

            @Override
            public String host() {
                return SCConfig.with().getHostMap().get("H5Page");
            }

            @Override
            public String theme() {
                return Sdk.getHostInfo().getAppName();
            }

            @Override
            public String token() {
                // When logged out this returns null, because the lazy pattern then builds
                // AccountInfo without a token.
                return Sdk.getLazyPattern().getAccountInfo().getToken();
            }

            @Override
            public void tokenOverdue(Context context) {
                // An expired token sends the user to login from the context the SDK passes, not
                // from activityRef.
                MainReceiver.reLogin(context, 0);
            }
        });
    }

    /**
     * Loads the header editor's enabled request headers (route http_header/load). The route answers
     * on the main thread, so they are loaded there, at start and as each screen shows, not on the
     * threads that send requests.
     */
    private static void loadEditedHeaders(Context context) {
        // The result map's httpHeader entry is cast to HttpHeaderWrapper, and its requestHeaders
        // list replaces sEditedHeaders whole, so a request in flight keeps iterating the old list.
        IntellijCall.create("http_header", "load").call(context,
                result -> sEditedHeaders = ((HttpHeaderWrapper) result.get("httpHeader")).requestHeaders);
    }

    private static Response withEditedHeaders(Interceptor.Chain chain) throws IOException {
        // Copies the outgoing request so that headers can be set on the copy.
        Request.Builder request = chain.request().newBuilder();
        for (HttpHeader header : sEditedHeaders) {
            // header replaces any value of that name already on the request; when the list has
            // duplicates, the last one wins.
            request.header(header.name, header.value);
        }
        return chain.proceed(request.build());
    }

    public String getProcessNameCompt() {
        // From API 28 the platform returns the process name directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        // Earlier versions read /proc/self/cmdline, whose first NUL-terminated entry is the
        // process name.
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = 0;
            int b;
            // Stops at the first zero byte, at end of file or after 256 bytes. For example, the
            // bytes of com.foo:web followed by a zero give com.foo:web.
            while ((b = in.read()) > 0 && length < buffer.length) {
                buffer[length++] = (byte) b;
            }
            // The bytes are decoded with the platform's default charset.
            return new String(buffer, 0, length);
        } catch (Exception e) {
            // Any read failure yields the package name, which isAppProcess then treats as the main
            // process.
            return getPackageName();
        }
    }

    /**
     * True in the app's main process (not in a widget or web view process).
     */
    public boolean isAppProcess() {
        String processName = getProcessNameCompt();
        // An empty name also counts as the main process. For example, com.foo is main while
        // com.foo:web is not.
        return TextUtils.isEmpty(processName) || TextUtils.equals(processName, getPackageName());
    }

    /**
     * The "permanentPref" file: the agreement and guide flags.
     */
    private static class PermanentPrefsFactory implements IPrefsFactory {
        /**
         * Built once and reused, keeping the Context of the first call.
         */
        private Prefs mPrefs;

        @Override
        public Prefs createFCPrefs(Context context) {
            if (mPrefs == null) {
                mPrefs = new Prefs.Builder().setContext(context).setPrefsName(nameOfPrefs()).setMode(privacyOfPrefs()).build();
            }
            return mPrefs;
        }

        @Override
        public String nameOfPrefs() {
            return "permanentPref";
        }

        @Override
        public int privacyOfPrefs() {
            return Context.MODE_PRIVATE;
        }
    }

    /** After the splash, the version check that MainActivity left for it; a tap opens the splash's link. */
    private static class MarsSplashManager implements SplashConfig.SplashManager {
        @Override
        public void onSplashScreenFinish(Activity activity) {
            // The splash's activity is ignored; checkUpdate uses activityRef instead.
            checkUpdate();
        }

        @Override
        public void onSplashScreenJump(Activity activity, String jumpLink) {
            Router.start(activity, jumpLink);
        }
    }

    private static class MarsSplashHost implements SplashHostInterface {
        @Override
        public String getPiebridgeHost() {
            return SCConfig.with().getHostMap().get("piebridge");
        }

        @Override
        public String getAppName() {
            return "mars";
        }
    }

    /** What the LBQ container's pages ask of the app: the H5 host, this device and the user. */
    private static class MarsLBQListener implements LBQHtmlContainerUtils.OnStatListener {
        @Override
        public String getExportZongHost() {
            return SCConfig.with().getHostMap().get("H5Page");
        }

        @Override
        public Map<String, String> getDeviceInfo() {
            Map<String, String> info = new HashMap<>();
            // The device id comes from the collector using the app instance, not a page context.
            info.put("deviceId", InformationCollector.getInstance().getDeviceId(sInstance));
            info.put("deviceName", DeviceInfoCollector.getDeviceModel());
            info.put("deviceType", DeviceInfoCollector.getOsName());
            info.put("version", Sdk.getHostInfo().getVersionName());
            return info;
        }

        /** Logged out, every value is null and the page gets no field. */
        @Override
        public Map<String, String> getUserInfo() {
            UserDAO user = AppSession.getInstance().getUser();
            Map<String, String> info = new HashMap<>();
            info.put("userId", user.getUserId());
            info.put("userName", user.getUserName());
            info.put("phone", user.getPhone());
            info.put("token", user.getToken());
            info.put("shopCode", user.getShopCode());
            info.put("cityCode", user.getCityCode());
            return info;
        }
    }

    private class ActivityRefCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Created and resumed activities both take the reference, so it follows whichever
            // screen came up last.
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            activityRef = new WeakReference<>(activity);
            // Reloading on every resume picks up header changes made while another screen was in
            // front.
            loadEditedHeaders(activity);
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
            // Clears only when the destroyed activity is the one held. For example, if A is
            // resumed, then B is created and destroyed, the reference stays null until A resumes
            // again.
            if (activityRef.get() == activity) {
                activityRef = new WeakReference<>(null);
            }
        }
    }
}
