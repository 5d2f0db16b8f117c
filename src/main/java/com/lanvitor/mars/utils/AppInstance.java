/*
 * Loads the app's ApplicationInfo with manifest meta-data once, when the class is first used.
 * App.getInstance() must already be set by then.
 */
package com.lanvitor.mars.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanvitor.mars.App;

/**
 * The app's ApplicationInfo with the manifest's meta-data, read once.
 */
class AppInstance {
    static final ApplicationInfo INFO_INSTANCE = load();

    private static ApplicationInfo load() {
        try {
            return App.getInstance().getPackageManager()
                    .getApplicationInfo(App.getInstance().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // The fallback is the context's own ApplicationInfo, which was not fetched with
            // GET_META_DATA.
            return App.getInstance().getApplicationInfo();
        }
    }
}
