package com.velvimex.opencheck;

import java.util.List;

/**
 * Scan, connection and reading callbacks of the paint-film gauge.
 */
public interface OnBuleToothDeviceFoundListener {
    void onDeviceFound(List<String> showDeviceInfoList);

    void onDeviceFoundFinish(List<String> showDeviceInfoList);

    void onDeviceNotFound();

    void onDeviceLost();

    void connected(String deviceName);

    void connected(String appId, String deviceName);

    void connecting(String deviceName);

    void connecting(String appId, String deviceName);

    void connectionLost();

    void connectionFail();

    /** One record: [number, comma separated values, thickness index]. */
    void readIng(String[] strings);

    /** One online reading. */
    void readIng(String s);

    void readOver();
}
