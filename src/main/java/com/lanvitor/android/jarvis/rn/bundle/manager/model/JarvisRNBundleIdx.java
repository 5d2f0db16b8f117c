/*
 * The bundle index model: per bundle name, the version in use and every version on disk with its
 * folder and channel. deepCopy gives a detached copy whose maps can be edited without touching
 * this one.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The bundle index: for each bundle its versions on disk and the one in use.
 */
public class JarvisRNBundleIdx {
    /**
     * Keyed by bundle name; may be null.
     */
    public Map<String, NameInfo> rn;

    public static class NameInfo {
        public String curVersion;
        /**
         * Keyed by version string; curVersion names one of these keys.
         */
        public Map<String, VersionInfo> version = new HashMap<>();
    }

    public static class VersionInfo {
        public String pathname;
        public String env;
    }

    /**
     * New maps and info objects are built at every level; the Strings are shared, since they can't
     * change. A null rn or version map comes out as an empty map. For example, {a: cur 2, {1, 2}}
     * copies to a new map with the same two entries.
     */
    public JarvisRNBundleIdx deepCopy() {
        JarvisRNBundleIdx copy = new JarvisRNBundleIdx();
        copy.rn = new HashMap<>();
        if (rn != null) {
            for (Map.Entry<String, NameInfo> entry : rn.entrySet()) {
                NameInfo name = new NameInfo();
                name.curVersion = entry.getValue().curVersion;
                if (entry.getValue().version != null) {
                    for (Map.Entry<String, VersionInfo> v : entry.getValue().version.entrySet()) {
                        VersionInfo info = new VersionInfo();
                        info.pathname = v.getValue().pathname;
                        info.env = v.getValue().env;
                        name.version.put(v.getKey(), info);
                    }
                }
                copy.rn.put(entry.getKey(), name);
            }
        }
        return copy;
    }
}
