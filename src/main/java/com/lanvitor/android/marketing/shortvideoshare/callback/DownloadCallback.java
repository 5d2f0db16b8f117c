package com.lanvitor.android.marketing.shortvideoshare.callback;

/**
 * 功能描述：文件下载
 */
public interface DownloadCallback {
    /**
     * 下载成功
     *
     * @param path 下载后的本地路径
     */
    void onSuccess(String path);

    /**
     * 下载失败
     */
    void onFailed(String error);

    /**
     * 下载进度
     */
    void onProgress(int progress);
}
