/*
 * Collects usage events for upload. init stores the application, starts the task thread and
 * listens to activity lifecycles: each resume becomes a page view event, and resumes and destroys
 * are forwarded to the float window. track wraps a name and properties with the time, login id and
 * device id, and queues the upload as a task. init must run first, since track drops events until
 * it has.
 */
package com.lanvitor.android.sdk.alltrack.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lanvitor.android.sdk.alltrack.lib.circle.SccCircle;
import com.lanvitor.android.sdk.alltrack.lib.circle.view.FloatBuilder;
import com.lanvitor.android.sdk.alltrack.lib.circle.view.FloatWindow;
import com.lanvitor.android.sdk.dataupload2.collect.InformationCollector;
import com.lanvitor.android.sdk.dataupload2.upload.UploadManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Entry of the all-track SDK: turns clicks and page views into events and hands them to the
 * track task thread, which posts each one to the upload host.
 */
public final class SccAllTrackDataAPI {

    static final String EVENT_CLICK = "app_click";
    static final String EVENT_PAGE_VIEW = "app_page_view";
    static final String PATH_EVENT = "/alltrack/event";

    /**
     * Set by init; track treats null as not started.
     */
    private static Context sContext;
    private static String sLoginId;
    private static TrackTaskManagerThread sTaskThread;
    /**
     * The reference is weak, so remembering the front page doesn't keep a destroyed activity in
     * memory. It starts out empty, so getCurrentActivity returns null before the first resume.
     */
    private static WeakReference<Activity> sCurrentActivity = new WeakReference<>(null);

    public static void init(Application application) {
        sContext = application;
        // The thread is started only while none exists, and as a daemon it doesn't keep the VM
        // from exiting.
        if (sTaskThread == null) {
            sTaskThread = new TrackTaskManagerThread();
            Thread thread = new Thread(sTaskThread, "AllTrackTask");
            thread.setDaemon(true);
            thread.start();
        }
        // init should run once: each call adds another listener, and every listener tracks each
        // resume.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                sCurrentActivity = new WeakReference<>(activity);
                SccCircle.handleSchemeUrl(activity, activity.getIntent());
                FloatWindow floatWindow = FloatBuilder.getInstance().getFloatWindow(null);
                if (floatWindow != null) {
                    floatWindow.onActivityResumed(activity);
                }
                JSONObject props = new JSONObject();
                put(props, "page", activity.getClass().getName());
                // getTitle returns a CharSequence, which put stores as a String.
                put(props, "title", activity.getTitle());
                track(EVENT_PAGE_VIEW, props);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            /**
             * Also catches a circle-select link on a page that finishes in onCreate, never resumed.
             */
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                // Android calls this only from API 29 on. A page that goes on to resume has the
                // same intent handled again in onActivityResumed.
                SccCircle.handleSchemeUrl(activity, activity.getIntent());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                FloatWindow floatWindow = FloatBuilder.getInstance().getFloatWindow(null);
                if (floatWindow != null) {
                    floatWindow.onActivityDestroyed(activity);
                }
            }
        });
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    /**
     * The page in front, or null.
     */
    public static Activity getCurrentActivity() {
        return sCurrentActivity.get();
    }

    public static void login(String loginId) {
        sLoginId = loginId;
    }

    public static void logout() {
        sLoginId = null;
    }

    public static String getLoginId() {
        return sLoginId;
    }

    /**
     * Queues one event; events are dropped until {@link #init} has run.
     */
    public static void track(final String eventName, final JSONObject properties) {
        if (sContext == null) {
            return;
        }
        final JSONObject event = new JSONObject();
        put(event, "event", eventName);
        put(event, "time", System.currentTimeMillis());
        // When logged out, sLoginId is null, and JSONObject.put with a null value removes the key,
        // so the event carries no user_id. A null properties object is left out the same way.
        put(event, "user_id", sLoginId);
        put(event, "device_id", InformationCollector.getInstance().getDeviceId(sContext));
        // properties is stored by reference and is only serialized when the task runs, so the
        // caller must not change it after calling track.
        put(event, "properties", properties);
        TrackTaskManager.getInstance().addTrackEventTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // An upload failure is only logged; nothing here retries the event.
                    UploadManager.post(PATH_EVENT, event.toString());
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        });
    }

    static void put(JSONObject object, String key, Object value) {
        try {
            // CharSequence values, such as a styled title, are stored as plain text. A
            // JSONException, for example for a NaN number, is logged and that key is skipped.
            object.put(key, value instanceof CharSequence ? value.toString() : value);
        } catch (JSONException e) {
            SALog.printStackTrace(e);
        }
    }
}
