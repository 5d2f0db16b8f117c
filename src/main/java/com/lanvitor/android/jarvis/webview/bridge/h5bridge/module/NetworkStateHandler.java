/*
 * System handler that answers the page with device facts: system name, OS release, model and a
 * numeric network code. getNetworkState maps NetUtil's network type to that code, and dealEvent
 * stores it as a string. For example, on Wi-Fi the "network" entry is "1".
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.util.NetUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取网络状态
 */
class NetworkStateHandler extends JarvisWebviewSystemsHandler {
    private static final String SYSTEM_NAME = "systemName";
    private static final String SYSTEM_VERSION = "systemVersion";
    private static final String MODEL = "model";
    private static final String NET_WORK = "network";

    @Override
    public void dealEvent(JarvisWebviewFragment jarvisWebviewFragment,
                          JarvisWebviewData<Map, Map> jarvisWebviewData) {
        final FragmentActivity activity = jarvisWebviewFragment.getLifecycleActivity();
        // No activity means no context for the network lookup, so no result is set.
        if (activity == null) {
            return;
        }

        final Map<String, String> result = new HashMap<>();
        result.put(SYSTEM_NAME, "Android");
        result.put(SYSTEM_VERSION, Build.VERSION.RELEASE);
        result.put(MODEL, Build.MODEL);
        // The int code is turned into a string because the result map holds only strings.
        result.put(NET_WORK, String.valueOf(getNetworkState(activity)));

        jarvisWebviewData.setResult(result);
    }

    /**
     * 获取网络连接状态
     *
     * @return int 0：未知网络 1：WIFI 2：CELLULAR 4：ETHERNET -1：其他
     */
    public static int getNetworkState(Context context) {
        // Checks run from the most specific type; the first match decides the code.
        NetUtil.NetworkType networkType = NetUtil.getNetworkType(context);
        if (networkType == NetUtil.NetworkType.NETWORK_UNKNOWN) {
            return 0;
        }

        if (networkType == NetUtil.NetworkType.NETWORK_WIFI) {
            return 1;
        }

        // 2G, 3G and 4G all collapse to the single cellular code 2.
        if (networkType == NetUtil.NetworkType.NETWORK_4G
                || networkType == NetUtil.NetworkType.NETWORK_3G
                || networkType == NetUtil.NetworkType.NETWORK_2G) {
            return 2;
        }

        if (networkType == NetUtil.NetworkType.NETWORK_ETHERNET) {
            return 4;
        }

        if (networkType == NetUtil.NetworkType.NETWORK_NO) {
        }

        // Any type not matched above yields -1.
        return -1;
    }
}
