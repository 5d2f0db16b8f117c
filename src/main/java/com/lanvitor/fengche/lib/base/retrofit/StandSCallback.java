/*
 * Adapts Retrofit's two callbacks to onSuccess and onFailed for String-coded answers; thrown
 * failures are wrapped as errors too.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the data of a successful StandRespS to onSuccess, every failure to onFailed.
 */
public abstract class StandSCallback<T> implements Callback<StandRespS<T>> {

    @Override
    public void onResponse(Call<StandRespS<T>> call, Response<StandRespS<T>> response) {
        ResponseError error = StandRespS.parseResponse(response);
        if (error == null) {
            // body() is non-null here because the parse returns null only after reading a non-null
            // body; the data itself may still be null.
            onSuccess(response.body().getData());
        } else {
            onFailed(error);
        }
    }

    @Override
    public void onFailure(Call<StandRespS<T>> call, Throwable t) {
        onFailed(ResponseError.failure(t));
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailed(ResponseError error);
}
