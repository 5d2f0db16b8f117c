// Stand-in for the repackaged Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.fork, not served).
package com.alibaba.sdk.android.oss.fork.common.auth;

import com.alibaba.sdk.android.oss.fork.ClientException;

/** Fetches a new STS token; OSSClient asks again when the one it holds is about to expire. */
public abstract class OSSFederationCredentialProvider {
    public abstract OSSFederationToken getFederationToken() throws ClientException;
}
