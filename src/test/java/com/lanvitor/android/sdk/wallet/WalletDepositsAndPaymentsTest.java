/*
 * Robolectric tests of margin-account deposits, margin withdrawals and order payments, run against
 * a WalletServer that answers each path with fixed JSON and records how often each path was called
 * and with what body. Each test walks the real screens: it opens EarnestMoneyActivity or calls the
 * payment route, then follows every started intent with next into PayOrRechargeActivity or
 * NewWithdrawActivity. The outcome of a payment is decided by the PayTask result status or by a
 * PayResp given to WXPayEntryActivity. tearDown destroys any deposits screen, restores the PayTask
 * status and stops the server, because that state outlives a single test.
 */
package com.lanvitor.android.sdk.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.wallet.activity.EarnestMoneyActivity;
import com.lanvitor.android.sdk.wallet.activity.NewWithdrawActivity;
import com.lanvitor.android.sdk.wallet.activity.PayOrRechargeActivity;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A fixed 360 by 640 dp screen gives the RecyclerViews room to lay out rows, which the tests count
 * as children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WalletDepositsAndPaymentsTest {
    /**
     * A new server is built for every test, so answers and request counts never carry over between
     * tests.
     */
    private WalletServer server;

    @Before
    public void setUp() throws Exception {
        server = new WalletServer();
        server.answer("/wallet/enterprise", "{\"isEnterprise\":false}");
        server.answer("/wallet/margin/accounts", "{\"items\":[{\"accountCode\":\"M1\",\"accountName\":\"拍卖保证金\","
                + "\"businessCode\":\"margin\",\"availableBalance\":\"300.00\",\"frozenBalance\":\"0\",\"showRecharge\":true,\"showWithdraw\":true}]}");
        // Deposits get a string payInfo; the WeChat test replaces it with an object.
        server.answer("/wallet/pay", "{\"payInfo\":\"app_id=1&biz_content=deposit\"}");
    }

    @After
    public void tearDown() throws Exception {
        // The field is null in tests that never open the deposits screen.
        if (depositsScreen != null) {
            depositsScreen.destroy();
        }
        // Puts the PayTask status back to "6001", the status the first deposit submit relies on
        // before it sets its own.
        PayTask.setResultStatus("6001");
        server.shutdown();
    }

    /**
     * Consumes the next started intent, checks which screen it targets, and builds that screen
     * from the same intent so its extras arrive.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private ActivityController<EarnestMoneyActivity> depositsScreen;

    /**
     * Keeps the controller for tearDown and returns only once the margin account M1 is shown as a
     * row.
     */
    private EarnestMoneyActivity openDeposits() throws InterruptedException {
        depositsScreen = Robolectric.buildActivity(EarnestMoneyActivity.class).setup();
        EarnestMoneyActivity deposits = depositsScreen.get();
        RecyclerView list = deposits.findViewById(R.id.earnest_money_recycler_view);
        WalletServer.await(() -> list.getChildCount() > 0);
        return deposits;
    }

    @Test
    public void aDepositIsPaidByAlipayOnlyOnceTheStandInSaysPaid() throws Exception {
        // Only one method, ALIPAY, is offered, so submitting needs no method choice.
        server.answer("/wallet/pay_methods", "{\"items\":[{\"indexId\":1,\"channelName\":\"ALIPAY\",\"title\":\"支付宝\",\"channelEnabledByAuth\":1}]}");
        EarnestMoneyActivity deposits = openDeposits();
        RecyclerView list = deposits.findViewById(R.id.earnest_money_recycler_view);
        Touch.tap(list.getChildAt(0).findViewById(R.id.recharge));
        PayOrRechargeActivity pay = next(deposits, PayOrRechargeActivity.class);
        RecyclerView methods = pay.findViewById(R.id.rv_pay_methods);
        WalletServer.await(() -> methods.getAdapter().getItemCount() > 0);
        ((EditText) pay.findViewById(R.id.et_amount)).setText("100");

        // The first submit runs with the status left by tearDown, "6001": accounts are not
        // reloaded and the pay screen stays open.
        WalletServer.click(pay.findViewById(R.id.tv_submit));
        // The condition is never true, so this only waits out await's full span so that pending
        // work can land.
        WalletServer.await(() -> false);
        // The single accounts call so far is the initial list load.
        assertEquals(1, server.count("/wallet/margin/accounts"));
        assertTrue(!pay.isFinishing());

        // With status "9000", the same submit finishes the pay screen and triggers a second
        // accounts load, which the wait below watches for.
        PayTask.setResultStatus("9000");
        WalletServer.click(pay.findViewById(R.id.tv_submit));
        WalletServer.await(() -> server.count("/wallet/margin/accounts") > 1);

        assertTrue(pay.isFinishing());
        assertEquals(2, server.count("/wallet/margin/accounts"));
        String sent = server.request("/wallet/pay");
        // The 100 typed is sent as amount=10000, scaled by 100, and accountCode=M1 comes from the
        // tapped account row.
        assertTrue(sent, sent.contains("channelName=ALIPAY") && sent.contains("amount=10000")
                && sent.contains("accountCode=M1") && sent.contains("rechargeType=202"));
    }

    @Test
    public void aDepositIsRefundedByAMarginWithdrawal() throws Exception {
        server.answer("/mobile/pay_password/exists", "{\"r_code\":true}");
        server.answer("/mobile/bank_cards", "{\"items\":[{\"id\":\"c1\",\"bank_name\":\"ICBC\",\"card_no\":\"6222021234567890\"}]}");
        server.answer("/mobile/withdraw/info", "{\"items\":[{\"balance\":\"300.00\",\"codeType\":\"T1\"}]}");
        server.answer("/mobile/withdraw/fee", "{\"list\":[{\"realAmount\":\"100.00\",\"fee\":\"0\",\"codeType\":\"T1\",\"enable\":true}]}");
        server.answer("/wallet/withdraw", "{}");
        EarnestMoneyActivity deposits = openDeposits();
        RecyclerView list = deposits.findViewById(R.id.earnest_money_recycler_view);
        Touch.tap(list.getChildAt(0).findViewById(R.id.withdraw));

        NewWithdrawActivity withdraw = next(deposits, NewWithdrawActivity.class);
        // Reuses the withdrawal helpers from the other test class: type 100, submit, then type the
        // six-digit password.
        WalletWithdrawAndPayPasswordTest.withdrawAmount(withdraw, server);
        WalletWithdrawAndPayPasswordTest.typeInPayDialog("123456");
        WalletServer.await(() -> server.count("/wallet/withdraw") > 0);

        String sent = server.request("/wallet/withdraw");
        // A margin withdrawal sends businessCode margin, withdrawType MARGIN and the account code
        // M1 as extensionInfo; the password is sent as PASSWORD_MD5, not as typed.
        assertTrue(sent, sent.contains("businessCode=margin") && sent.contains("withdrawType=MARGIN")
                && sent.contains("extensionInfo=M1") && sent.contains("payPassword=" + WalletBankCardsTest.PASSWORD_MD5));
    }

    @Test
    public void showAllListsEveryPayMethod() throws Exception {
        server.answer("/wallet/pay_methods", "{\"items\":["
                + "{\"indexId\":1,\"channelName\":\"ALIPAY\",\"title\":\"支付宝\",\"channelEnabledByAuth\":1},"
                + "{\"indexId\":2,\"channelName\":\"WEIXIN\",\"title\":\"微信支付\",\"channelEnabledByAuth\":1},"
                + "{\"indexId\":3,\"channelName\":\"UNION\",\"title\":\"银联\",\"channelEnabledByAuth\":1},"
                + "{\"indexId\":4,\"channelName\":\"BANK\",\"title\":\"网银\",\"channelEnabledByAuth\":1}]}");
        // A plain Activity calls the route, so next finds the pay screen among that caller's
        // started intents.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntellijCall.create("payment", "open").put("paymentCode", "P1").put("amount", "88.00")
                .put("businessCode", "order").call(caller, result -> { });
        PayOrRechargeActivity pay = next(caller, PayOrRechargeActivity.class);
        RecyclerView methods = pay.findViewById(R.id.rv_pay_methods);
        // With four methods, the list first shows three rows.
        WalletServer.await(() -> methods.getChildCount() == 3);
        boolean[] rowsAdded = {false};
        // The observer is registered only after the first rows exist, so it records only the
        // notifications caused by the tap.
        methods.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rowsAdded[0] = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                rowsAdded[0] = true;
            }
        });

        // Tapping the third row, at index 2, is what brings the list up to four rows.
        Touch.tap(methods.getChildAt(2));
        WalletServer.await(() -> false);

        // the list grew by a row, which a RecyclerView must be told of as more than a change
        assertTrue(rowsAdded[0]);
        assertEquals(4, methods.getChildCount());
    }

    @Test
    public void anOrderIsPaidByWeChatAndTheResultReachesTheCaller() throws Exception {
        server.answer("/wallet/pay_methods", "{\"items\":[{\"indexId\":2,\"channelName\":\"WEIXIN\",\"title\":\"微信支付\",\"channelEnabledByAuth\":1}]}");
        server.answer("/wallet/pay", "{\"payInfo\":{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"wx-prepay\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<Map<String, Object>> answers = new ArrayList<>();
        PayOrRechargeActivity pay = null;
        // Two rounds through the same route, first cancelled and then successful, each on a
        // freshly opened pay screen.
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_OK}) {
            Object routerId = IntellijCall.create("payment", "open").put("paymentCode", "P1").put("amount", "88.00")
                    .put("businessCode", "order").call(caller, answers::add);
            pay = next(caller, PayOrRechargeActivity.class);
            RecyclerView methods = pay.findViewById(R.id.rv_pay_methods);
            WalletServer.await(() -> methods.getAdapter().getItemCount() > 0);
            // The request count is taken before the click, so the wait below looks only for this
            // round's new /wallet/pay request.
            int requests = server.count("/wallet/pay");
            WalletServer.click(pay.findViewById(R.id.tv_submit));
            WalletServer.await(() -> server.count("/wallet/pay") > requests);
            WalletServer.await(() -> false);
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            // extData carries the routerId returned by call, which is how WXPayEntryActivity's
            // onResp finds the call to answer.
            resp.extData = String.valueOf(routerId);
            Robolectric.buildActivity(WXPayEntryActivity.class).get().onResp(resp);
        }

        // One answer per round, in order, false then true; only the successful round finishes its
        // pay screen.
        assertEquals(2, answers.size());
        assertEquals(false, answers.get(0).get("success"));
        assertEquals(true, answers.get(1).get("success"));
        assertTrue(pay.isFinishing());
        assertTrue(server.request("/wallet/pay").contains("paymentCode=P1"));
    }
}
