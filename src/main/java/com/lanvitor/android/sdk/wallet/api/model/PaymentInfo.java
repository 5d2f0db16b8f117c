package com.lanvitor.android.sdk.wallet.api.model;

import android.app.Activity;

import com.lanvitor.android.router.core.Router;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The payment flow: the screens that take part in a payment, closed when its result comes; the
 * result answers the route call whose callback id the payment carried.
 */
public class PaymentInfo {

    private static final PaymentInfo INSTANCE = new PaymentInfo();

    private final List<WeakReference<Activity>> flow = new ArrayList<>();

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

    private void finishFlow(Integer routerRequestCode, boolean success) {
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
            Router.invokeCallback(routerRequestCode, Collections.singletonMap("success", success));
        }
    }
}
