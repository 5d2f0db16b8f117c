/*
 * Uploads local files or byte arrays to Alibaba OSS and reports the result URL through a Callback
 * or a ProgressCallback. Instances come from the lazily built default and internal singletons,
 * from HimekaidouInstanceManager by bucket name, or from the constructor with any
 * HimekaidouConfig. uploadFile builds an object key from dir and fileName and wraps the callback
 * so failures name the source. putObject then builds a PutObjectRequest, and upload starts the
 * asynchronous put, returning a Cancellable. The success URL is the config's base URL followed by
 * the object key.
 */
package com.lanvitor.android.himekaidou;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.fork.ClientException;
import com.alibaba.sdk.android.oss.fork.ServiceException;
import com.alibaba.sdk.android.oss.fork.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.fork.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.fork.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.fork.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.fork.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.fork.model.PutObjectResult;

import java.io.File;
import java.util.Date;
import java.util.UUID;

/**
 * 上传文件到OSS.
 */
public final class Himekaidou {

    /**
     * Default instance built by getDefault from the image config and swappable through setDefault;
     * volatile makes the double-checked creation publish a fully built object.
     */
    private static volatile Himekaidou INSTANCE;
    /**
     * Internal-bucket instance, built lazily by getInternal in the same way.
     */
    private static volatile Himekaidou INTERNAL;

    private final HimekaidouConfig config;

    /**
     * 在Application的onCreate()方法中初始化
     */
    public static void init(Application application) {
        // The application argument is not used; the call only starts an asynchronous fetch of
        // bucket configs, so later getByBucket calls can be answered from the cache.
        OssConfigManager.init();
    }

    /**
     * 按存储空间名获取Himekaidou实例
     *
     * @param bucketName 存储空间名
     */
    @SuppressWarnings("unused")
    public static void getByBucket(String bucketName, Callback<Himekaidou> callback) {
        // callback is called without a null check here, so it must be non-null.
        if (TextUtils.isEmpty(bucketName)) {
            callback.onFailure(new RuntimeException("bucketName is null"));
            return;
        }
        HimekaidouInstanceManager.getByBucket(bucketName, callback);
    }

    /**
     * 替换默认的Himekaidou实例
     *
     * @param himekaidou 新的Himekaidou实例
     * @return 旧的Himekaidou实例
     */
    @SuppressWarnings("unused")
    @Deprecated
    public static Himekaidou setDefault(Himekaidou himekaidou) {
        // Uses the same class lock as the lazy creation in getDefault and getInternal, so a swap
        // cannot interleave with creation.
        synchronized (Himekaidou.class) {
            Himekaidou himekaidouO = INSTANCE;
            INSTANCE = himekaidou;
            return himekaidouO;
        }
    }

    /**
     * 上传到图片库
     *
     * @return 默认OSS对象
     */
    @SuppressWarnings("unused")
    @Deprecated
    public static Himekaidou getDefault() {
        if (INSTANCE == null) {
            synchronized (Himekaidou.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Himekaidou(HimekaidouConfig.getImgConfig());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 上传到内网
     */
    public static Himekaidou getInternal() {
        if (INTERNAL == null) {
            synchronized (Himekaidou.class) {
                if (INTERNAL == null) {
                    INTERNAL = new Himekaidou(HimekaidouConfig.getInternal());
                }
            }
        }
        return INTERNAL;
    }

    /**
     * @param config oss配置
     */
    public Himekaidou(HimekaidouConfig config) {
        this.config = config;
    }

    public HimekaidouConfig getConfig() {
        return config;
    }

    /**
     * 上传本地文件
     *
     * @param localFilePath 本地文件路径
     * @param dir           远程路径
     * @param fileName      文件名
     * @param callback      执行结果回调 Callback或ProgressCallback
     * @return Cancellable 可执行取消方法
     */
    public Cancellable uploadFile(final String localFilePath, String dir, String fileName, final Callback<String> callback) {
        File f = new File(localFilePath);
        // A missing path or a directory is reported synchronously and nothing is uploaded;
        // callback must be non-null on this path.
        if (!f.isFile()) {
            callback.onFailure(new RuntimeException("本地文件不存在"));
            return Cancellable.DO_NOTHING;
        }
        // Null parts become empty strings before Utils.trim is applied with '/'. The joined key
        // goes through the same trim, since an empty dir makes the join start with "/".
        dir = dir == null ? "" : Utils.trim(dir, '/');
        fileName = fileName == null ? "" : Utils.trim(fileName, '/');
        if (fileName.isEmpty()) {
            // An empty name becomes a random UUID plus the text after the last dot in the file
            // name, so "a/b.jpg" gives "<uuid>.jpg".
            fileName = UUID.randomUUID().toString();
            // f.getName() has no directory part, so dots in folder names are ignored, and a name
            // without a dot keeps the bare UUID.
            int i = f.getName().lastIndexOf(".");
            if (i >= 0) {
                String ext = f.getName().substring(i);
                fileName += ext;
            }
        }
        String obj = dir + "/" + fileName;
        obj = Utils.trim(obj, '/');
        // Both branches upload with asFileName false; the progress branch forwards progress and
        // success unchanged and only wraps failures.
        if (callback instanceof ProgressCallback) {
            final ProgressCallback pCallback = (ProgressCallback) callback;
            return putObject(f, obj, false, new ProgressCallback<String>() {
                @Override
                public void onProgress(int current, int max) {
                    pCallback.onProgress(current, max);
                }

                @Override
                public void onSuccess(String url) {
                    pCallback.onSuccess(url);
                }

                @Override
                public void onFailure(Exception e) {
                    // The original error stays as the cause, and the message names the local path.
                    pCallback.onFailure(new RuntimeException("上传失败：" + localFilePath, e));
                }
            });
        } else {
            return putObject(f, obj, false, new Callback<String>() {
                @Override
                public void onSuccess(String url) {
                    if (callback != null) {
                        callback.onSuccess(url);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (callback != null) {
                        callback.onFailure(new RuntimeException("上传失败：" + localFilePath, e));
                    }
                }
            });
        }
    }

    /**
     * 上传文件字节数组
     *
     * @param data     文件内容
     * @param dir      远程路径
     * @param fileName 文件名
     * @param callback 执行结果回调 Callback或ProgressCallback
     * @return Cancellable 可执行取消方法
     */
    public Cancellable uploadFile(final byte[] data, String dir, String fileName, final Callback<String> callback) {
        // Null data is reported synchronously; an empty array is still uploaded.
        if (data == null) {
            callback.onFailure(new RuntimeException("上传内容为空"));
            return Cancellable.DO_NOTHING;
        }
        dir = dir == null ? "" : Utils.trim(dir, '/');
        fileName = fileName == null ? "" : Utils.trim(fileName, '/');
        // With no source file name to take an extension from, byte uploads get a bare UUID.
        if (fileName.isEmpty()) {
            fileName = UUID.randomUUID().toString();
        }
        String obj = dir + "/" + fileName;
        obj = Utils.trim(obj, '/');
        if (callback instanceof ProgressCallback) {
            final ProgressCallback pCallback = (ProgressCallback) callback;
            // obj is reassigned above, so a final copy is needed for capture by the anonymous
            // callback.
            final String finalObj = obj;
            return putObject(data, obj, false, new ProgressCallback<String>() {
                @Override
                public void onProgress(int current, int max) {
                    pCallback.onProgress(current, max);
                }

                @Override
                public void onSuccess(String url) {
                    pCallback.onSuccess(url);
                }

                @Override
                public void onFailure(Exception e) {
                    pCallback.onFailure(new RuntimeException("上传失败：" + finalObj, e));
                }
            });
        } else {
            final String finalObj = obj;
            return putObject(data, obj, false, new Callback<String>() {
                @Override
                public void onSuccess(String url) {
                    if (callback != null) {
                        callback.onSuccess(url);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (callback != null) {
                        callback.onFailure(new RuntimeException("上传失败：" + finalObj, e));
                    }
                }
            });
        }
    }

    /**
     * @param f          文件
     * @param objectKey  访问下载链接的key. 例如图片id
     * @param asFileName 是否以附件形式下载并使用原文件名
     * @param callback   执行结果回调 Callback或ProgressCallback
     * @return Cancellable 可执行取消方法
     */
    public Cancellable putObject(File f, String objectKey, boolean asFileName, Callback<String> callback) {
        // With asFileName, downloads are served as an attachment under the file's own name; the
        // object's last-modified time always comes from the local file.
        ObjectMetadata metadata = new ObjectMetadata();
        if (asFileName) {
            metadata.setContentDisposition("attachment; filename=\"" + f.getName() + "\"");
        }
        metadata.setLastModified(new Date(f.lastModified()));
        PutObjectRequest request = new PutObjectRequest(config.getBucketName(), objectKey, f.getAbsolutePath(), metadata);
        return upload(request, callback);
    }

    /**
     * @param data       上传数据
     * @param objectKey  访问下载链接的key. 例如图片id
     * @param asFileName 未使用
     * @param callback   执行结果回调 Callback或ProgressCallback
     * @return Cancellable 可执行取消方法
     */
    public Cancellable putObject(byte[] data, String objectKey, boolean asFileName, Callback<String> callback) {
        // asFileName is ignored and the metadata stays empty.
        ObjectMetadata metadata = new ObjectMetadata();
        PutObjectRequest request = new PutObjectRequest(config.getBucketName(), objectKey, data, metadata);
        return upload(request, callback);
    }

    private Cancellable upload(final PutObjectRequest request, final Callback<String> callback) {
        try {
            ObjectMetadata metadata = new ObjectMetadata();
            // Sizes are narrowed from long to int before reaching ProgressCallback.
            if (callback instanceof ProgressCallback) {
                final ProgressCallback progressCallback = (ProgressCallback) callback;
                request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        progressCallback.onProgress((int) currentSize, (int) totalSize);
                    }
                });
            }
            // The success URL is getBaseUrl() plus the key, e.g. a base ending in "/" plus
            // "img/x.jpg", which is why bucket-built configs end their base URL with a slash.
            final OSSAsyncTask task = config.getOss().asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request1, PutObjectResult result) {
                    if (callback != null) {
                        callback.onSuccess(config.getBaseUrl() + request.getObjectKey());
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request1, ClientException clientException, ServiceException serviceException) {
                    if (callback != null) {
                        // A client-side error is preferred; the service error is passed on only
                        // when there is no client error.
                        callback.onFailure(clientException == null ? serviceException : clientException);
                    }
                }
            });
            // A null task gives the no-op Cancellable; otherwise cancel() is forwarded to the SDK
            // task.
            return task == null ? Cancellable.DO_NOTHING : new Cancellable() {
                @Override
                public void cancel() {
                    task.cancel();
                }
            };
        } catch (Exception e) {
            // Failures while building or submitting the request, e.g. from config.getOss(), reach
            // the callback directly instead of being thrown.
            if (callback != null) {
                callback.onFailure(e);
            }
            return Cancellable.DO_NOTHING;
        }
    }
}
