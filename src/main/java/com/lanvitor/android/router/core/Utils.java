/*
 * Builds the one-map view of a route's parameters that routes such as module kirinVINResult pass
 * on whole.
 */
package com.lanvitor.android.router.core;

import java.util.HashMap;
import java.util.Map;

public class Utils {

    static final String ALL_PARAMS = "_AllParams_";

    /** Every parameter that the route was given, without the Context, callback id and itself. */
    public static HashMap<String, Object> allProtocolParams(Map<String, Object> args) {
        // This is a copy, so the route's own arguments map stays as it is. HashMap allows the null
        // key where the Context sits, so removing null works.
        HashMap<String, Object> all = new HashMap<>(args);
        all.remove(null);
        all.remove(Router.ROUTER_ID);
        all.remove(ALL_PARAMS);
        return all;
    }
}
