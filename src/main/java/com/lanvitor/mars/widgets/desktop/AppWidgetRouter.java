/*
 * Answers widget requests coming through Router: each handler except openPermissionSettingPage
 * builds a one-entry map and hands it to Router.invokeCallback under the given callbackId.
 * Pinning, the added check and the permission check are delegated to WidgetManager and
 * Permissions.
 */
package com.lanvitor.mars.widgets.desktop;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.widgets.desktop.net.Permissions;

import java.util.HashMap;
import java.util.Map;

public class AppWidgetRouter {

    public static void show(final Context context, final int callbackId, String cardType, String fromScreenGuide) {
        try {
            //如果 用户点击 是来自于 开启桌面小组件引导页 则不需要再次校验 小组件相关的权限
            //如果 用户点击 不是来自 开启桌面小组件引导页 则需要 需要校验 小组件相关的权限
            if( (Permissions.isGlobalPinSupport() || !TextUtils.isEmpty(fromScreenGuide) ) && Permissions.isModelSupport(context)) {
                Map<String, Object> result = new HashMap<>();
                // This is true once the pin request was issued on a supporting system, not proof
                // that the card was placed.
                result.put("result", WidgetManager.requestPinAppWidget(context, cardType));
                Router.invokeCallback(callbackId, result, true);
            }else{
                Map<String, Object> result = new HashMap<>();
                result.put("result", false);
                Router.invokeCallback(callbackId, result, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> result = new HashMap<>();
            result.put("result", false);
            Router.invokeCallback(callbackId, result, true);
        }
    }

    public static void isAdded(final Context context, final int callbackId, String cardType) {
        Map<String, Object> result = new HashMap<>();
        // Reported as 1 or 0 rather than a boolean.
        result.put("added", WidgetManager.isWidgetAdded(context, cardType) ? 1 : 0);
        Router.invokeCallback(callbackId, result, true);
    }

    public static void hasPermission(final Context context, final int callbackId) {
        if (Permissions.isXiaoMi()) {
            Map<String, Object> result = new HashMap<>();
            result.put("hasPermission", Permissions.checkOnMIUI(context));
            Router.invokeCallback(callbackId, result, true);
        } else {
            Map<String, Object> result = new HashMap<>();
            result.put("hasPermission", true);
            Router.invokeCallback(callbackId, result, true);
        }
    }

    public static void openPermissionSettingPage(final Context context, final int callbackId) {
        Permissions.goToSettings(context);
    }
}
