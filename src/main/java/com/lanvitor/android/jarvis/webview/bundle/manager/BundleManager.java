package com.lanvitor.android.jarvis.webview.bundle.manager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNLocalBundleInfo;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Local H5 bundles: a module is the asset folder of its name with an index.html
 * (file:///android_asset/module/index.html); a bundle name is "module" followed by the page's
 * route and query, e.g. "h5_lanvitor_26124#/login?x=1".
 */
public class BundleManager {
    public static final String ASSET_URL = "file:///android_asset/";
    private static final String INDEX = "index.html";
    private static final String ASSET_VERSION = "asset";
    private static Context sContext;

    /**
     * The url of the bundle's page, or null when no bundle is named or its module is not here.
     */
    public static String requireLocalH5Url(Context context, String bundleName) {
        sContext = context.getApplicationContext();
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }
        int end = bundleName.length();
        for (char c : new char[]{'#', '?', '/'}) {
            int i = bundleName.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        String module = bundleName.substring(0, end);
        if (!hasModule(context, module)) {
            return null;
        }
        String rest = bundleName.substring(end);
        if (rest.startsWith("/")) {
            rest = rest.substring(1);
        }
        return ASSET_URL + module + "/" + INDEX + rest;
    }

    private static boolean hasModule(Context context, String module) {
        try {
            return Arrays.asList(context.getAssets().list(module)).contains(INDEX);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Pages of local bundles load as asset files, so no network request is answered here.
     */
    public static WebResourceResponse requireLocalH5Response(String url) {
        return null;
    }

    /**
     * The modules present, each in its one asset version.
     */
    public static List<RNLocalBundleInfo> requireLocalH5Bundles() {
        List<RNLocalBundleInfo> list = new ArrayList<>();
        if (sContext == null) {
            return list;
        }
        try {
            for (String module : sContext.getAssets().list("")) {
                if (hasModule(sContext, module)) {
                    RNModuleInfo moduleInfo = new RNModuleInfo();
                    moduleInfo.name = module;
                    moduleInfo.version = ASSET_VERSION;
                    RNLocalBundleInfo info = new RNLocalBundleInfo();
                    info.name = module;
                    info.currentVersion = ASSET_VERSION;
                    info.versionList = Collections.singletonList(moduleInfo);
                    list.add(info);
                }
            }
        } catch (IOException ignored) {
        }
        return list;
    }
}
