/*
 * Checks the myWallet route from the wallet home to the records list, against a WalletServer that
 * answers fixed JSON per path. The audit answer describes a verified personal account, info gives
 * the balances, and bills returns two items. The test opens the route from a plain host and builds
 * the started WalletActivity. It waits for the balance text to be formatted, then follows the
 * record and FAQ links and builds the records screen from the captured intent.
 */
package com.lanvitor.android.sdk.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.wallet.activity.TransRecordActivity;
import com.lanvitor.android.sdk.wallet.activity.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletBalanceAndRecordsTest {
    private WalletServer server;

    @Before
    public void setUp() throws Exception {
        server = new WalletServer();
        // All answers are registered before any screen opens, so the first requests already find
        // their bodies.
        server.answer("/wallet/audit", "{\"accountType\":1,\"personRealNameState\":{\"authState\":1}}");
        server.answer("/wallet/info", "{\"total_balance\":\"1234.5\",\"available_balance\":\"1000\",\"pending_balance\":\"234.5\","
                + "\"real_frozen_amount\":\"0\",\"openWithdraw\":true,\"openRecharge\":true,\"items\":[]}");
        server.answer("/wallet/bills", "{\"items\":[{\"title\":\"转出\",\"amount\":\"-100.00\",\"created_at\":\"2026-12-01\"},"
                + "{\"title\":\"收款\",\"amount\":\"+300.00\",\"created_at\":\"2026-12-02\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static int bills(ListView list) {
        // The list carries header views, so its adapter is a HeaderViewListAdapter. Counting the
        // wrapped adapter leaves headers and footers out, and a list with no adapter yet counts 0.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void myWalletRouteShowsTheBalanceAndTheRecordsListTheBills() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntellijCall.create("myWallet", "open").call(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        final WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        final TextView total = wallet.findViewById(R.id.tv_total_balance);
        // The raw value 1234.5 is shown with grouping and two decimals as 1,234.50, and the
        // available 1000 as 1,000.00.
        WalletServer.await(() -> "1,234.50".equals(total.getText().toString()));
        assertEquals("1,234.50", total.getText().toString());
        assertEquals("1,000.00", ((TextView) wallet.findViewById(R.id.tv_available_balance)).getText().toString());

        // Records and FAQ are opened from the same wallet screen; each click is read back as the
        // next started intent, in order.
        WalletServer.click(wallet.findViewById(R.id.order_list_tv));
        Intent records = shadowOf(wallet).getNextStartedActivity();
        assertEquals(TransRecordActivity.class.getName(), records.getComponent().getClassName());
        WalletServer.click(wallet.findViewById(R.id.faq_tv));
        assertEquals("https://wallet-h5.example/wallet/help", shadowOf(wallet).getNextStartedActivity().getStringExtra("url"));
        TransRecordActivity screen = Robolectric.buildActivity(TransRecordActivity.class, records).setup().get();
        final ListView list = screen.findViewById(android.R.id.list);
        // Waits until both bills from the server have reached the list.
        WalletServer.await(() -> bills(list) == 2);
        assertEquals(2, bills(list));
    }
}
