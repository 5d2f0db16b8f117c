package com.velvimex.socialdetection.basecomponents.interfaces;

/**
 * Answer of loading a step's configuration.
 */
public interface ICommonInitCallBack {
    void onInitSuccess(Object data);

    void onInitFailure(String tipMsg, Exception e);
}
