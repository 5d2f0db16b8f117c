/*
 * Turns a Retrofit response or a thrown failure into the base library's error. It first builds the
 * FCNetwork error and then copies every field of it. A call that succeeded in business terms
 * yields null, which callers use as the success test.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import com.lanvitor.fengche.fcmnetwork.res.StandResponse;

import retrofit2.Response;

/**
 * The base library's error: the same as FCNetwork's, handed to the base library's callbacks.
 */
public class ResponseError extends com.lanvitor.fengche.fcnetwork.res.ResponseError {

    ResponseError(com.lanvitor.fengche.fcnetwork.res.ResponseError e) {
        super(e.errorCodeStatus, e.httpErrorCode, e.httpErrorMsg, e.serveErrorCode, e.serveErrorMsg, e.msgCompat, e.traceId);
    }

    /**
     * Null when the call succeeded in business terms. A business failure is SERVE_ERROR with the
     * server's code as a number (-1 when it is none); a failed or empty HTTP answer is NETWORK_ERROR.
     */
    static ResponseError parse(Response<? extends StandResponse<?, ?>> response) {
        // A non-2xx answer is never read, and a 2xx answer with an empty body also falls through
        // to the network error below.
        StandResponse<?, ?> resp = response.isSuccessful() ? response.body() : null;
        if (resp != null) {
            if (resp.isSuccess()) {
                return null;
            }
            int errorCode;
            try {
                // String.valueOf serves both code types: an Integer 401 becomes 401, while a
                // String "E12" or a null code (read as "null") fails to parse and becomes -1.
                errorCode = Integer.parseInt(String.valueOf(resp.getCode()));
            } catch (NumberFormatException ignore) {
                errorCode = -1;
            }
            return new ResponseError(new Builder().setErrorCode(SERVE_ERROR).setServeErrorCode(errorCode)
                    .setServeErrorMsg(resp.getMsgCompat()).setMsgCompat(resp.getMsgCompat())
                    .setTraceId(resp.getTraceId()).build());
        }
        return new ResponseError(new Builder().setErrorCode(NETWORK_ERROR).setHttpErrorCode(response.code())
                .setHttpErrorMsg(response.message()).setMsgCompat(response.message()).build());
    }

    /**
     * The server's message, which the screens show.
     */
    @Override
    public String getMessage() {
        // For a business failure this is the server's message; for an HTTP failure it is the HTTP
        // status message.
        return msgCompat;
    }

    static ResponseError failure(Throwable t) {
        return new ResponseError(error(t));
    }
}
