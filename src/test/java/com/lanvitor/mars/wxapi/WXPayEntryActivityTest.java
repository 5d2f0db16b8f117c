/*
 * Drives the WeChat payment entry screen under Robolectric to check how payment answers flow back.
 * `payByWeChat` starts a router payment call and returns its id. `deliver` hands a `PayResp`
 * carrying that id in `extData` to a fresh entry activity. The tests then check the router answers
 * gathered in `answers` and the result string that `PayResultHandler` keeps.
 */
package com.lanvitor.mars.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * A real started activity; it is the context for the router call and, in the second test, the
     * screen put into the payment flow.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Map<String, Object>> answers = new ArrayList<>();
    /**
     * Collects every router answer in the order it arrives, so index 0 is the first payment call.
     */
    private final Callback collect = new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
            answers.add(result);
        }
    };

    /**
     * Returns whatever `call` returns; `deliver` turns it into the response's `extData` so the
     * entry screen can tie the answer to this pending call.
     */
    private Object payByWeChat() {
        return IntellijCall.create("PaymentBridge", "pay").put("channelName", "WEIXIN")
                .put("data", "{\"partnerId\":\"p1\",\"prepayid\":\"wx-prepay\",\"package\":\"Sign=WXPay\","
                        + "\"nonce_str\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}")
                .call(caller, collect);
    }

    /**
     * Builds a new entry activity for each response, as the platform would, and feeds it one
     * `PayResp`.
     */
    private WXPayEntryActivity deliver(Object routerId, int errCode) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = String.valueOf(routerId);
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void payResultReachesTheCallerAndIsKeptForThePage() {
        // With no response yet, the handler's stored result is the string asserted here.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        assertEquals("{\"result\":\"3\"}", PayResultHandler.getResultData());

        WXPayEntryActivity entry = deliver(payByWeChat(), BaseResp.ErrCode.ERR_OK);
        assertTrue(entry.isFinishing());
        // The stored result mirrors `errCode`: `ERR_OK` (0) gives "0" and `ERR_USER_CANCEL` (-2)
        // gives "-2".
        assertEquals("{\"result\":\"0\"}", PayResultHandler.getResultData());

        deliver(payByWeChat(), BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("{\"result\":\"-2\"}", PayResultHandler.getResultData());

        // Two payments give two answers in call order, and only the `ERR_OK` one reports success.
        assertEquals(2, answers.size());
        assertEquals(true, answers.get(0).get("success"));
        assertEquals(false, answers.get(1).get("success"));
    }

    @Test
    public void anAnswerThatIsNoPaymentClosesNoPaymentScreen() {
        PaymentInfo.getInstance().putIntoFlow(caller);
        // A mini-program launch answer, not a `PayResp`, must leave the screen in the payment flow
        // running.
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        assertFalse(caller.isFinishing());
    }
}
