/*
 * Names the host's server environment and lets callers map it to a value without their own switch.
 */
package com.lanvitor.android.sdk.sdkbase;

/**
 * The host app's build type: which server environment the SDKs talk to.
 */
public enum BuildType {
    DEV, TEST, PRE, PROD;

    public interface Selector<T> {
        T onBuildTypeDev();

        T onBuildTypeTest();

        T onBuildTypePre();

        T onBuildTypeProd();
    }

    /**
     * Calls exactly one Selector method and returns its result.
     */
    public <T> T select(Selector<T> selector) {
        switch (this) {
            case DEV:
                return selector.onBuildTypeDev();
            case TEST:
                return selector.onBuildTypeTest();
            case PRE:
                return selector.onBuildTypePre();
            // PROD lands here, as would any constant added without its own case.
            default:
                return selector.onBuildTypeProd();
        }
    }
}
