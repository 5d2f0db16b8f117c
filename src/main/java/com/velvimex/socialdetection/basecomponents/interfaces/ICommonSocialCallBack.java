package com.velvimex.socialdetection.basecomponents.interfaces;

/**
 * Answer of a draft save.
 */
public interface ICommonSocialCallBack {
    void onDraftSuccess(Object data);

    void onDraftFailure(String tipMsg, Exception e);
}
