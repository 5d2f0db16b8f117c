/*
 * Two static flags that the download subscriber reads and resets.
 */
package com.velvimex.core.base.retrofit.net;

/**
 * State of the one download that CoreRetrofitClient.download runs at a time.
 */
public class CoreRetrofitDownLoadManager {
    public static boolean isDownLoading = false;
    public static boolean isCancel = false;
}
