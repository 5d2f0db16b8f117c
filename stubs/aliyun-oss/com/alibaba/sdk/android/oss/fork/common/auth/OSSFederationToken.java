// Stand-in for the repackaged Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.fork, not served).
package com.alibaba.sdk.android.oss.fork.common.auth;

/** An STS token: temporary key pair, security token and the time it expires (ms since the epoch). */
public class OSSFederationToken {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;
    /**
     * Milliseconds here, matching OSSClient's check; the Aliyun SDK's token counts seconds since
     * the epoch.
     */
    private final long expiration;

    public OSSFederationToken(String accessKeyId, String accessKeySecret, String securityToken, long expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public long getExpiration() {
        return expiration;
    }
}
