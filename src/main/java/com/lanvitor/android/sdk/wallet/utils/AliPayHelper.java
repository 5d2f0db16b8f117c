/*
 * Runs an Alipay payment off the calling thread and turns the resulting status string into a toast
 * and a PaymentInfo notification. pay builds a PayTask on the shared context, which the cast
 * requires to be an Activity. It runs the task on a new thread and packs the raw result and an
 * optional request code into a Message. PayHandler receives that Message, rebuilds the request
 * code, parses the status with AliPayResult and picks the success, canceled or failed
 * notification.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.wallet.api.model.AliPayResult;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.utils.ToastUtil;

public class AliPayHelper {
    /**
     * Static, so every AliPayHelper shares the context passed to the most recent constructor call,
     * and pay's worker thread reads whatever value is current when it runs.
     */
    private static Context mContext;

    public AliPayHelper(Context context) {
        mContext = context;
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this helper. handleMessage runs on that thread, which therefore needs a Looper.
     */
    private final PayHandler mHandler = new PayHandler();

    /**
     * routerRequestCode may be null. Message ints cannot hold null, so presence is flagged in arg1
     * and the value travels in arg2.
     */
    public void pay(final String orderInfo,final Integer routerRequestCode) {
        final Runnable payRunnable = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                PayTask alipay = new PayTask((Activity) mContext);
                // PayTask.pay is synchronous and returns only when the payment flow ends, which is
                // why it runs on payThread.
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // arg1 = 1 marks a code that is present, so a request code of 0 is not confused
                // with no code at all.
                if(routerRequestCode != null){
                    msg.arg1 = 1;
                    msg.arg2 = routerRequestCode;
                }else{
                    msg.arg1 = 0;
                }

                mHandler.sendMessage(msg);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @NBSInstrumented
    private static class PayHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Decodes the arg1 flag back into a nullable Integer, so listeners receive null
            // exactly when pay was given null.
            Integer requestCode = null;
            if(msg.arg1 == 1){
                requestCode = msg.arg2;
            }

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("支付成功");
                        PaymentInfo.getInstance().notifyAllPaymentIsSuccess(requestCode);
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.show("支付结果确认中");
                            // Status 8000 (still being confirmed) goes to the failed notification,
                            // as do 6002 and any unrecognised status. Only 6001 reaches the
                            // canceled path.
                            PaymentInfo.getInstance().notifyAllPaymentIsFailed(requestCode);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 支付取消状态
                            ToastUtil.show("用户中途取消");
                            PaymentInfo.getInstance().notifyAllPaymentIsCanceled(requestCode);
                        }else if (TextUtils.equals(resultStatus, "6002")) {
                            // 网络连接错误
                            ToastUtil.show("网路链接错误");
                            PaymentInfo.getInstance().notifyAllPaymentIsFailed(requestCode);
                        }else {
                            // 其他支付错误
                            ToastUtil.show("支付失败");
                            PaymentInfo.getInstance().notifyAllPaymentIsFailed(requestCode);
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.show("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
