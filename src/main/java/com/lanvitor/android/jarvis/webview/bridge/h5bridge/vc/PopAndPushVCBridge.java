/*
 * Replaces the current webview screen with another one. It wraps the JS data and callback in a
 * JarvisWebviewData, then builds an IntellijCall addressed to OpenVCBridge/bridge that carries the
 * protocol, the fragment's router callback list and that wrapper. It dispatches the call through
 * IntellijCallUtil.safeIntellijCall and then finishes the hosting activity. Both the router
 * callback list and the activity must exist, or nothing happens.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ProtocolItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;
import java.util.Map;

/**
 * pop current webview, and push webview
 * close current activity and call router push
 */
public class PopAndPushVCBridge extends JarvisWebviewJsBridge<ProtocolItem, Object> {

    private static final String POP_AND_PUSH_VC_BRIDGE = "PopAndPushVCBridge";
    private static final String OPEN_VC_BRIDGE = "OpenVCBridge";

    private static final String BRIDGE = "bridge";
    private static final String PROTOCOL = "protocol";

    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";
    private static final String TOWER = "tower";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment,
                            String from,
                            ProtocolItem para,
                            JsToNativeCallBack<Object> callBack) {
        List<Integer> routerCallList = fragment.getRouterCallBackList();
        Activity activity = fragment.getLifecycleActivity();
        if (null == routerCallList || null == activity) {
            return;
        }

        String protocol = para.getProtocol();
        Map<String, Object> data = para.getData();

        // The wrapper carries the JS callback alongside the data, so whatever receives the call
        // holds both.
        JarvisWebviewData _data = new JarvisWebviewData<>(data, callBack);

        LogUtil.instance().i("OpenVC : protocol = [" + protocol + "], data = [" + _data.getData() + "]");
        try {
            // The put keys are the string constants above, and a receiver must read the same
            // names.
            IntellijCall intellijCall = IntellijCall.create(OPEN_VC_BRIDGE, BRIDGE)
                    .put(PROTOCOL, protocol)
                    .put(ROUTER_CALLBACK_LIST, routerCallList)
                    .put(TOWER, _data);
            IntellijCallUtil.safeIntellijCall(intellijCall, activity);
        } catch (Exception e) {
            // Open native vc failed.
            LogUtil.instance().e(POP_AND_PUSH_VC_BRIDGE, e.getMessage());
        }
        // Runs after the try block, so the activity finishes whether the call succeeded or threw.
        activity.finish();
    }

    @Override
    public String nameOfBridge() {
        return POP_AND_PUSH_VC_BRIDGE;
    }
}
