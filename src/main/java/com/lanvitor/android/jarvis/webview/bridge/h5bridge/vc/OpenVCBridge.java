/*
 * Opens a native screen for JS by joining a protocol string and an optional data map into one
 * router URI and handing it to Router.parse(...).call. onTriggered needs the fragment's router
 * callback list and activity to be present and the protocol to be non-empty; the router's result
 * map is passed straight to the JS callback. The static handleRouterBridge runs the same merge and
 * call with a plain Context. It stores the result on the JarvisWebviewData instead and records an
 * Integer return code in the supplied list.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ProtocolItem;
import com.lanvitor.android.jarvis.webview.bridge.util.QueryString;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import java.util.List;
import java.util.Map;

/**
 * open native activity with router protocol
 */
public class OpenVCBridge extends JarvisWebviewJsBridge<ProtocolItem, Object> {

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
    FragmentActivity activity = fragment.getLifecycleActivity();
    if (null == routerCallList || null == activity) {
      return;
    }
    String protocol = para.getProtocol();
    Map data = para.getData();
    // A null or empty protocol ends the call with no reply to JS.
    if (TextUtils.isEmpty(protocol)) {
      return;
    }
    String mergeProtocol = mergeProtocol(protocol, data);
    // Parsing or calling the router may throw. The failure is only logged, and JS receives no
    // callback.
    try {
      Router.parse(mergeProtocol).call(
          activity,
          new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
              callBack.callBack(result);
            }
          });
    } catch (Exception e) {
      // Open native vc failed.
      LogUtil.instance().e(OPEN_VC_BRIDGE, e.getMessage());
    }
  }

  private static String mergeProtocol(final String protocol, Map<String, Object> params) {
    String mergerProtocol = protocol;
    if (params != null && params.size() > 0) {
      String paramStr = QueryString.toFormString(params, null);
      if (protocol.contains("?")) {
        mergerProtocol = protocol + "&" + paramStr;
      } else {
        mergerProtocol = protocol + "?" + paramStr;
      }
    }
    return mergerProtocol;
  }

  /**
   * handle router jsbridge open vc
   *
   * @param context        context
   * @param protocol       router protocol
   * @param routerCallBack list collecting the router's integer return codes
   * @param data           jarvis webview data, receives the router result
   */
  public static void handleRouterBridge(final Context context,
                                        final String protocol,
                                        final List<Integer> routerCallBack,
                                        final JarvisWebviewData<Map<String, Object>, Object> data) {
    // data.getData() may be null or empty, in which case the protocol is used as is.
    final String mergerProtocol = mergeProtocol(protocol, data.getData());
    try {
      Object returnCode = Router.parse(mergerProtocol).call(context, new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
          data.setResult(result);
        }
      });
      // Only Integer return codes are recorded, and any other return value, including null, is
      // dropped. The result map comes separately through onResult.
      if (returnCode instanceof Integer) {
        routerCallBack.add((Integer) returnCode);
      }
    } catch (Exception e) {
      // Failures are printed, not rethrown, so the caller gets neither a code in the list nor a
      // result.
      e.printStackTrace();
    }
  }

  @Override
  public String nameOfBridge() {
    return OPEN_VC_BRIDGE;
  }


}
