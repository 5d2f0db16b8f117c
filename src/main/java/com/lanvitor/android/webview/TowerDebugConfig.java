/*
 * Static debug hook that lets a listener replace urls before they load.
 */
package com.lanvitor.android.webview;

/** Debug hooks of the Tower container. */
public class TowerDebugConfig {

    /** When set, rewrites every url before it loads. */
    public static OnProcessUrlListener sOnProcessUrlListener;

    public interface OnProcessUrlListener {
        /**
         * The returned string is loaded in place of the given url.
         */
        String onProcess(String url);
    }
}
