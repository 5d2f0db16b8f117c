/*
 * Process-wide singleton that tracks the activities of the current payment. Screens register
 * through putIntoFlow. When a notify method runs, finishFlow records the outcome and broadcasts
 * this object locally. On success it then closes and forgets every registered screen, and last it
 * answers the router callback if a request code was given. Cancel and failure take the same path,
 * and both count as not paid.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.Serializable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The payment flow: the screens that take part in a payment, closed when its result comes; the
 * result answers the route call whose callback id the payment carried, and goes out as the
 * local broadcast "sdk.wallet.pay.result" (payResult 1 paid, 2 not paid).
 */
public class PaymentInfo implements Serializable {

    private static final PaymentInfo INSTANCE = new PaymentInfo();

    /**
     * Weak references let finished screens be collected; transient keeps the list out of the
     * serialized broadcast extra.
     */
    private final transient List<WeakReference<Activity>> flow = new ArrayList<>();
    private int payResult;
    private String unpaidAmount;

    public static PaymentInfo getInstance() {
        return INSTANCE;
    }

    public void putIntoFlow(Activity activity) {
        flow.add(new WeakReference<>(activity));
    }

    public void notifyAllPaymentIsSuccess(Integer routerRequestCode) {
        finishFlow(routerRequestCode, true);
    }

    public void notifyAllPaymentIsCanceled(Integer routerRequestCode) {
        finishFlow(routerRequestCode, false);
    }

    public void notifyAllPaymentIsFailed(Integer routerRequestCode) {
        finishFlow(routerRequestCode, false);
    }

    /**
     * The part of an order still to pay (yuan), as its trade records say.
     */
    public void setUnpaidAmount(TradeRecords tradeRecords) {
        unpaidAmount = tradeRecords.getPending_amount();
    }

    public int getPayResult() {
        return payResult;
    }

    private void finishFlow(Integer routerRequestCode, boolean success) {
        // Set before broadcasting so receivers calling getPayResult already see 1 or 2.
        payResult = success ? 1 : 2;
        LocalBroadcastManager.getInstance(Sdk.getHostInfo().getApplication())
                .sendBroadcast(new Intent("sdk.wallet.pay.result").putExtra("sdk.wallet.pay.info", this));
        // On cancel or failure the screens stay open and stay registered for a later outcome.
        if (success) {
            for (WeakReference<Activity> reference : flow) {
                Activity activity = reference.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            flow.clear();
        }
        if (routerRequestCode != null) {
            // With a null code no route callback is answered, though the broadcast above has still
            // gone out.
            Router.invokeCallback(routerRequestCode, Collections.singletonMap("success", success));
        }
    }
}
