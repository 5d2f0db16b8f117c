/*
 * Gates a share stream on four checks, run in order: the share engine has the target app's
 * configuration, the device is online, the app is installed, and its version supports the sharing
 * API. The first failing check returns false, which rejects the item, and later checks are
 * skipped. A missing configuration is only logged as a warning. The other failures post a short
 * toast through the main handler. The value handed to test is never read, so any stream type can
 * use this predicate.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.env;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.ShareNetUtil;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.functions.Predicate;

/*
 * 检测环境（APP是否安装-API是否支持-是否有网络）
 * */

public class CheckDingDingEnv<T> implements Predicate<T> {

    public boolean test(T b) {
        if (!ShareEngine.isHasDingDingEnv()) {
            Log.w("ShareConfig", "没有配置钉钉分享，如果需要钉钉分享功能，需要配置常量名为DINGDING_APPID的manifestPlaceholders");
            return false;
        }

        // Final so the anonymous Runnables below can capture it; every toast uses this same engine
        // context.
        final Context context = ShareEngine.getContext();

        boolean isNetEnable = ShareNetUtil.isNetworkConnected(context);
        if (!isNetEnable) {
            // Posting to the main handler shows the toast on the main thread, whichever thread the
            // stream calls test on.
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT);
                }
            });

            return false;
        }

        boolean isAppDingDingInstalled = ShareEngine.getIDDAPIEngine().isDDAppInstalled();
        if (!isAppDingDingInstalled) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "您未安装钉钉，请安装后重新尝试", Toast.LENGTH_SHORT);
                }
            });

            return false;
        }

        // Runs only after the install check has passed, so an absent app reports "not installed"
        // rather than "unsupported version".
        boolean isSupportApi = ShareEngine.getIDDAPIEngine().isDDSupportAPI();
        if (!isSupportApi) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "当前钉钉版本不支持分享，请升级后重新尝试", Toast.LENGTH_SHORT);
                }
            });

            return false;
        }

        return true;
    }

}
