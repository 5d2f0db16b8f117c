/*
 * Static logging facade that routes every call to a replaceable LogAgent, which defaults to an
 * AndroidLogAgent.
 */
package com.lanvitor.android.sdk.eldorado.log;

public class Log {
    /**
     * Starts false, so debug output is suppressed until enable(true) is called; info, warn and
     * error ignore this flag.
     */
    private static boolean enable;
    private static LogAgent logAgent = new AndroidLogAgent();


    public static void enable(boolean enable) {
        Log.enable = enable;
    }

    public static void agent(LogAgent logAgent) {
        // Every later call at every level goes to the agent set here.
        Log.logAgent = logAgent;
    }

    public static void debug(String tag, String... logs) {
        if (enable) {
            logAgent.debug(tag, logs);
        }
    }

    public static void info(String tag, String... logs) {
        logAgent.info(tag, logs);
    }

    public static void warn(String tag, String... logs) {
        logAgent.warn(tag, logs);
    }

    public static void error(String tag, String... logs) {
        logAgent.error(tag, logs);
    }
}
