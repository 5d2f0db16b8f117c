/*
 * Dispatches the page's "moduleHandler" calls. The protocol string is looked up among four system
 * handlers built in the constructor; a match gets the data and the page's callback, and any other
 * protocol goes to OpenVCBridge as a router call. The data is always passed on as a map, so
 * handlers never see a missing or non-map value.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.OpenVCBridge;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.MapUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "moduleHandler": {protocol, data}. A protocol naming a system handler (copy, networkState,
 * systemUrl, interceptPlayVideo) runs it; any other protocol is a router call.
 */
public class ModuleHandlerBridge extends JarvisWebviewJsBridge<Map, Object> {
    private static final String PROTOCOL = "protocol";
    private static final String DATA = "data";

    /**
     * Keyed by protocol name; filled once in the constructor and only read afterwards.
     */
    private final Map<String, JarvisWebviewSystemsHandler> mSystemsHandlers = new HashMap<>();

    public ModuleHandlerBridge() {
        mSystemsHandlers.put("copy", new CopyHandler());
        mSystemsHandlers.put("networkState", new NetworkStateHandler());
        mSystemsHandlers.put("systemUrl", new SystemUrlHandler());
        mSystemsHandlers.put("interceptPlayVideo", new InterceptPlayVideoHandler());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String from, Map para,
                            JsToNativeCallBack<Object> callBack) {
        // A missing protocol is read as "", which matches no handler, so such calls take the
        // router path.
        String protocol = MapUtil.optString(para, PROTOCOL, "");
        Object data = para.get(DATA);
        // Data that is absent or not a JSON object becomes an empty map.
        Map<String, Object> dataMap = data instanceof Map ? (Map<String, Object>) data : new HashMap<String, Object>();
        JarvisWebviewSystemsHandler handler = mSystemsHandlers.get(protocol);
        if (handler != null) {
            // The handler answers the page itself, through the JarvisWebviewData it receives.
            handler.dealEvent(fragment, new JarvisWebviewData(dataMap, callBack));
            return;
        }
        List<Integer> routerCallBackList = fragment.getRouterCallBackList();
        FragmentActivity activity = fragment.getLifecycleActivity();
        // Without a router callback list or an attached activity nothing is routed, and the page's
        // callback is not called.
        if (routerCallBackList != null && activity != null) {
            OpenVCBridge.handleRouterBridge(activity, protocol, routerCallBackList,
                    new JarvisWebviewData<Map<String, Object>, Object>(dataMap, callBack));
        }
    }

    @Override
    public String nameOfBridge() {
        return "moduleHandler";
    }
}
