/*
 * Wraps a server reply as code, msg and data. isSuccess checks both the HTTP status and code and
 * shows a toast with the reason on failure. toastFailure covers calls that failed before any
 * response arrived.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.network;

import android.content.Context;
import android.widget.Toast;

import retrofit2.Response;

/**
 * Answer of the circle-select server: code 0 is success, else msg tells why.
 */
public class BaseResponse<T> {

    /**
     * Starts at -1, so a body that never sets code is treated as a failure, not a success.
     */
    private int code = -1;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }

    /**
     * True when the call answered 2xx with code 0; otherwise shows the reason as a toast.
     */
    public static <T> boolean isSuccess(Context context, Response<BaseResponse<T>> response) {
        String reason;
        if (response == null || !response.isSuccessful() || response.body() == null) {
            // A null response gives the bare prefix with nothing after it; an HTTP 404 gives the
            // prefix followed by "404".
            reason = "网络错误：" + (response == null ? "" : response.code());
        } else if (response.body().code != 0) {
            // The default text is used only when the server sent a non-zero code and no msg.
            reason = response.body().msg == null ? "请求失败" : response.body().msg;
        } else {
            return true;
        }
        if (context != null) {
            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * For failed calls: the throwable's message is appended, or nothing when t is null.
     */
    public static void toastFailure(Context context, Throwable t) {
        if (context != null) {
            Toast.makeText(context, "网络错误：" + (t == null ? "" : t.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }
}
