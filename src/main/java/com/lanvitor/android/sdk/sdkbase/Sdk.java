/*
 * Static holder for the host info and account source that the SDKs read.
 */
package com.lanvitor.android.sdk.sdkbase;

/**
 * Entry of the SDK base: the host app sets its info once at start, and the account through a
 * pattern that is asked each time, so a new login is seen without setting it again.
 */
public final class Sdk {

    public interface LazyPattern {
        AccountInfo getAccountInfo();
    }

    private static HostInfo sHostInfo;
    private static LazyPattern sLazyPattern;

    private Sdk() {
    }

    /**
     * No guard against repeat calls: a second init replaces both values for every later reader.
     * Before the first call, both getters return null.
     */
    public static void init(HostInfo hostInfo, LazyPattern lazyPattern) {
        sHostInfo = hostInfo;
        sLazyPattern = lazyPattern;
    }

    public static HostInfo getHostInfo() {
        return sHostInfo;
    }

    public static LazyPattern getLazyPattern() {
        return sLazyPattern;
    }
}
