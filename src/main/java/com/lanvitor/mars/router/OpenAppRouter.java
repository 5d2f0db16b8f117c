/*
 * Opens a partner app by name. The name picks a package and a fallback download URL from static
 * maps; the app is then launched through a matador deep link if installed, otherwise the URL opens
 * in the system browser. Only cheniu is registered, mapped to the release package.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenAppRouter {

    private static final String APP_CHENIU = "cheniu";// 车牛

    private static final String CHENIU_DOWNLOAD_URL = "https://d.appvendor.example/#/app";

    private static final String PACKAGE_CHENIU_DEBUG = "com.lanvitor.matador.dev";
    private static final String PACKAGE_CHENIU_RELEASE = "com.lanvitor.matador";

    private static Map<String, String> pkgMap = new HashMap<>();

    private static Map<String, String> urlMap = new HashMap<>();

    static {
        pkgMap.put(APP_CHENIU, PACKAGE_CHENIU_RELEASE);
        urlMap.put(APP_CHENIU, CHENIU_DOWNLOAD_URL);
    }


    public static void open(final Context context, 
                            final String protocol, 
                            final String appName, 
                            final String app_userId, 
                            String app_url) {


        // A null or unknown appName finds no package, so the method returns at the empty check
        // below, before appName.equals is reached.
        String pkg = pkgMap.get(appName);


        // A caller-supplied app_url takes precedence; the mapped download URL is used only as a
        // fallback.
        if (TextUtils.isEmpty(app_url)) {
            app_url = urlMap.get(appName);
        }

        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(app_url)) {
            return;
        }

        // 车牛必须带 userId
        if (appName.equals(APP_CHENIU)) {
            if (TextUtils.isEmpty(app_userId)) {
                return;
            }
        }

        // 是否安装
        if (isAppInstalled(context, pkg)) {
            // protocol becomes the url query value of the deep link rather than a scheme.
            openApp(context, protocol, app_userId);
        } else {
            openUrlBySystemBrowser(context, app_url);
        }
    }

    private static void openApp(Context context, String url, String userId) {
        Intent intent = new Intent();
        // Both values are percent-encoded, so for example a url of a b&c becomes a%20b%26c and
        // cannot split the query.
        Uri uri = Uri.parse("matador://com.lanvitor.matador/open?url=" + Uri.encode(url) + "&userId=" + Uri.encode(userId));

        intent.setData(uri);
        // NEW_TASK lets this start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUrlBySystemBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri content_url = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断应用是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Scans the whole installed-package list for an exact package-name match; an empty name
        // returns false without a scan.
        if (TextUtils.isEmpty(packageName))
            return false;

        // 获取手机里所有已经安装的packgeInfo
        List<PackageInfo> pinfo = context.getPackageManager()
                .getInstalledPackages(0);

        if (pinfo != null && pinfo.size() > 0) {

            for (int i = 0; i < pinfo.size(); i++) {
                if (packageName.equals(pinfo.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
