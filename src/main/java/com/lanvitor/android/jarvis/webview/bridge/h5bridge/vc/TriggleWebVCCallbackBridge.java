/*
 * Sends data from the current webview back to the screen that opened it. The JS map is
 * JSON-encoded, placed in an Intent under Tower_h5_data and set as the activity's RESULT_OK
 * result, and the same JSON is stored on the fragment with setResultJson. An activity result
 * reaches its opener only when the activity finishes, for example through ControlWebVCBridge's
 * close action.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.app.Activity;
import android.content.Intent;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;

import java.util.List;
import java.util.Map;

/**
 * notify native data to last webview fragment
 */
public class TriggleWebVCCallbackBridge extends JarvisWebviewJsBridge<Map, String> {

    private static final String EXTRA_H5_DATA = "Tower_h5_data";
    private static final String TRIGGERLE_WEB_VC_CALLBACK_BRIDGE = "TriggleWebVCCallbackBridge";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment,
                            String from,
                            Map data,
                            JsToNativeCallBack<String> callBack) {
        List<Integer> routerCallList = fragment.getRouterCallBackList();
        Activity activity = fragment.getLifecycleActivity();
        if (null == routerCallList || null == activity) {
            return;
        }
        String json = GsonUtil.getGson().toJson(data);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_H5_DATA, json);
        // Calling setResult again replaces the earlier result, so only the last data sent before
        // finishing reaches the opener.
        activity.setResult(Activity.RESULT_OK, intent);
        // JS is acknowledged with null straight away; this reply is separate from the result the
        // opener receives.
        callBack.callBack(null);
        fragment.setResultJson(json);
    }

    @Override
    public String nameOfBridge() {
        return TRIGGERLE_WEB_VC_CALLBACK_BRIDGE;
    }
}
