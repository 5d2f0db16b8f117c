/*
 * Sends the order center's prepay requests through the inherited post helper. Each request carries
 * a form map and a fresh model whose fromJson reads the answer's data. Two shared instances exist,
 * built by the private constructor, and they differ only in the path prefix added to the
 * configured host. Callers choose the original route or the car-dealer route by which getter they
 * call.
 */
package com.lanvitor.android.sdk.wallet.api;

import android.content.Context;

import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.api.model.PayPrepareInfo;
import com.lanvitor.android.sdk.wallet.api.model.TradeRecords;
import com.lanvitor.android.sdk.wallet.api.model.Transaction;

import java.util.HashMap;
import java.util.Map;

/**
 * The order center's prepay calls: an order's part payments, preparing the next one, and online
 * collections. Both clients talk to the order center host; the car-dealer one under its path.
 */
public class PrepayResClient extends AbstractRestClient {
    /**
     * Empty prefix: the base URL is the configured host unchanged.
     */
    private static final PrepayResClient ORIGINAL = new PrepayResClient("");
    private static final PrepayResClient CHE_HANG_168 = new PrepayResClient("/chehang168");
    private final String mPrefix;

    private PrepayResClient(String prefix) {
        mPrefix = prefix;
    }

    public static PrepayResClient getOriginalClient() {
        return ORIGINAL;
    }

    public static PrepayResClient getCheHang168PrepayClient() {
        return CHE_HANG_168;
    }

    @Override
    protected String getBaseUrl() {
        // The host is read from the SDK config at this call and not cached, so a changed config
        // applies to the next base URL asked for; e.g. host H gives H + "/chehang168" for the
        // second client.
        return WalletSdk.getConfig().getOrderCenterHost() + mPrefix;
    }

    public void getTradeRecords(Context context, String orderCode, ResponseCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("order_code", orderCode);
        // The new TradeRecords instance only serves as the parser for the answer's data.
        post(context, "/prepay/trade_records", params, new TradeRecords(), callBack);
    }

    public void preparePay(Context context, String orderCode, String amount, String payerId, String payerType,
                           ResponseCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("order_code", orderCode);
        params.put("amount", amount);
        params.put("payer_id", payerId);
        params.put("payer_type", payerType);
        post(context, "/prepay/prepare", params, new PayPrepareInfo(), callBack);
    }

    public void createOnlineCollectionTransaction(Context context, String amount, String orderId, ResponseCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        params.put("order_id", orderId);
        post(context, "/prepay/collection", params, new Transaction(), callBack);
    }
}
