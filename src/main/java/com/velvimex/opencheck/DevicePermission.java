/*
 * Helpers for the runtime coarse-location permission and for prompting the user to turn Bluetooth
 * on. Each method checks the permission state or the adapter state and, only when something is
 * missing, starts the system request with this class's request codes. The activity's permission or
 * activity-result callbacks receive those codes.
 */
package com.velvimex.opencheck;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限控制类
 */
public class DevicePermission {



    /**
     * Request code passed to requestPermissions; the activity's onRequestPermissionsResult sees
     * this value.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION=1;

    /**
     * Request code for the enable-Bluetooth prompt, checked in the activity's onActivityResult.
     */
    public static final int BLUETOOTH_ENABLE = 33333;
    /**
     * Checks the coarse-location permission, not a Bluetooth permission.
     */
    public boolean isHaveBuleToothPermission(Activity context){
        int permissionBuleTooth = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionBuleTooth == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检测蓝牙是否开启,未开启则请求开启
     */
    public void checkPermission(BluetoothAdapter bluetoothAdapter ,Activity context){
        if (context == null){
            return;
        }
        // A null adapter means the device has no Bluetooth, so no prompt is shown.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()){
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            context.startActivityForResult(enableIntent, BLUETOOTH_ENABLE);
        }
    }

    public void registerBuleToothPermission(Activity context){
        if(ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
            // The request is sent first; the rationale check right after decides whether a toast
            // is also shown, which happens when the user has refused the permission before.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
            //权限曾被拒绝时给出提示
            if(ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.ACCESS_COARSE_LOCATION)){
                Toast.makeText(context,"连漆膜需要蓝牙权限",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
