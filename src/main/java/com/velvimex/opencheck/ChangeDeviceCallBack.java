package com.velvimex.opencheck;

public interface ChangeDeviceCallBack {
    void changeDevice();
}
