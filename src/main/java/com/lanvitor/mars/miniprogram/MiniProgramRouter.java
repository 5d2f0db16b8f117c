package com.lanvitor.mars.miniprogram;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.SharePkgUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.HashMap;
import java.util.Map;

/**
 * Route miniProgram/open: opens a WeChat mini program (type 0 release, 1 test, 2 preview); answers {success}.
 * WeChat's answer comes back through WXEntryActivity to the WeChatChain.
 */
public class MiniProgramRouter {
    /**
     * The callback always fires exactly once with the request code. success stays false when no
     * WeChat API engine is registered or WeChat is not installed; otherwise it is sendReq's return
     * value.
     */
    public static void launch(Context context, Integer requestCode, String miniProgramId, String miniProgramPath, Integer miniProgramType) {
        boolean success = false;
        if (ShareEngine.getIWXAPIEngine() != null && SharePkgUtil.isInstallWeChat(context)) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = miniProgramId;
            req.path = miniProgramPath;
            // A null type falls back to the release build.
            req.miniprogramType = miniProgramType == null ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : miniProgramType;
            success = ShareEngine.getIWXAPIEngine().sendReq(req);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("success", success);
        Router.invokeCallback(requestCode, result);
    }
}
