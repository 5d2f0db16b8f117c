/*
 * Keeps one process-wide registry that passes activity lifecycle callbacks and touch events to
 * every registered activity proxy, in registration order. The same singleton is handed out under
 * two interfaces: getReInstance for registering and getProxyInstance for forwarding events.
 * Fragment proxies are not tracked here: registering one returns null and unregistering one does
 * nothing.
 */
package com.lanvitor.fengche.lib.base.lifecycle;

import android.app.Activity;
import android.view.MotionEvent;

import java.util.ArrayList;

public class ActivityLifeIMP implements ActivityLifeCycleProxy, LifeCycleRegisterAction {

    private final static ActivityLifeIMP INSTANCE = new ActivityLifeIMP();

    public static LifeCycleRegisterAction getReInstance() {
        return INSTANCE;
    }

    public static ActivityLifeCycleProxy getProxyInstance() {
        return INSTANCE;
    }

    /**
     * Kept in registration order with duplicates allowed. A proxy registered twice is called twice
     * per event, and since remove drops only the first match, it needs two unregister calls.
     */
    private ArrayList<ActivityLifeCycleProxy> mCycleProxies;

    private ActivityLifeIMP() {
        mCycleProxies = new ArrayList<>();
    }

    @Override
    public ActivityLifeCycleProxy registerProxy(ActivityLifeCycleProxy proxy) {
        mCycleProxies.add(proxy);
        return proxy;
    }

    @Override
    public FragmentLifeCycleProxy registerProxy(FragmentLifeCycleProxy proxy) {
        // Returns null rather than the argument, so callers must not chain on the result.
        return null;
    }

    @Override
    public void unregisterProxy(FragmentLifeCycleProxy proxy) {
    }

    @Override
    public void unregisterProxy(ActivityLifeCycleProxy proxy) {
        mCycleProxies.remove(proxy);
    }

    @Override
    public void onCreate(Activity activity) {
        if (mCycleProxies.isEmpty()) return;
        // A proxy must not register or unregister from inside a callback, because changing the
        // list while this loop iterates it throws ConcurrentModificationException.
        for (ActivityLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.onCreate(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (mCycleProxies.isEmpty()) return;
        for (ActivityLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mCycleProxies.isEmpty()) return;
        for (ActivityLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (mCycleProxies.isEmpty()) return;
        for (ActivityLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mCycleProxies.isEmpty()) return;
        for (ActivityLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mCycleProxies.isEmpty()) return;
        for (ActivityLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.onDestroy(activity);
        }
    }

    @Override
    public boolean dispatchTouchEvent(Activity activity, MotionEvent ev) {
        // The proxies' return values are ignored and false is returned on every path, so no
        // registered proxy can mark the event as consumed.
        if (mCycleProxies.isEmpty()) return false;
        for (ActivityLifeCycleProxy mCycleProxy : mCycleProxies) {
            mCycleProxy.dispatchTouchEvent(activity, ev);
        }
        return false;
    }
}
