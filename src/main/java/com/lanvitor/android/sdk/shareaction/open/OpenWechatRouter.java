/*
 * Builds an intent for WeChat, either its launcher or its scanner entry, and starts it from the
 * given activity. start first checks that an intent exists and that WeChat is installed; otherwise
 * it shows a toast that WeChat is not installed and starts nothing.
 */
package com.lanvitor.android.sdk.shareaction.open;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.lanvitor.android.sdk.shareaction.util.SharePkgUtil;
import com.lanvitor.android.sdk.widget.toast.SCToast;

/**
 * Route openWechat: opens WeChat at its home screen or at its QR scanner.
 */
public class OpenWechatRouter {

    public static void qrScan(Activity activity) {
        Intent intent = new Intent();
        // Targets WeChat's launcher activity by explicit component, with an extra that asks it to
        // open the scanner.
        intent.setComponent(new ComponentName(SharePkgUtil.WECHAT_PKG_NAME, "com.tencent.mm.ui.LauncherUI"));
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        // setFlags replaces all flags. NEW_TASK with CLEAR_TOP opens the target on top of WeChat's
        // task, clearing what sits above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        start(activity, intent);
    }

    public static void home(Activity activity) {
        // getLaunchIntentForPackage returns null when the package has no launcher entry or is not
        // installed; start then shows the toast.
        start(activity, activity.getPackageManager().getLaunchIntentForPackage(SharePkgUtil.WECHAT_PKG_NAME));
    }

    private static void start(Activity activity, Intent intent) {
        // The null check comes first, so home never starts a null intent, even when the install
        // check would pass.
        if (intent == null || !SharePkgUtil.isInstallWeChat(activity)) {
            SCToast.toast(activity, "", "您未安装微信，请安装后重新尝试", Toast.LENGTH_SHORT);
            return;
        }
        activity.startActivity(intent);
    }
}
