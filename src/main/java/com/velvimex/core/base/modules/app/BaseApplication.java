/*
 * Keeps a static reference to itself once created and an ordered stack of open screens, whose top
 * is the most recently added one.
 */
package com.velvimex.core.base.modules.app;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import java.util.Stack;

/**
 * Application base of the inspection screens: BaseActivity casts getApplication() to it and
 * keeps the stack of open screens here.
 */
public class BaseApplication extends Application {
    /**
     * Set in onCreate, so getApplication returns null before the application has been created.
     */
    private static BaseApplication application;
    private final Stack<FragmentActivity> activityStack = new Stack<>();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public Stack<FragmentActivity> getActivityStack() {
        return activityStack;
    }

    public void addActivity(FragmentActivity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the screen wherever it sits in the stack, not only from the top.
     */
    public void removeActivity(FragmentActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * Returns the last screen added that has not been removed, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
