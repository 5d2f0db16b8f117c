/*
 * Unlike its generic siblings, this predicate is typed to String streams. It returns true only
 * when the engine has the target app's configuration, the device is online and the app's package
 * is installed. The checks stop at the first failure. A missing configuration is logged, while the
 * other failures toast through the main handler.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.env;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.ShareNetUtil;
import com.lanvitor.android.sdk.shareaction.util.SharePkgUtil;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.functions.Predicate;

/*
 * 检测环境（APP是否安装-是否有网络）
 * */

public class CheckWeChatEnv implements Predicate<String> {

    @Override
    public boolean test(String appId) {
        if (!ShareEngine.isHasWeChatEnv()) {
            Log.w("ShareConfig", "没有配置微信分享，如果需要微信分享功能，需要配置常量名为WECHAT_APPID的manifestPlaceholders");
            return false;
        }

        final Context context = ShareEngine.getContext();

        boolean isNetEnable = ShareNetUtil.isNetworkConnected(context);
        // When offline, a toast is posted and false is returned before the install lookup runs.
        if (!isNetEnable) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT);
                }
            });
            return false;
        }

        boolean isAppWechatInstalled = SharePkgUtil.isInstallWeChat(context);
        if (!isAppWechatInstalled) {
            // The final true is reached only after all three checks pass.
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "您未安装微信，请安装后重新尝试", Toast.LENGTH_SHORT);
                }
            });
            return false;
        }

        return true;
    }
}
