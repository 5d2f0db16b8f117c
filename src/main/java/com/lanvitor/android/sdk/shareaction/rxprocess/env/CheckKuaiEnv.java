/*
 * Predicate that lets an item through only when three conditions hold, checked in order: the
 * engine has the target app's configuration, the device has a network connection, and the app is
 * installed. A failed configuration check only logs a warning. A failed network or install check
 * posts a short toast through the main handler. In every failure case the method returns false,
 * and the argument is unused.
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

/**
 * 快手检测
 */
public class CheckKuaiEnv<T> implements Predicate<T> {

    public boolean test(T t) {
        if (!ShareEngine.isHasKuaiEnv()) {
            Log.w("ShareConfig", "没有配置快手分享，如果需要快手分享功能，需要配置常量名为KWAI_APP_ID的manifestPlaceholders");
            return false;
        }

        // Captured by the Runnables below, which is why it is final.
        final Context context = ShareEngine.getContext();

        boolean isNetEnable = ShareNetUtil.isNetworkConnected(context);
        if (!isNetEnable) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT);
                }
            });
            return false;
        }

        // Reached only when the network is up, so an offline device never gets an install prompt.
        boolean isAppKuaiInstalled = SharePkgUtil.isInstallKuai(context);
        if (!isAppKuaiInstalled) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "您未安装快手，请安装后重新尝试", Toast.LENGTH_SHORT);
                }
            });

            return false;
        }

        return true;
    }

}
