package com.velvimex.socialdetection.checks.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

public class Utils {

    public static boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the user to switch Bluetooth on.
     */
    public static void openBlueTooth(Context context) {
        context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }
}
