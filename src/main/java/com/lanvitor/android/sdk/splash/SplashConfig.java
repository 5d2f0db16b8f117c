/*
 * Immutable set of splash settings handed over by the host. Its getters expose the host callbacks
 * and server access, the refresh and wait timings, the background-start switches and the logo
 * layout. The interval, the wait and the theme are fixed by their initializers. The remaining
 * fields keep their Java defaults in this class, false for the switches and 0 for the logo values.
 */
package com.lanvitor.android.sdk.splash;

import android.app.Activity;

import com.lanvitor.android.sdk.splash.interfaces.SplashHostInterface;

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
    private final SplashHostInterface splashHostInterface;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, that is, 30 minutes.
     */
    private final long regularlyUpdateTime = 30 * 60 * 1000L;
    /**
     * 3000 ms, that is, 3 seconds.
     */
    private final long waitRequestTime = 3000L;
    private boolean enableBackgroundStart;
    private boolean enableBackgroundVerifySplashInfo;
    private boolean enableInitVerifySplashInfo;
    /**
     * Final at -1, so getSplashTheme always returns -1.
     */
    private final int splashTheme = -1;
    private int appLogo;
    /**
     * These four floats with logoMarginBottom lay out the logo given by appLogo, and all start at
     * 0.
     */
    private float logoBackgroundHeight;
    private float logoHeight;
    private float logoWidth;
    private float logoMarginTop;
    private float logoMarginBottom;

    /**
     * Neither argument is checked; both are returned as given by their getters.
     */
    public SplashConfig(SplashManager splashManager,
                        SplashHostInterface splashHostInterface) {
        this.splashManager = splashManager;
        this.splashHostInterface = splashHostInterface;
    }

    public SplashManager getSplashManager() {
        return splashManager;
    }

    public SplashHostInterface getSplashHostInterface() {
        return splashHostInterface;
    }

    /** Milliseconds between two refreshes of the splash data. */
    public long getRegularlyUpdateTime() {
        return regularlyUpdateTime;
    }


    /** Milliseconds a data query may take before its callback hears readyFail. */
    public long getWaitRequestTime() {
        return waitRequestTime;
    }

    /** Whether the splash shows again when the app comes back after a long stay in the background. */
    public boolean isEnableBackgroundStart() {
        return enableBackgroundStart;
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
