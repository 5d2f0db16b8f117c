/*
 * Splits Alipay's result string on semicolons and keeps the resultStatus and result values,
 * dropping memo and any part not shaped as key={value}.
 */
package com.lanvitor.android.sdk.wallet.api.model;

/**
 * Alipay's answer "resultStatus={9000};memo={..};result={..}".
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            // Strips the "={" and the closing brace: for "resultStatus={9000}" open is 12, so
            // substring(14, 18) gives "9000".
            String value = part.substring(open + 2, part.length() - 1);
            // resultStatus must be tested first, since it also starts with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = value;
            } else if (part.startsWith("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
