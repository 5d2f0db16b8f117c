/*
 * Holds one helper that opens WeChat by calling the route wechat/open with the given context.
 */
package com.lanvitor.android.marketing.chartletvideo.util;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;

public class WeChatUtils {
    /**
     * Opens WeChat through the app's route wechat/open.
     */
    public static void openWeChat(Context context) {
        IntellijCall.create("wechat", "open").call(context);
    }
}
