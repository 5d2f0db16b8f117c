/*
 * Shows a prompt for a locked share feature and, if the user accepts, opens its unlock page in the
 * in-app web view through the router. The caller supplies the link and the hint text that both the
 * toast and the dialog message include.
 */
package com.lanvitor.mars.fcShare;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.utils.ToastUtil;
import com.lanvitor.basic.platform.marketing.network.KuaiClient;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;

public class ShareHelp {
    public static void showLockHint(Context context, String dyJumpLink, String hint) {
        // A null link ends here with a toast naming the feature, and no dialog is shown.
        if (dyJumpLink == null){
            ToastUtil.show("获取"+hint+"功能地址失败");
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("您的"+hint+"功能尚未解锁")
                .setPositiveButton("去解锁",(dialogInterface, i) -> {
                    goWebPage(context, dyJumpLink);
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                })
                .show();
    }

    private static void goWebPage(Context context, String url) {
        // Only a URL equal to the current KuaiClient.dyJumpLink records the DY key; any other URL,
        // including ksJumpLink, records the KS key.
        if (url.equals(KuaiClient.dyJumpLink)) {
            BuryUtils.addBury("XDFC_MKT_WD_SHARE_UNCLOCK_CLICK_DY");
        } else {
            BuryUtils.addBury("XDFC_MKT_WD_SHARE_UNCLOCK_CLICK_KS");
        }
        IntellijCall.create("webv", "open")
                .put("url", url)
                .put("title", "")
                .put("ua", false).call(context);
    }
}
