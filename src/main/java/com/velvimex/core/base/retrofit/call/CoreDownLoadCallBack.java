/*
 * Receives download progress in bytes, the saved file, or the failure.
 */
package com.velvimex.core.base.retrofit.call;

public interface CoreDownLoadCallBack {
    void onProgress(long current, long total);

    void onSucess(String path, String name, long fileSize);

    void onError(Throwable e);
}
