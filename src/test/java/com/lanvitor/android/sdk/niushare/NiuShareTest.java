/*
 * Drives the share panel and poster screen through router calls under Robolectric, checking which
 * channels the panel lists, what a tap sends and which screen and data the poster route sets up.
 * setUp puts a dynamic proxy in place of the share engine's static WeChat API. The proxy records
 * each sendReq request into sent and answers true to any boolean method. setUp then registers the
 * WeChat package so the app counts as installed. Tests open the panel, and shownPanel drains the
 * main looper and lays out the latest popup. Tests then tap children of the channel RecyclerView
 * and inspect recorded requests or the next started activity.
 */
package com.lanvitor.android.sdk.niushare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.niushare.poster.PosterActivity;
import com.lanvitor.android.sdk.niushare.widget.TabView;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.mars.Touch;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NiuShareTest {

    /**
     * Holds the requests the proxy captured from sendReq, in call order; each test instance gets a
     * fresh list, so index 0 is the first share of the current test.
     */
    private final List<BaseReq> sent = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ShareEngine.initShareEngine();
        IWXAPI wechat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    // Methods that return boolean get true, so checks made through the API report
                    // success; every other method gets null.
                    return method.getReturnType() == boolean.class ? true : null;
                });
        // The field is static, so set takes null as its target; it is replaced after
        // initShareEngine so the proxy is the instance in place while the tests run.
        Field engine = ShareEngine.class.getDeclaredField("sIWXAPIEngine");
        engine.setAccessible(true);
        engine.set(null, wechat);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Installing a package with WeChat's name in the shadow package manager lets the
        // installed-app check pass without a real app.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private View shownPanel() throws InterruptedException {
        // Twenty rounds of a 10 ms sleep plus a main-looper idle give about 200 ms for work posted
        // from other threads to reach the main thread before the popup is read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The forced exact 1080 by 1920 measure and layout gives the RecyclerView attached
        // children; without a layout pass the child count and the taps below would have nothing to
        // work on.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        return content;
    }

    @Test
    public void agentSellPanelSharesTheCarPageToWeChatFriends() throws Exception {
        IntellijCall.create("AgentSellShareHandler", "open").put("app", "mars")
                .put("channels", Arrays.asList("SCCMTWechatFriend", "SCCMTWechatTimeline"))
                .put("title", "A car").put("content", "12万").put("shareURLString", "https://cars.example/7").put("carId", "7")
                .call(activity);
        RecyclerView channels = shownPanel().findViewById(R.id.rv_popview_share_mob_social);
        // a page share adds copy link and preview after the two channels
        assertEquals(4, channels.getChildCount());
        assertEquals("朋友圈", ((TextView) channels.getChildAt(1).findViewById(R.id.operator_text)).getText().toString());
        // Tapping the first child, the friends channel, should produce one request whose scene is
        // the chat session rather than the timeline.
        Touch.tap(channels.getChildAt(0));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // startsWith is used so that parameters the share code appends to the given URL do not
        // break the check.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith("https://cars.example/7"));
    }

    @Test
    public void posterActionOpensThePosterScreenWithTheCarsCopywritingAndTemplates() throws Exception {
        // These map entries feed the poster copy; the expected text joins brand and series, then
        // the price with its unit, then the phone.
        Map<String, String> car = new HashMap<>();
        car.put("brandName", "Audi");
        car.put("seriesName", "A4");
        car.put("phone", "13800000000");
        car.put("salePrice", "12");
        // without channels the panel offers friends, Moments and the poster
        IntellijCall.create("AgentSellShareHandler", "open").put("app", "mars")
                .put("shareURLString", "https://cars.example/7").put("carId", "7").put("extraData", car)
                .put("salePrice", "12").put("carImgs", Arrays.asList("http://img.test/1.jpg")).call(activity);
        RecyclerView channels = shownPanel().findViewById(R.id.rv_popview_share_mob_social);
        assertEquals("海报", ((TextView) channels.getChildAt(2).findViewById(R.id.operator_text)).getText().toString());
        Touch.tap(channels.getChildAt(2));
        // Robolectric only records the Intent and does not launch the activity, so the poster
        // screen is built by hand from that Intent below.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), next.getComponent().getClassName());

        // Storage is granted before setup here, unlike the next test, which grants it afterwards
        // and delivers the result callback itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity poster = Robolectric.buildActivity(PosterActivity.class, next).setup().get();
        EditText copy = poster.findViewById(R.id.et_share_content);
        assertEquals("AudiA4，售价12万，欢迎咨询13800000000", copy.getText().toString());
        // the poster list comes from the template in the assets
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView posters = poster.findViewById(R.id.rv_market_poster);
        assertEquals(1, posters.getAdapter().getItemCount());
    }

    @Test
    public void posterScreenIsBuiltOnceStoragePermissionIsGranted() {
        IntellijCall.create("NiuShareToolHandler", "open").put("carId", "7").put("salePrice", "12")
                .put("carImgs", Arrays.asList("http://img.test/1.jpg")).call(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, next).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The callback is invoked directly with request code 1 and result 0, which equals
        // PackageManager.PERMISSION_GRANTED, so the container should then hold exactly one built
        // view.
        poster.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});

        assertEquals(1, ((ViewGroup) poster.findViewById(R.id.share_view_container)).getChildCount());
    }

    @Test
    public void niuShareToolOpensThePosterScreenWithTheRoutesCarAndTemplate() {
        IntellijCall.create("NiuShareToolHandler", "open").put("carId", "7").put("salePrice", "12")
                .put("carImgs", Arrays.asList("http://img.test/1.jpg")).put("posterTemplateId", "t-3").call(activity);
        assertEquals(PosterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The route keeps its parameters on the NiuShare singleton's mPosterParam, so they are
        // read there rather than from the Intent.
        com.lanvitor.android.sdk.niushare.bean.ShareParam param = NiuShare.getInstance().mPosterParam;
        assertEquals("t-3", param.getPosterTemplateId());
        assertEquals("12", param.getSalePrice());
        assertEquals(Arrays.asList("http://img.test/1.jpg"), param.getCarImgs());
    }

    @Test
    public void tabsSetAgainReplaceTheEarlierTabs() {
        // A second setTabItems must drop the first set: after two items and then one, the view
        // holds one child, not three.
        TabView tabs = new TabView(activity);
        tabs.setTabItems(Arrays.asList(new TabView.TabItem<>("1", "A"), new TabView.TabItem<>("2", "B")));
        tabs.setTabItems(Arrays.asList(new TabView.TabItem<>("3", "C")));

        assertEquals(1, tabs.getChildCount());
    }
}
