package com.velvimex.socialdetection.basecomponents.interfaces;

/**
 * Answer of the step-one pre-check: success data, or the failing answer (a bean or a message).
 */
public interface ICommonOneSubmitCallBack {
    void onSuccess(Object data);

    void onFailure(Object data, Exception e);
}
