// Stand-in for the QQ open SDK (com.tencent.tauth, not on Maven Central): starts QQ when installed, else reports QQ's error.
package com.tencent.tauth;

/** Stand-in for the QQ open SDK (not served by Maven Central): an error answer. */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
