/*
 * Returns to JS the string extra stored under Tower_h5_data in the hosting activity's intent. That
 * is where PushWebVCBridge puts the JSON-encoded data when it opens a new webview activity.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.app.Activity;
import android.content.Intent;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

/**
 * get current webview fragment tag data
 */
public class GetWebVCDataBridge extends JarvisWebviewJsBridge<Void, String> {

  /**
   * Must match the key that PushWebVCBridge and TriggleWebVCCallbackBridge write, or the page
   * reads nothing.
   */
  private static final String EXTRA_H5_DATA = "Tower_h5_data";
  private static final String GET_WEB_VC_DATA_BRIDGE = "GetWebVCDataBridge";

  @Override
  public void onTriggered(JarvisWebviewFragment fragment,
                          String from,
                          Void data,
                          JsToNativeCallBack<String> callBack) {
    Activity activity = fragment.getLifecycleActivity();
    if (activity == null) {
      return;
    }

    Intent intent = activity.getIntent();
    if (intent == null) {
      return;
    }
    // getStringExtra yields null when the extra is absent, so a page opened without data gets a
    // null reply rather than no reply.
    callBack.callBack(intent.getStringExtra(EXTRA_H5_DATA));
  }

  @Override
  public String nameOfBridge() {
    return GET_WEB_VC_DATA_BRIDGE;
  }

}
