/*
 * Lets JS hand a map to the fragment's routeInvokeCallback and reports back whether a matching
 * native callback was found. The fragment must be alive and attached to an activity. Otherwise the
 * call returns silently and JS gets no result at all, not even a false one.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewCallbackBridgeResult;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

import java.util.Map;

/**
 * notify native callback from js
 * Result: whether a matching callback was found
 */
public class JarvisWebviewCallbackBridge extends JarvisWebviewJsBridge<Map, JarvisWebviewCallbackBridgeResult> {

  public static final String TYPE_CALLBACK_BRIDGE = "type_jarvis_callback";
  public static final String JARVIS_WEBVIEW_CALLBACK_BRIDGE = "JarvisWebviewCallbackBridge";

  @Override
  public void onTriggered(JarvisWebviewFragment fragment,
                          String from,
                          Map para,
                          JsToNativeCallBack<JarvisWebviewCallbackBridgeResult> callBack) {
    FragmentActivity activity = fragment.getLifecycleActivity();
    // fragment not alive
    if (!FragmentUtil.isFragmentAlive(fragment) || (activity == null)) {
      return;
    }
    // The raw map is passed on untouched, and choosing and running the callback is left to the
    // fragment. The boolean it returns becomes the reply's only content.
    boolean findCallback = fragment.routeInvokeCallback(para);
    callBack.callBack(new JarvisWebviewCallbackBridgeResult(findCallback));
  }

  @Override
  public String nameOfBridge() {
    return JARVIS_WEBVIEW_CALLBACK_BRIDGE;
  }
}
