/*
 * Lets an item continue only when the device is online and the target app's package is installed,
 * checked in that order. Like the third-party WeWork check, it skips any engine configuration
 * test. Each failure posts a short toast through the main handler and returns false. The argument
 * t is not used.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.env;

import android.content.Context;
import android.widget.Toast;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.ShareNetUtil;
import com.lanvitor.android.sdk.shareaction.util.SharePkgUtil;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.functions.Predicate;

/*
 * 检测环境（APP是否安装-是否有网络）
 * */

public class CheckWhatsAppEnv<T> implements Predicate<T> {

    public boolean test(T t) {

        // Final so the anonymous Runnables can capture it; it comes from the engine, not from the
        // stream value.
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

        // SharePkgUtil checks the installed package with the engine context; a false result
        // triggers the install prompt below.
        boolean isAppWhatsAppInstalled = SharePkgUtil.isInstallWhatsApp(context);
        if (!isAppWhatsAppInstalled) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "您未安装WhatsApp，请安装后重新尝试", Toast.LENGTH_SHORT);
                }
            });

            return false;
        }

        return true;
    }

}
