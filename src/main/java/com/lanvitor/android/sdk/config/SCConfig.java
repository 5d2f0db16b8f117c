/*
 * Holds the server hosts every SDK reads, in one instance shared by the whole process.
 */
package com.lanvitor.android.sdk.config;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDKs' shared settings: the host map names each server by key ("H5Page", "lute", "cannon"...).
 * {@link #init(Context)} loads it from the asset {@value #ASSET}; a key can be set again later.
 */
public class SCConfig {
    static final String ASSET = "sc_config.properties";

    private static final SCConfig INSTANCE = new SCConfig();

    /**
     * Concurrent, so readers and later writers may use the map from any thread. It refuses null
     * keys and null values.
     */
    private final Map<String, String> mHostMap = new ConcurrentHashMap<>();

    public static SCConfig with() {
        return INSTANCE;
    }

    public static void init(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(ASSET)) {
            properties.load(in);
        } catch (Exception e) {
            Log.e("SCConfig", "no " + ASSET, e);
        }
        for (String key : properties.stringPropertyNames()) {
            // Loaded keys overwrite existing keys of the same name; all other keys are kept.
            INSTANCE.mHostMap.put(key, properties.getProperty(key));
        }
    }

    public Map<String, String> getHostMap() {
        // The live map is returned, so a put here is how a key gets set again.
        return mHostMap;
    }
}
