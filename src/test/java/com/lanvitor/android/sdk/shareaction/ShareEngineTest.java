/*
 * Robolectric tests of the sharing and app-launch routes called through IntellijCall, with WeChat
 * requests captured instead of sent. setUp initialises ShareEngine and then replaces its static
 * WeChat API with a recording proxy. Each test reads the captured requests from sent and drives
 * WeChat's reply through wechatAnswer and WXEntryActivity. An app counts as installed only once
 * its package is added to Robolectric's package manager, so each test decides whether WeChat,
 * Douyin or QQ is present. settle gives background share work time to finish before the asserts,
 * and route callbacks report into routeResult through putAll.
 */
package com.lanvitor.android.sdk.shareaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.shareaction.activity.QQShareActivity;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.mars.douyinapi.DouYinEntryActivity;
import com.lanvitor.mars.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareEngineTest {

    /**
     * Every request the proxy's sendReq receives, in arrival order; the tests read index 0 as the
     * share under test.
     */
    private final List<BaseReq> sent = new ArrayList<>();
    /** the answer WeChat hands back to WXEntryActivity */
    private BaseResp wechatAnswer;
    /**
     * Shared by every route callback in one test; putAll overwrites keys, so a later call's
     * "success" replaces an earlier one.
     */
    private final Map<String, Object> routeResult = new HashMap<>();
    /**
     * A plain, set-up Activity that serves as the caller, the Context and the source of the
     * package manager.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ShareEngine.initShareEngine();
        assertTrue(ShareEngine.isHasWeChatEnv());
        // the WeChat SDK's API object, recording what reaches it
        IWXAPI api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    // Dispatches on the method name only: sendReq records the request and reports
                    // success, and handleIntent answers at once. Every other call returns false if
                    // its return type is boolean and null otherwise.
                    switch (method.getName()) {
                        case "sendReq":
                            sent.add((BaseReq) args[0]);
                            return true;
                        // args[1] is the event handler given to handleIntent, so whichever screen
                        // hands over its intent gets wechatAnswer in onResp straight away.
                        case "handleIntent":
                            ((IWXAPIEventHandler) args[1]).onResp(wechatAnswer);
                            return true;
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        // The proxy is written into the private static sIWXAPIEngine after initShareEngine, so
        // every share in these tests goes through it.
        Field field = ShareEngine.class.getDeclaredField("sIWXAPIEngine");
        field.setAccessible(true);
        field.set(null, api);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Registers a bare PackageInfo with the shadow package manager; a package name is all the
     * routes need to see the app as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** lets the share's background steps run until the main thread has nothing left */
    private void settle() throws InterruptedException {
        // Always runs 50 rounds of a 20 ms sleep followed by a main-looper drain, about one second
        // in total; the loop never ends early.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private File image() throws Exception {
        // Uses the same name on every call, so each call overwrites the previous file.
        File file = new File(activity.getCacheDir(), "car.png");
        // A blank 40 by 30 bitmap is enough, because the tests check request types and fields,
        // never pixels.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void imageToFriendReachesWeChatAndItsAnswerReachesTheCaller() throws Exception {
        // Without this install the route stops before sending, as
        // withoutWeChatNothingIsSentAndTheUserIsTold shows.
        install("com.tencent.mm");
        IntellijCall.create("WechatSharer", "shareToSession").put("shareImageURLString", image().getAbsolutePath())
                .put("compressImage", 1).call(activity, routeResult::putAll);
        settle();
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        // thumbData is filled in for an image share too, not only for web pages.
        assertNotNull(req.message.thumbData);

        // WeChat answers through the app's callback screen
        wechatAnswer = new SendMessageToWX.Resp();
        // ERR_USER_CANCEL, handed back through WXEntryActivity, reaches the caller as shareResult
        // -1.
        wechatAnswer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // No settle follows create, so the answer reaches routeResult synchronously while the
        // screen is created.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create();
        assertEquals(-1, routeResult.get("shareResult"));
    }

    @Test
    public void webPageToMomentsReachesWeChat() throws Exception {
        install("com.tencent.mm");
        // title and shareURLString arrive as message.title and webpageUrl, and shareToTimeline
        // selects WXSceneTimeline.
        IntellijCall.create("WechatSharer", "shareToTimeline").put("title", "A car").put("shareURLString", "https://cars.example/1")
                .put("thumbURLString", image().getAbsolutePath()).call(activity);
        settle();
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://cars.example/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("A car", req.message.title);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the gallery insert decodes the file
    public void aBase64ImageIsSavedAndSharedToMoments() throws Exception {
        install("com.tencent.mm");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // The destination "circle" ends up as WXSceneTimeline; the value is a data-URI prefix
        // followed by the NO_WRAP Base64 of a 20 by 20 PNG.
        IntellijCall.create("shareBase64", "shareToWeChat").put("destination", "circle")
                .put("base64", "data:image/png;base64," + android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP))
                .call(activity);
        settle();
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the card image is read back with its type
    public void miniProgramCardReachesWeChatWithThePropsPageAndVersion() throws Exception {
        install("com.tencent.mm");
        // miniProgramProps is a single JSON string; userName and path pass through unchanged, and
        // miniProgramTest true arrives as miniprogramType 2.
        IntellijCall.create("WechatSharer", "shareToMimiProgram").put("miniProgramProps", "{\"userName\":\"gh_cars\",\"path\":\"/car?id=7\","
                + "\"miniTitle\":\"A car\",\"miniURLString\":\"https://cars.example/7\",\"miniProgramTest\":true,"
                + "\"hdImageURLString\":\"" + image().getAbsolutePath() + "\"}").put("showCallbackWindow", false).call(activity);
        settle();
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject mini = (com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject) req.message.mediaObject;
        assertEquals("gh_cars", mini.userName);
        assertEquals("/car?id=7", mini.path);
        assertEquals(2, mini.miniprogramType);
        assertEquals("A car", req.message.title);
    }

    @Test
    public void withoutWeChatNothingIsSentAndTheUserIsTold() throws Exception {
        // No install call is made, so WeChat is absent in this test.
        IntellijCall.create("WechatSharer", "shareTextToSession").put("text", "hello").call(activity);
        settle();
        assertTrue(sent.isEmpty());
        // The toast uses a custom view, so its text is read from the toastMessage TextView rather
        // than from the toast itself.
        android.widget.TextView message = ShadowToast.getLatestToast().getView().findViewById(com.lanvitor.mars.R.id.toastMessage);
        assertEquals("您未安装微信，请安装后重新尝试", message.getText().toString());
    }

    @Test
    public void miniProgramAndWeChatRoutesGoThroughTheSdkOnlyWithWeChatInstalled() throws Exception {
        // This route is synchronous: routeResult is filled before call returns, so no settle is
        // needed before these checks.
        IntellijCall.create("wechat", "open").call(activity, routeResult::putAll);
        assertEquals(false, routeResult.get("success"));

        install("com.tencent.mm");
        // miniProgramType 1 is passed through unchanged as req.miniprogramType.
        IntellijCall.create("miniProgram", "open").put("miniProgramId", "gh_cars").put("miniProgramPath", "/pages/index")
                .put("miniProgramType", 1).call(activity, routeResult::putAll);
        assertEquals(true, routeResult.get("success"));
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) sent.get(0);
        assertEquals("gh_cars", req.userName);
        assertEquals("/pages/index", req.path);
        assertEquals(1, req.miniprogramType);
    }

    @Test
    public void openWechatScansWithWeChatAndTellsTheUserWithoutIt() {
        // Without WeChat, even the home action only shows the not-installed toast.
        IntellijCall.create("openWechat", "home").call(activity);
        android.widget.TextView message = ShadowToast.getLatestToast().getView().findViewById(com.lanvitor.mars.R.id.toastMessage);
        assertEquals("您未安装微信，请安装后重新尝试", message.getText().toString());

        install("com.tencent.mm");
        IntellijCall.create("openWechat", "qrScan").call(activity);
        // qrScan starts WeChat's LauncherUI directly, with the scanner-shortcut extra set to true.
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
    }

    @Test
    public void douyinOpensWhenInstalledAndItsAuthorizationAnswersTheCodeOrAFailure() throws Exception {
        // Douyin's package is not installed yet, so contact only shows the toast.
        IntellijCall.create("douyin", "contact").call(activity);
        settle();
        android.widget.TextView message = ShadowToast.getLatestToast().getView().findViewById(com.lanvitor.mars.R.id.toastMessage);
        assertEquals("您未安装抖音，请安装后重新尝试", message.getText().toString());

        install("com.ss.android.ugc.aweme");
        IntellijCall.create("douyin", "contact").call(activity);
        settle();
        assertEquals("snssdk1128://home", shadowOf(activity).getNextStartedActivity().getDataString());

        IntellijCall.create("douyin", "newAuth").call(activity, routeResult::putAll);
        settle();
        // The entry screen reads douyin.errorCode and douyin.authCode from its intent; errorCode 0
        // yields success true along with the code.
        Robolectric.buildActivity(DouYinEntryActivity.class, new Intent()
                .putExtra("douyin.errorCode", 0).putExtra("douyin.authCode", "code-1")).create();
        assertEquals(true, routeResult.get("success"));
        assertEquals("code-1", routeResult.get("code"));

        IntellijCall.create("douyin", "newAuth").call(activity, routeResult::putAll);
        settle();
        // A nonzero errorCode, here -4, yields success false with douyin.errorMsg as the message;
        // the earlier "code" key stays in routeResult but is not checked.
        Robolectric.buildActivity(DouYinEntryActivity.class, new Intent()
                .putExtra("douyin.errorCode", -4).putExtra("douyin.errorMsg", "denied")).create();
        assertEquals(false, routeResult.get("success"));
        assertEquals("denied", routeResult.get("message"));
    }

    @Test
    public void singleImageToMomentsWithoutTheSdkHandsWeChatAContentUri() throws Exception {
        // Registering a ShareToTimeLineUI activity under WeChat's package gives the share without
        // the SDK a target, with no PackageInfo installed.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        // FileProvider keeps the roots it resolved, in an earlier test's folders
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Called directly rather than through a route; its result is the intent it starts.
        ShareWeChatNoSDK.shareSingleImgCircle(activity, "A car", image().getAbsolutePath());

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The image path is handed over as a content Uri with a read grant, not as a file Uri.
        assertEquals("content", started.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void qqWebPageWithAnIconThatIsNoResourceIdReportsTheErrorAndSharesNothing() throws Exception {
        // The launcher filter on QQ's splash activity makes the QQ package resolve as an
        // installed, launchable app.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(qq, launcher);
        Field tencent = ShareEngine.class.getDeclaredField("sTenCentEngine");
        tencent.setAccessible(true);
        // Puts a Tencent instance into the static sTenCentEngine for this test only; it is reset
        // to null right after settle so later tests never see it.
        tencent.set(null, Tencent.createInstance("1", activity));
        List<String> errors = new ArrayList<>();
        // The callback is queued before the screen starts, and the share's error reaches errors
        // through it.
        ActionQueue.INSTANCE.inQueue(new IShareActionCallBack() {
            public void onComplete() {}
            public void onError(String message) { errors.add(message); }
            public void onCancel() {}
        });
        ShareModel model = new ShareModel();
        // "car-icon" is plain text rather than a resource id, which the web-page share rejects.
        model.setIconUrl("car-icon");
        Intent intent = new Intent(activity, QQShareActivity.class).putExtra(QQShareActivity.KEY_SHARE_PROTOCOL, "qq:imageText")
                .putExtra(QQShareActivity.KEY_SHARE_DATA, model);
        // setup runs the share as the screen starts, and settle then drains any work it posted.
        QQShareActivity share = Robolectric.buildActivity(QQShareActivity.class, intent).setup().get();
        settle();
        tencent.set(null, null);

        // Exactly one error, the resource-id message, is reported, and no activity is started for
        // QQ.
        assertEquals(Arrays.asList("网页分享时，请设置正确的图片resID"), errors);
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
