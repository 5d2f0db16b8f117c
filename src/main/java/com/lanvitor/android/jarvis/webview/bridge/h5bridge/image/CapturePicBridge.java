/*
 * JS bridge that hands a photo-capture request to a router target. It takes the host activity and
 * router callback list from the fragment and packs the request data with its JS callback.
 * Everything is then sent as one IntellijCall addressed to CapturePicBridge/bridge. The result
 * returns to JS only through whatever the router target does with the packed callback.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.image;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.PickImageItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultPickImageItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;

/**
 * @Description: 提供给js的拍照
 */
public class CapturePicBridge extends JarvisWebviewJsBridge<PickImageItem, ResultPickImageItem> {
    private static final String CAPTURE_PIC_BRIDGE = "CapturePicBridge";
    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";
    private static final String BRIDGE = "bridge";
    private static final String TOWER = "tower";

    @Override
    public void onTriggered(JarvisWebviewFragment jarvisWebviewFragment, String namespace,
                               final PickImageItem data,
                               final JsToNativeCallBack<ResultPickImageItem> callback) {
        // If the fragment has no activity or no router callback list, the method returns silently
        // and the JS callback is never invoked from here.
        final FragmentActivity fragmentActivity = jarvisWebviewFragment.getLifecycleActivity();
        final List<Integer> routerCallBackList =
                jarvisWebviewFragment.getRouterCallBackList();
        if (routerCallBackList == null || fragmentActivity == null) {
            return;
        }
        try {
            // Bundling data and callback together lets the router target answer JS directly.
            JarvisWebviewData<PickImageItem, ResultPickImageItem> jarvisWebviewData =
                    new JarvisWebviewData<>(data, callback);
            // The call target reuses the bridge name, and the callback list and packed data travel
            // under the keys defined above.
            IntellijCallUtil.safeIntellijCall(IntellijCall
                    .create(CAPTURE_PIC_BRIDGE, BRIDGE)
                    .put(ROUTER_CALLBACK_LIST, routerCallBackList)
                    .put(TOWER, jarvisWebviewData), fragmentActivity);
        } catch (Exception e) {
            // Failures are only logged with the exception message; the JS side receives no reply.
            LogUtil.instance().e(CapturePicBridge.class.getSimpleName() + "->onTriggered", e.getMessage());
        }

    }

    @Override
    public String nameOfBridge() {
        // Same string as the router target name used in onTriggered.
        return CAPTURE_PIC_BRIDGE;
    }
}
