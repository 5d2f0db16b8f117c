/*
 * Adapts a Retrofit Callback for StandRespS bodies into two outcomes. onResponse classifies the
 * response with parseResponse, then calls onSuccess with the body's data or onFailed with the
 * mapped error. onFailure converts transport throwables through ResponseError.error, so each call
 * ends in exactly one of the two callbacks.
 */
package com.lanvitor.fengche.fcmnetwork.res;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class StandSCallback<T> implements Callback<StandRespS<T>> {
    @Override
    public void onResponse(Call<StandRespS<T>> call, Response<StandRespS<T>> response) {
        ResponseError error = parseResponse(response);
        if (error == null) {
            // body() is non-null here because parseResponse returns null only for a successful
            // response with a non-null body.
            T data = response.body().getData();
            onSuccess(data);
        } else {
            onFailed(error);
        }
    }

    /**
     * 业务请求成功
     *
     * @param t 返回请求参数的泛型
     */
    protected abstract void onSuccess(T t);

    /**
     * 请求失败
     *
     * @param error 失败信息
     */
    protected abstract void onFailed(ResponseError error);

    @Override
    public void onFailure(Call<StandRespS<T>> call, Throwable t) {
        onFailed(ResponseError.error(t));
    }

    //Call的回调为onSuccess、onFailed其中一个
    static <T> ResponseError parseResponse(Response<StandRespS<T>> response) {
        if (response.isSuccessful()) {
            StandRespS<T> s1 = response.body();
            if (s1 != null) {
                if (s1.isSuccess()) {
                    return null;
                }
                // A code that is null or not an integer leaves -1; for example "1002" gives 1002,
                // but "E12" gives -1.
                int code = -1;
                try {
                    code = Integer.parseInt(s1.getCode());
                } catch (Exception e) {
                }
                return new ResponseError.Builder()
                        .setErrorCode(ResponseError.SERVE_ERROR)
                        .setServeErrorCode(code)
                        .setTraceId(s1.getTraceId())
                        .setMsgCompat(s1.getMsgCompat())
                        .build();
            }
        }
        // Reached for a non-2xx status or for a 2xx with an empty body; for example, a 200 with a
        // null body gives NETWORK_ERROR with httpErrorCode 200.
        return new ResponseError.Builder()
                .setErrorCode(ResponseError.NETWORK_ERROR)
                .setHttpErrorCode(response.code())
                .setMsgCompat(response.message())
                .setTraceId("http_failed")
                .build();
    }

    /**
     * Public hooks that let code outside subclasses trigger the protected callbacks directly.
     */
    public void callOnSuccess(T t) {
        onSuccess(t);
    }

    public void callOnFailed(ResponseError error) {
        onFailed(error);
    }
}
