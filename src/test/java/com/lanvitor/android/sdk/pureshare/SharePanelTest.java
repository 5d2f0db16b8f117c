/*
 * Exercises the pure share panel through the router. A MockWebServer stands in for the host that
 * ShareSocial's host provider returns. A proxy IWXAPI records sendReq and answers handleIntent
 * with a successful SendMessageToWX.Resp. Tests open the shareHandler or shareBase64 routes on a
 * plain activity and settle the main looper. They then tap panel items and check what reached
 * WeChat, the clipboard, the server, toasts and routeResult. A WeChat share completes when
 * WXEntryActivity is created, and its result is reported back through the route callback into
 * routeResult.
 */
package com.lanvitor.android.sdk.pureshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.mars.R;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SharePanelTest {

    private final MockWebServer server = new MockWebServer();
    private final List<BaseReq> sent = new ArrayList<>();
    /**
     * Filled by route callbacks through putAll; only the WeChat test reads it, for sharePlatform
     * and shareResult.
     */
    private final Map<String, Object> routeResult = new HashMap<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        final String host = server.url("/").toString();
        // Returning the mock's root URL sends the panel's copywriting request to the server
        // instead of a real host.
        ShareSocial.setHostProvider(new RetrofitFactory.HostProvider() {
            @Override
            public String getCannonHost() {
                return host;
            }
        });
        ShareEngine.initShareEngine();
        IWXAPI wechat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    } else if (method.getName().equals("handleIntent")) {
                        BaseResp resp = new SendMessageToWX.Resp();
                        resp.errCode = BaseResp.ErrCode.ERR_OK;
                        ((IWXAPIEventHandler) args[1]).onResp(resp);
                    }
                    // Primitive boolean methods must get true, since a null return for them throws
                    // NullPointerException from the proxy.
                    return method.getReturnType() == boolean.class ? true : null;
                });
        Field engine = ShareEngine.class.getDeclaredField("sIWXAPIEngine");
        engine.setAccessible(true);
        engine.set(null, wechat);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Fifty rounds of a 20 ms sleep plus a main-looper idle, about one second. The sleeps let
     * background threads progress, and the idles run what they post.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Asserts that the latest popup is showing, then idles once so pending main-looper work runs
     * before the test reads the content's children.
     */
    private View shownPanel() {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        return popup.getContentView();
    }

    @Test
    public void thePanelShowsTheSetUpChannelsAndSharesTheLinkToWeChat() throws Exception {
        IntellijCall.create("shareHandler", "open")
                .put("channels", Arrays.asList("SCCWechatSession", "SCCWechatTimeline", "SCCQQSession"))
                .put("title", "A car").put("url", "https://cars.example/1")
                .call(activity, routeResult::putAll);
        RecyclerView channels = shownPanel().findViewById(R.id.rv_popview_share_mob_social);
        // QQ has no app id in the manifest: its item is left out
        assertEquals(2, channels.getChildCount());
        // Index 1 is the second channel kept, SCCWechatTimeline, so its label must be the timeline
        // text.
        assertEquals("朋友圈", ((TextView) channels.getChildAt(1).findViewById(R.id.operator_text)).getText().toString());

        Touch.tap(channels.getChildAt(0));
        settle();
        // The first request sent after tapping index 0, the SCCWechatSession item.
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith("https://cars.example/1"));
        assertEquals("A car", req.message.title);

        // Creating WXEntryActivity hands its intent to handleIntent, where the proxy replies with
        // ERR_OK. The route callback then reports the outcome into routeResult.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create();
        // sharePlatform is compared with the exact integer the route reports for this channel;
        // shareResult 1 follows from the ERR_OK reply.
        assertEquals(274, routeResult.get("sharePlatform"));
        assertEquals(1, routeResult.get("shareResult"));
    }

    @Test
    public void copyLinkCopiesTheTaggedUrlUnlessTheCallerPreventsIt() throws Exception {
        // Writes a real 20x20 PNG into the cache so the image parameter points at an existing
        // file.
        java.io.File image = new java.io.File(activity.getCacheDir(), "car.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IntellijCall.create("shareHandler", "open").put("channels", Arrays.asList("SCCWechatSession"))
                .put("operations", Arrays.asList("SCCCopyLink")).put("title", "A car").put("url", "https://cars.example/1")
                .put("image", image.getAbsolutePath()).call(activity);
        // Operations appear in the separate "more" list; SCCCopyLink is its only item, hence index
        // 0.
        RecyclerView more = shownPanel().findViewById(R.id.rl_popview_share_more_recycler_view);
        Touch.tap(more.getChildAt(0));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied text is the given URL with a sharechannel query parameter appended.
        assertEquals("https://cars.example/1?sharechannel=fzlj", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Seeds the clipboard with a known value, so a prevented copy shows up as an unchanged
        // clipboard.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", "before"));
        IntellijCall.create("shareHandler", "open").put("channels", Arrays.asList("SCCWechatSession"))
                .put("operations", Arrays.asList("SCCCopyLink")).put("title", "A car").put("url", "https://cars.example/1")
                .put("image", image.getAbsolutePath()).put("control", "{\"SCCCopyLink\":{\"prevent\":1,\"message\":\"not for this car\"}}")
                .call(activity);
        // The second route call shows a new popup, so the latest popup and its list are looked up
        // again.
        more = shownPanel().findViewById(R.id.rl_popview_share_more_recycler_view);
        Touch.tap(more.getChildAt(0));
        assertEquals("before", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("not for this car", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutATitleThePanelAsksTheServerForOne() throws Exception {
        // No title is passed, so the panel fetches copywriting. The placeholder (#car) is replaced
        // by carSeriseModel, which turns "(#car) for sale" into "Sedan X for sale".
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"copywriting\":[{\"title\":\"(#car) for sale\"}]}}"));
        IntellijCall.create("shareHandler", "open").put("channels", Arrays.asList("SCCWechatSession"))
                .put("scene", "car").put("carSeriseModel", "Sedan X").put("url", "https://cars.example/1").call(activity);
        settle();
        RecordedRequest request = server.takeRequest();
        // The scene parameter becomes the first query parameter of /share/copywriting on the mock
        // host.
        assertTrue(request.getPath(), request.getPath().startsWith("/share/copywriting?scene=car"));
        EditText title = shownPanel().findViewById(R.id.et_edit_share_info);
        assertEquals("Sedan X for sale", title.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery insert decodes the saved file
    public void base64ImagesAreSavedToTheGalleryAndBadOnesAreReported() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A data-URI prefix plus NO_WRAP encoding, so the payload has no line breaks.
        String base64 = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        IntellijCall.create("shareBase64", "saveToGallery").put("base64", base64).call(activity, routeResult::putAll);
        settle();
        // The toast uses a custom view, so its text is read from R.id.toastMessage rather than
        // with getTextOfLatestToast.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage);
        assertEquals("图片已保存", toast.getText().toString());

        // A bare string without the data-URI prefix; the test expects the failure toast rather
        // than a saved image.
        IntellijCall.create("shareBase64", "saveToGallery").put("base64", "bm90IGFuIGltYWdl").call(activity);
        settle();
        toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage);
        assertEquals("图片保存失败", toast.getText().toString());
    }
}
