/*
 * Activity that shows the share guide, with a don't-remind toggle, a button to open the share page
 * and a close button. Either button saves the toggle to the shared preferences file and finishes;
 * ShareResultGuideOpenRouter reads that saved flag before it asks the server again. The class also
 * holds the process-wide HostProvider that RetrofitFactory uses for the cannon host. Lifecycle,
 * touch and key overrides wrap their super calls in NBS instrumentation calls.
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
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.guidewindow.R;
import com.lanvitor.android.sdk.guidewindow.network.RetrofitFactory;
import com.lanvitor.android.sdk.guidewindow.open.ShareResultGuideOpenRouter;
import com.lanvitor.android.sdk.guidewindow.support.DisplaySupport;
import com.lanvitor.android.sdk.guidewindow.util.BuryManager;
import com.lanvitor.android.sdk.guidewindow.util.SimplePref;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class GuideWindow extends AppCompatActivity {
    /**
     * Same file name MiniProgramWindow uses for its own key.
     */
    public static final String PREFS_NAME = "shareResultHandler";
    public static final String CACHE_KEY_IS_DONT_REMIND = "cache_key_guide_window_is_dont_remind";
    /**
     * Lazily created default; setHostProvider replaces it, but it must do so before the first
     * share request because the API built from it is cached.
     */
    private static RetrofitFactory.HostProvider sHostProvider;
    private ImageView mIvDontRemindCB;
    /**
     * Starts unchecked each time the window opens, whatever was saved before, so closing without
     * toggling saves false.
     */
    private boolean mIsDontRemindedState = false;

    public static RetrofitFactory.HostProvider getHostProvider() {
        if (sHostProvider == null) {
            sHostProvider = new RetrofitFactory.HostProvider();
        }
        return sHostProvider;
    }

    public static void setHostProvider(RetrofitFactory.HostProvider hostProvider) {
        sHostProvider = hostProvider;
    }

    public static void startInstance(final Context context) {
        Intent intent = new Intent(context, GuideWindow.class);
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
        setContentView(R.layout.guide_window_activity_main);
        mIvDontRemindCB = findViewById(R.id.iv_dont_remind_cb);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void finish() {
        // Clearing the shared flag here makes any later report to the router say the guide is not
        // showing.
        ShareResultGuideOpenRouter.setIsShowing(false);
        super.finish();
        // Called after super.finish so the exit plays pophidden and the next screen enters with no
        // animation.
        overridePendingTransition(0, R.anim.pophidden);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // The back key is consumed, so the window can only be left through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onClickDontRemind(View view) {
        // The toggle lives only in memory until one of the two buttons saves it.
        mIsDontRemindedState = !mIsDontRemindedState;
        if (mIsDontRemindedState) {
            mIvDontRemindCB.setBackgroundResource(R.drawable.guide_window_remind_checkbox_selected);
        } else {
            mIvDontRemindCB.setBackgroundResource(R.drawable.guide_window_remind_checkbox_unselected);
        }
    }

    public void onClickGoOpen(View view) {
        BuryManager.bury("MSD_ENTER_WINDOW_OPEN_BTN",null);
        Map<String, Object> goIntent = new HashMap<String, Object>(1);
        // The web route gets the share page address built from the current cannon host.
        goIntent.put("url", RetrofitFactory.getMyShareHomeUrl());
        Router.start(view.getContext(), RouteIntent.createWithParams("webv", "open", goIntent));
        finishAndWriteDontRemindStateToPrefs();
    }

    public void onClickClose(View view) {
        BuryManager.bury("MSD_ENTER_WINDOW_NEXT_BTN",null);
        finishAndWriteDontRemindStateToPrefs();
    }

    private void finishAndWriteDontRemindStateToPrefs() {
        // putEx applies at once, which updates the in-memory value, so the isDontRemindState read
        // just below already sees the new value.
        SimplePref.getInstance(PREFS_NAME).putEx(CACHE_KEY_IS_DONT_REMIND, mIsDontRemindedState);
        if (isDontRemindState()) {
            BuryManager.bury("MSD_ENTER_WINDOW_ALERT_CHECK",null);
            // Once the user opts out, the lifecycle callbacks registered by the share flow are no
            // longer needed.
            DisplaySupport.unregisterActivityLifecycleCallbacks();
        }
        finish();
    }

    /**
     * Returns false when the key has never been saved.
     */
    public static boolean isDontRemindState() {
        return SimplePref.getInstance(PREFS_NAME).getBoolean(CACHE_KEY_IS_DONT_REMIND, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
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
