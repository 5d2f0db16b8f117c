/*
 * Opens a web page by starting the router's "webv"/"open" route with the URL. The longer overload
 * also passes a title and a ua flag as extra parameters.
 */
package com.lanvitor.android.sdk.pureshare.open.tool;

import android.content.Context;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *  分享跳转协议
 * </pre>
 */

public class ProtocolHelper {

    //跳转网页
    public static void routerStartWebv(Context context, String url) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("url", url);

        Router.start(context, RouteIntent.createWithParams("webv", "open", params));
    }




    //跳转网页 扩展方法
    public static void routerStartWebv(Context context, String url, String title,boolean ua) {
        Map<String, Object> params = new HashMap<>(6);
        params.put("url", url);
        params.put("title",title);
        params.put("ua",ua);

        Router.start(context, RouteIntent.createWithParams("webv", "open", params));
    }


}
