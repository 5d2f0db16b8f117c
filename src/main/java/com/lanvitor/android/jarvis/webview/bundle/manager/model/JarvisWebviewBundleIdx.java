/*
 * The shape Gson reads from and writes to jarvis_h5_idx.json: module name to NameInfo, whose map
 * goes from version string to where it was unpacked.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The H5 module index: for each module the versions fetched and the one in use (none: the
 * asset copy).
 */
public class JarvisWebviewBundleIdx {
    public Map<String, NameInfo> h5 = new HashMap<>();

    public static class NameInfo {
        public String curVersion;
        public Map<String, VersionInfo> version = new HashMap<>();
    }

    public static class VersionInfo {
        public String env;
        public String branch;
        public String pathname;
    }
}
