/*
 * Base for the wallet's Retrofit callbacks: gives onResponse an empty body that subclasses call
 * through super and leaves onFailure for each subclass to write.
 */
package com.lanvitor.android.sdk.wallet.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * Callback of the wallet's Retrofit calls. A business failure (success false) reaches onFailure as
 * a BizFailureException, so onResponse sees successful answers only.
 */
public abstract class AbsCallback<T> implements Callback<StdResponse<T>> {

    @Override
    public void onResponse(Call<StdResponse<T>> call, Response<StdResponse<T>> response) {
    }
}
