/*
 * Filters share items with three checks that run in order and stop at the first failure: the
 * engine has the target app's configuration, the network is connected, and the app is installed.
 * Only the configuration failure is written to the log. Network and install failures are reported
 * by toasts posted to the main handler. The tested value plays no part in the result.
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

public class CheckQQEnv<T> implements Predicate<T> {

    public boolean test(T t) {
        if (!ShareEngine.isHasQQEnv()) {
            Log.w("ShareConfig", "没有配置QQ分享，如果需要QQ分享功能，需要配置常量名为QQ_APPID的manifestPlaceholders");
            return false;
        }

        final Context context = ShareEngine.getContext();

        boolean isNetEnable = ShareNetUtil.isNetworkConnected(context);
        // Any thread may call test, so the toast goes through the main handler to reach the UI
        // thread.
        if (!isNetEnable) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT);
                }
            });
            return false;
        }

        // SharePkgUtil checks the installed package; unlike the API-support check in
        // CheckDingDingEnv, no app version is examined here.
        boolean isAppQQInstalled = SharePkgUtil.isInstallQQ(context);
        if (!isAppQQInstalled) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "您未安装QQ，请安装后重新尝试", Toast.LENGTH_SHORT);
                }
            });

            return false;
        }

        return true;
    }

}
