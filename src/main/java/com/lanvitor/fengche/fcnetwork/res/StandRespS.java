/*
 * A standard answer whose code is read as a String.
 */
package com.lanvitor.fengche.fcnetwork.res;

import com.lanvitor.fengche.fcmnetwork.res.StandResponse;

import retrofit2.Response;

public class StandRespS<T> extends StandResponse<String, T> {

    /**
     * Null only when the call succeeded in business terms.
     */
    public static <T> ResponseError parseResponse(Response<StandRespS<T>> response) {
        // The check itself lives in StandSCallback.parseResponse; this method only forwards the
        // response to it.
        return StandSCallback.parseResponse(response);
    }
}
