/*
 * Builds and starts the intent that opens CYPWebviewActivity for a routed H5 page.
 * openJarvisWebviewActivity copies its arguments into extras under the JarvisActivityPage keys and
 * uses getNavConfigMap when no nav map is given. It stores the router callback id under
 * "__RouterId__", which the activity passes to its fragment and removes on destroy. If the nav map
 * requires login and the user is not logged in, the login route runs first and the page opens from
 * its callback. Otherwise the page opens at once.
 */
package com.velvimex.webview.initiator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bonree.sdk.agent.engine.external.GsonInstrumentation;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.cheyipaicommon.utils.log.CYPLogger;
import com.velvimex.webview.activitys.CYPWebviewActivity;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CypWebviewInitiator
 */
public final class CypWebviewInitiator {

    public static class JarvisActivityPage {

        /**
         * These are intent extra keys. CYPWebviewActivity reads url, nav, bundleName,
         * refreshEnable, refreshProtocol, autoPlay and h5PopGestureRecognizer back by the same
         * names.
         */
        public static final String URL = "url";
        public static final String DATA = "data";
        public static final String BUNDLE_NAME = "bundleName";
        public static final String REFRESH_PROTOCOL = "refreshProtocol";
        public static final String AUTO_PLAY = "autoPlay";
        public static final String H5_POP_GESTURE_RECOGNIZER = "h5PopGestureRecognizer";
        public static final String NAV = "nav";
        public static final String REFRESH_ENABLE = "refreshEnable";
        public static final String NOTIFICATION = "notificationNames";

        public static void openJarvisWebviewActivity(final Context context, int callback, final String url, final HashMap nav,
                                                     Map data, Boolean h5PopGestureRecognizer, String bundleName,
                                                     final Boolean refreshAble, final String refreshProtocol, List<String> notifications,
                                                     Boolean autoPlay) {
            final Intent intent = new Intent();
            intent.setClass(context, CYPWebviewActivity.class);

            CYPLogger.i("history","路由url："+url);
            intent.putExtra(URL, url);

            // A null or empty nav map falls back to the defaults. The check compares against the
            // String "false", so {"enable":"false"} gains translucentMode=false while a Boolean
            // false is left alone. The caller's map is changed in place, and an existing
            // translucentMode is never overwritten.
            if (nav != null && !nav.isEmpty()) {
                if (nav.containsKey("enable")) {
                    if (!nav.containsKey("translucentMode")) {
                        if ("false".equals(nav.get("enable"))) {
                            nav.put("translucentMode", false);
                        }
                    }
                }
                intent.putExtra(NAV, nav);
            } else {
                intent.putExtra(NAV, getNavConfigMap());
            }
            intent.putExtra(BUNDLE_NAME, bundleName);
            intent.putExtra(H5_POP_GESTURE_RECOGNIZER, h5PopGestureRecognizer);
            intent.putExtra(REFRESH_ENABLE, refreshAble);
            intent.putExtra(REFRESH_PROTOCOL, refreshProtocol);
            intent.putExtra(AUTO_PLAY, autoPlay);
            if (notifications != null) {
                // putStringArrayListExtra needs an ArrayList, so any List is copied first. A null
                // list adds no extra.
                intent.putStringArrayListExtra(NOTIFICATION, new ArrayList<>(notifications));
            }
            if (data != null) {
                // The data map is stored as a JSON string produced by the shared Gson instance.
                intent.putExtra("Tower_h5_data", GsonInstrumentation.toJson(GsonUtil.getGson(), data));
            }
            intent.putExtra("__RouterId__", callback);

            // Only the String "true" under "needlogin" turns this on. A null nav map, the defaults
            // (which lack the key) or a Boolean true all give false.
            final boolean needLogin = nav != null && nav.containsKey("needlogin") ? "true".equals(nav.get("needlogin")) : false;
            if (needLogin && !CypGlobalBaseInfo.getUserInfo().isLogin()) {
                // 未登录时先打开登录页，登录回调后再打开h5页面
                IntellijCall.create("velvimex://loginopen/login")[0].call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                });

               // Returning here keeps the page from also being started immediately.
               return;
            }
            // An Activity context gets a result back under request code 32767. Any other context
            // needs FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from
            // outside an Activity.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 32767);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }

    }

    /**
     * 配置导航栏的默认跟布局
     */
    private static HashMap<String, Object> getNavConfigMap() {
        // Compared with CYPTransparentWebAcitivity.getNavConfigMap, enable, progressMode and
        // tailMode are true here and disableTranslucentMode is false. 37 / 2 is integer division,
        // so the title size is the Integer 18.
        Map<String, Object> barColor = new HashMap<String, Object>();
        barColor.put("enable", true);
        barColor.put("color", "#D5D5D5");

        Map<String, Object> progressColor = new HashMap<String, Object>();
        progressColor.put("enable", true);
        progressColor.put("color", "#F03F17");

        Map<String, Object> centerMode = new HashMap<String, Object>();
        centerMode.put("enable", true);
        centerMode.put("color", "#000000");
        centerMode.put("size", 37 / 2);
        centerMode.put("type", "title");
        centerMode.put("text", "");

        Map<String, Object> invertMode = new HashMap<String, Object>();
        invertMode.put("enable", false);
        invertMode.put("color", "#FFFFFF");

        Map<String, Object> tailMode = new HashMap<String, Object>();
        tailMode.put("enable", true);

        Map<String, Object> leadMode = new HashMap<>();
        leadMode.put("enable", true);
        leadMode.put("size", "16");
        leadMode.put("color", "#000000");

        Map<String, Object> map = new HashMap<>();
        map.put("bgColor", "#FFFFFF");
        map.put("primaryColor", "#FFFFFF");
        map.put("enable", true);
        map.put("translucentMode", false);
        map.put("bottomDividerMode", barColor);
        map.put("progressMode", progressColor);
        map.put("centerMode", centerMode);
        map.put("invertMode", invertMode);
        map.put("tailMode", tailMode);
        map.put("leadMode", leadMode);
        map.put("disableTranslucentMode", false);
        map.put("statusBarStyle", "dark");
        // The cast holds because map was created as a HashMap. Each call returns a new one, so
        // intents never share the defaults.
        return (HashMap<String, Object>) map;
    }
}
