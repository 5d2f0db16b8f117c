/*
 * Keeps a bucket-name-to-config map filled from a JSON bucket list fetched over HTTP and parsed
 * with Gson. init prefetches the list. get answers from the map, or on a miss refetches the whole
 * list and then answers with whatever the refreshed map holds for that bucket, which can be null.
 * A failed request or failed parse leaves the previous map in place.
 */
package com.lanvitor.android.himekaidou;

import com.google.gson.Gson;
import com.lanvitor.android.himekaidou.bean.OssConfigResp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 拉取并缓存各存储空间的OSS配置
 */
class OssConfigManager {
    private static final String CONFIG_URL = "https://upload-config.example/aliyun_oss/buckets";
    private static final String CONFIG_URL_TEST = "http://upload-config-test.example/aliyun_oss/buckets";

    /**
     * Replaced whole rather than edited; volatile makes each new map visible to readers on other
     * threads.
     */
    private static volatile Map<String, OssConfigResp.Config> configMap = new ConcurrentHashMap<>();
    private static final Gson gson = new Gson();

    public static void init() {
        HttpUtil.get(CONFIG_URL, null, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                updateConfigMap(body);
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private static void updateConfigMap(String json) {
        try {
            // A parse error is only logged, and a response without buckets leaves the old map.
            OssConfigResp configResp = gson.fromJson(json, OssConfigResp.class);
            if (configResp != null && configResp.buckets != null) {
                Map<String, OssConfigResp.Config> localMap = new HashMap<>();
                for (OssConfigResp.Config item : configResp.buckets) {
                    if (item != null) {
                        // Keyed by item.bucket, so with duplicate names the later entry wins.
                        localMap.put(item.bucket, item);
                    }
                }
                // Filled locally first and then swapped in, so readers never see a half-built map.
                configMap = new ConcurrentHashMap<>(localMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void notifyCallback(Callback<OssConfigResp.Config> callback, OssConfigResp.Config config) {
        if (callback != null) {
            callback.onSuccess(config);
        }
    }

    public static void get(final String bucket, final Callback<OssConfigResp.Config> callback) {
        OssConfigResp.Config config = configMap.get(bucket);
        if (config != null) {
            notifyCallback(callback, config);
        } else {
            // Each miss triggers a fresh fetch of the whole list; nothing merges or deduplicates
            // concurrent fetches.
            HttpUtil.get(CONFIG_URL, null, new HttpUtil.HttpCallback() {
                @Override
                public void onSuccess(String body) {
                    updateConfigMap(body);
                    notifyCallback(callback, configMap.get(bucket));
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    // Even on a network failure the callback gets onSuccess, possibly with null.
                    // HimekaidouInstanceManager turns a null config into an "oss config is null"
                    // failure.
                    notifyCallback(callback, configMap.get(bucket));
                }
            });
        }
    }

}
