/*
 * Receives an answer's parsed common head as one object.
 */
package com.velvimex.core.base.retrofit.call;

public interface ICallBackStatusCode {
    void getCallBackStatusCode(CoreBaseRetrofitCallBackResponse response);
}
