/*
 * Starts the external auth app through an explicit intent and routes its answer back by request
 * code. save sends the code in the "extra" extra. The reply that AuthCallbackActivity receives
 * must return that code as a string under "extra" so that triggerCallback can reach the waiting
 * callback. When the target package is not installed, the caller is answered at once with success
 * false and error_code 404.
 */
package com.lanvitor.mars.xinche;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.blankj.utilcode.util.ActivityUtils;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.appsession.AppSession;

import java.util.HashMap;
import java.util.Map;

public class XincheAuthRouter {
    public static void save(Context context, int requestCode, Map<String, Object> map) {

        String pkgName = "com.xinche.mm";
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkgName, "io.dcloud.PandoraEntry"));
        AppSession.getInstance().getUser();
        intent.putExtra("scheme", "xincheauth");
        intent.putExtra("authority", "open");
        intent.putExtra("path", "authlogin");
        intent.putExtra("appLogo", "https://assets.example/bolt/7nT1Y40b3UeyeaS2RuOn0/ic_launcher.png");
        intent.putExtra("appName", "大风车");
        intent.putExtra("channel", "DA_FENG_CHE");

        // Caller entries are added after the fixed extras, so they can replace keys such as scheme
        // or path. "package" and "extra" are written last and cannot be overridden. Null values
        // are skipped, and other values are sent as their toString.
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                final Object value = entry.getValue();
                if (value != null) {
                    intent.putExtra(entry.getKey(), value.toString());
                }
            }
        }
        intent.putExtra("package", context.getPackageName());
        intent.putExtra("extra", requestCode);

        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so the catch
            // branch is the usual not-installed path.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            if (packageInfo == null) {
                HashMap<String, Object> result = new HashMap<>();
                result.put("success", false);
                result.put("error_code", 404);
                Router.invokeCallback(requestCode, result, true);
            } else {
                ActivityUtils.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HashMap<String, Object> result = new HashMap<>();
            result.put("success", false);
            result.put("error_code", 404);
            Router.invokeCallback(requestCode, result, true);
        }
    }

    public static void triggerCallback(HashMap<String, Object> result) {
        if (result == null) return;
        final Object ex = result.get("extra");
        if (ex != null && ex instanceof String) {
            // For example, "extra":"12" gives 12 and the callback fires. A code of 0 or below is
            // dropped, and non-numeric text throws to the caller.
            final int requestCode = Integer.parseInt((String) ex);
            if (requestCode > 0) {
                Router.invokeCallback(requestCode, result, true);
            }
        }
    }
}
