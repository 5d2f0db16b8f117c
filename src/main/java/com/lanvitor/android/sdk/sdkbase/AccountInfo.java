/*
 * Immutable view of the signed-in user, read by the SDKs through Sdk's LazyPattern.
 */
package com.lanvitor.android.sdk.sdkbase;

import java.util.Map;

/**
 * The signed-in user as the host app hands it to the SDKs.
 */
public class AccountInfo {
    private final String userId;
    private final String userPhone;
    private final String token;
    /**
     * The map is kept as passed, not copied, so later changes by the host show through getExtra.
     */
    private final Map<String, Object> extras;

    public AccountInfo(String userId, String userPhone, String token, Map<String, Object> extras) {
        this.userId = userId;
        this.userPhone = userPhone;
        this.token = token;
        this.extras = extras;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getToken() {
        return token;
    }

    public Object getExtra(String key) {
        // A null extras map gives null for every key, the same as a key that is absent.
        return extras == null ? null : extras.get(key);
    }
}
