/*
 * Opens the XYMCXS H5 landing page, either in the Jarvis webview or through a Router deep link.
 * Both entry points first check isAlreadyOnXymcxsPage, which takes the top activity from
 * InAppNotifyManager and reads the URL of its JarvisWebviewFragment's WebView. If that page is
 * already showing, nothing is opened. buildXymcxsUrl puts the H5Page host, this path and an
 * optional query together.
 */
package com.lanvitor.mars.inappNotify;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;

import java.util.HashMap;
import java.util.Map;

final class XymcxsNavigator {
    private XymcxsNavigator() {
    }

    /**
     * isAlreadyOnXymcxsPage matches part of this path as a substring, so the two must change
     * together.
     */
    static final String XYMCXS_H5_PATH="/projects/Mars_WEB/mars-h5-xianyu-c2b/#/";


    /**
     * @param buyQuery 已拼好的 query 串，不要带 "?"；传 null/空表示只开 H5 首页。
     */
    static void navigateToXymcxsPage(Context context,  String buyQuery) {
        if (isAlreadyOnXymcxsPage()) {
            return;
        }
        openJarvisWebview(context, buildXymcxsUrl(buyQuery));
    }

    /**
     * 通过后端下发的 deepLink 跳转（Router 形式）。
     *
     * @return true 表示已发起跳转
     */
    static boolean navigateByDeepLink(Context context, String deepLink) {
        // Returning false tells the providers to fall back to navigateToXymcxsPage. When the page
        // is already showing, that fallback makes the same check and opens nothing.
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        if (isAlreadyOnXymcxsPage()) {
            return false;
        }
        Router.start(context, deepLink);
        return true;
    }

    /**
     * 用 Jarvis Webview 打开指定 H5 URL。
     */
    static void openJarvisWebview(Context context, String url) {
        Map<String, Object> nav = getNavConfig();

        // The page is opened through IntellijCall's jarvisWebview/open route, with the URL and the
        // nav settings map.
        IntellijCall.create("jarvisWebview", "open")
                .put("url", url)
                .put("nav", nav)
                .call(context);
    }

    private static Map<String, Object> getNavConfig() {
        Map<String, Object> nav = new HashMap<>();
        nav.put("enable", false);
        nav.put("translucentMode", true);
        nav.put("translucentStatusAndTitle", true);
        nav.put("statusBarStyle", "dark"); // dark: 黑色字符 light: 白色字符
        return nav;
    }

    /**
     * 拼接 H5 落地页 URL。
     *
     * @param buyQuery 已拼好的 query 串，不带 "?"；传 null/空表示不附加参数
     */
    static String buildXymcxsUrl(String buyQuery) {
        String baseUrl = SCConfig.with().getHostMap().get("H5Page");
        String url = baseUrl  + XYMCXS_H5_PATH;
        if (!TextUtils.isEmpty(buyQuery)) {
            // For example, buyQuery "leadId=42&action=buy" gives host + path +
            // "?leadId=42&action=buy". Because the path ends in "#/", the query comes after the
            // hash.
            url = url + "?" + buyQuery;
        }
        return url;
    }

    /**
     * 判断栈顶的 JarvisWebviewActivity 是否已经在加载闲鱼 MCXS H5。
     * <p>
     * - 栈顶不是 JarvisWebviewActivity 时返回 false（允许跳转）。
     */
    private static boolean isAlreadyOnXymcxsPage() {
        Activity top = InAppNotifyManager.get().peekTopActivity();
        // If the top activity is not a JarvisWebviewActivity, or is null, the page counts as not
        // showing, so navigation goes ahead.
        if (!(top instanceof JarvisWebviewActivity)) {
            return false;
        }
        if (!(top instanceof FragmentActivity)) {
            return false;
        }
        String currentUrl = getCurrentWebViewUrl((FragmentActivity) top);
        return currentUrl != null && currentUrl.contains("/Mars_WEB/mars-h5-xianyu-c2b");
    }

    /**
     * 取 FragmentActivity 里嵌入的 JarvisWebviewFragment 的当前 url。
     * 取不到返回 null。
     */
    private static String getCurrentWebViewUrl(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Returns the URL from the first JarvisWebviewFragment whose WebView is not null;
        // fragments without a WebView are skipped.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof JarvisWebviewFragment) {
                WebView wv = ((JarvisWebviewFragment) f).getWebView();
                if (wv != null) {
                    return wv.getUrl();
                }
            }
        }
        return null;
    }
}
