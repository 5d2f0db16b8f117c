/*
 * Passes an item only when the device has a network connection and the target app's package is
 * installed. Unlike most other checks in this package, it does not first test engine
 * configuration. Each failure posts a toast through the main handler and returns false. The input
 * value is ignored.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.env;

import android.content.Context;
import android.widget.Toast;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.ShareNetUtil;
import com.lanvitor.android.sdk.shareaction.util.SharePkgUtil;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.functions.Predicate;

public class CheckWeWorkThirdPartyEnv<T> implements Predicate<T> {
    @Override
    public boolean test(T t) throws Exception {
        final Context context = ShareEngine.getContext();

        boolean isNetEnable = ShareNetUtil.isNetworkConnected(context);
        if (!isNetEnable) {
            // The toast is posted to the main handler so it reaches the UI thread even when the
            // stream runs test elsewhere.
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT);
                }
            });
            return false;
        }

        // Checked only after the network test passes, so an offline device sees just the network
        // toast.
        boolean isAppWeWorkInstalled = SharePkgUtil.isInstallWeWork(context);
        if (!isAppWeWorkInstalled) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "您未安装企业微信，请安装后重新尝试", Toast.LENGTH_SHORT);
                }
            });
            return false;
        }

        return true;
    }

}
