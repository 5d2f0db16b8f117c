/*
 * Turns JPush callbacks into app actions. A pass-through message's extra JSON is flattened into a
 * params map and handed to the dispatcher that setPopupDispatcher installed; until one is set,
 * messages are dropped. A notification's arrival only refreshes the badge. Opening a notification
 * routes to its protocol and does not touch the badge.
 */
package com.lanvitor.mars.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.jpush.vo.PushExtrasVO;
import com.lanvitor.mars.utils.AppBadgeUpdateUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

/**
 * Receives JPush messages: a pass-through message goes to the popup dispatcher under its content
 * type with its extras as params (minAppVersion as "_minAppVersion"); a tapped notification opens
 * the protocol of its extras. Either refreshes the launcher badge.
 */
public class FCJPushMessageService extends JPushMessageService {

    /**
     * Volatile so a dispatcher set on one thread is seen by push callbacks running on another;
     * onMessage copies it to a local so its null check and its dispatch use the same instance.
     */
    private static volatile PopupDispatcher sPopupDispatcher;

    public static void setPopupDispatcher(PopupDispatcher dispatcher) {
        sPopupDispatcher = dispatcher;
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        PopupDispatcher dispatcher = sPopupDispatcher;
        if (dispatcher == null || customMessage == null || TextUtils.isEmpty(customMessage.contentType)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        try {
            // An empty extra is treated as an empty object, and JSON null values are skipped, so
            // {"a":1,"b":null,"minAppVersion":520} yields {a=1, _minAppVersion="520"} after the
            // rename below.
            JSONObject extras = new JSONObject(TextUtils.isEmpty(customMessage.extra) ? "{}" : customMessage.extra);
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = extras.get(key);
                if (value != JSONObject.NULL) {
                    params.put(key, value);
                }
            }
        } catch (JSONException e) {
            // Malformed extras abandon the message: nothing is dispatched and the badge is not
            // refreshed.
            return;
        }
        Object minAppVersion = params.remove("minAppVersion");
        if (minAppVersion != null) {
            params.put("_minAppVersion", String.valueOf(minAppVersion));
        }
        dispatcher.dispatch(customMessage, customMessage.contentType, params);
        AppBadgeUpdateUtil.updateBadge();
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        AppBadgeUpdateUtil.updateBadge();
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        if (message == null || TextUtils.isEmpty(message.notificationExtras)) {
            return;
        }
        PushExtrasVO extras;
        try {
            extras = new Gson().fromJson(message.notificationExtras, PushExtrasVO.class);
        } catch (RuntimeException e) {
            return;
        }
        if (extras != null && !TextUtils.isEmpty(extras.protocol)) {
            Router.start(context, extras.protocol);
        }
    }
}
