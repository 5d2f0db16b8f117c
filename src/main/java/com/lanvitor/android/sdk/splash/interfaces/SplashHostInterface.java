package com.lanvitor.android.sdk.splash.interfaces;

/**
 * What the splash SDK asks of the host app.
 */
public interface SplashHostInterface {
    /** Base URL of the splash server, without a trailing "/" (paths are added with one). */
    String getPiebridgeHost();

    /** The app's name, sent with every request. */
    String getAppName();
}
