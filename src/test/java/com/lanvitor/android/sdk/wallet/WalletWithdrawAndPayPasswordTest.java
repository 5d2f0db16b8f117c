/*
 * Robolectric tests of withdrawals and pay-password flows, run against a WalletServer with canned
 * answers for audit, wallet info, the bank card c1, withdrawal info and the fee on 100.
 * openWithdrawal goes from WalletActivity's withdraw button to a NewWithdrawActivity with 100
 * already submitted. The tests then cover the pay dialog, the confirmation screen, a server error,
 * a notice-only answer, the earnest-money limit and the rule page. Further tests set a missing
 * password, reset a forgotten one after an SMS code, and delete a card with a wrong password.
 * withdrawAmount and typeInPayDialog are package-level so the deposits test can use them for
 * margin withdrawals.
 */
package com.lanvitor.android.sdk.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.wallet.activity.MyBankCardDetailActivity;
import com.lanvitor.android.sdk.wallet.activity.NewWithdrawActivity;
import com.lanvitor.android.sdk.wallet.activity.SendVCodeActivity;
import com.lanvitor.android.sdk.wallet.activity.WalletActivity;
import com.lanvitor.android.sdk.wallet.activity.WithdrawConfrimActivity;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WalletWithdrawAndPayPasswordTest {
    /**
     * The expected payPassword value for the typed password, shared with the bank-card tests.
     */
    private static final String MD5 = WalletBankCardsTest.PASSWORD_MD5;
    private WalletServer server;

    @Before
    public void setUp() throws Exception {
        server = new WalletServer();
        // A personal account with real-name auth state 1 and withdraw and recharge both open; the
        // withdraw button needs these answers.
        server.answer("/wallet/audit", "{\"accountType\":1,\"personRealNameState\":{\"authState\":1}}");
        server.answer("/wallet/info", "{\"openWithdraw\":true,\"openRecharge\":true}");
        server.answer("/wallet/enterprise", "{\"isEnterprise\":false}");
        server.answer("/mobile/pay_password/exists", "{\"r_code\":true}");
        server.answer("/mobile/bank_cards", "{\"items\":[{\"id\":\"c1\",\"bank_name\":\"ICBC\",\"bank_num\":\"102\",\"card_no\":\"6222021234567890\"}]}");
        server.answer("/mobile/withdraw/info", "{\"items\":[{\"balance\":\"500.00\",\"codeType\":\"T1\",\"txTitle\":\"次日到账\"}]}");
        // Answers the fee check for any amount with a real amount of 100.00, no fee, the same T1
        // code, and enabled.
        server.answer("/mobile/withdraw/fee", "{\"list\":[{\"realAmount\":\"100.00\",\"fee\":\"0\",\"codeType\":\"T1\",\"enable\":true}]}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * peekNextStartedActivity waits for the start without consuming it; getNextStartedActivity
     * then takes the intent to build the screen from.
     */
    private NewWithdrawActivity openWithdrawal() throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        WalletServer.click(wallet.findViewById(R.id.withdraw_tv));
        WalletServer.await(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(NewWithdrawActivity.class.getName(), intent.getComponent().getClassName());
        NewWithdrawActivity withdraw = Robolectric.buildActivity(NewWithdrawActivity.class, intent).setup().get();
        withdrawAmount(withdraw, server);
        return withdraw;
    }

    /** Types 100 yuan once the card is in, waits for the fee and taps submit. */
    static void withdrawAmount(NewWithdrawActivity withdraw, WalletServer server) throws Exception {
        // Typing before the card has loaded would run ahead of it; a filled bank name marks the
        // card as loaded.
        WalletServer.await(() -> ((TextView) withdraw.findViewById(R.id.tv_bank_name)).getText().length() > 0);
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("100");
        // Advances the main looper's clock by 500 ms, running whatever was posted with a delay up
        // to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        WalletServer.await(() -> server.count("/mobile/withdraw/fee") > 0 && withdraw.findViewById(R.id.tv_submit).isEnabled());
        WalletServer.click(withdraw.findViewById(R.id.tv_submit));
    }

    /**
     * No button is pressed: setting the text of the second child of the dialog's root layout is
     * the whole input.
     */
    static void typeInPayDialog(String password) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) content.getChildAt(1)).setText(password);
        // Never true, so this waits out await's full span while the dialog acts on the password.
        WalletServer.await(() -> false);
    }

    @Test
    public void withdrawalSendsTheMd5PayPasswordAndOpensTheConfirmation() throws Exception {
        server.answer("/wallet/withdraw", "{\"orderNo\":\"w1\"}");
        NewWithdrawActivity withdraw = openWithdrawal();
        typeInPayDialog("123456");
        WalletServer.await(() -> shadowOf(withdraw).peekNextStartedActivity() != null);

        String sent = server.request("/wallet/withdraw");
        // 100 yuan goes out as amount=10000, with the card c1 from the card list and the plain
        // withdrawType FUNDOUT.
        assertTrue(sent, sent.contains("amount=10000") && sent.contains("payPassword=" + MD5)
                && sent.contains("cardId=c1") && sent.contains("withdrawType=FUNDOUT"));
        assertEquals(WithdrawConfrimActivity.class.getName(),
                shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPayPasswordKeepsTheWithdrawalOpenWithTheServersMessage() throws Exception {
        // The server fails the call with this message and the data "null"; the screen must show
        // the message as a toast.
        server.fail("/wallet/withdraw", "支付密码错误", "null");
        NewWithdrawActivity withdraw = openWithdrawal();
        typeInPayDialog("654321");
        WalletServer.await(() -> server.count("/wallet/withdraw") > 0 && "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // The failure starts no screen and leaves the withdrawal open for another try.
        assertNull(shadowOf(withdraw).getNextStartedActivity());
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void withdrawInfoWithoutArrivalWaysStillShowsItsNotice() throws Exception {
        // No items, so there is no arrival way; the notification alone must still appear in
        // tv_important_info.
        server.answer("/mobile/withdraw/info", "{\"notification\":\"系统维护\"}");
        NewWithdrawActivity withdraw = Robolectric.buildActivity(NewWithdrawActivity.class).setup().get();
        TextView notice = withdraw.findViewById(R.id.tv_important_info);
        WalletServer.await(() -> notice.getText().length() > 0);

        assertEquals("系统维护", notice.getText().toString());
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void anEarnestMoneyTransferKeepsItsAvailableAmountAsTheLimitAfterTheFeeCheck() throws Exception {
        // limitTips feeds tv_only_arrive_next_day_detail, which the wait checks along with the
        // bank name.
        server.answer("/mobile/withdraw/info", "{\"limitTips\":\"次日到账\",\"items\":[{\"balance\":\"500.00\",\"codeType\":\"T1\"}]}");
        NewWithdrawActivity withdraw = Robolectric.buildActivity(NewWithdrawActivity.class, new Intent()
                .putExtra(NewWithdrawActivity.KEY_IS_EARNEST_MONEY, true)
                .putExtra(NewWithdrawActivity.KEY_AVAILABLE_EARNEST_MONEY_AMOUNT, "50")).setup().get();
        EditText amount = withdraw.findViewById(R.id.et_amount);
        WalletServer.await(() -> ((TextView) withdraw.findViewById(R.id.tv_bank_name)).getText().length() > 0
                && ((TextView) withdraw.findViewById(R.id.tv_only_arrive_next_day_detail)).getText().length() > 0);
        amount.setText("100");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The hint first reads 50 as passed in; the wait lasts until the fee check rewrites it.
        WalletServer.await(() -> !"可转出余额50元".equals(amount.getHint().toString()));

        // Typing 100 against an available 50 keeps 50, not the 500.00 balance, as the limit, now
        // shown as 50.00, and disables submit.
        assertEquals("可转出余额50.00元", amount.getHint().toString());
        assertFalse(withdraw.findViewById(R.id.tv_submit).isEnabled());
    }

    @Test
    public void theWithdrawalRuleOpensOnTheWalletH5HostOfTheSettings() throws Exception {
        NewWithdrawActivity withdraw = Robolectric.buildActivity(NewWithdrawActivity.class).setup().get();
        WalletServer.click(withdraw.findViewById(R.id.iv_withdraw_info));
        assertEquals("https://wallet-h5.example/wallet/withdraw_rule",
                shadowOf(withdraw).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void withoutAPayPasswordTheWithdrawalAsksToSetOneTwice() throws Exception {
        // With no password on record, the screen opens a popup to set one as soon as it starts.
        server.answer("/mobile/pay_password/exists", "{\"r_code\":false}");
        server.answer("/mobile/pay_password/set", "{}");
        Robolectric.buildActivity(NewWithdrawActivity.class).setup();
        WalletServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText grid = window.getContentView().findViewById(R.id.gpvNormalTwice);
        // The same six digits go in twice, as the first entry and the repeat, in the one grid
        // field.
        grid.setText("123456");
        grid.setText("123456");
        WalletServer.click(window.getContentView().findViewById(R.id.tv_submit));
        WalletServer.await(() -> !window.isShowing());

        // The whole request body is the digest; no other field is sent.
        assertEquals("pay_password=" + MD5, server.request("/mobile/pay_password/set"));
        assertFalse(window.isShowing());
    }

    @Test
    public void aForgottenPayPasswordIsResetAfterTheSmsCode() throws Exception {
        server.answer("/mobile/vcode/sms", "{}");
        server.answer("/mobile/vcode/verify", "{}");
        server.answer("/mobile/pay_password/reset", "{}");
        // Built without setup, only to supply a Context for the preferences.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        // These two preference values put SendVCodeActivity on the forgotten-password path this
        // test checks.
        SharedPreferencesUtils.setParam(app, "KEY_WALLET_ENTRANCE_AND_PAY", "FORGET_PAY_PASSWORD");
        SharedPreferencesUtils.setCacheParam(app, "KEY_FORGET_PWD", "FORGET_PWD_CLICK_CARD");
        SendVCodeActivity code = Robolectric.buildActivity(SendVCodeActivity.class,
                new Intent().putExtra(SendVCodeActivity.KEY_TELEPHONE_NUMBER, "13800000000")
                        .putExtra("SUPPORT_SELECT_BANK_CARD", new SupportBank())).setup().get();
        ((EditText) code.findViewById(R.id.et_validate)).setText("246810");
        WalletServer.click(code.findViewById(R.id.tv_submit));
        WalletServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText grid = window.getContentView().findViewById(R.id.gpvNormalTwice);
        grid.setText("123456");
        grid.setText("123456");
        WalletServer.click(window.getContentView().findViewById(R.id.tv_submit));
        // The screen finishes only after verify and reset have both been called, and the asserts
        // then check both bodies exactly.
        WalletServer.await(code::isFinishing);

        assertEquals("v_code=246810", server.request("/mobile/vcode/verify"));
        assertEquals("pay_password=" + MD5, server.request("/mobile/pay_password/reset"));
        assertTrue(code.isFinishing());
    }

    @Test
    public void aWrongPayPasswordOffersToFindItBackAndDeletesNothing() throws Exception {
        // A wrong password fails verification with this message and r_error_count 1.
        server.fail("/mobile/pay_password/verify", "支付密码错误，还可以输入2次", "{\"r_error_count\":1}");
        BankCard card = new Gson().fromJson("{\"id\":\"c1\",\"bank_name\":\"ICBC\",\"card_no\":\"6222021234567890\"}", BankCard.class);
        MyBankCardDetailActivity detail = Robolectric.buildActivity(MyBankCardDetailActivity.class,
                new Intent().putExtra(MyBankCardDetailActivity.KEY_BANK_CARD, card)).setup().get();
        WalletServer.click(detail.findViewById(R.id.tv_delete));
        WalletBankCardsTest.typePassword("654321");
        WalletServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // The server's message reaches an alert dialog, and the card is kept, so no delete request
        // is ever recorded.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("支付密码错误"));
        assertNull(server.request("/mobile/bank_cards/delete"));
        assertFalse(detail.isFinishing());
    }
}
