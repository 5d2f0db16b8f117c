/*
 * Fixes StandResponse's first type argument to String; parseResponse reuses StandSCallback's error
 * mapping.
 */
package com.lanvitor.fengche.fcmnetwork.res;

import retrofit2.Response;

public class StandRespS<T> extends StandResponse<String, T> {

    public static <T> ResponseError parseResponse(Response<StandRespS<T>> response) {
        return StandSCallback.parseResponse(response);
    }
}
