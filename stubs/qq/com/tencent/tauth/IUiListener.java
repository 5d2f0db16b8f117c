// Stand-in for the QQ open SDK (com.tencent.tauth, not on Maven Central): starts QQ when installed, else reports QQ's error.
package com.tencent.tauth;

/** Stand-in for the QQ open SDK: receives the answer of a request. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
