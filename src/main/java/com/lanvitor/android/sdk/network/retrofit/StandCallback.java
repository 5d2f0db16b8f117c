/*
 * Adapts Retrofit's callback for StandResp replies into two outcomes: onSuccess receives the
 * unwrapped payload, and onFailed receives a ResponseError. parseResponse sorts each reply into a
 * success, a server error or a network error.
 */
package com.lanvitor.android.sdk.network.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class StandCallback<T> implements Callback<StandResp<T>> {

    @Override
    public void onResponse(Call<StandResp<T>> call, Response<StandResp<T>> response) {
        ResponseError error = parseResponse(response);
        if (error == null) {
            StandResp<T> data = response.body();
            // The payload passed on may be null when the body carries no data.
            onSuccess(data.getData());
        } else {
            onFailed(error);
        }
    }

    @Override
    public void onFailure(Call<StandResp<T>> call, Throwable t) {
        // The throwable is dropped. Every transport failure reaches onFailed as a plain
        // NETWORK_ERROR with no HTTP code.
        onFailed(ResponseError.networkError());
    }

    /**
     * Returns null only when the HTTP status is 2xx, the body is present and the body reports
     * success. Any other HTTP status or an empty body becomes a NETWORK_ERROR carrying the HTTP
     * code and message.
     */
    private ResponseError parseResponse(Response<StandResp<T>> response) {
        if (response.isSuccessful() && response.body() != null) {
            StandResp<T> data = response.body();
            if (data.isSuccess()) {
                return null;
            } else {
                final int code;
                try {
                    // The server code arrives as a string. A non-numeric value such as "E100"
                    // becomes serveErrorCode -1, and the server message is kept.
                    code = Integer.parseInt(data.getCode());
                } catch (Exception e) {
                    return new ResponseError.Builder().setErrorCode(ResponseError.SERVE_ERROR).setServeErrorCode(-1).setServeErrorMsg(data.getMessage()).build();
                }
                return new ResponseError.Builder().setErrorCode(ResponseError.SERVE_ERROR).setServeErrorCode(code).setServeErrorMsg(data.getMessage()).build();
            }
        } else {
            return new ResponseError.Builder().setErrorCode(ResponseError.NETWORK_ERROR).setHttpErrorCode(response.code()).setHttpErrorMsg(response.message()).build();
        }
    }

    /**
     * Let outside code send a result through the same hooks without a Retrofit call.
     */
    public void callOnSuccess(T data) {
        onSuccess(data);
    }

    public void callOnFailed(ResponseError responseError) {
        onFailed(responseError);
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailed(ResponseError e);
}
