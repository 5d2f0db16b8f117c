/*
 * Tells the app that a password reset finished in the web page. The "ResetPwdSuccess" callback
 * ignores any data the page sends and posts a new ResetPasswordEvent on the default EventBus, so
 * subscribers react without a payload.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.login;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;
import com.lanvitor.mars.sdk.webview.event.ResetPasswordEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * H5修改密码成功后的回调，
 * 收到后通过EventBus发送 ResetPasswordEvent 事件
 */
public class ResetPwdSuccessBridgeImpl implements LogicBridge {

    @Override
    public String nameOfBridge() {
        // The page must use exactly this name to reach the callback below.
        return "ResetPwdSuccess";
    }

    @Override
    public Callback bridgeCallback() {
        return new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                EventBus.getDefault().post(new ResetPasswordEvent());
            }
        };
    }
}
