/*
 * Turns a failed network response into user feedback. Only network and unknown failures show a
 * two-second toast. A server-reported failure reaches the switch on its code, and every branch
 * there exits without a message.
 */
package com.lanvitor.mars.retrofit;

import android.content.Context;

import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;

public class ErrorHandler {

  /**
   * 普通的错误处理
   */
  public static void commonError(Context context, ResponseError error) {
    // A null context returns before error is read, so nothing is shown. The error argument itself
    // must be non-null.
    if (context == null) return;

    if (error.errorCodeStatus == ResponseError.SERVE_ERROR) {//响应错误

      switch (error.serveErrorCode) {

        case 0:
        case 10001:
        case 9104:
          break;

        default://默认
          break;
      }

    } else if (error.errorCodeStatus == ResponseError.NETWORK_ERROR) {//网络错误
      SCToast.toast(context, "", "网络异常，操作失败，请重试", 2000);
    } else if (error.errorCodeStatus == ResponseError.UNKNOWN_ERROR) {//未知错误
      SCToast.toast(context, "", "未知错误，请重试", 2000);
    }
  }

}
