/*
 * Entry point of the container debug tool. init records that setup ran, registers the WebView and
 * ReactNative detection adapters in the shared ContainerAdapterPool singleton, and starts the
 * page-history collector with the host application. open and getDebugPlugin both check that flag
 * and throw IllegalStateException when init has not run, so init must be called before either. The
 * one-argument init uses the empty adapters when no container detection is supplied.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool;

import android.app.Application;
import android.content.Context;

import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.ContainerAdapterPool;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.EmptyReactNativeAdapter;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.ReactNativeAdapter;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview.EmptyWebViewAdapter;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview.WebViewAdapter;
import com.lanvitor.android.sdk.jarvis.debug.tool.debugplugin.JarvisDebugPlugin;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.JarvisDebugActivity;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.pagehistory.PageHistoryCollector;

public class JarvisDebugTool {

    /**
     * Set by any init call and never reset; it is the only state that open and getDebugPlugin
     * check.
     */
    private static boolean isInit = false;

    /**
     * 使用空的WebView和ReactNative适配器进行初始化。
     *
     * @param application 宿主的application
     */
    public static void init(Application application) {
        init(application, new EmptyWebViewAdapter(), new EmptyReactNativeAdapter());
    }

    /**
     * 初始化
     *
     * @param application        宿主的application
     * @param webViewAdapter     WebView容器检测适配器
     * @param reactNativeAdapter ReactNative容器检测适配器
     */
    public static void init(Application application, WebViewAdapter webViewAdapter, ReactNativeAdapter reactNativeAdapter) {
        // Set before the registrations, so the flag means init was entered, not that every
        // registration below completed.
        isInit = true;
        //注册容器Adapter
        ContainerAdapterPool.getInstance().registerWebViewAdapter(webViewAdapter);
        ContainerAdapterPool.getInstance().registerReactNativeAdapter(reactNativeAdapter);
        //初始化页面历史收集器
        PageHistoryCollector.init(application);
    }

    /**
     * 打开调试Activity
     *
     * @param context 上下文
     */
    public static void open(Context context) {
        // Fails fast, before any Activity is started, when init has not been called.
        checkInitThrowable();
        JarvisDebugActivity.startActivity(context);
    }

    /**
     * 获取调试Activity的插件
     *
     * @return 调试插件
     */
    public static JarvisDebugPlugin getDebugPlugin() {
        checkInitThrowable();
        // Each call returns a new plugin instance; clicking that plugin later opens the Activity
        // without repeating this check.
        return new JarvisDebugPlugin();
    }

    private static void checkInitThrowable() {
        if (!isInit) {
            throw new IllegalStateException("JarvisDebugTool 未进行初始化");
        }
    }
}
