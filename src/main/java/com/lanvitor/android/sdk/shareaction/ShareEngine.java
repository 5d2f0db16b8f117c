/*
 * Static entry point for social sharing to QQ, Qzone, WeChat, DingTalk, Douyin, Kuaishou, WeCom
 * and WhatsApp. initShareEngine reads channel app IDs from the host manifest's meta-data through
 * readAppId, creates each channel's SDK object and sets a static availability flag per channel.
 * Each share method then builds a one-item RxJava pipeline: emit the input, pass it through a
 * channel environment filter and optional image mapping steps on the io scheduler, and hand the
 * result on the main thread to a channel-specific subscriber that holds the caller's callback.
 * Until initShareEngine has run, every isHas getter returns false and every engine getter except
 * getDouYinApiEngine returns null.
 */
package com.lanvitor.android.sdk.shareaction;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.shareaction.compress.WeChatCommonCompress;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallbackCompat;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.rxprocess.CheckTitleField;
import com.lanvitor.android.sdk.shareaction.rxprocess.ObtainCompressImagePath;
import com.lanvitor.android.sdk.shareaction.rxprocess.ObtainImageIcon;
import com.lanvitor.android.sdk.shareaction.rxprocess.ObtainImagePath;
import com.lanvitor.android.sdk.shareaction.rxprocess.ObtainMiniProgramImage;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.ClipAndDouYinOpen;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.DouYinAuth;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.DouYinOpen;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.ImageToWeChatCircle;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.ImageToWeChatFriend;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.MiniProgramToWeChatFriend;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.MutiImageToQZone;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.SingleImageToQQ;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.SingleImageToQZone;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.TextWeChatFriend;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToDingDing;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToDouYin;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToKuai;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToQQ;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToQZone;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToWeChatCircle;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToWeChatFriend;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToWeWorkThirdParty;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToWhatsApp;
import com.lanvitor.android.sdk.shareaction.rxprocess.env.CheckDingDingEnv;
import com.lanvitor.android.sdk.shareaction.rxprocess.env.CheckDouYinEnv;
import com.lanvitor.android.sdk.shareaction.rxprocess.env.CheckKuaiEnv;
import com.lanvitor.android.sdk.shareaction.rxprocess.env.CheckQQEnv;
import com.lanvitor.android.sdk.shareaction.rxprocess.env.CheckWeChatEnv;
import com.lanvitor.android.sdk.shareaction.rxprocess.env.CheckWeWorkThirdPartyEnv;
import com.lanvitor.android.sdk.shareaction.rxprocess.env.CheckWhatsAppEnv;
import com.lanvitor.android.sdk.shareaction.util.ShareConfigUtil;
import com.lanvitor.android.sdk.shareaction.util.ShareImgStoreUtil;
import com.lanvitor.android.sdk.shareaction.util.SharePkgUtil;
import com.lanvitor.android.sdk.shareaction.util.ShareUrlDecider;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleToFlowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 社会化分享
 */
public class ShareEngine {

    /**
     * Meta-data keys looked up in the host application's manifest. The QQ key is read as an int
     * and the others as strings.
     */
    private static final String KEY_QQ_APPID              = "QQ_APPID";
    private static final String KEY_WECHAT_APPID          = "WECHAT_APPID";
    private static final String KEY_DINGDING_APPID        = "DINGDING_APPID";
    public static final  String KEY_DOUYIN_APPID          = "DOUYIN_APPID";
    public static final  String KEY_WEWORK_APPID          = "WEWORK_APPID";
    public static final  String KEY_WEWORK_AGENTID        = "WEWORK_AGENTID";
    public static final  String KEY_WEWORK_SCHEMA         = "WEWORK_SCHEMA";
    /**
     * Channel availability flags, written only during initShareEngine and its init helpers; they
     * keep Java's default false until then.
     */
    private static       boolean sIsHasQQEnv;
    private static       boolean sIsHasWeChatEnv;
    private static       boolean sIsHasDingDingEnv;
    private static       boolean sIsHasDouYinEnv;
    private static       boolean sIsHasWhatsAppEnv;
    private static       boolean sIsHasKuaiEnv;
    private static       boolean sIsHasWeWorkEnv;
    /**
     * SDK objects shared through the static getters. Apart from the Kuaishou one, each is created
     * only while its field is still null, so a second initShareEngine call keeps the first
     * instance even if the app ID has changed.
     */
    private static       Tencent          sTenCentEngine;
    private static       IWXAPI           sIWXAPIEngine;
    private static       IDDShareApi      sIDDApiEngine;
    private static       DouYinOpenApi    sDouYinApiEngine;
    private static       IKwaiOpenAPI     sKwaiOpenApiEngine;
    private static       IWWAPI           sWeWorkApiEngine;
    /**
     * Main-thread handler, built once in the static initializer below and exposed through
     * getMainHandler.
     */
    private static       Handler          sHandler;

    /**
     * Reports the flag set by initQQShare, which becomes true as soon as a non-empty QQ_APPID is
     * found.
     */
    public static boolean isHasQQEnv() {
        return sIsHasQQEnv;
    }

    public static boolean isHasWeChatEnv() {
        return sIsHasWeChatEnv;
    }

    public static boolean isHasDingDingEnv() {
        return sIsHasDingDingEnv;
    }

    public static boolean isHasDouYinEnv() {
        return sIsHasDouYinEnv;
    }

    /**
     * Returns the Kuaishou API object, which stays null unless initKuaiShare found a KWAI_APP_ID.
     */
    public static IKwaiOpenAPI getKwaiOpenApiEngine() { return sKwaiOpenApiEngine; }

    public static boolean isHasKuaiEnv() { return sIsHasKuaiEnv; }

    public static Tencent getTenCent() {
        return sTenCentEngine;
    }

    public static IWXAPI getIWXAPIEngine() {
        return sIWXAPIEngine;
    }

    public static IDDShareApi getIDDAPIEngine() {
        return sIDDApiEngine;
    }

    /**
     * Unlike the other getters, this builds a new Douyin API object for the given activity on
     * every call; it relies on the factory having been initialized by initDouYinShare.
     */
    public static DouYinOpenApi getDouYinApiEngine(Activity activity) {
        return DouYinOpenApiFactory.create(activity);
    }

    public static IWWAPI getWeWorkApiEngine() { return sWeWorkApiEngine; }

    public static boolean isHasWeWorkEnv() { return sIsHasWeWorkEnv; }

    public static boolean isHasWhatsAppEnv() {
        return sIsHasWhatsAppEnv;
    }

    /**
     * Resolves the application context through the Sdk host info on every call, so the Sdk host
     * must have its application set before any method here runs.
     */
    public static Context getContext() {
        return Sdk.getHostInfo().getApplication().getApplicationContext();
    }

    public static Handler getMainHandler() {
        return sHandler;
    }

    static {
        // Bound to the main looper, so runnables posted through getMainHandler run on the UI
        // thread whichever thread posts them.
        sHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 初始化各分享渠道SDK
     */
    public static void initShareEngine() {
        // Calls readAppId once per channel, and each call queries the package manager again. WeCom
        // is registered with the WEWORK_SCHEMA value rather than WEWORK_APPID.
        final Context context = getContext();
        String appId = readAppId().get(KEY_QQ_APPID);
        initQQShare(appId, context);

        String wechatId = readAppId().get(KEY_WECHAT_APPID);
        initWeChatShare(wechatId, context);

        String dingdingId = readAppId().get(KEY_DINGDING_APPID);
        initDingDingShare(dingdingId, context);

        String douyinId = readAppId().get(KEY_DOUYIN_APPID);
        initDouYinShare(douyinId, context);

        String weworkId = readAppId().get(KEY_WEWORK_SCHEMA);
        initWeWorkShare(weworkId, context);

        // The literal key must match the one readAppId writes for Kuaishou.
        String kuaiId = readAppId().get("KWAI_APP_ID");
        initKuaiShare(kuaiId, context);

        // WhatsApp needs no app ID; its flag depends only on whether the WhatsApp package is
        // installed at init time.
        sIsHasWhatsAppEnv = SharePkgUtil.isInstallWhatsApp(context);

        // Prepares the image store that the image pipelines write local files into.
        ShareImgStoreUtil.initImgStore(context);
    }

    /**
     * Builds a fresh map on every call. If the package lookup fails or the manifest has no
     * meta-data, the map comes back empty, every get returns null, and each init helper treats its
     * channel as unconfigured.
     */
    public static ArrayMap<String, String> readAppId() {
        Context context = getContext();
        // The capacity of 2 is only a starting size; the ArrayMap grows to hold all eight keys.
        ArrayMap<String, String> appIds = new ArrayMap<>(2);
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null && appInfo.metaData != null) {
            // Bundle.getInt returns 0 when the key is missing or not an int, so 0 means "not
            // configured" and the key is left out. A numeric manifest value such as 1105 is stored
            // as "1105".
            int qq = appInfo.metaData.getInt(KEY_QQ_APPID);
            if (qq != 0) {
                appIds.put(KEY_QQ_APPID, String.valueOf(qq));
            }
            // String values are put even when null, so get returns null for a missing key in
            // either case.
            String wechat = appInfo.metaData.getString(KEY_WECHAT_APPID);
            appIds.put(KEY_WECHAT_APPID, wechat);

            String dingding = appInfo.metaData.getString(KEY_DINGDING_APPID);
            appIds.put(KEY_DINGDING_APPID, dingding);

            String douyin = appInfo.metaData.getString(KEY_DOUYIN_APPID);
            appIds.put(KEY_DOUYIN_APPID, douyin);

            String kuaiAppId = appInfo.metaData.getString("KWAI_APP_ID");
            appIds.put("KWAI_APP_ID", kuaiAppId);

            String workAppId = appInfo.metaData.getString(KEY_WEWORK_APPID);
            appIds.put(KEY_WEWORK_APPID, workAppId);

            String workAgentId = appInfo.metaData.getString(KEY_WEWORK_AGENTID);
            appIds.put(KEY_WEWORK_AGENTID, workAgentId);

            String workSchema= appInfo.metaData.getString(KEY_WEWORK_SCHEMA);
            appIds.put(KEY_WEWORK_SCHEMA, workSchema);
        }
        return appIds;
    }

    /**
     * QQ分享
     * 分享网页链接
     *
     * @param context
     * @param model          分享配置
     * @param iShareCallBack 分享成功/失败回调
     */
    public static void shareToQQ(Context context, ShareModel model, final IShareActionCallBack iShareCallBack) {
        // Each share method follows this pattern: just emits the single input, the filter decides
        // whether it reaches the subscriber, subscribeOn runs the upstream steps on the io
        // scheduler, and observeOn delivers the result on the main thread. Nothing blocks the
        // caller, and the outcome is reported only through the callback the subscriber holds.
        SingleToFlowable.just(model)
                .filter(new CheckQQEnv<ShareModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebPageToQQ(iShareCallBack));
    }

    /**
     * QQ分享
     * 分享单张图片
     */
    public static void shareToQQ(Context context, String img, final IShareActionCallBack iShareCallBack) {
        // Sends a single image string through the QQ check to the single-image QQ subscriber.
        SingleToFlowable.just(img)
                .filter(new CheckQQEnv<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleImageToQQ(iShareCallBack));
    }

    /**
     * QQZone分享
     * 分享网页链接
     *
     * @param context
     * @param model          分享配置
     * @param iShareCallBack 分享成功/失败回调
     */
    public static void shareToQZone(final Context context,
                                    ShareModel model, final IShareActionCallBack iShareCallBack) {
        // Uses the same QQ environment check as QQ sharing, so Qzone is available exactly when QQ
        // is.
        SingleToFlowable.just(model)
                .filter(new CheckQQEnv<ShareModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebPageToQZone(iShareCallBack));
    }

    /**
     * QQZone分享
     * 分享单张图片
     *
     * @param context
     * @param imgUrl         分享单张图片
     * @param iShareCallBack 分享成功/失败回调
     */
    public static void shareToQZone(Context context,
                                    String imgUrl, final IShareActionCallBack iShareCallBack) {
        // The Qzone single-image subscriber receives the image string unchanged.
        SingleToFlowable.just(imgUrl)
                .filter(new CheckQQEnv<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleImageToQZone(iShareCallBack));
    }

    /**
     * QQZone分享
     * 分享多张图片
     *
     * @param context
     * @param imgUrls        图片列表
     * @param iShareCallBack 分享成功/失败回调
     */
    public static void shareToQZone(Context context, ArrayList<String> imgUrls,
                                    final IShareActionCallBack iShareCallBack) {
        // The whole list travels as one item, so the QQ check runs once for the list, not once per
        // image.
        SingleToFlowable.just(imgUrls)
                .filter(new CheckQQEnv<ArrayList<String>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MutiImageToQZone(iShareCallBack));
    }

    /**
     * 微信好友分享
     * 分享图片，默认压缩
     *
     * @param context
     * @param img                   图片地址
     * @param iShareActionCallBack  分享状态回调
     */
    public static void shareToWeChatFriend(final Context context, String img, final IShareActionCallBack iShareActionCallBack) {
        // Passes 0, the value that turns compression on.
        shareToWeChatFriend(context, img, 0, iShareActionCallBack);
    }
    /**
     * 微信好友分享
     * 分享图片
     *
     * @param context
     * @param img                   图片地址
     * @param isCompress            为0时压缩
     * @param iShareActionCallBack  分享状态回调
     */
    public static void shareToWeChatFriend(final Context context,
                                           String img, int isCompress, final IShareActionCallBack iShareActionCallBack) {
        // Declared as a raw Flowable so map steps can be added conditionally. The order is always:
        // WeChat check, local image path, optional compression, then the thumbnail icon.
        Flowable imageRxFlowable = SingleToFlowable.just(img)
                .filter(new CheckWeChatEnv())
                .map(new ObtainImagePath());
        // Only 0 adds compression; any other value, for example 1, skips it and the icon is built
        // from the uncompressed path.
        if (isCompress == 0) {
            //isCompress为0，表示需要压缩
            imageRxFlowable = imageRxFlowable.map(new ObtainCompressImagePath());
        }
        // Always added after the optional compression step, so the icon comes from whatever path
        // the previous step produced.
        imageRxFlowable = imageRxFlowable.map(new ObtainImageIcon(WeChatCommonCompress.THUMB_SIZE_B));
        imageRxFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageToWeChatFriend(iShareActionCallBack));
    }

    /**
     * 微信好友分享
     * 分享网页
     *
     * @param context
     * @param shareModel            分享model
     * @param iShareActionCallBack  分享状态回调
     */
    public static void shareToWeChatFriend(final Context context, final ShareModel shareModel, final IShareActionCallBack iShareActionCallBack) {
        // The icon URL is resolved on the calling thread, so a null shareModel fails here before
        // the WeChat check. The steps run in order: environment check, title check, local image
        // path, then the icon built from that path with the same THUMB_SIZE_B argument the image shares
        // use.
        SingleToFlowable.just(ShareUrlDecider.getIconResultUrl(shareModel.getIconUrl()))
                .filter(new CheckWeChatEnv())
                .filter(new CheckTitleField(shareModel))
                .map(new ObtainImagePath())
                .map(new ObtainImageIcon(WeChatCommonCompress.THUMB_SIZE_B))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebPageToWeChatFriend(shareModel, iShareActionCallBack));
    }
    /**
     * 微信朋友圈分享
     * 分享图片，默认压缩
     *
     * @param context
     * @param img                   图片地址
     * @param iShareActionCallBack  分享状态回调
     */
    public static void shareToWeChatCircle(final Context context, String img, final IShareActionCallBack iShareActionCallBack) {
        // Passes 0 so that Moments image shares are compressed by default.
        shareToWeChatCircle(context, img, 0, iShareActionCallBack);
    }

    /**
     * 微信朋友圈分享
     * 分享图片
     *
     * @param context
     * @param img                   图片地址
     * @param isCompress            为0时压缩
     * @param iShareActionCallBack  分享状态回调
     */
    public static void shareToWeChatCircle(final Context context, String img, int isCompress,  final IShareActionCallBack iShareActionCallBack) {
        // Same step order as the WeChat friend image share; only the final subscriber differs.
        Flowable imageRxFlowable = SingleToFlowable.just(img)
                .filter(new CheckWeChatEnv())
                .map(new ObtainImagePath());
        if (isCompress == 0) {
            //isCompress为0，表示需要压缩
            imageRxFlowable = imageRxFlowable.map(new ObtainCompressImagePath());
        }
        // The thumbnail is built from the compressed path when compression ran and from the
        // original path otherwise.
        imageRxFlowable = imageRxFlowable.map(new ObtainImageIcon(WeChatCommonCompress.THUMB_SIZE_B));
        imageRxFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageToWeChatCircle(iShareActionCallBack));
    }

    /**
     * 微信朋友圈分享
     * 分享网页
     *
     * @param context
     * @param shareModel            分享model
     * @param iShareActionCallBack  分享状态回调
     */
    public static void shareToWeChatCircle(final Context context, final ShareModel shareModel, final IShareActionCallBack iShareActionCallBack) {
        // shareModel is dereferenced on the calling thread, so a null model fails before the
        // WeChat check. Unlike the friend web-page share there is no title check, and the icon
        // step receives an extra colour argument.
        SingleToFlowable.just(ShareUrlDecider.getIconResultUrl(shareModel.getIconUrl()))
                .filter(new CheckWeChatEnv())
                .map(new ObtainImagePath())
                .map(new ObtainImageIcon(WeChatCommonCompress.THUMB_SIZE_B, "#ECECEC"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebPageToWeChatCircle(shareModel, iShareActionCallBack));
    }

    /**
     * 微信小程序好友分享
     * 分享小程序
     *
     * @param context
     * @param shareModel            小程序链接
     * @param iShareActionCallBack  分享状态回调
     */
    public static void shareMiniProgramToWeChatFriend(final Context context, final ShareModel shareModel, final IShareActionCallBack iShareActionCallBack) {
        // The icon URL goes through the mini-program resize helper instead of getIconResultUrl,
        // and the local file is turned into the mini-program image rather than a thumbnail icon.
        SingleToFlowable.just(ShareUrlDecider.resizeImgURLForMiniProgram(shareModel.getIconUrl()))
                .filter(new CheckWeChatEnv())
                .map(new ObtainImagePath())
                .map(new ObtainMiniProgramImage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiniProgramToWeChatFriend(shareModel, iShareActionCallBack));
    }

    /**
     * 簡單的文本分享到微信好友
     * @param context
     * @param shareModel
     * @param iShareActionCallBack
     */
    public static void sharePlainTextToWeChatFriend(final Context context, final ShareModel shareModel, final IShareActionCallBack iShareActionCallBack) {
        // Only the title is emitted, for the WeChat check to act on; the subscriber gets the whole
        // shareModel separately. A null model or a null title fails on the calling thread, because
        // RxJava's just rejects null.
        SingleToFlowable.just(shareModel.getTitle())
                .filter(new CheckWeChatEnv())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TextWeChatFriend(shareModel, iShareActionCallBack));
    }

    /**
     * 钉钉分享
     *
     * @param context
     * @param shareModel            分享model
     * @param iShareActionCallBack  分享状态回调
     */
    public static void shareToDingDing(final Context context, final ShareModel shareModel, final IShareActionCallBack iShareActionCallBack) {
        // The model itself is emitted, so the DingTalk subscriber gets it only if the environment
        // check lets it through.
        SingleToFlowable.just(shareModel)
                .filter(new CheckDingDingEnv<ShareModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebPageToDingDing(iShareActionCallBack));
    }

    /**
     * An empty or null app ID turns QQ off and logs how to configure it.
     */
    private static void initQQShare(String appId, Context context) {
        if (TextUtils.isEmpty(appId)) {
            sIsHasQQEnv = false;
            Log.d("ShareConfig", "没有配置QQ分享，如果需要QQ分享功能，需要配置常量名为QQ_APPID的manifestPlaceholders");
        } else {
            if (null == sTenCentEngine) {
                try {
                    // If createInstance throws, the exception is only printed and the flag below
                    // is still set to true while sTenCentEngine stays null.
                    sTenCentEngine = Tencent.createInstance(appId, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sIsHasQQEnv = true;
        }
    }

    private static void initWeChatShare(String appId, Context context) {
        // WeChat needs both an app ID and the config check from ShareConfigUtil. Only the
        // missing-ID case is logged, so a failed config check turns the channel off without any
        // log line.
        if (TextUtils.isEmpty(appId) || !ShareConfigUtil.isConfigWeChat(context)) {
            sIsHasWeChatEnv = false;
            if (TextUtils.isEmpty(appId)) {
                Log.d("ShareConfig", "没有配置微信分享，如果需要微信分享功能，需要配置常量名为WECHAT_APPID的manifestPlaceholders");
            }
        } else {
            if (null == sIWXAPIEngine) {
                // Created only once, so the first app ID seen stays in use for the life of the
                // process.
                sIWXAPIEngine = WXAPIFactory.createWXAPI(context, appId, true);
            }
            sIsHasWeChatEnv = true;
        }
    }

    private static void initDingDingShare(String appId, Context context) {
        // Same rule as WeChat: an app ID and ShareConfigUtil's DingTalk check are both required,
        // and only a missing ID is logged.
        if (TextUtils.isEmpty(appId) || !ShareConfigUtil.isConfigDingDing(context)) {
            sIsHasDingDingEnv = false;
            if (TextUtils.isEmpty(appId)) {
                Log.d("ShareConfig", "没有配置钉钉分享，如果需要钉钉分享功能，需要配置常量名为DINGDING_APPID的manifestPlaceholders");
            }
        } else {
            if (null == sIDDApiEngine) {
                sIDDApiEngine = DDShareApiFactory.createDDShareApi(context, appId, true);
            }
            sIsHasDingDingEnv = true;
        }
    }

    private static void initWeWorkShare(String appId, Context context) {
        // Turns WeCom off without logging. Here appId carries the WEWORK_SCHEMA value.
        if (TextUtils.isEmpty(appId)) {
            sIsHasWeWorkEnv = false;
        } else {
            if (null == sWeWorkApiEngine) {
                // registerApp runs only when the engine is first created, so a later call with a
                // different value does not register it again.
                sWeWorkApiEngine = WWAPIFactory.createWWAPI(context);
                sWeWorkApiEngine.registerApp(appId);
            }
            sIsHasWeWorkEnv = true;
        }
    }

    /**
     * 初始化抖音相关SDK
     *
     * @param appId
     * @param context
     */
    private static void initDouYinShare(String appId, Context context) {
        // Requires both an app ID and ShareConfigUtil's Douyin check; only a missing ID is logged.
        if (TextUtils.isEmpty(appId) || !ShareConfigUtil.isConfigDouYin(context)) {
            sIsHasDouYinEnv = false;
            if (TextUtils.isEmpty(appId)) {
                Log.d("ShareConfig", "没有配置抖音分享，如果需要抖音分享功能，需要配置常量名为DOUYIN_APPID的manifestPlaceholders");
            }
        } else {
            if (null == sDouYinApiEngine) {
                // Initializes the factory that getDouYinApiEngine later uses to create
                // per-activity API objects.
                DouYinOpenConfig doParams = new DouYinOpenConfig(appId);
                DouYinOpenApiFactory.init(doParams);
            }
            sIsHasDouYinEnv = true;
        }
    }

    private static void initKuaiShare(String appId, Context context) {
        // An empty ID turns Kuaishou off and logs the KWAI_APP_ID placeholder name.
        if (TextUtils.isEmpty(appId)) {
            sIsHasKuaiEnv = false;
            Log.d("ShareConfig", "没有配置快手分享，如果需要快分享功能，需要配置常量名为KWAI_APP_ID的manifestPlaceholders");
        } else {
            // Not guarded by a null check, so every init call replaces the previous Kuaishou
            // object; it is built from getContext(), not the context argument.
            sKwaiOpenApiEngine = new KwaiOpenAPI(ShareEngine.getContext());
            // Turns off both redirects to an app market (app not installed, and app version not
            // supported), sets the new-task and clear-task flags, and turns off the SDK's default
            // loading display.
            OpenSdkConfig openSdkConfig = new OpenSdkConfig.Builder()
                    .setGoToMargetAppNotInstall(false)
                    .setGoToMargetAppVersionNotSupport(false)
                    .setSetNewTaskFlag(true)
                    .setSetClearTaskFlag(true)
                    .setShowDefaultLoading(false)
                    .build();
            sKwaiOpenApiEngine.setOpenSdkConfig(openSdkConfig);
            sIsHasKuaiEnv = true;
        }
    }
    /**
     * 企业微信分享
     *
     */
    public static void shareToWeWorkThirdParty(final Context context, final ShareModel model, final Function<ShareModel,ShareModel> function,final IShareActionCallBack iShareActionCallBack){
        // The caller's function runs on the io scheduler after the WeCom check, so it can rewrite
        // the model before it reaches the subscriber. If it throws, the pipeline ends with an
        // error delivered to the subscriber instead of a value.
        SingleToFlowable.just(model)
                .filter(new CheckWeWorkThirdPartyEnv<ShareModel>())
                .map(function)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebPageToWeWorkThirdParty(context, iShareActionCallBack));

    }



    /**
     * 打开抖音
     */
    public static void openDouYin(final Activity context, final ShareModel model, final IShareActionCallBack iShareActionCallBack) {
        // A null model becomes "" because just rejects null; the subscriber still receives the
        // original model, null included, so the Douyin check runs either way.
        SingleToFlowable.just(null != model ? model.getTitle() : "")
                .filter(new CheckDouYinEnv<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DouYinOpen(context, model, iShareActionCallBack));
    }
    /**
     * 抖音授权
     */
    public static void authDouYin(final Activity context, final ShareModel model, final String permission, final IShareActionCallbackCompat iShareActionCallBack) {
        // Same null handling as openDouYin. The requested permission and the compat callback go
        // straight to the Douyin auth subscriber.
        SingleToFlowable.just(null != model ? model.getTitle() : "")
                .filter(new CheckDouYinEnv<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DouYinAuth(context, model, permission, iShareActionCallBack));
    }
    /**
     * 复制一段话，直接打开抖音
     */
    public static void clipAndDouYinOpen(final Activity context, final ShareModel model, final IShareActionCallBack iShareActionCallBack) {
        // Same pipeline as openDouYin; only the subscriber, which handles the copy-then-open step,
        // differs.
        SingleToFlowable.just(null != model ? model.getTitle() : "")
                .filter(new CheckDouYinEnv<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClipAndDouYinOpen(context, model, iShareActionCallBack));
    }

    /**
     * 快手分享
     */
    public static void shareToKuai(final Context context, final ShareModel model, final IShareActionCallBack iShareActionCallBack) {
        // Emits the model itself, so a null model fails on the calling thread; the Kuaishou
        // subscriber is also given the caller's context.
        SingleToFlowable.just(model)
                .filter(new CheckKuaiEnv<ShareModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebPageToKuai(iShareActionCallBack, context));
    }
    /**
     * 抖音分享
     */
    public static void shareToDouYin(final Context context, final ShareModel model, final IShareActionCallBack iShareActionCallBack) {
        // Same shape as the Kuaishou share, but filtered through the Douyin environment check.
        SingleToFlowable.just(model)
                .filter(new CheckDouYinEnv<ShareModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebPageToDouYin(iShareActionCallBack, context));
    }

    /**
     * 使用 WhatsApp 分享链接
     * @param context
     * @param model
     * @param iShareActionCallBack
     */
    public static void shareToWhatsApp(final Context context, final ShareModel model, final IShareActionCallBack iShareActionCallBack) {
        // The WhatsApp check runs on the io scheduler; the subscriber receives the model and the
        // caller's context on the main thread.
        SingleToFlowable.just(model)
                .filter(new CheckWhatsAppEnv<ShareModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebPageToWhatsApp(iShareActionCallBack, context));
    }
}
