/*
 * A standard answer with a String code; parseResponse lets callers outside this package reach the
 * package-private ResponseError.parse.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import com.lanvitor.fengche.fcmnetwork.res.StandResponse;

import retrofit2.Response;

/**
 * The standard answer with a String code.
 */
public class StandRespS<T> extends StandResponse<String, T> {

    public static <T> ResponseError parseResponse(Response<StandRespS<T>> response) {
        return ResponseError.parse(response);
    }
}
