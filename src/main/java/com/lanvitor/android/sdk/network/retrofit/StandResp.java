/*
 * Gson-shaped holder for a server reply: a success flag, code and message strings, and a payload
 * typed by T. It has no setters, so its values come only from deserialisation.
 */
package com.lanvitor.android.sdk.network.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * The servers' standard envelope: {"success": true, "code": "0", "message": "...", "data": ...}.
 */
public class StandResp<T> {
    private boolean success;
    private String code;
    @SerializedName(value = "message", alternate = {"msg"})
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
