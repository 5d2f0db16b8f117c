package com.velvimex.opencheck;

public interface IScaner {
    void scan(OnBuleToothDeviceFoundListener listener);

    void unregister();

    void getData();
}
