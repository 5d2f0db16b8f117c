// Stand-in for the repackaged Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.fork, not served).
package com.alibaba.sdk.android.oss.fork.model;

public class PutObjectResult {
    private final int statusCode;
    private final String eTag;

    public PutObjectResult(int statusCode, String eTag) {
        this.statusCode = statusCode;
        this.eTag = eTag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getETag() {
        return eTag;
    }
}
