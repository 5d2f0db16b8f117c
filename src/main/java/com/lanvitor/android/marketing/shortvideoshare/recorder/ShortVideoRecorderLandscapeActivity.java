/*
 * Landscape form of the recorder screen: it supplies the landscape layout and leaves all
 * recording, status and exit logic to ShortVideoRecorderBaseActivity. Every other override
 * brackets the matching parent call with the imported instrumentation hooks, so timing covers the
 * base class work such as the permission request and first status in onResume. The base class
 * picks this activity when the selected template is not portrait.
 */
package com.lanvitor.android.marketing.shortvideoshare.recorder;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.shortvideoshare.R;

@NBSInstrumented
public class ShortVideoRecorderLandscapeActivity extends ShortVideoRecorderBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int getLayoutId() {
        // Read by the base onCreate for setContentView, so it must contain every view id that
        // initView looks up.
        return R.layout.short_video_recorder_landscape_activity;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The touch is reported to instrumentation before normal dispatch, and the parent's result
        // is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);


        return super.dispatchTouchEvent(ev);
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
        // The base onResume may return early while permissions are pending; the end hook is still
        // reached because that return only leaves the parent method.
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
        // Only one hook is used here, and it runs before the parent's stop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
