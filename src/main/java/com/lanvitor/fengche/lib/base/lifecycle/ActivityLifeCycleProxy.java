/*
 * Hooks that receive the activity itself at each lifecycle step, so one implementation can serve
 * every activity; dispatchTouchEvent also gets the touch event and returns a boolean.
 */
package com.lanvitor.fengche.lib.base.lifecycle;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Hooks that FCBaseActivity calls at each step of its lifecycle.
 */
public interface ActivityLifeCycleProxy {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    boolean dispatchTouchEvent(Activity activity, MotionEvent ev);
}
