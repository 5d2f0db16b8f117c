/*
 * A standard answer with an Integer code; parseResponse lets callers outside this package reach
 * the package-private ResponseError.parse.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import com.lanvitor.fengche.fcmnetwork.res.StandResponse;

import retrofit2.Response;

/**
 * The standard answer with a numeric code.
 */
public class StandRespI<T> extends StandResponse<Integer, T> {

    public static <T> ResponseError parseResponse(Response<StandRespI<T>> response) {
        return ResponseError.parse(response);
    }
}
