/*
 * Lets web content switch the status bar between dark and light styles through the
 * "ScrollNavigationBridge" bridge. The static sendEvent pushes a "ScrollNavigationEvent" from
 * native code back to the page.
 */
package com.lanvitor.mars.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.mars.utils.StatusBarUtil;

import java.util.Map;

public class ScrollNavigationBridge extends JarvisWebviewJsBridge<Map, Map> {
    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String s, Map params, JsToNativeCallBack<Map> jsToNativeCallBack) {
        // With no "action" key, the action stays empty and matches neither branch. String.valueOf
        // turns a null value into "null", which also matches neither branch.
        String action = "";
        if (params.containsKey("action")) action = String.valueOf(params.get("action"));

        Activity activity = fragment.getLifecycleActivity();
        // A destroyed or finishing activity is left alone.
        if (activity.isDestroyed() || activity.isFinishing()) return;

        if (action.equals("defaultStatusBar")) {
            StatusBarUtil.setDarkStatus(activity, true);//黑色
        } else if (action.equals("lightStatusBar")) {
            StatusBarUtil.setDarkStatus(activity, false);//白色
        }
    }

    /**
     * A null fragment is ignored, so callers can pass a fragment that may not exist yet.
     */
    public static void sendEvent(JarvisWebviewFragment fragment) {
        if (fragment == null) {
            return;
        }

        fragment.getJockey().send("ScrollNavigationEvent", fragment.getWebView());
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "ScrollNavigationBridge";
    }
}
