package com.velvimex.socialdetection.basecomponents.interfaces;

/**
 * Answer of a model call: the parsed data, or a message and the exception that ended it (may be null).
 */
public interface ICommonDataCallBack {
    void onSuccess(Object data);

    void onFailure(String tipMsg, Exception e);
}
