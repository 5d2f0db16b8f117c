/*
 * Opens WeChat through the share engine's WeChat API and hands the outcome to the router's waiting
 * caller as a map with the one key "success".
 */
package com.lanvitor.mars.router;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.SharePkgUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Route wechat/open: opens WeChat; answers {success} to the caller.
 */
public class WeChatRouter {
    public static void openWeChat(Context context, Integer requestCode) {
        // The && chain short-circuits, so with no engine or no WeChat installed openWXApp is never
        // tried and success is false.
        boolean success = ShareEngine.getIWXAPIEngine() != null && SharePkgUtil.isInstallWeChat(context)
                && ShareEngine.getIWXAPIEngine().openWXApp();
        Map<String, Object> result = new HashMap<>();
        result.put("success", success);
        Router.invokeCallback(requestCode, result);
    }
}
