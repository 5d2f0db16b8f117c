/*
 * Opens a new JarvisWebviewActivity for a URL and forwards its later result to JS. The JS callback
 * is registered on the fragment as the activity-result listener. The data map is JSON-encoded into
 * the Tower_h5_data extra, which GetWebVCDataBridge reads in the new screen, and the activity is
 * started for result with request code REQ_DATA. No reply is sent from this method itself.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.PushWebVCItem;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;

import java.util.List;
import java.util.Map;

/**
 * @desc 打开一个 webview 页面并回调返回的 json data
 */

public class PushWebVCBridge extends JarvisWebviewJsBridge<PushWebVCItem, String> {
  /**
   * extra url key for h5
   */
  public static final String EXTRA_URL = "Tower_EXTRA_URL";
  private static final String EXTRA_H5_DATA = "Tower_h5_data";
  private static final String PUSH_WEB_VC_BRIDGE = "PushWebVCBridge";
  /**
   * Short.MAX_VALUE is 32767, which fits in the lower 16 bits that fragment-started request codes
   * are limited to.
   */
  private static final int REQ_DATA = Short.MAX_VALUE;



  @Override
  public void onTriggered(JarvisWebviewFragment fragment,
                          String from,
                          PushWebVCItem para,
                          JsToNativeCallBack<String> callBack) {
    List<Integer> routerCallList = fragment.getRouterCallBackList();
    FragmentActivity activity = fragment.getLifecycleActivity();
    if (null == routerCallList || null == activity) {
      return;
    }
    // Set before starting the activity, so the listener is already in place when the result
    // arrives.
    fragment.setOnActivityResultCompletedListener(callBack);
    String url = para.getUrl();
    Map data = para.getData();
    Intent intent = new Intent();
    intent.setClass(activity, JarvisWebviewActivity.class);
    intent.putExtra(EXTRA_URL, url);
    // A null data map is still serialised by Gson, which gives the string "null".
    intent.putExtra(EXTRA_H5_DATA, GsonUtil.getGson().toJson(data));
    fragment.startActivityForResult(intent, REQ_DATA);
  }

  @Override
  public String nameOfBridge() {
    return PUSH_WEB_VC_BRIDGE;
  }

}
