/*
 * System handler that copies text sent from the web page into the clipboard. It reports success as
 * result "0" and failure as "1" in a one-entry map set on the request data.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.jarvis.webview.util.MapUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 拷贝文本
 */
class CopyHandler extends JarvisWebviewSystemsHandler {
    private static final String CONTENT = "content";
    private static final String RESULT = "result";

    @Override
    public void dealEvent(JarvisWebviewFragment jarvisWebviewFragment,
                          JarvisWebviewData<Map, Map> jarvisWebviewData) {
        final Activity activity = jarvisWebviewFragment.getLifecycleActivity();
        // Without an activity there is no clipboard to reach, so no result is set.
        if (activity == null) {
            return;
        }
        Map<String, String> data = jarvisWebviewData.getData();
        // A missing "content" key copies an empty string instead of failing.
        String content = MapUtil.optString(data, CONTENT, "");
        Map<String, String> result = new HashMap<>(1);
        try {
            ClipboardManager clipboardManager = (ClipboardManager)
                    activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // If the clipboard service is unavailable, it returns early without setting any
            // result.
            if (clipboardManager == null) {
                return;
            }
            // Plain-text clip with a null label; the page only supplies the text.
            ClipData clipData = ClipData.newPlainText(null, content);
            clipboardManager.setPrimaryClip(clipData);
            result.put(RESULT, "0");
        } catch (Exception e) {
            LogUtil.instance().e("CopyHandler->dealEvent", e.getMessage());
            result.put(RESULT, "1");
        }
        jarvisWebviewData.setResult(result);
    }
}
