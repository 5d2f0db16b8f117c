package com.lanvitor.mars.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.mars.alipayapi.AliPayEntryActivity;
import com.lanvitor.mars.payment.alipay.ALiToPay;
import com.lanvitor.mars.payment.wechatpay.WeChatChain;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentRouterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Filled only by collect, in the order the answers were given.
     */
    private final List<Map<String, Object>> answers = new ArrayList<>();
    private final Callback collect = new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
            answers.add(result);
        }
    };

    @After
    public void resetStandIn() {
        // Restores status 6001 after each test, so a status of 9000 set by one test does not carry
        // into the next.
        PayTask.setResultStatus("6001");
    }

    private void pay(String channel, String data) {
        IntellijCall.create("PaymentBridge", "pay").put("channelName", channel).put("data", data).call(activity, collect);
    }

    private void awaitAnswers(int count) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, and stops as soon as count answers
        // exist. It returns without failing on timeout, which leaves the assertions to catch a
        // missing answer.
        for (int i = 0; i < 500 && answers.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void alipayAnswersUnpaidUntilTheStandInIsSetPaid() throws Exception {
        // The first payment runs under the status left by the reset and answers success false. The
        // second runs after 9000 is set and answers success true.
        pay("ALIPAY", "{\"order_info\":\"app_id=1&biz_content=order-1\"}");
        awaitAnswers(1);
        PayTask.setResultStatus("9000");
        pay("ALIPAY", "{\"order_info\":\"app_id=1&biz_content=order-2\"}");
        awaitAnswers(2);

        assertEquals(false, answers.get(0).get("success"));
        assertEquals(true, answers.get(1).get("success"));
    }

    @Test
    public void weChatPayAnswersWithTheResultThatWeChatHandsBack() {
        String data = "{\"partnerId\":\"p1\",\"prepayid\":\"wx-prepay\",\"package\":\"Sign=WXPay\","
                + "\"nonce_str\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}";
        pay("WEIXIN", data);
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Each PayResp answers the payment started just before it: the cancel code gives false and
        // ERR_OK gives true.
        WeChatChain.INSTANCE.processResp(failed);
        pay("WEIXIN", data);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        WeChatChain.INSTANCE.processResp(paid);

        // Exactly two answers shows that each response closed its own pending payment and none was
        // answered twice.
        assertEquals(2, answers.size());
        assertEquals(false, answers.get(0).get("success"));
        assertEquals(true, answers.get(1).get("success"));
    }

    @Test
    public void towerPaymentBridgeHandsThePageChannelToTheRouteAndAnswersThePage() throws Exception {
        PayTask.setResultStatus("9000");
        Map<String, Object> page = new HashMap<>();
        page.put("channelName", "ALIPAY");
        page.put("data", "{\"order_info\":\"app_id=1&biz_content=order-3\"}");
        List<String> pageAnswers = new ArrayList<>();
        // The web bridge reads channelName and data from the page map, goes through the same
        // payment route, and writes its answer as a JSON string to the Tower's answer function.
        new com.lanvitor.mars.sdk.webview.bridgeImp.basic.PaymentBridge(activity).bridgeCallback()
                .call(new Tower<Object, Object>(page, pageAnswers::add));
        for (int i = 0; i < 500 && pageAnswers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("{\"success\":true}", pageAnswers.get(0));
    }

    @Test
    public void alipayMiniProgramResultComesBackThroughTheEntryScreen() {
        List<Boolean> results = new ArrayList<>();
        // Each launch registers a result listener. The entry screen built right after reports the
        // result from its code parameter: success gives true and fail gives false.
        new ALiToPay(activity).toPayMiniprogram("alipays://platformapi/startapp?appId=1", results::add);
        Robolectric.buildActivity(AliPayEntryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mars://alipay/result?code=success&errmsg=ok"))).setup();
        new ALiToPay(activity).toPayMiniprogram("alipays://platformapi/startapp?appId=1", results::add);
        Robolectric.buildActivity(AliPayEntryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mars://alipay/result?code=fail"))).setup();

        assertEquals(2, results.size());
        assertEquals(true, results.get(0));
        assertEquals(false, results.get(1));
    }

    @Test
    public void alipayResultArrivingAtTheReusedEntryScreenIsTheNewOne() {
        List<Boolean> results = new ArrayList<>();
        new ALiToPay(activity).toPayMiniprogram("alipays://platformapi/startapp?appId=1", results::add);
        ActivityController<AliPayEntryActivity> entry = Robolectric.buildActivity(AliPayEntryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mars://alipay/result?code=success&errmsg=ok"))).setup();
        new ALiToPay(activity).toPayMiniprogram("alipays://platformapi/startapp?appId=1", results::add);
        // The second result comes through onNewIntent on the existing entry screen. The assertion
        // checks that the code is read from the new intent, not from the intent the screen was
        // created with.
        entry.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mars://alipay/result?code=fail")));

        assertEquals(2, results.size());
        assertEquals(false, results.get(1));
    }
}
