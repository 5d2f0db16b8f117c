/*
 * Picks one toast text for a failed call. The response's own message comes first, then a business
 * failure's message, then the caller's default. A fixed network error text is used when an
 * IOException arrives with no default. Both showResponseMessage overloads end in showMessage when
 * the response has no message.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.text.TextUtils;

import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.utils.ToastUtil;

import java.io.IOException;

import retrofit2.ext.BizFailureException;

/**
 * Toasts for failed calls: the server's message when it sent one, else the caller's default.
 */
public final class NetworkToastUtil {

    public static void showResponseMessage(Response response, Throwable throwable, String defaultMessage) {
        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            ToastUtil.show(response.getMessage());
        } else {
            showMessage(throwable, defaultMessage);
        }
    }

    public static void showResponseMessage(Response response, Throwable throwable, int defaultMessageId) {
        // The resource id is resolved through the host application's context, so no caller Context
        // is needed.
        showResponseMessage(response, throwable, Sdk.getHostInfo().getApplication().getString(defaultMessageId));
    }

    public static void showMessage(Throwable throwable, String defaultMessage) {
        String message = defaultMessage;
        if (throwable instanceof BizFailureException && !TextUtils.isEmpty(throwable.getMessage())) {
            message = throwable.getMessage();
        } else if (throwable instanceof IOException && !(throwable instanceof BizFailureException)) {
            message = TextUtils.isEmpty(defaultMessage) ? "网络异常" : defaultMessage;
        }
        // With an empty default and no usable throwable message, no toast is shown at all.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }

    private NetworkToastUtil() {
    }
}
