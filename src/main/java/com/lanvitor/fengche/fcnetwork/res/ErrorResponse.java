/*
 * Reads the error body of an HttpFailureException and parses it into an ErrorResponse with a fresh
 * Gson. It returns null for a null or different throwable, for a missing response or error body,
 * and when reading or parsing throws.
 */
package com.lanvitor.fengche.fcnetwork.res;

import com.google.gson.Gson;

import retrofit2.ext.HttpFailureException;

class ErrorResponse extends StandRespS<String> {

    static ErrorResponse mapErrorRes(Throwable throwable) {
        ErrorResponse errorResponse = null;

        if(throwable!=null&&throwable instanceof HttpFailureException){
            try {
                HttpFailureException httpFailureException=(HttpFailureException)throwable;
                if(!(httpFailureException.getResponse()==null||httpFailureException.getResponse().errorBody()==null)){
                    // string() consumes the OkHttp error body, so nothing else can read this
                    // response's error body afterwards.
                    String getString=httpFailureException.getResponse().errorBody().string();
                    Gson g = new Gson();
                    errorResponse = g.fromJson(getString,ErrorResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return errorResponse;
    }
}
