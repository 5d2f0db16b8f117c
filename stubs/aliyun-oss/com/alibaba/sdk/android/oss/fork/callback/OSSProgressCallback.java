// Stand-in for the repackaged Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.fork, not served).
package com.alibaba.sdk.android.oss.fork.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
