/*
 * Adapts Retrofit's two callbacks to onSuccess and onFailed: ResponseError.parse decides success,
 * and thrown failures are wrapped as errors too.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the data of a successful StandResp to onSuccess, every failure to onFailed.
 */
public abstract class StandCallback<T> implements Callback<StandResp<T>> {

    @Override
    public void onResponse(Call<StandResp<T>> call, Response<StandResp<T>> response) {
        ResponseError error = ResponseError.parse(response);
        if (error == null) {
            // body() is non-null here because parse returns null only after reading a non-null
            // body; the data itself may still be null.
            onSuccess(response.body().getData());
        } else {
            onFailed(error);
        }
    }

    @Override
    public void onFailure(Call<StandResp<T>> call, Throwable t) {
        onFailed(ResponseError.failure(t));
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailed(ResponseError error);
}
