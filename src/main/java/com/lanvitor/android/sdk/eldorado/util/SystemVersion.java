/*
 * Maps Android API levels to their release names through a registry of SystemVersion objects. The
 * nested VERSIONS class creates one entry per known level in its static fields, and each field's
 * initializer appends to the shared list as it runs, so the list holds levels 7 through 30 without
 * 20, in declaration order. currentVersion triggers that loading and then scans the list for the
 * running API level.
 */
package com.lanvitor.android.sdk.eldorado.util;

import java.util.ArrayList;
import java.util.List;

public class SystemVersion {
    public String name;
    public int code;

    /**
     * Private, so entries are only built inside this class, through VERSIONS.add.
     */
    private SystemVersion(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Does a linear search of the registry by SDK_INT. Returns null when no entry matches, for
     * example code 20 or anything above 30. It first makes sure VERSIONS is loaded, because that
     * class fills the list.
     */
    public static SystemVersion currentVersion() {
        // Reading any VERSIONS field is what runs its static initializer; before that the list is
        // empty and the scan would return null for every level.
        SystemVersion loaded = VERSIONS.$2_1;
        SystemVersion current = null;
        for (int x = 0; x < __versions__.size(); x += 1) {
            SystemVersion version = __versions__.get(x);
            if (version.code == android.os.Build.VERSION.SDK_INT) {
                current = version;
                break;
            }
        }
        return current;
    }

    /**
     * Created during SystemVersion's own initialization; VERSIONS.add reads it through the class,
     * which makes the JVM finish that initialization first, so the list exists before any entry is
     * added.
     */
    private static List<SystemVersion> __versions__ = new ArrayList<>();

    public static class VERSIONS {
        public static SystemVersion $2_1    = add( 7, "2.1");
        public static SystemVersion $2_2    = add( 8, "2.2");
        public static SystemVersion $2_3    = add( 9, "2.3");
        public static SystemVersion $2_3_3  = add(10, "2.3.3");
        public static SystemVersion $3_0    = add(11, "3.0");
        public static SystemVersion $3_1    = add(12, "3.1");
        public static SystemVersion $3_2    = add(13, "3.2");
        public static SystemVersion $4_0    = add(14, "4.0");
        public static SystemVersion $4_0_3  = add(15, "4.0.3");
        public static SystemVersion $4_1    = add(16, "4.1");
        public static SystemVersion $4_2    = add(17, "4.2");
        public static SystemVersion $4_3    = add(18, "4.3");
        public static SystemVersion $4_4    = add(19, "4.4");
        public static SystemVersion $5_0    = add(21, "5.0");
        public static SystemVersion $5_1    = add(22, "5.1");
        public static SystemVersion $6_0    = add(23, "6.0");
        public static SystemVersion $7_0    = add(24, "7.0");
        public static SystemVersion $7_1_1  = add(25, "7.1.1");
        public static SystemVersion $8_0    = add(26, "8.0");
        public static SystemVersion $8_1    = add(27, "8.1");
        public static SystemVersion $9_0    = add(28, "9.0");
        public static SystemVersion $10_0   = add(29, "10.0");
        public static SystemVersion $11_0   = add(30, "11.0");

        /**
         * Builds the entry and registers it in one step, so no constant exists outside the list; a
         * repeated code would be listed twice, and currentVersion would return the earlier entry.
         */
        private static SystemVersion add(int versionCode, String versionName) {
            SystemVersion version = new SystemVersion(versionCode, versionName);
            SystemVersion.__versions__.add(version);
            return version;
        }
    }
}
