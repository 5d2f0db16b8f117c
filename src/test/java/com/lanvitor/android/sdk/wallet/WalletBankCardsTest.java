/*
 * Walks the bank card screens against a WalletServer in three flows. A verified user adds a card
 * by card number, reserved phone and SMS code. The SMS countdown carries on through a stop and
 * restart. A card is removed after the pay password is checked. next() takes the activity started
 * from a screen, checks its class and builds it, so each step hands the flow to the following
 * screen. Request bodies are read back from the server to check what was sent.
 */
package com.lanvitor.android.sdk.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.activity.AddBankCardActivity;
import com.lanvitor.android.sdk.wallet.activity.BindBankcardAuthActivity;
import com.lanvitor.android.sdk.wallet.activity.MyBankCardDetailActivity;
import com.lanvitor.android.sdk.wallet.activity.MyBankCardListActivity;
import com.lanvitor.android.sdk.wallet.activity.ReservedPhoneActivity;
import com.lanvitor.android.sdk.wallet.activity.SendVCodeActivity;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.mars.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WalletBankCardsTest {
    // "!@p542243_" + "123456", MD5, upper case: the form the wallet sends a pay password in
    static final String PASSWORD_MD5 = "5459BCE88BF57F21C6F342F504689339";
    private WalletServer server;

    @Before
    public void setUp() throws Exception {
        server = new WalletServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Consumes the next started intent. If nothing was started, the intent is null and
     * getComponent throws instead of failing the assertion with a message.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Types into the password field of the latest popup, then passes a condition that is never
     * true, which is used here only to give the verify and delete requests time.
     */
    static void typePassword(String password) throws InterruptedException {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) window.getContentView().findViewById(R.id.gpvNormalTwice)).setText(password);
        WalletServer.await(() -> false);
    }

    @Test
    public void aVerifiedUserAddsACardWithItsReservedPhoneAndCode() throws Exception {
        server.answer("/wallet/audit", "{\"accountType\":1,\"personRealNameState\":{\"authState\":1},\"realName\":\"Li\",\"idNumber\":\"110\"}");
        server.answer("/mobile/bank_cards/verify", "{}");
        server.answer("/mobile/vcode/sms", "{}");
        server.answer("/mobile/bank_cards/add", "{}");
        // The audit answer marks the user as verified with a name and an id number. The wait lasts
        // until the auth screen starts the add-card screen with no tap from the test.
        BindBankcardAuthActivity auth = Robolectric.buildActivity(BindBankcardAuthActivity.class).setup().get();
        WalletServer.await(() -> shadowOf(auth).peekNextStartedActivity() != null);

        AddBankCardActivity add = next(auth, AddBankCardActivity.class);
        ((EditText) add.findViewById(R.id.et_card_no)).setText("6222 0212 3456 7890");
        Touch.tap(add.findViewById(R.id.tv_submit));
        ReservedPhoneActivity phone = next(add, ReservedPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13800000000");
        // The agree box is ticked before submit. A wait follows submit because the code screen
        // starts only after the server has answered.
        Touch.tap(phone.findViewById(R.id.cb_agree));
        WalletServer.click(phone.findViewById(R.id.tv_submit));
        WalletServer.await(() -> shadowOf(phone).peekNextStartedActivity() != null);
        SendVCodeActivity code = next(phone, SendVCodeActivity.class);
        ((EditText) code.findViewById(R.id.et_validate)).setText("246810");
        WalletServer.click(code.findViewById(R.id.tv_submit));
        WalletServer.await(() -> shadowOf(code).peekNextStartedActivity() != null);

        assertEquals(MyBankCardListActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
        // verify receives the card number, and add receives the card, phone and code together.
        assertTrue(server.request("/mobile/bank_cards/verify").contains("card_no=6222021234567890"));
        String added = server.request("/mobile/bank_cards/add");
        assertTrue(added, added.contains("card_no=6222021234567890") && added.contains("phone=13800000000") && added.contains("v_code=246810"));
    }

    @Test
    public void theSmsCountdownGoesOnWhenTheCodeScreenComesBack() throws Exception {
        server.answer("/mobile/vcode/sms", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendVCodeActivity.class)
                .putExtra("KEY_TELEPHONE_NUMBER", "13800000000").putExtra("SUPPORT_SELECT_BANK_CARD", new SupportBank());
        ActivityController<SendVCodeActivity> screen = Robolectric.buildActivity(SendVCodeActivity.class, intent).setup()
                .windowFocusChanged(true);
        TextView send = screen.get().findViewById(R.id.tv_send_sms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("49s", send.getText().toString());

        // The screen is stopped and restarted partway through the countdown. Sixty more seconds
        // take it past the end, so the label returns to the resend text and becomes clickable
        // again.
        screen.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重发短信验证码", send.getText().toString());
        assertTrue(send.isClickable());
    }

    @Test
    public void aCardIsRemovedAfterThePayPasswordIsVerified() throws Exception {
        server.answer("/mobile/bank_cards", "{\"items\":[{\"id\":\"c1\",\"bank_name\":\"ICBC\",\"card_no\":\"6222021234567890\"}]}");
        server.answer("/mobile/pay_password/verify", "{}");
        server.answer("/mobile/bank_cards/delete", "{}");
        MyBankCardListActivity list = Robolectric.buildActivity(MyBankCardListActivity.class).setup().get();
        ListView cards = list.findViewById(android.R.id.list);
        // Waits until the adapter holds more rows than its headers and footers, which means the
        // card from the server has arrived.
        WalletServer.await(() -> cards.getAdapter().getCount() > cards.getHeaderViewsCount() + cards.getFooterViewsCount());
        // Taps the first row after the headers, which is card c1.
        Touch.tap(cards.getChildAt(cards.getHeaderViewsCount()));

        MyBankCardDetailActivity detail = next(list, MyBankCardDetailActivity.class);
        WalletServer.click(detail.findViewById(R.id.tv_delete));
        typePassword("123456");
        WalletServer.await(() -> detail.isFinishing());

        assertTrue(detail.isFinishing());
        // The verify body is the password field alone, in hashed form; delete then sends the card
        // id together with the same hash.
        assertEquals("pay_password=" + PASSWORD_MD5, server.request("/mobile/pay_password/verify"));
        String deleted = server.request("/mobile/bank_cards/delete");
        assertTrue(deleted, deleted.contains("card_id=c1") && deleted.contains("pay_password=" + PASSWORD_MD5));
    }
}
