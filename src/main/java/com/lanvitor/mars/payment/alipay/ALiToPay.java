/*
 * Runs an Alipay payment and reports a single Boolean to the caller's Consumer. toPay reads
 * order_info from the JSON data, runs the blocking PayTask.payV2 on the inherited worker thread,
 * and passes the result map back through mHandler. toPayMiniprogram instead registers with
 * ALiChain, opens the order string as a URI, and waits for onResp through the chain. The consumer
 * is held per instance, so each payment uses a fresh object.
 */
package com.lanvitor.mars.payment.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class ALiToPay extends ALiLinkImpl {

    /**
     * SDK 支付 flag
     */
    public static final int SDK_PAY_FLAG = 28673;
    /**
     * Must be an Activity when toPay is used, because PayTask is built from it by cast.
     */
    private Context context;
    Consumer<Boolean> consumer;

    public ALiToPay(Context context) {
        this.context = context;
    }

    public void toPay(String data, Consumer<Boolean> consumer) {
        this.consumer = consumer;
        try {
            // Malformed JSON or a missing "order_info" only prints the stack trace, and the
            // consumer is then never called.
            JSONObject jsonObject = new JSONObject(data);
            String order_info = jsonObject.getString("order_info");
            // payV2 blocks until the payment flow returns, so it runs on the worker thread rather
            // than the caller's.
            workHandler.post(()->{
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> payResult = alipay.payV2(order_info, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = payResult;
                // The message carries the raw result map. handleMessage below does not check
                // msg.what.
                mHandler.sendMessage(msg);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void toPayMiniprogram(String orderInfo, Consumer<Boolean> consumer) {
        // Registers before starting the activity so that a response routed through ALiChain can
        // find this instance.
        ALiChain.INSTANCE.add(this);
        Uri parse = Uri.parse(orderInfo);
        Intent intent = new Intent(Intent.ACTION_VIEW, parse);
        context.startActivity(intent);
        this.consumer = consumer;
    }

    /**
     * Created with the no-argument constructor, this handler uses the looper of the thread that
     * constructs ALiToPay.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            if (consumer == null) return;
            // Only a resultStatus equal to "9000" reports true; a null or any other status reports
            // false.
            if (payResult.getResultStatus() != null && payResult.getResultStatus().equals("9000")) {
                consumer.accept(true);
            } else {
                consumer.accept(false);
            }
        }
    };

    @Override
    public void onResp(ALiResp aLiResp) {
        super.onResp(aLiResp);
        // Unregisters before checking the consumer, so each registration handles exactly one
        // response.
        ALiChain.INSTANCE.remove(this);
        if (consumer == null) return;
        // Matching is by substring, so a code such as "pay_success" also reports true.
        if (aLiResp.code.contains("success")) {
            consumer.accept(true);
        } else {
            consumer.accept(false);
        }
    }

}
