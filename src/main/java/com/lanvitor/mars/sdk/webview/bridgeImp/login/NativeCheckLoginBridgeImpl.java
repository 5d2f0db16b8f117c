/*
 * Syncs the login state from the web page to native code. When the page calls the
 * "nativeCheckLogin" bridge, the callback reads the "code" entry from the page's data map. It then
 * posts that code on the default EventBus as a NativeCheckLoginEvent for whichever subscriber
 * handles it.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.login;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;
import com.lanvitor.mars.sdk.webview.event.NativeCheckLoginEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 同步H5、app的登录状态
 */
public class NativeCheckLoginBridgeImpl implements LogicBridge {

    @Override
    public String nameOfBridge() {
        return "nativeCheckLogin";
    }

    @Override
    public Callback bridgeCallback() {
        return new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                Map<Object, Object> data = tower.getData();
                // A missing "code" entry passes null into the event, and a non-String value throws
                // ClassCastException at this cast.
                String code = (String) data.get("code");
                EventBus.getDefault().post(new NativeCheckLoginEvent(code));
            }
        };
    }

}
