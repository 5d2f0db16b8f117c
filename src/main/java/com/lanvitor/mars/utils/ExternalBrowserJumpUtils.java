/*
 * Turns an external jump into in-app navigation, using either the stored static uri or an
 * ampersand-separated key=value string. handleExternalJump starts the stored uri directly unless
 * its path starts with "/league". Otherwise it parses data into a map, blanks out missing fields
 * and dispatches on routeType to Router or to an IntellijCall. The static uri is shared state that
 * callers set beforehand, and it is reset to null before every return. Two getters return fixed
 * hosts.
 */
package com.lanvitor.mars.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.utils.GlobalPool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ExternalBrowserJumpUtils {

    public static void handleExternalJump(Context context,String data) {
        // A uri with a non-null path takes priority. League paths and null paths fall through to
        // parsing data.
        if(uri != null && uri.getPath() != null && !uri.getPath().startsWith("/league")) {
            Router.start(context, uri.toString());
            uri = null;
            return;
        }
        if (TextUtils.isEmpty(data)) {
            uri = null;
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Each pair splits on the first "=" only, so "url=a=b" yields key url and value "a=b", and
        // a pair without "=" gets an empty value. A value that fails to decode is kept raw, and a
        // repeated key keeps its last value.
        String array[] = data.split("&");
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                String item[] = array[i].split("=", 2);
                String key = item[0];
                String value = item.length > 1 ? item[1] : "";
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                }
                catch(UnsupportedEncodingException | IllegalArgumentException e) {

                }
                params.put(key, value);
            }
        }
        String routeType = params.get("routeType");
        String module = params.get("module");
        String host = params.get("host");
        String path = params.get("path");
        String route = params.get("route");
        String query = params.get("query");
        String url = params.get("url");

        // Missing values and the literal text "null" both become "", so the concatenation below
        // never contains "null".
        if (TextUtils.isEmpty(routeType) || "null".equals(routeType)) {
            routeType = "";
        }
        if (TextUtils.isEmpty(module) || "null".equals(module)) {
            module = "";
        }
        if (TextUtils.isEmpty(host) || "null".equals(host)) {
            host = "";
        }

        if (TextUtils.isEmpty(path) || "null".equals(path)) {
            path = "";
        }
        if (TextUtils.isEmpty(route) || "null".equals(route)) {
            route = "";
        }
        if (TextUtils.isEmpty(query) || "null".equals(query)) {
            query = "";
        }

        String realUrl = host + path + route + query;
        if (TextUtils.isEmpty(realUrl)) {
            realUrl = url;
        }
        if (TextUtils.equals(routeType, "rn")) {
            // Dropping these two keys leaves only the remaining parameters in props. For example,
            // "routeType=rn&module=M&id=5" opens module M with props {"id":"5"}.
            params.remove("routeType");
            params.remove("module");

            IntellijCall.create("reactnative", "open")
                    .put("module", module)
                    .put("props", GlobalPool.defaultGroup().get(Gson.class).toJson(params))
                    .call(context);

        } else if (TextUtils.equals(routeType, "web")) {
            Router.start(context, String.format("mars://open/webv?url=%s", URLEncoder.encode(realUrl == null ? "" : realUrl)));
        } else if (TextUtils.equals(routeType, "jarvis")) {
            Router.start(context, String.format("mars://open/jarvisWebview?url=%s", URLEncoder.encode(realUrl == null ? "" : realUrl)));
        } else if (TextUtils.equals(routeType, "jarvis-local")) {
            // bundleName is module, route and query joined after blanking, while url is the
            // combined realUrl.
            IntellijCall.create("jarvisWebview", "open")
                    .put("url", realUrl)
                    .put("bundleName", module + route + query)
                    .put("nav", getNavConfigMap())
                    .call(context);
        } else if (TextUtils.equals(routeType, "hunter")) {
            Router.start(context, String.format("mars://page/%s?%s", module, ""));
        } else if (TextUtils.equals(routeType, "native")) {
            // The protocol parameter is passed to Router unchanged and is skipped when absent.
            if (params.get("protocol") != null) {
                Router.start(context, params.get("protocol"));
            }
        } else {
            // 按 module 打开失败时回退到原始 uri
            if (Router.start(context, String.format("mars://open/%s?%s", module, "")) < 0) {
                // A negative result from Router.start triggers the fallback. Any uri still set
                // here has a null path or a "/league" path.
                if (uri != null) {
                    Router.start(context,uri.toString());
                }
            }
        }
        uri = null;
    }

    /**
     * Builds a new map on every call with the bar enabled and its divider, progress, lead and tail
     * sub-modes disabled. Colours are stored as hex strings.
     */
    private static HashMap<String, Object> getNavConfigMap() {

        Map<String, Object> bottomDividerMode = new HashMap<>();
        bottomDividerMode.put("enable", false);
        bottomDividerMode.put("color", "#D5D5D5");

        Map<String, Object> progressMode = new HashMap<>();
        progressMode.put("enable", false);
        progressMode.put("color", "#F03F17");

        Map<String, Object> leadMode = new HashMap<>();
        leadMode.put("enable", false);
        leadMode.put("size", "16");
        leadMode.put("color", "#000000");

        Map<String, Object> tailMode = new HashMap<>();
        tailMode.put("enable", false);
        tailMode.put("color", "#00FFFFFF");

        HashMap<String, Object> nav = new HashMap<>();
        nav.put("enable", true);
        nav.put("bottomDividerMode", bottomDividerMode);
        nav.put("progressMode", progressMode);
        nav.put("leadMode", leadMode);
        nav.put("tailMode", tailMode);

        return nav;
    }

    /**
     * Set by callers before handleExternalJump, which reads it and then clears it.
     */
    public static Uri uri;

    //1.登录接口域名
    private final static String LoginProdHost   = "https://assets.company.example";
    private final static String LoginPrepubHost = "http://f2e.prepub.company.example";
    private final static String LoginTestHost   = "http://f2e.test.company.example";
  
    /**
     * Always returns the production host; the other host constants are not read here.
     */
    public static String getLoginHost() {
        return LoginProdHost;
    }

    //2. Lute接口域名
    public static String getLuteHost() {
        // Fixed host returned on every call.
        return "https://lute.company.example";
    }
}
