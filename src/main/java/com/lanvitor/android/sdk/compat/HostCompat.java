/*
 * Holds a public static table that maps eleven keys to sets of alternative names, filled once when
 * the class is loaded.
 */
package com.lanvitor.android.sdk.compat;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HostCompat {

    public static final Map<String, Set<String>> KEY_MAP;

    static {
        // The table is filled by the instance initializer of an anonymous HashMap subclass. The
        // outer map and the four-name set for f2e can be changed, while the single-name sets from
        // Collections.singleton throw if changed.
        KEY_MAP = new HashMap<String, Set<String>>() {
            {
                put("audit", Collections.singleton("authorize"));
                put("certificateCenter", Collections.singleton("azeroth"));
                put("seapig", Collections.singleton("basic"));
                put("cupid", Collections.singleton("crm"));
                put("heimdall", Collections.singleton("generalOrderBaseURI"));
                put("f2e", new HashSet<String>(Arrays.asList("H5assets", "H5Page", "H5Server", "detect")));
                put("msgcenter", Collections.singleton("msgCenter"));
                put("oemOrder", Collections.singleton("order"));
                put("ssoServer", Collections.singleton("sso"));
                put("piebridge", Collections.singleton("upgrade"));
                put("worknumClient", Collections.singleton("worknum"));
            }
        };
    }

}
