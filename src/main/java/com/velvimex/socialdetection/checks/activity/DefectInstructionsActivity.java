/*
 * Shows a photo-taking instruction screen. An index in the launching intent's extras picks one of
 * three toolbar titles and a matching mipmap image, which Glide loads into the single image view.
 * The layout id comes from bindLayoutID, the image view is looked up in init(), and onCreate reads
 * the extras only after super.onCreate. The lifecycle, touch and key callbacks also report to NBS
 * instrumentation around the normal handling.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DefectInstructionsActivity extends BaseActivity {
    /**
     * The target of the Glide load. Only findViewByID() sets it, so it stays null until init() has
     * run.
     */
    private ImageView defect_instructions_iv;

    /**
     * Instrumented
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it loads into defect_instructions_iv, which only
        // init() sets.
        initDefectInstructions();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void init() {
        findViewByID();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_instructions;
    }

    private void findViewByID() {
        defect_instructions_iv = (ImageView) findViewById(R.id.defect_instructions_iv);
    }

    private void initDefectInstructions() {
        Bundle bundle = this.getIntent().getExtras();
        // With no extras at all, neither the title nor the image is set.
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so extras without it show case 0. A value
            // such as 3 or -1 matches no case and leaves the screen without a title or image.
            int defect_instructions_index = bundle.getInt("defect_instructions_index");
            switch (defect_instructions_index) {
                case 0:
                    setToolBarTitle("事故缺陷照片拍摄说明");
                    Glide.with(this).load(R.mipmap.shiguquexian_one).into(defect_instructions_iv);
                    break;
                case 1:
                    setToolBarTitle("外观内饰缺陷照片拍摄说明");
                    Glide.with(this).load(R.mipmap.shiguquexian_two).into(defect_instructions_iv);
                    break;
                case 2:
                    setToolBarTitle("其他缺陷照片拍摄说明");
                    Glide.with(this).load(R.mipmap.shiguquexian_three).into(defect_instructions_iv);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Reports the event first, then returns the normal dispatch result unchanged.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Passes only the key code to the instrumentation; the handling and the return value come
        // from super.
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }


    /**
     * Instrumented
     */
    @Override
    public void onRestart() {
        // Begin and end markers bracket the super call. onResume and onStart follow the same
        // pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Instrumented
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Instrumented
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Instrumented
     */
    @Override
    public void onStop() {
        // Makes a single report before super.onStop, with no end marker.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
