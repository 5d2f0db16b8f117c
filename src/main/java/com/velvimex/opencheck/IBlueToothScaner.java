package com.velvimex.opencheck;

import android.app.Activity;

public interface IBlueToothScaner {
    void setDeviceType(int deviceType);

    void scan(Activity activity);

    void register(Activity activity, OnBuleToothDeviceFoundListener listener);

    void unregister();

    void getData();
}
