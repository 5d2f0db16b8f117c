/*
 * Adds performance-monitoring hooks around the lifecycle and input handling of
 * BaseDouYinEntryActivity and leaves all behaviour to the base class. Each lifecycle override
 * calls begin before super and end after it, so the measured span covers the base class work;
 * onStop reports once, before delegating. Touch and key events are reported first, and the base
 * class's return value is passed back unchanged.
 */
package com.lanvitor.mars.douyinapi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.shareaction.activity.BaseDouYinEntryActivity;

/**
 * 抖音接口回调页
 */
@NBSInstrumented
public class DouYinEntryActivity extends BaseDouYinEntryActivity {
    public void onCreate(Bundle savedInstanceState) {
        // Begin runs before super and End after it, so an exception thrown in super skips the End
        // call.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);

    }

    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

}
