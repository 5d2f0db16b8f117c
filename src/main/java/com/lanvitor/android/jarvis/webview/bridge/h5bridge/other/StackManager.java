/*
 * Closes the hosting activity and returns RESULT_OK to whatever started it, with the tag supplied
 * by the page in the "tagStr" extra.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.app.Activity;
import android.content.Intent;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.StackManagerBean;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

public class StackManager extends JarvisWebviewJsBridge<StackManagerBean, Void> {
    private static final String STACK_MANAGER = "StackManager";
    private static final String EXTRA_TAG = "tagStr";

    @Override
    public void onTriggered(JarvisWebviewFragment jarvisWebviewFragment, String arg, StackManagerBean stackManagerBean, JsToNativeCallBack<Void> jsToNativeCallBack) {
        Activity activity = jarvisWebviewFragment.getLifecycleActivity();
        if (activity == null) {
            return;
        }

        String tagStr = stackManagerBean.getTagStr();
        Intent data = new Intent();
        data.putExtra(EXTRA_TAG, tagStr);
        // The result must be set before finish so it is delivered to the caller with the closing
        // activity; a null tag is stored as a null extra.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();

    }

    @Override
    public String nameOfBridge() {
        return STACK_MANAGER;
    }
}
