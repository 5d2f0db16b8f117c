// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): retry and timeouts.
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {
    /**
     * Unused in this stub: VODUploadClientImpl never retries, whereas the SDK retries up to this
     * count.
     */
    public int maxRetryCount;
    public int connectionTimeout = 15000;
    public int socketTimeout = 15000;

    public static class Builder {
        private final VodHttpClientConfig config = new VodHttpClientConfig();

        public Builder setMaxRetryCount(int count) {
            config.maxRetryCount = count;
            return this;
        }

        public Builder setConnectionTimeout(int millis) {
            config.connectionTimeout = millis;
            return this;
        }

        public Builder setSocketTimeout(int millis) {
            config.socketTimeout = millis;
            return this;
        }

        public VodHttpClientConfig build() {
            return config;
        }
    }
}
