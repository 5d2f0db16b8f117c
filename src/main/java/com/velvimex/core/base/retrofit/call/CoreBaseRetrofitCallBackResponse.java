/*
 * Gson fills these two fields from an answer; a missing key leaves its field null.
 */
package com.velvimex.core.base.retrofit.call;

/**
 * The common head of an answer after CoreRetrofitClient renamed code/msg to resultCode/StateDescription.
 */
public class CoreBaseRetrofitCallBackResponse {
    private String resultCode;
    /**
     * Gson matches by field name, so the JSON key must be spelled StateDescription.
     */
    private String StateDescription;

    public String getResultCode() {
        return resultCode;
    }

    public String getStateDescription() {
        return StateDescription;
    }
}
