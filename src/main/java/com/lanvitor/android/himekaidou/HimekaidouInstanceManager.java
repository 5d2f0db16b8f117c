/*
 * Caches one Himekaidou per bucket name and builds it from the bucket's server-side config on
 * first use. getByBucket answers from the cache at once; on a miss it asks OssConfigManager for
 * the config, calls createHimekaidou under the class lock and then reads the instance back from
 * the map. The download base URL is chosen from the config hosts in priority order, and for OSS
 * origin hosts the bucket is added as a subdomain.
 */
package com.lanvitor.android.himekaidou;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.fork.common.utils.OSSUtils;
import com.lanvitor.android.himekaidou.bean.OssConfigResp;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按存储空间名缓存并创建Himekaidou实例
 */
class HimekaidouInstanceManager {
    /**
     * ConcurrentHashMap lets lookups skip the lock, while all writes happen inside the
     * synchronized createHimekaidou.
     */
    private static volatile Map<String, Himekaidou> himekaidouMap = new ConcurrentHashMap<>();

    static void getByBucket(final String bucketName, final Callback<Himekaidou> callback) {
        if (TextUtils.isEmpty(bucketName)) {
            callback.onFailure(new RuntimeException("bucketName is null"));
            return;
        }
        Himekaidou himekaidou = himekaidouMap.get(bucketName);
        if (himekaidou != null) {
            if (callback != null) {
                callback.onSuccess(himekaidou);
            }
            return;
        }
        OssConfigManager.get(bucketName, new Callback<OssConfigResp.Config>() {
            @Override
            public void onSuccess(OssConfigResp.Config config) {
                try {
                    createHimekaidou(bucketName, config);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                    return;
                }
                if (callback != null) {
                    // Read back from the map because createHimekaidou returns nothing and may
                    // return early when an earlier call already stored an instance.
                    Himekaidou himekaidou = himekaidouMap.get(bucketName);
                    if (himekaidou == null) {
                        callback.onFailure(new RuntimeException("himekaidou instance is null"));
                    } else {
                        callback.onSuccess(himekaidou);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Synchronized together with the containsKey check, so concurrent misses for one bucket build
     * a single instance and later callers reuse it.
     */
    private static synchronized void createHimekaidou(String bucketName, OssConfigResp.Config config) throws RuntimeException {
        if (himekaidouMap.containsKey(bucketName)) {
            return;
        }
        if (config == null) {
            throw new RuntimeException("oss config is null");
        }
        if (TextUtils.isEmpty(config.bucket) || TextUtils.isEmpty(config.uploadHost)) {
            throw new RuntimeException("oss config error");
        }
        String baseUrl;
        // Priority is cdnHost, then customHost, then uploadHost, with the first non-empty one
        // winning.
        if (!TextUtils.isEmpty(config.cdnHost)) {
            baseUrl = config.cdnHost;
        } else if (!TextUtils.isEmpty(config.customHost)) {
            baseUrl = config.customHost;
        } else if (!TextUtils.isEmpty(config.uploadHost)) {
            baseUrl = config.uploadHost;
        } else {
            baseUrl = config.bucketHost;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            throw new RuntimeException("oss config error, no download url");
        }
        baseUrl = Utils.appendProtocolToUrl(baseUrl);
        // The endpoint keeps the protocol-prefixed host as it is, while baseUrl below may gain a
        // bucket subdomain.
        String endpoint = baseUrl;
        try {
            URI uri = new URI(baseUrl);
            if (OSSUtils.isOssOriginHost(uri.getHost()) && !uri.getHost().contains(config.bucket)) {
                baseUrl = uri.getScheme() + "://" + config.bucket + "." + uri.getHost() + uri.getPath();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
        // Each bucket gets its own STS token endpoint from its name, and the trailing "/" lets
        // Himekaidou append object keys directly.
        Himekaidou himekaidou = new Himekaidou(new HimekaidouConfig.Builder()
                .setStsServer(String.format("https://upload-config.example/aliyun_oss/%s/sts_token", config.bucket))
                .setBucketName(config.bucket)
                .setEndpoint(endpoint)
                .setBaseUrl(baseUrl + "/")
                .build());
        himekaidouMap.put(bucketName, himekaidou);
    }
}
