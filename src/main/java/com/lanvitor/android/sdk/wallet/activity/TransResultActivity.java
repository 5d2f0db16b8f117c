/*
 * Shows the outcome of a collect, payment or recharge transaction from three launch extras: a type
 * string, a success flag and an amount text. onCreate maps the type to a prefix, builds the title
 * from the prefix and a success or failure word, and picks the icon. A success message embeds the
 * amount, while a failure message repeats the title. The cancel button only finishes the screen.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;

/**
 * 交易结果
 */
@NBSInstrumented
public class TransResultActivity extends BaseActivity {
    /**
     * The keys are private, so start is the only place that builds this screen's intent.
     */
    private static final String KEY_TRANSACTION_TYPE = "TRANSACTION_TYPE";
    private static final String KEY_RESULT = "RESULT";
    private static final String KEY_TRANSACTION_AMOUNT = "TRANSACTION_AMOUNT";

    public static void start(Context context, String type, boolean result, String amount) {
        Intent intent = new Intent(context, TransResultActivity.class);
        intent.putExtra(KEY_TRANSACTION_TYPE, type);
        intent.putExtra(KEY_RESULT, result);
        intent.putExtra(KEY_TRANSACTION_AMOUNT, amount);
        // Starting from a non-Activity context requires NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_transaction_result);

        Intent intent = getIntent();
        String type = intent.getStringExtra(KEY_TRANSACTION_TYPE);
        // A missing flag reads as false, so the screen then shows the failure state.
        boolean result = intent.getBooleanExtra(KEY_RESULT, false);
        String amount = intent.getStringExtra(KEY_TRANSACTION_AMOUNT);
        ImageView ivResult = (ImageView) findViewById(R.id.iv_result);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) findViewById(R.id.tv_message);
        // A null or unrecognised type leaves the prefix empty, so the title is just the success or
        // failure word.
        String prefix = "";
        if ("directpay".equals(type)) {
            prefix = "收款";
        } else if ("payment".equals(type)) {
            prefix = "支付";
        } else if ("recharge".equals(type)) {
            prefix = "充值";
        }

        String title = prefix + (result ? "成功" : "失败");
        String message;
        if (result) {
            // The amount is joined in as given, and a missing extra shows as the text "null". For
            // example, type "payment", success true and amount "12.50" give the pay prefix, then
            // 12.50, then the currency unit.
            message = "成功" + prefix + amount + "元";
            ivResult.setImageResource(R.drawable.ic_result_success);
        } else {
            // On failure the message and the title show the same text.
            message = title;
            ivResult.setImageResource(R.drawable.ic_result_failed);
        }
        tvMessage.setText(message);
        tvTitle.setText(title);
        // Finishing returns no result to the caller.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Each touch passes through the gesture hook before normal dispatch, and the platform's result
     * is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
