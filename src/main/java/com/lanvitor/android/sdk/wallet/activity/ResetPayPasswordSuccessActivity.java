/*
 * Shows the screen confirming that the payment password was reset; open launches it with a plain
 * Intent, and tapping the confirm view closes it. Each lifecycle, touch and key override brackets
 * its superclass call with NBS instrumentation hooks, so any change must keep those begin/end
 * calls paired around the super call.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;

/**
 * 重置密码成功
 *
 */
@NBSInstrumented
public class ResetPayPasswordSuccessActivity extends BaseActivity {

    /**
     * Unlike SaleCarCollectActivity.start, no FLAG_ACTIVITY_NEW_TASK is added, so callers are
     * expected to pass an Activity context.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, ResetPayPasswordSuccessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_reset_pay_password_success);

        findById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish request is wrapped in the NBS enter/exit pair, and the click is
                // reported to the Sensors auto-track helper afterwards.
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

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
        // Stop reports one NBS call before super instead of the begin/end pair used by the other
        // callbacks.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
