package com.lanvitor.mars.router;

import android.content.Context;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class PostLoginRouter {

    /**
     * Always answers auth true without consulting the session.
     */
    public static void check(Context context, int requestCode) {
        Map<String, Object> param = new HashMap<>();
        param.put("auth", true);
        Router.invokeCallback(requestCode, param);
    }
}
