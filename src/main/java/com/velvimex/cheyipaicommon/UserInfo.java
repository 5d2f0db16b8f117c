/*
 * Holds the logged-in trade user's code, phone, tokens and a message. It is Serializable, so it
 * can travel in Intents and Bundles. Login state depends only on token.
 */
package com.velvimex.cheyipaicommon;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The trade user that the host logs in: codes and tokens.
 */
public class UserInfo implements Serializable {
    private String userCode;
    private String userPhone;
    private String token;
    private String cheniupaiToken;
    private String message;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCheniupaiToken(String cheniupaiToken) {
        this.cheniupaiToken = cheniupaiToken;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Logged in while it holds a token.
     */
    public boolean isLogin() {
        // TextUtils.isEmpty is true for both null and "", so a token that was never set, or was
        // set empty, counts as logged out.
        return !TextUtils.isEmpty(token);
    }
}
