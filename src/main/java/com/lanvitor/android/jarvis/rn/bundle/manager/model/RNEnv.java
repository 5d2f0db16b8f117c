/*
 * The three update channels, each tied to a lowercase string.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.model;

/**
 * The bundle channel an app takes updates from.
 */
public enum RNEnv {
    DEBUG("debug"), PREVIEW("preview"), RELEASE("release");

    /**
     * The lowercase channel string, such as "release" for RELEASE.
     */
    public final String value;

    RNEnv(String value) {
        this.value = value;
    }
}
