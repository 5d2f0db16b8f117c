/*
 * Copies resultStatus out of the raw map. A null map leaves the field null, and so does a map
 * without that key.
 */
package com.lanvitor.mars.payment.alipay;

import java.util.Map;

/**
 * The answer of PayTask.payV2: its "resultStatus" entry ("9000" = paid).
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
