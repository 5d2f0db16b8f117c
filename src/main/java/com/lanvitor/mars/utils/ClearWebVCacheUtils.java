/*
 * Wipes web view session data: first the cookie and web storage stores, then two cache folders on
 * disk, which are deleted recursively.
 */
package com.lanvitor.mars.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import java.io.File;

/**
 * Clears what the web views keep of a session: cookies, web storage and the cache folders.
 */
public class ClearWebVCacheUtils {

    public static void clearWebViewCache(Context context) {
        // Errors from the web stores are only logged, so the folder deletion below still runs.
        try {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteFile(new File(context.getCacheDir(), "webviewCache"));
        // app_webview sits in the app's data folder, which is the parent of the files folder.
        deleteFile(new File(context.getFilesDir().getParentFile(), "app_webview"));
    }

    /**
     * Deletes depth first, because a folder can be removed only once it is empty. A false result
     * from delete is ignored.
     */
    private static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
