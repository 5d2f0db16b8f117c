/*
 * Handles a JS request to change the native web container's title bar or close it. After checking
 * that the fragment is alive and has both a navigation instruction and an activity, it
 * acknowledges the call with a null reply, then dispatches on the item's action string. Removal
 * actions delete a title bar button by index and mode through the fragment's
 * NavigationInstruction. The close action finishes the hosting activity. Null or unknown actions
 * end right after the acknowledgement.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.ControlWebVCItem;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButton;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButtonItem;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarIndexBean;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Control webview fragment
 */
public class ControlWebVCBridge extends JarvisWebviewJsBridge<ControlWebVCItem, String> {

  /**
   * Name under which this bridge is registered, returned by nameOfBridge.
   */
  public static final String CONTROL_WEB_VC_BRIDGE = "ControlWebVCBridge";
  private static final String SHOW_SHARE = "ShowShare";
  private static final String SHOW_BACK = "showBack";
  private static final String HIDE_BACK = "hideBack";

  private static final String ON_HIDE_SUB_RIGHT = "onHideSubRight";
  private static final String CLOSE = "close";

  /**
   * 左按钮模式
   */
  private static final String LEAD_MODE = "leadMode";
  /**
   * 右按钮模式
   */
  private static final String TAIL_MODE = "tailMode";

  @Override
  public void onTriggered(JarvisWebviewFragment fragment,
                          String from,
                          ControlWebVCItem item,
                          JsToNativeCallBack<String> callBack) {
    // fragment not alive
    if (!FragmentUtil.isFragmentAlive(fragment)) {
      return;
    }
    NavigationInstruction instruction = fragment.getNavigationInstruction();
    Activity activity = fragment.getLifecycleActivity();
    if (instruction == null || activity == null) {
      return;
    }
    // The acknowledgement is sent before the action is checked, so JS gets a reply even for a null
    // or unrecognised action. JS gets no reply when the liveness, instruction or activity checks
    // above fail.
    callBack.callBack(null);
    if (item.getAction() == null) {
      return;
    }
    TitleBarButton _button = new TitleBarButton();
    // Capacity of one is enough, since each show action adds exactly one item.
    List<TitleBarButtonItem> buttonList = new ArrayList<>(1);

    switch (item.getAction()) {
      case SHOW_SHARE:
        _button.setMode(TAIL_MODE);
        buttonList.add(new TitleBarButtonItem("分享", null, "2", "share"));
        _button.setBtn(buttonList);
        break;
      case SHOW_BACK:
        _button.setMode(LEAD_MODE);
        buttonList.add(new TitleBarButtonItem("分享", null, "2", "share"));
        _button.setBtn(buttonList);
        break;
      case HIDE_BACK:
        // Deletes the lead-mode button at index "1"; String.valueOf turns the int into the string
        // index the bean takes.
        instruction.deleteButton(new TitleBarIndexBean(String.valueOf(1), LEAD_MODE));
        break;
      case ON_HIDE_SUB_RIGHT:
        // Deletes the tail-mode button at index "2", using the same string-index form as the lead
        // case.
        instruction.deleteButton(new TitleBarIndexBean(String.valueOf(2), TAIL_MODE));
        break;
      case CLOSE:
        // Finishes the whole hosting activity, not just this fragment.
        activity.finish();
        break;
      default:
        break;
    }
  }

  @Override
  public String nameOfBridge() {
    return CONTROL_WEB_VC_BRIDGE;
  }
}
