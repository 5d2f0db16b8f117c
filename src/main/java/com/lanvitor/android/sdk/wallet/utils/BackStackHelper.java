/*
 * Unwinds the activity back stack until an activity of a chosen class is on top. A caller
 * configures the singleton with target, closeTarget and extra, then calls startFinishProcess on
 * the current activity. Each activity that resumes afterwards must call onResume, which lets an
 * OnRouteListener take the route, finishes the activity without animation, or, at the target,
 * optionally closes it and clears the route.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.app.Activity;
import android.os.Bundle;

public final class BackStackHelper {
    private Class<? extends Activity> mFrom, mTarget;
    private boolean mCloseTarget;
    private Bundle mExtra;
    private static final BackStackHelper INSTANCE = new BackStackHelper();

    public static BackStackHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing while no target is set. A listener returning true ends the route at once.
     * Otherwise a non-target activity finishes, so the one below it resumes and repeats this
     * check. The class comparison is exact, so a subclass of the target also finishes.
     */
    public static void onResume(Activity activity) {
        final BackStackHelper instance = getInstance();
        if (instance.mTarget == null) {
            /*如果没有目标路由，则不处理*/
            return;
        }
        /*通知外部打开目标路由*/
        final boolean jumpResult = activity instanceof OnRouteListener && ((OnRouteListener) activity).onRoute(instance.mFrom, instance.mTarget, instance.mCloseTarget, instance.mExtra);
        if (jumpResult) {
            /*外部通知成功处理目标路由*/
            finishRoute();
        } else if (instance.mTarget != activity.getClass()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } else {
            if (instance.mCloseTarget) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
            finishRoute();
        }
    }

    /**
     * Clears every route field so that later onResume calls return immediately.
     */
    private static void finishRoute() {
        final BackStackHelper instance = getInstance();
        instance.mFrom = null;
        instance.mTarget = null;
        instance.mCloseTarget = false;
        instance.mExtra = null;
    }

    private BackStackHelper() {
    }

    public BackStackHelper target(Class<? extends Activity> target) {
        mTarget = target;
        return this;
    }

    public BackStackHelper closeTarget(boolean closeTarget) {
        mCloseTarget = closeTarget;
        return this;
    }

    public BackStackHelper extra(Bundle extra) {
        mExtra = extra;
        return this;
    }

    /**
     * Records the starting class and finishes it. A target must already be set, or onResume
     * ignores the pending route.
     */
    public void startFinishProcess(Activity from) {
        mFrom = from.getClass();
        from.finish();
    }

    public interface OnRouteListener {
        boolean onRoute(Class<? extends Activity> from, Class<? extends Activity> target, boolean closeTarget, Bundle extra);
    }
}
