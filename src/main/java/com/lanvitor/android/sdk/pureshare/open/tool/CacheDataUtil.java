/*
 * Keeps a process-wide car id and share URL in a static map, so a share started elsewhere can
 * report them when its result arrives. The getters return "" for a key that was never set or has
 * been removed. Callers remove both keys after use.
 */
package com.lanvitor.android.sdk.pureshare.open.tool;

import androidx.collection.ArrayMap;

import java.util.Map;

public class CacheDataUtil {

    private static final String KEY_CAR_ID = "carId";

    private static final String KEY_SHARE_URL = "shareUrl";

    /**
     * One static map is shared by every caller in the process, and no access to it is
     * synchronized.
     */
    private static Map<String, String> sData = new ArrayMap<>(10);

    public static void setCachedCarId(String carId) {
        sData.put(KEY_CAR_ID, carId);
    }

    public static String getCachedCarId() {
        // A key explicitly set to null returns null rather than "", because containsKey is still
        // true.
        if (sData.containsKey(KEY_CAR_ID)) {
            return sData.get(KEY_CAR_ID);
        }
        return "";
    }

    public static void removeCachedCarId() {
        if (sData.containsKey(KEY_CAR_ID)) {
            sData.remove(KEY_CAR_ID);
        }
    }

    public static void setCachedShareUrl(String shareUrl) {
        sData.put(KEY_SHARE_URL, shareUrl);
    }

    public static String getCachedShareUrl() {
        if (sData.containsKey(KEY_SHARE_URL)) {
            return sData.get(KEY_SHARE_URL);
        }
        return "";
    }

    public static void removeCachedShareUrl() {
        if (sData.containsKey(KEY_SHARE_URL)) {
            sData.remove(KEY_SHARE_URL);
        }
    }

}
