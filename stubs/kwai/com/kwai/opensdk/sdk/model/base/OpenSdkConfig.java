// Stand-in for the Kwai open SDK (not on Maven Central): starts Kwai when installed, else fails; reports no share it was not told of.
package com.kwai.opensdk.sdk.model.base;

/** Stand-in for the Kwai open SDK: how requests start the Kwai app. */
public class OpenSdkConfig {
    public boolean newTaskFlag;
    public boolean clearTaskFlag;

    public static class Builder {
        private final OpenSdkConfig config = new OpenSdkConfig();

        /**
         * Dropped; the SDK can open an app market when Kwai is absent, but this sendReq just
         * returns false.
         */
        public Builder setGoToMargetAppNotInstall(boolean value) {
            return this;
        }

        public Builder setGoToMargetAppVersionNotSupport(boolean value) {
            return this;
        }

        public Builder setSetNewTaskFlag(boolean value) {
            config.newTaskFlag = value;
            return this;
        }

        public Builder setSetClearTaskFlag(boolean value) {
            config.clearTaskFlag = value;
            return this;
        }

        public Builder setShowDefaultLoading(boolean value) {
            return this;
        }

        public OpenSdkConfig build() {
            return config;
        }
    }
}
