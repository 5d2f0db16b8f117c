// Stand-in for the Tingyun APM agent (not served by any registry): the woven calls the tree makes. It records nothing.
package com.networkbench.agent.impl;

import java.util.Map;

public class NBSAppAgent {
    public static void reportError(String message, Throwable throwable, Map<String, Object> customAttributes) {
    }

    public static void debugLog(String msg, String extra) {
    }

    public static void infoLog(String msg, String extra) {
    }

    public static void warningLog(String msg, String extra) {
    }

    public static void errorLog(String msg, String extra) {
    }
}
