/*
 * Converts between route parameter maps and Bundles so the parameters can ride as intent extras.
 */
package com.lanvitor.android.sdk.camera.plugin.utils;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Route parameters to intent extras and back; nested maps travel as serializable HashMaps.
 */
public class BundleUtils {

    public static Bundle map2Bundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                // A nested Map is copied into a HashMap, which is Serializable whatever the source
                // map's type.
                if (value instanceof Map) {
                    bundle.putSerializable(entry.getKey(), new HashMap<>((Map<?, ?>) value));
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(entry.getKey(), (Serializable) value);
                }
            }
        }
        return bundle;
    }

    public static HashMap<String, Object> bundle2Map(Bundle bundle) {
        HashMap<String, Object> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Values come back as stored, so nested maps return as HashMap.
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }
}
