/*
 * Receives an answer's result code and state description as two strings.
 */
package com.velvimex.core.base.retrofit.call;

public interface ICallBackResultCode {
    void getCallBackResultCode(String resultCode, String stateDescription);
}
