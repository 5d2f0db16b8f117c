/*
 * Adapts a Retrofit callback for StandResp-wrapped bodies into two outcomes: onSuccess with the
 * unwrapped data, or onFailed with a ResponseError. onResponse classifies a delivered response
 * through parseResponse, where a null result means success. onFailure turns a transport exception
 * into a network error and passes the throwable along.
 */
package com.lanvitor.mars.faceid.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class StandCallback<T> implements Callback<StandResp<T>> {

    @Override
    public void onResponse(Call<StandResp<T>> call, Response<StandResp<T>> response) {
        ResponseError responseError = parseResponse(response);
        if (responseError == null) {
            onSuccess(response.body().getData());
        } else {
            // Failures found in a delivered response have no throwable, so onFailed gets null here
            // and a non-null throwable only from onFailure.
            onFailed(responseError, null);
        }
    }

    @Override
    public void onFailure(Call<StandResp<T>> call, Throwable t) {
        onFailed(ResponseError.networkError(), t);
    }

    /**
     * A non-2xx status or a null body becomes NETWORK_ERROR carrying the HTTP code and message,
     * e.g. 500; a body that reports failure becomes SERVE_ERROR.
     */
    private ResponseError parseResponse(Response<StandResp<T>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            // HTTP failure or empty body
            return new ResponseError.Builder()
                    .setErrorCode(ResponseError.NETWORK_ERROR)
                    .setHttpErrorCode(response.code())
                    .setHttpErrorMsg(response.message())
                    .build();
        }
        StandResp<T> standResp = response.body();
        if (standResp.isSuccess()) {
            return null;
        }
        // Server-side business error; code falls back to -1 when not numeric
        int code = -1;
        try {
            // A null code also makes parseInt throw, so it keeps -1 just as "E1" would, while
            // "1001" gives 1001.
            code = Integer.parseInt(standResp.getCode());
        } catch (Exception e) {
        }
        return new ResponseError.Builder()
                .setErrorCode(ResponseError.SERVE_ERROR)
                .setServeErrorCode(code)
                .setServeErrorMsg(standResp.getMessage())
                .build();
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailed(ResponseError error, Throwable throwable);
}
