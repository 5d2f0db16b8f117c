// Stand-in for the repackaged Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.fork, not served).
package com.alibaba.sdk.android.oss.fork.common.utils;

public final class OSSUtils {
    private OSSUtils() {
    }

    /** Whether the host is an OSS service host itself (first label "oss" or "oss-<region>"), not a bucket's or a CDN's. */
    public static boolean isOssOriginHost(String host) {
        if (host == null) {
            return false;
        }
        String first = host.split("\\.")[0];
        return first.equals("oss") || first.startsWith("oss-");
    }
}
