/*
 * Router-facing upload entry points that report each outcome through Router.invokeCallback under
 * the caller's requestCode as a map. With a bucket name, or the default bucket when none is given,
 * the instance is resolved asynchronously by Himekaidou.getByBucket. Otherwise storageType
 * "internal" selects the internal singleton and any other value selects the default one. Either
 * way the file is then uploaded with uploadFile.
 */
package com.lanvitor.android.himekaidou;

import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传文件到oss.
 */
public final class HimekaidouRoute {

    /**
     * Null msg or url keys are left out, so a failure yields just success=false and msg.
     */
    private static Map<String, Object> uploadResultMap(boolean success, String msg, String url) {
        Map<String, Object> result = new HashMap<>(3);
        result.put("success", success);
        if (msg != null) {
            result.put("msg", msg);
        }
        if (url != null) {
            result.put("url", url);
        }
        return result;
    }

    /**
     * 上传本地文件到OSS.
     *
     * @param requestCode router内部使用，请忽略
     * @param localFilePath  上传文件的本地路径. 不可为空
     * @param dir       存储路径. 可为空
     * @param fileName  文件名. 可为空
     * @param storageType 未指定bucket时生效，internal上传到内网存储空间，否则上传到默认存储空间
     * @param bucket    需要上传到的存储空间名
     */
    public static void _uploadV2(final int requestCode, String localFilePath, String dir, String fileName, String storageType, String bucket) {
        // bucket is passed as both bucket and default, so a null or empty bucket still falls
        // through to the storageType choice.
        _upload(requestCode, localFilePath, dir, fileName, storageType, bucket, bucket);
    }

    /**
     * 上传本地文件到OSS，bucket为空时使用defaultBucket
     */
    public static void _upload(final int requestCode, String localFilePath, String dir, String fileName, String storageType, String bucket, String defaultBucket) {
        // Only a null or empty bucket is replaced by the default.
        if (TextUtils.isEmpty(bucket)) {
            // 使用缺省bucket
            bucket = defaultBucket;
        }
        if (!TextUtils.isEmpty(bucket)) {
            // 存储空间可个性化，需要按照指定存储空间上传
            Himekaidou.getByBucket(bucket, new Callback<Himekaidou>(){
                @Override
                public void onSuccess(Himekaidou oss) {
                    if (oss == null) {
                        Router.invokeCallback(requestCode, uploadResultMap(false, "himekaidou初始化失败", null));
                    } else {
                        uploadFile(oss, localFilePath, dir, fileName, requestCode);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Router.invokeCallback(requestCode, uploadResultMap(false, e.getMessage(), null));
                }
            });
        } else {
            // 不可个性化，按照不同的存储访问权限的存储空间上传
            Himekaidou himekaidou;
            // Exact, case-sensitive match; a null storageType goes to the default instance.
            if ("internal".equals(storageType)) {
                // 内网Bucket
                himekaidou = Himekaidou.getInternal();
            } else {
                // 外网Bucket
                himekaidou = Himekaidou.getDefault();
            }
            uploadFile(himekaidou, localFilePath, dir, fileName, requestCode);
        }
    }

    /**
     * Success carries the uploaded URL, and failure carries the exception message with no URL.
     */
    private static void uploadFile(Himekaidou himekaidou, String localFilePath, String dir, String fileName, final int requestCode) {
        himekaidou.uploadFile(localFilePath, dir, fileName, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                Router.invokeCallback(requestCode, uploadResultMap(true, "上传成功", s));
            }

            @Override
            public void onFailure(Exception e) {
                Router.invokeCallback(requestCode, uploadResultMap(false, e.getMessage(), null));
            }
        });
    }
}
