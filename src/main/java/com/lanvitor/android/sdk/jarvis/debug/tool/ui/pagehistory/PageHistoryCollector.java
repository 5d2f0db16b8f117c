/*
 * Records page jumps from three sources into one static in-memory list, inserting each at the
 * front so index 0 is the newest. init registers lifecycle callbacks for plain activities and,
 * through the container adapters, page events for web and React Native containers. Plain
 * activities are recorded on each start, excluding the debug tool's own screens and container
 * activities. Web and React Native pages are recorded from a main-looper Handler after a
 * one-second delay that collapses bursts of events into one entry. Every push happens on the main
 * thread, either in a lifecycle callback or in that Handler.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.pagehistory;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.ContainerAdapterPool;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.ToolsLambdaCallback;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsPropsHistory;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview.PageCallback;
import com.lanvitor.android.sdk.jarvis.debug.tool.common.Util;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.JarvisDebugActivity;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.bundlemanager.HistoryH5Activity;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.bundlemanager.HistoryRNActivity;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.bundlemanager.ManagerActivity;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.openpage.OpenPageActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 收集器，位置监测的跳转页面的方式，统一设置
 */
public class PageHistoryCollector {
    private static LinkedList<PageHistoryData.Item> sPageHistoryStack = new LinkedList<>();

    /**
     * Each call registers another set of callbacks, so calling it twice records every jump twice.
     */
    public static void init(Application application) {
        new ActivityCollector(application);
        new JarvisWebViewCollector(application);
        new JarvisRNCollector(application);
    }

    private static void pushHistory(PageHistoryData.Item data) {
        // addFirst keeps newest-first order, which the activity displays unchanged.
        sPageHistoryStack.addFirst(data);
    }

    static void clearHistory() {
        sPageHistoryStack.clear();
    }

    static List<PageHistoryData.Item> listHistory() {
        // Returns the live list itself, so callers see later pushes and clears.
        return sPageHistoryStack;
    }

    /**
     * 原生页面
     */
    public static class ActivityCollector {
        ActivityCollector(Application application) {
            // onActivityStarted fires on every start, including a return to an activity already on
            // the back stack, so one activity can appear many times.
            application.registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    // Container activities are skipped here; their collectors record the loaded
                    // URL or React Native page instead of the activity class name.
                    if (ignoreActivity(activity)) {
                        return;
                    }

                    PageHistoryData.ItemNative data = new PageHistoryData.ItemNative();
                    data.moduleName = activity.getClass().getSimpleName();
                    data.jumpTime = Util.formatTime(System.currentTimeMillis());
                    pushHistory(data);
                }
            });
        }

        private boolean ignoreActivity(Activity activity) {
            return activity instanceof JarvisDebugActivity ||
                    activity instanceof OpenPageActivity ||
                    activity instanceof ManagerActivity ||
                    activity instanceof HistoryH5Activity ||
                    activity instanceof HistoryRNActivity ||
                    activity instanceof PageHistoryActivity ||
                    ContainerAdapterPool.getWebViewAdapter().isWebViewActivity(activity) ||
                    ContainerAdapterPool.getReactNativeAdapter().isReactNativeActivity(activity);
        }
    }

    /**
     * H5页面
     * 1： 加载地址
     */
    public static class JarvisWebViewCollector {
        /**
         * Field initializers below run before this constructor body despite their position, so the
         * Handler and runnable already exist when the callbacks are registered.
         */
        JarvisWebViewCollector(Application application) {
            ContainerAdapterPool.getWebViewAdapter().addPageCallback(new PageCallback() {
                @Override
                public void onPageStarted(String locationUrl) {

                }

                @Override
                public void onPageFinished(String locationUrl) {
                    // Each finished page removes and reposts the one-second run, so several loads
                    // within a second stage a single URL, the last one.
                    mTmpUrl = locationUrl;
                    needSetRecord = true;
                    mUIHandler.removeCallbacks(mMarkStartRunnable);
                    mUIHandler.postDelayed(mMarkStartRunnable, 1000);
                }
            });
            application.registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    // A web container coming back to the foreground stages its current URL the
                    // same way as a finished page load.
                    if (ContainerAdapterPool.getWebViewAdapter().isWebViewActivity(activity)) {
                        String locationUrl = ContainerAdapterPool.getWebViewAdapter().getUrl(activity);
                        mTmpUrl = locationUrl;
                        needSetRecord = true;
                        mUIHandler.removeCallbacks(mMarkStartRunnable);
                        mUIHandler.postDelayed(mMarkStartRunnable, 1000);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (ContainerAdapterPool.getWebViewAdapter().isWebViewActivity(activity)) {
                        needSetRecord = false;
                        // Posts with no delay and with needSetRecord cleared, so that run commits
                        // the staged URL without staging a new one. A delayed run still pending
                        // also finds the flag cleared, so a URL reported in the last second before
                        // the stop is never staged.
                        mUIHandler.post(mMarkStartRunnable);
                    }
                }
            });
        }

        private String mTmpUrl = "";
        private boolean needSetRecord = false;
        private String mRecordUrl = "";
        private Handler mUIHandler = new Handler(Looper.getMainLooper());
        private Runnable mMarkStartRunnable = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // Two-step commit: a URL is pushed only on the run after the one that staged it.
                // Example: A finishes and is staged one second later; B finishes, and one second
                // later A is pushed and B staged; the activity stops, B is pushed and nothing is
                // staged.
                NBSRunnableInstrumentation.preRunMethod(this);
                // 先提交上一次暂存的地址，再把当前地址暂存为待记录
                if (!TextUtils.isEmpty(mRecordUrl)) {
                    String locationUrl = mRecordUrl;
                    mRecordUrl = "";
                    PageHistoryData.ItemH5 data = generateItemH5(locationUrl);
                    if (data != null) {
                        pushHistory(data);
                    }
                }

                if (needSetRecord) {
                    needSetRecord = false;
                    mRecordUrl = mTmpUrl;
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };

        /**
         * Returns null for a null or empty URL. URLs containing the offline bundle marker take
         * their name, branch and version from the local bundle lookup; any other URL gets the
         * fixed module name. jumpTime is the commit time, at least one second after the page
         * finished.
         */
        private PageHistoryData.ItemH5 generateItemH5(String finalUrl) {
            if (!TextUtils.isEmpty(finalUrl)) {
                if (finalUrl.contains(".bundle.offline.example")) {
                    BundleManager.H5BundleInfo h5BundleInfo = BundleManager.requireLocalH5BundleInfo(finalUrl);
                    PageHistoryData.ItemH5 data = new PageHistoryData.ItemH5();
                    data.moduleName = h5BundleInfo.name;
                    data.locationUrl = finalUrl;
                    data.jumpTime = Util.formatTime(System.currentTimeMillis());
                    data.branch = h5BundleInfo.branch;
                    data.version = h5BundleInfo.version;
                    data.isOffline = true;
                    return data;
                } else {
                    PageHistoryData.ItemH5 data = new PageHistoryData.ItemH5();
                    data.moduleName = "Jarvis-WebView";
                    data.locationUrl = finalUrl;
                    data.jumpTime = Util.formatTime(System.currentTimeMillis());
                    data.isOffline = false;
                    return data;
                }

            }

            return null;
        }
    }

    /**
     * RN页面
     */
    public static class JarvisRNCollector {


        /**
         * Unlike the web collector there is no staging: each run pushes one entry built from the
         * most recently stored props. A page-appear event and a React Native activity start within
         * one second of each other yield a single entry.
         */
        JarvisRNCollector(Application application) {
            ContainerAdapterPool.getReactNativeAdapter().subscribeHistoryEvent(new ToolsLambdaCallback<ToolsPropsHistory>() {
                @Override
                public void onCallback(ToolsPropsHistory rnPropsHistory) {
                    // Other operation types are ignored and leave the timer untouched.
                    if (rnPropsHistory.getOperateType() == ToolsPropsHistory.OperateType.PAGE_APPEAR) {
                        mRecordPropsHistory = rnPropsHistory;
                        mUIHandler.removeCallbacks(mMarkStartRunnable);
                        mUIHandler.postDelayed(mMarkStartRunnable, 1000);
                    }
                }
            });
            application.registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    if (ContainerAdapterPool.getReactNativeAdapter().isReactNativeActivity(activity)) {
                        mRecordPropsHistory = ContainerAdapterPool.getReactNativeAdapter().getCurrentPropsHistory(activity);
                        mUIHandler.removeCallbacks(mMarkStartRunnable);
                        mUIHandler.postDelayed(mMarkStartRunnable, 1000);
                    }
                }
            });
        }

        private Handler mUIHandler = new Handler(Looper.getMainLooper());
        private ToolsPropsHistory mRecordPropsHistory;
        private Runnable mMarkStartRunnable = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Reads whatever props were stored last when the timer fires. Gson turns the props
                // into JSON text so the search can match against parameter values.
                PageHistoryData.ItemRN data = new PageHistoryData.ItemRN();
                data.moduleName = mRecordPropsHistory.getName();
                data.jumpTime = Util.formatTime(System.currentTimeMillis());
                data.branch = mRecordPropsHistory.getBranch();
                data.version = mRecordPropsHistory.getVersion();
                data.router = mRecordPropsHistory.getRouter();
                data.param = new Gson().toJson(mRecordPropsHistory.getProps());
                pushHistory(data);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
    }

    /**
     * Empty implementations of every callback, so each collector overrides only the callbacks it
     * needs.
     */
    private abstract static class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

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

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
