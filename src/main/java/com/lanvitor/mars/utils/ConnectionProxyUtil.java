/*
 * Holds a tag constant and toProxy, whose empty body means calling it has no effect.
 */
package com.lanvitor.mars.utils;

public class ConnectionProxyUtil {

    private static final String TAG = ConnectionProxyUtil.class.getSimpleName();

    public static void toProxy() {
    }




}
