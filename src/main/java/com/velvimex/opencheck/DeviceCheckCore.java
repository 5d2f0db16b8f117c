/*
 * Shared entry point for Bluetooth scanning. It holds one scanner object and passes calls through
 * to it: registering a device-found callback, scanning, handling the enable-Bluetooth activity
 * result, and reading data. The device type is stored statically and is also pushed into the
 * scanner. Once unrigsterRevicer has run, the scanner is null and most calls do nothing until
 * setDeviceType creates a new one.
 */
package com.velvimex.opencheck;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * 连接和主控台的核心类
 */
public class DeviceCheckCore {
    /**
     * Starts with device type 0; setDeviceType updates it or rebuilds it after unrigsterRevicer
     * has cleared it.
     */
    private BlueToothSanner blueToothSanner = new BlueToothSanner(0);

    /**
     * Static, so every holder of the core sees the latest type set through setDeviceType.
     */
    private static DeviceType deviceType = new DeviceType(0);

    /**
     * volatile so another thread sees the instance only after it is fully constructed in the
     * double-checked getter below.
     */
    private static volatile DeviceCheckCore deviceCheckCore;

    /**
     * Double-checked lazy singleton: the unlocked null check avoids taking the lock after the
     * first creation.
     */
    public static DeviceCheckCore getDeviceCheckCore() {
        if (deviceCheckCore == null){
            synchronized (DeviceCheckCore.class){
                if (deviceCheckCore == null) {
                    deviceCheckCore = new DeviceCheckCore();
                }
            }
        }
        return deviceCheckCore;
    }

    /**
     * Returns the singleton rather than this, so calls can be chained after getDeviceCheckCore().
     */
    public DeviceCheckCore setDeviceType(int deviceType) {
        DeviceCheckCore.deviceType = new DeviceType(deviceType);
        if (blueToothSanner == null) {
            blueToothSanner = new BlueToothSanner(deviceType);
            return deviceCheckCore;
        }
        blueToothSanner.setDeviceType(deviceType);
        return deviceCheckCore;
    }


    /**
     * 注销广播接收器
     */
    public void unrigsterRevicer(Activity context) {
        // Stops scanning before unregistering, then drops the scanner so later scan, register,
        // init and getData calls do nothing.
        if (blueToothSanner == null)
            return;
        blueToothSanner.stopScan();
        blueToothSanner.unregister();
        blueToothSanner = null;
    }

    /**
     * 设置广播回调
     */
    public void onCallBackListener(Activity context, OnBuleToothDeviceFoundListener sCBlueToothScanCallBack) {
        // Does nothing when there is no scanner or no callback, so a null listener never reaches
        // the scanner.
        if (blueToothSanner == null || sCBlueToothScanCallBack == null)
            return;
        blueToothSanner.register(context, sCBlueToothScanCallBack);
    }

    public void setChangeDeviceCallBack(ChangeDeviceCallBack callback) {
        blueToothSanner.setChangeDeviceCallBack(callback);
    }

    public void scanBlueToothDevice(Activity context) {
        if (blueToothSanner != null)
            blueToothSanner.scan(context);
    }

    /**
     * 蓝牙初始化
     */
    public void initBlueTooth(int requestCode, int resultCode, Intent data) {
        if (blueToothSanner != null)
            blueToothSanner.initBlueTooth(requestCode, resultCode, data);
    }

    public void getData(){
        if (blueToothSanner != null)
            blueToothSanner.getData();

    }

    /**
     * 关闭蓝牙设备
     */
    public void disableBlueTooth() {
        // Turns off the device's Bluetooth adapter itself, not only this scanner; it does nothing
        // when the device has no Bluetooth adapter.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.disable();
        }
    }

}
