/*
 * Forwards the page's location request to another module through the router. It passes the
 * fragment's router callback list and a wrapper holding the JS callback, so the receiver can
 * answer later with a ResultGPSItem. This bridge takes no input and never calls the callback
 * itself.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultGPSItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;

public class GPSBridge extends JarvisWebviewJsBridge<Void, ResultGPSItem> {
    private static final String GPS_BRIDGE = "GPSBridge";
    private static final String BRIDGE = "bridge";
    private static final String TOWER = "tower";
    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";


    @Override
    public void onTriggered(JarvisWebviewFragment jarvisWebviewFragment, String arg, Void aVoid, JsToNativeCallBack<ResultGPSItem> jsToNativeCallBack) {
        List<Integer> routerCallBackList = jarvisWebviewFragment.getRouterCallBackList();
        FragmentActivity activity = jarvisWebviewFragment.getLifecycleActivity();
        // Both values are required; if either is missing, the request is dropped and the callback
        // never fires.
        if (routerCallBackList != null && activity != null) {
            try {
                // The call is addressed by the bridge name and the "bridge" action. The JS
                // callback travels in the "tower" entry, paired with the Void argument, which can
                // only be null.
                IntellijCallUtil.safeIntellijCall(IntellijCall.create(GPS_BRIDGE, BRIDGE)
                        .put(ROUTER_CALLBACK_LIST, routerCallBackList)
                        .put(TOWER, new JarvisWebviewData<>(aVoid, jsToNativeCallBack)), activity);
            } catch (Exception e) {
                // Any exception while building or routing the call is logged by message only, and
                // the page gets no reply.
                LogUtil.instance().e(GPS_BRIDGE + "->getGps", e.getMessage());
            }
        }
    }

    @Override
    public String nameOfBridge() {
        return GPS_BRIDGE;
    }
}
