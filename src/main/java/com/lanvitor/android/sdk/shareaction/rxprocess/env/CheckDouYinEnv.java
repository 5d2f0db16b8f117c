/*
 * Rejects a share item unless the engine has the target app's configuration, the network is
 * connected and the app's package is installed. The checks run in that order and stop at the first
 * failure. A missing configuration is logged without a toast. The other two failures post a toast
 * to the main handler and return false. The input value is ignored.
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

public class CheckDouYinEnv<T> implements Predicate<T> {

    public boolean test(T t) {
        if (!ShareEngine.isHasDouYinEnv()) {
            Log.w("ShareConfig", "没有配置抖音分享，如果需要抖音分享功能，需要配置常量名为DOUYIN_APPID的manifestPlaceholders");
            return false;
        }

        final Context context = ShareEngine.getContext();

        boolean isNetEnable = ShareNetUtil.isNetworkConnected(context);
        if (!isNetEnable) {
            // The toast is queued on the main handler rather than shown directly, because test may
            // run on a stream worker thread.
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT);
                }
            });
            return false;
        }

        // Installation is looked up by package through SharePkgUtil with the engine context, not
        // through an SDK API object.
        boolean isAppDouYinInstalled = SharePkgUtil.isInstallDouyin(context);
        if (!isAppDouYinInstalled) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "您未安装抖音，请安装后重新尝试", Toast.LENGTH_SHORT);
                }
            });

            return false;
        }

        return true;
    }

}
