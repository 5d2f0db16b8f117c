package com.lanvitor.support.marketvideo.utils;

/**
 * 文件下载回调，与短视频分享的下载回调相同
 */
public interface DownloadCallback extends com.lanvitor.android.marketing.shortvideoshare.callback.DownloadCallback {
}
