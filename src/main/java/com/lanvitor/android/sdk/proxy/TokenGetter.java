/*
 * Single-method callback; ProxySDK stores the instance in its config's tokenGetter field.
 */
package com.lanvitor.android.sdk.proxy;

/**
 * Gives the current user's token; the proxy connects and posts its track only with a non-empty one.
 */
public interface TokenGetter {
    String getToken();
}
