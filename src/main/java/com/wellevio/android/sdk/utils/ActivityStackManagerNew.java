package com.wellevio.android.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.wellevio.android.sdk.ui.HtmlContainerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open LBQ containers, oldest first, followed through the application's activity callbacks.
 */
public class ActivityStackManagerNew implements Application.ActivityLifecycleCallbacks {

    private static ActivityStackManagerNew instance;
    private static Application application;

    private final List<HtmlContainerActivity> stack = new ArrayList<>();

    public static synchronized ActivityStackManagerNew getAppManager() {
        Application app = Utils.getApp();
        if (instance == null || application != app) {
            instance = new ActivityStackManagerNew();
            application = app;
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /** Closes the containers opened above the one whose page has this register id. */
    public void finshWebTopStackActivity(String webRegisterId) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            HtmlContainerActivity activity = stack.get(i);
            if (activity.getRegId().equals(webRegisterId)) {
                return;
            }
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof HtmlContainerActivity) {
            stack.add((HtmlContainerActivity) activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
}
