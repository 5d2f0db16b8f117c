/*
 * Retrofit callback for StandRespS responses that sends every outcome to either onSuccess or
 * onFailed. parseResponse turns a delivered response into null on success or into a ResponseError.
 * Transport failures go through ResponseError.error instead. callOnSuccess and callOnFailed let
 * other code drive the same two hooks directly.
 */
package com.lanvitor.fengche.fcnetwork.res;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 针对不同的请求结果的处理进行了一次抽象，将数据和错误进行了统一回调
 *
 * @param <T> 此次请求期望返回的数据类型
 */
public abstract class StandSCallback<T> implements Callback<StandRespS<T>> {

    @Override
    public void onResponse(Call<StandRespS<T>> call, Response<StandRespS<T>> response) {
        ResponseError error = parseResponse(response);

        if (error == null) {
            // body() is known to be non-null here, because parseResponse returns null only for a
            // non-null body that reports success. getData() itself may still be null.
            onSuccess(response.body().getData());
        } else {
            onFailed(error);
        }
    }

    @Override
    public void onFailure(Call<StandRespS<T>> call, Throwable t) {
        onFailed(ResponseError.error(t));
    }

    static <T> ResponseError parseResponse(Response<StandRespS<T>> response) {
        if (response.isSuccessful()) {
            StandRespS<T> resp = response.body();
            if (resp != null) {
                if (resp.isSuccess()) {
                    return null;
                } else {
                    int errorCode;
                    // A non-numeric code such as "E100", or a null code, makes parseInt throw, so
                    // the server code becomes -1.
                    try {
                        errorCode = Integer.parseInt(resp.getCode());
                    } catch (Exception ignore) {
                        errorCode = -1;
                    }

                    return new ResponseError.Builder()
                            .setErrorCode(ResponseError.SERVE_ERROR)
                            .setServeErrorCode(errorCode)
                            .setTraceId(resp.getTraceId())
                            .setMsgCompat(resp.getMsgCompat())
                            .build();
                }
            }
        }

        // Reached for a non-2xx status, or for a 2xx status with no body. The HTTP reason phrase
        // becomes msgCompat. For example, a 500 reply gives NETWORK_ERROR with httpErrorCode 500.
        return new ResponseError.Builder()
                .setErrorCode(ResponseError.NETWORK_ERROR)
                .setHttpErrorCode(response.code())
                .setMsgCompat(response.message())
                //http not success not support trace
                .setTraceId("http_failed")
                .build();
    }

    public void callOnSuccess(T data) {
        onSuccess(data);
    }

    public void callOnFailed(ResponseError error) {
        onFailed(error);
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailed(ResponseError error);
}
