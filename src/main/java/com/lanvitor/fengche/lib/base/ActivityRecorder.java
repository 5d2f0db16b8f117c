/*
 * Keeps a static list of weak references to live activities, fed by an ActivityLifecycleCallbacks
 * registered on the Application. Each created activity is pushed to the front and removed when
 * destroyed, so getTopActivity returns the most recently created activity still recorded, which
 * need not be the resumed one. An optional ActivityChecker receives the whole list on every start
 * and stop. The list is static, shared and not synchronized.
 */
package com.lanvitor.fengche.lib.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * <b>app activity的记录器</b>
 **/
public class ActivityRecorder {
    /**
     * Index 0 is the newest entry. Weak references keep the recorder from holding activities
     * alive, and cleared entries are pruned only during findTargetActivityInfo.
     */
    private static LinkedList<WeakReference<Activity>> sActivityRecords = new LinkedList<>();

    private static AppActivityLifecycleCallBack sAppActCallBack = new AppActivityLifecycleCallBack();

    public static void initialRecorder(Context context) {
        initialRecorder(context, null);
    }

    /**
     * Unregistering first means repeated calls leave a single registration. Passing null removes
     * the checker. context must be the Application itself, or the casts in register and unregister
     * throw ClassCastException.
     */
    public static void initialRecorder(Context context, ActivityChecker activityChecker) {
        sAppActCallBack.unregister(context);
        sAppActCallBack.injectChecker(activityChecker);
        sAppActCallBack.register(context);

    }

    /**
     * Also clears the records, so getTopActivity returns null until new activities are created.
     */
    public static void unInstallRecorder(Context context) {
        sAppActCallBack.unregister(context);
        sActivityRecords.clear();
    }

    /**
     * get top activity context
     */
    public static Context getTopActivity() {
        Context context = null;

        // Returns null when the list is empty, or when the front entry's activity has been
        // collected even though later entries may still be live.
        if (sActivityRecords != null && !sActivityRecords.isEmpty()) {
            context = sActivityRecords.getFirst().get();
        }

        return context;
    }

    /**
     * Scans from the newest entry, comparing with equals and removing cleared references as it
     * goes. When nothing matches it returns a fresh empty reference. WeakReference compares by
     * identity, so LinkedList.remove then removes nothing.
     */
    private static WeakReference<Activity> findTargetActivityInfo(
            Activity targetActivity, LinkedList<WeakReference<Activity>> activityRecords) {

        if (targetActivity != null && activityRecords != null) {
            Iterator<WeakReference<Activity>> iterator = activityRecords.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> weakActivity = iterator.next();

                if (weakActivity.get() != null && weakActivity.get().equals(targetActivity)) {
                    return weakActivity;//找到
                } else if (weakActivity.get() == null) {
                    iterator.remove();//顺带移除空指针
                }
            }
        }

        return new WeakReference<>(null);
    }

    private static final class AppActivityLifecycleCallBack implements Application.ActivityLifecycleCallbacks {
        private ActivityChecker mActivityChecker;

        private void injectChecker(ActivityChecker mActivityChecker) {
            this.mActivityChecker = mActivityChecker;
        }

        private void register(Context context) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }

        private void unregister(Context context) {
            ((Application) context).unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity != null && sActivityRecords != null) {
                // offerFirst keeps the newest creation at the head, which getTopActivity reads.
                sActivityRecords.offerFirst(new WeakReference<>(activity));
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (mActivityChecker != null) {
                // The checker receives the live list itself, so any change it makes alters the
                // records.
                mActivityChecker.onStartChecker(sActivityRecords);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (mActivityChecker != null) {
                mActivityChecker.onStopChecker(sActivityRecords);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (sActivityRecords != null) {
                // Destroying an activity that was created before registration leaves the list
                // unchanged.
                sActivityRecords.remove(findTargetActivityInfo(activity, sActivityRecords));
            }
        }
    }

    public interface ActivityChecker {
        void onStartChecker(LinkedList<WeakReference<Activity>> activityList);
        void onStopChecker(LinkedList<WeakReference<Activity>> activityList);
    }
}
