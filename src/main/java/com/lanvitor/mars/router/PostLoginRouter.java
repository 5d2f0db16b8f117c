/*
 * Reports login state to a router caller by invoking the callback for requestCode with a map
 * holding a single "auth" flag.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.appsession.AppSession;

import java.util.HashMap;
import java.util.Map;

public class PostLoginRouter {

    /**
     * Answers auth true only while the session holds a token.
     */
    public static void check(Context context, int requestCode) {
        Map<String, Object> param = new HashMap<>();
        // A null token and an empty token both count as logged out, because TextUtils.isEmpty
        // treats them the same.
        boolean auth = !TextUtils.isEmpty(AppSession.getInstance().getToken());
        param.put("auth", auth);
        Router.invokeCallback(requestCode, param);
    }
}
