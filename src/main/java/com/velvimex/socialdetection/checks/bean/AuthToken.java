/*
 * Holds an answer that carries a token: a NewBaseBean head plus a Token object whose only field is
 * the token string. The string is read through getData().getToken(), which fails when data is
 * null.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class AuthToken extends NewBaseBean implements Serializable {
    private AuthToken.Token data;

    public AuthToken.Token getData() {
        return data;
    }

    public void setData(AuthToken.Token data) {
        this.data = data;
    }


    public static class Token implements Serializable {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

    }
}
