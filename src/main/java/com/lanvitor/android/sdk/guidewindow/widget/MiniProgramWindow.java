/*
 * Activity that offers to connect the mini program, with a don't-remind toggle, a close button and
 * a connect button. Unlike GuideWindow, the toggle is saved only by goBind, under its own key in
 * the same preferences file, and goBind starts the route without finishing this window. Closing
 * just finishes, so opting out takes effect only when the user also connects.
 * ShareResultGuideOpenRouter reads the saved key before it asks the server to show this window.
 */
package com.lanvitor.android.sdk.guidewindow.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.guidewindow.R;
import com.lanvitor.android.sdk.guidewindow.util.BuryManager;
import com.lanvitor.android.sdk.guidewindow.util.SimplePref;

@NBSInstrumented
public class MiniProgramWindow extends AppCompatActivity {
    private ImageView mIvDontRemindCB;
    /**
     * Starts unchecked each time the window opens, regardless of the saved value.
     */
    private boolean mIsDontRemindedState = false;
    /**
     * Passed unchanged to Router.start by goBind.
     */
    public static final String RN_MINI = "dfc://open/reactnative?module=dfc_market_miniapp&props={'route':'/Index'}";
    public static final String CACHE_KEY_IS_DONT_REMIND = "cache_key_mini_window_is_dont_remind";

    public static void startInstance(final Context context) {
        Intent intent = new Intent(context, MiniProgramWindow.class);
        // A context that is not an Activity needs NEW_TASK to start an activity; SINGLE_TOP reuses
        // the window if it is already on top.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mini_window_activity);
        mIvDontRemindCB = findViewById(R.id.iv_dont_remind_cb);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Finishes without saving the toggle, so a checked box is dropped when the user closes.
     */
    public void onClickClose(View view) {
        BuryManager.bury("DIALOG-CLOSE",null);
        finish();
    }

    public void onClickDontRemind(View view) {
        // BuryManager.bury is called only when the box is switched on, not when it is switched
        // off.
        mIsDontRemindedState = !mIsDontRemindedState;
        if (mIsDontRemindedState) {
            BuryManager.bury("DIALOG-NOTIPS",null);
            mIvDontRemindCB.setBackgroundResource(R.drawable.guide_window_remind_checkbox_selected);
        } else {
            mIvDontRemindCB.setBackgroundResource(R.drawable.guide_window_remind_checkbox_unselected);
        }
    }

    public void goBind(View view) {
        BuryManager.bury("DIALOG-CONECT",null);
        // Saved and applied before the route starts; this activity stays open behind the new
        // screen.
        SimplePref.getInstance(GuideWindow.PREFS_NAME).putEx(CACHE_KEY_IS_DONT_REMIND, mIsDontRemindedState);
        Router.start(this, RN_MINI);
    }

    public static boolean isDontRemindState(){
        // Returns false when the key has never been saved.
        return SimplePref.getInstance(GuideWindow.PREFS_NAME).getBoolean(CACHE_KEY_IS_DONT_REMIND,false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike GuideWindow, back is left to the default handling, so it can close the window
        // without saving the toggle.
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
