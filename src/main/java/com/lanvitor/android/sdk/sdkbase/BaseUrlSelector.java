/*
 * Builds, once, a set of per-environment URLs plus an optional override, then resolves one at call
 * time. select reads the build type from Sdk.getHostInfo(), so Sdk.init must have run before the
 * first call. It maps each environment to its URL through BuildType.select.
 */
package com.lanvitor.android.sdk.sdkbase;

import android.text.TextUtils;

/**
 * Picks a server's base URL for the host's build type; a custom URL wins over all of them.
 */
public class BaseUrlSelector {
    private final String devUrl;
    private final String testUrl;
    private final String preUrl;
    private final String prodUrl;
    private final String customUrl;

    private BaseUrlSelector(Builder builder) {
        devUrl = builder.devUrl;
        testUrl = builder.testUrl;
        preUrl = builder.preUrl;
        prodUrl = builder.prodUrl;
        customUrl = builder.customUrl;
    }

    public String select() {
        // TextUtils.isEmpty treats null and "" alike, so an empty custom URL falls through to the
        // build type.
        if (!TextUtils.isEmpty(customUrl)) {
            return customUrl;
        }
        // Throws NullPointerException when Sdk.init has not yet supplied a HostInfo.
        return Sdk.getHostInfo().getBuildType().select(new BuildType.Selector<String>() {
            @Override
            public String onBuildTypeDev() {
                return devUrl;
            }

            @Override
            public String onBuildTypeTest() {
                // the test environment shares the dev server where it has none of its own
                return testUrl != null ? testUrl : devUrl;
            }

            @Override
            public String onBuildTypePre() {
                // PRE and PROD have no fallback: an unset URL yields null.
                return preUrl;
            }

            @Override
            public String onBuildTypeProd() {
                return prodUrl;
            }
        });
    }

    /**
     * Every setter is optional; unset fields stay null, and build copies them into the immutable
     * selector.
     */
    public static class Builder {
        private String devUrl;
        private String testUrl;
        private String preUrl;
        private String prodUrl;
        private String customUrl;

        public Builder setDevUrl(String devUrl) {
            this.devUrl = devUrl;
            return this;
        }

        public Builder setTestUrl(String testUrl) {
            this.testUrl = testUrl;
            return this;
        }

        public Builder setPreUrl(String preUrl) {
            this.preUrl = preUrl;
            return this;
        }

        public Builder setProdUrl(String prodUrl) {
            this.prodUrl = prodUrl;
            return this;
        }

        public Builder setCustomUrl(String customUrl) {
            this.customUrl = customUrl;
            return this;
        }

        public BaseUrlSelector build() {
            return new BaseUrlSelector(this);
        }
    }
}
