// Stand-in for the repackaged Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.fork, not served).
package com.alibaba.sdk.android.oss.fork.internal;

import java.util.concurrent.Future;

public class OSSAsyncTask<T> {
    private final Future<?> future;

    public OSSAsyncTask(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(true);
    }
}
