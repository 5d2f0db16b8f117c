/*
 * Receives the result of sending a notice: success, or a failure code with a message.
 */
package com.lanvitor.plugincenter.engine_lib.callback;

public interface INoticeCallback {
    void onNoticeSuccess();

    void onNoticeFailed(String errorCode, String errorMsg);
}
