/*
 * Checks the share-result guide flow. After a share through the WechatSharer route, the guide
 * handler asks the server whether to show a guide, and starts GuideWindow or MiniProgramWindow
 * when the answer's data is true. setUp points GuideWindow's host provider at a fresh
 * MockWebServer, clears the stored share API, and replaces ShareEngine's IWXAPI with a proxy that
 * reports every handled intent as a successful share. Network replies and posted work finish
 * asynchronously, so the tests call settle between steps before reading queued requests and
 * started intents.
 */
package com.lanvitor.android.sdk.guidewindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.guidewindow.network.RetrofitFactory;
import com.lanvitor.android.sdk.guidewindow.open.ShareResultGuideOpenRouter;
import com.lanvitor.android.sdk.guidewindow.widget.GuideWindow;
import com.lanvitor.android.sdk.guidewindow.widget.MiniProgramWindow;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class GuideWindowTest {

    /**
     * A new server for each test instance, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Collects the result maps that the route callbacks hand back.
     */
    private final Map<String, Object> routeResult = new HashMap<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The server URL ends in a slash and is used as the base host for guide requests.
        final String host = server.url("/").toString();
        GuideWindow.setHostProvider(new RetrofitFactory.HostProvider() {
            @Override
            public String getCannonHost() {
                return host;
            }
        });
        Field api = ShareResultGuideOpenRouter.class.getDeclaredField("sMyShareApi");
        api.setAccessible(true);
        // The static share API is cleared so this test's host provider is the one in use, not one
        // left over from an earlier test.
        api.set(null, null);
        ShareEngine.initShareEngine();
        // WeChat's API object answers each callback intent with a successful share
        IWXAPI wechat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("handleIntent")) {
                        BaseResp resp = new SendMessageToWX.Resp();
                        resp.errCode = BaseResp.ErrCode.ERR_OK;
                        ((IWXAPIEventHandler) args[1]).onResp(resp);
                    }
                    // Every boolean method answers true and everything else answers null; only
                    // handleIntent does any work.
                    return method.getReturnType() == boolean.class ? true : null;
                });
        Field engine = ShareEngine.class.getDeclaredField("sIWXAPIEngine");
        engine.setAccessible(true);
        // The proxy is put into ShareEngine's static field after initShareEngine, so it replaces
        // whatever that call set up.
        engine.set(null, wechat);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Registers com.tencent.mm with the shadow package manager so the app counts as installed.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Fifty rounds of a 20 ms sleep and a main-looper drain give background threads about one
     * second to post their results back and have them run.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aSuccessfulShareOpensTheGuideUntilTheUserOptsOut() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":true}"));
        IntellijCall.create("WechatSharer", "shareTextToSession").put("text", "hello").call(activity, routeResult::putAll);
        settle();
        // Creating the callback activity makes the proxy deliver ERR_OK, which completes the share
        // begun above.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create();
        settle();
        // ERR_OK is reported to the caller as shareResult 1.
        assertEquals(1, routeResult.get("shareResult"));
        assertEquals("/share/getFristShareNoWxouth", server.takeRequest().getPath());
        Intent guide = nextStarted();
        assertEquals(GuideWindow.class.getName(), guide.getComponent().getClassName());

        // "don't remind" and close: the next share asks the server nothing
        GuideWindow window = Robolectric.buildActivity(GuideWindow.class, guide).setup().get();
        // Ticking "don't remind" before closing is what later keeps the handler from asking the
        // server.
        Touch.tap(window.findViewById(R.id.ll_dont_remind));
        Touch.tap(window.findViewById(R.id.btn_guide_close));
        assertTrue(window.isFinishing());
        routeResult.clear();
        IntellijCall.create("shareResultGuideHandler", "open").put("immediately", true).call(activity, routeResult::putAll);
        settle();
        assertEquals(false, routeResult.get("isShowing"));
        // Only the first request ever reached the server.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void aMiniProgramShareOpensTheMiniProgramWindow() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":true}"));
        // This route is called without a callback, so only the request and the started window are
        // checked.
        IntellijCall.create("shareResultGuideHandler", "openMini").call(activity);
        settle();
        assertEquals("/share/getFristMiniappShare", server.takeRequest().getPath());
        Intent window = nextStarted();
        assertEquals(MiniProgramWindow.class.getName(), window.getComponent().getClassName());
        MiniProgramWindow screen = Robolectric.buildActivity(MiniProgramWindow.class, window).setup().get();
        Touch.tap(screen.findViewById(R.id.btn_mini_close));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theServerSayingNoOpensNothing() throws Exception {
        // The server answers success, but with data false, so no guide may be started.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":false}"));
        IntellijCall.create("shareResultGuideHandler", "open").put("immediately", true).call(activity, routeResult::putAll);
        settle();
        assertEquals(false, routeResult.get("isShowing"));
        assertEquals(null, nextStarted());
    }
}
