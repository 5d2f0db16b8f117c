/*
 * Starts WeChat through its launch intent, or shows a toast when it cannot be found.
 */
package com.lanvitor.support.marketMultiPic.utils;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.shareaction.util.SharePkgUtil;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;

public class WeChatUtils {

    /**
     * Opens WeChat's start screen, so the user attaches the saved pictures or video there.
     */
    public static void openWeChat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(SharePkgUtil.WECHAT_PKG_NAME);
        // The package manager returns no launch intent for a package that is not installed.
        if (intent == null) {
            MarketToast.show(context, "未安装微信");
            return;
        }
        // Required because the context may not be an Activity, and starting an activity from a
        // non-Activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
