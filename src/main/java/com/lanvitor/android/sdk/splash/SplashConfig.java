package com.lanvitor.android.sdk.splash;

import android.app.Activity;

/**
 * What the host app sets for the splash screen: where the server is, what happens when the splash
 * ends, how often the data is refreshed, and the logo drawn under the image.
 */
public class SplashConfig {

    /**
     * The host app's side of the splash screen.
     */
    public interface SplashManager {
        /** The splash ended (or none was shown): the host goes on. */
        void onSplashScreenFinish(Activity activity);

        /** The user tapped the splash: the host opens the link. */
        void onSplashScreenJump(Activity activity, String jumpLink);
    }

    private final SplashManager splashManager;
    private final com.lanvitor.android.sdk.splash.interfaces.SplashHostInterface splashHostInterface;
    private long regularlyUpdateTime = 30 * 60 * 1000L;
    private long waitRequestTime = 3000L;
    private boolean enableBackgroundStart;
    private boolean enableBackgroundVerifySplashInfo;
    private boolean enableInitVerifySplashInfo;
    private int splashTheme = -1;
    private int appLogo;
    private float logoBackgroundHeight;
    private float logoHeight;
    private float logoWidth;
    private float logoMarginTop;
    private float logoMarginBottom;

    public SplashConfig(SplashManager splashManager,
                        com.lanvitor.android.sdk.splash.interfaces.SplashHostInterface splashHostInterface) {
        this.splashManager = splashManager;
        this.splashHostInterface = splashHostInterface;
    }

    public SplashManager getSplashManager() {
        return splashManager;
    }

    public com.lanvitor.android.sdk.splash.interfaces.SplashHostInterface getSplashHostInterface() {
        return splashHostInterface;
    }

    /** Milliseconds between two refreshes of the splash data. */
    public long getRegularlyUpdateTime() {
        return regularlyUpdateTime;
    }

    public SplashConfig setRegularlyUpdateTime(long regularlyUpdateTime) {
        this.regularlyUpdateTime = regularlyUpdateTime;
        return this;
    }

    /** Milliseconds a data query may take before its callback hears readyFail. */
    public long getWaitRequestTime() {
        return waitRequestTime;
    }

    /** Whether the splash shows again when the app comes back after a long stay in the background. */
    public boolean isEnableBackgroundStart() {
        return enableBackgroundStart;
    }

    public SplashConfig setEnableBackgroundStart(boolean enableBackgroundStart) {
        this.enableBackgroundStart = enableBackgroundStart;
        return this;
    }

    public boolean isEnableBackgroundVerifySplashInfo() {
        return enableBackgroundVerifySplashInfo;
    }

    public boolean isEnableInitVerifySplashInfo() {
        return enableInitVerifySplashInfo;
    }

    /** A theme for the splash screen, or -1 for its own. */
    public int getSplashTheme() {
        return splashTheme;
    }

    /** A drawable shown under a photo splash, or 0 for none. */
    public int getAppLogo() {
        return appLogo;
    }

    public SplashConfig setAppLogo(int appLogo, float logoBackgroundHeight) {
        this.appLogo = appLogo;
        this.logoBackgroundHeight = logoBackgroundHeight;
        return this;
    }

    public float getLogoBackgroundHeight() {
        return logoBackgroundHeight;
    }

    public float getLogoHeight() {
        return logoHeight;
    }

    public float getLogoWidth() {
        return logoWidth;
    }

    public float getLogoMarginTop() {
        return logoMarginTop;
    }

    public float getLogoMarginBottom() {
        return logoMarginBottom;
    }
}
