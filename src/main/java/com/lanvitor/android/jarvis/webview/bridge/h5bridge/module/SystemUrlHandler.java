/*
 * System handler that opens the "url" value from the page in an external app through an
 * ACTION_VIEW intent. Because of the BROWSABLE category, only activities that declare it can
 * receive the intent. No result is ever set, and any failure, such as a missing handler app, is
 * only logged.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.jarvis.webview.util.MapUtil;

import java.util.Map;

/**
 * 触发外部App
 */
class SystemUrlHandler extends JarvisWebviewSystemsHandler {
    private static final String URL = "url";

    @Override
    public void dealEvent(JarvisWebviewFragment jarvisWebviewFragment,
                          JarvisWebviewData<Map, Map> jarvisWebviewData) {
        try {
            final Activity activity = jarvisWebviewFragment.getLifecycleActivity();
            if (activity == null) {
                return;
            }

            // A missing url becomes "", which parses to an empty Uri rather than null.
            String uri = MapUtil.optString(jarvisWebviewData.getData(), URL, "");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // If no activity matches, startActivity throws and the catch below logs it.
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.instance().e("SystemUrlHandler->dealEvent", e.getMessage());
        }
    }
}
