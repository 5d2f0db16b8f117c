/*
 * Turns a failed HTTP call into a server error body. mapErrorRes reads the error body of an
 * HttpFailureException's response and parses it with Gson as this type. Any other throwable, a
 * missing response or body, or a read or parse exception gives null.
 */
package com.lanvitor.fengche.fcmnetwork.res;

import com.google.gson.Gson;

import retrofit2.ext.HttpFailureException;

//服务器处理失败的返回信息
class ErrorResponse extends StandRespS<String> {
    static ErrorResponse mapErrorRes(Throwable throwable) {
        if (throwable == null || !(throwable instanceof HttpFailureException)) {
            return null;
        }
        try {
            HttpFailureException failureException = (HttpFailureException) throwable;
            if (failureException.getResponse() == null || failureException.getResponse().errorBody() == null) {
                return null;
            }
            String errorJson = failureException.getResponse().errorBody().string();
            return new Gson().fromJson(errorJson, ErrorResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
