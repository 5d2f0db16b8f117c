/*
 * Gives a stable device id for uploaded data, computed once per process and then cached.
 */
package com.lanvitor.android.sdk.dataupload2.collect;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device facts sent with the uploaded data.
 */
public final class InformationCollector {

    private static final InformationCollector INSTANCE = new InformationCollector();
    private String mDeviceId;

    public static InformationCollector getInstance() {
        return INSTANCE;
    }

    /**
     * The Android id, else an id made once and kept in the app's preferences.
     */
    public synchronized String getDeviceId(Context context) {
        // Guarded by the method lock, so concurrent first calls compute the id only once; the
        // context is used only then.
        if (mDeviceId == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null or empty Android id falls back to the stored id.
            if (TextUtils.isEmpty(id)) {
                SharedPreferences sp = context.getSharedPreferences("data_upload", Context.MODE_PRIVATE);
                id = sp.getString("device_id", null);
                if (id == null) {
                    // Created once and written with apply, so it persists across runs for as long
                    // as the preferences last.
                    id = UUID.randomUUID().toString();
                    sp.edit().putString("device_id", id).apply();
                }
            }
            mDeviceId = id;
        }
        return mDeviceId;
    }
}
