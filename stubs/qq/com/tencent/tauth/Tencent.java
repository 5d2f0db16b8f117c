// Stand-in for the QQ open SDK (com.tencent.tauth, not on Maven Central): starts QQ when installed, else reports QQ's error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK (not served by Maven Central). A share starts QQ for a result (request code 10103
 * for QQ, 10104 for QZone) and fails at once when QQ is not installed; QQ's answer is read from the result intent:
 * a cancelled result is a cancel, extra {@code qq.errorCode} other than 0 an error ({@code qq.errorMsg}), else done.
 */
public class Tencent {
    private static final String QQ_PKG = "com.tencent.mobileqq";
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        start(activity, params, listener, 10103);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        start(activity, params, listener, 10104);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        start(activity, params, listener, 10104);
    }

    private void start(Activity activity, Bundle params, IUiListener listener, int requestCode) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(QQ_PKG);
        if (launch == null) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
            return;
        }
        launch.putExtras(params);
        launch.putExtra("qq.appId", mAppId);
        activity.startActivityForResult(launch, requestCode);
    }

    /**
     * This stub ignores requestCode, so any result that comes with a listener counts as QQ's
     * answer and gives true; the SDK first matches the code to its own requests.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            listener.onCancel();
        } else if (data.getIntExtra("qq.errorCode", 0) != 0) {
            listener.onError(new UiError(data.getIntExtra("qq.errorCode", 0), data.getStringExtra("qq.errorMsg"), null));
        } else {
            listener.onComplete(data.getStringExtra("qq.response"));
        }
        return true;
    }
}
