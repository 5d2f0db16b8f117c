package com.velvimex.opencheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Asks which gauge to connect; the position is the device type (0 5000, 1 5000CT, 2 OTC, 3 DF3000, 4 4th gen).
 */
public class FilmTypeDialogUtils {

    public static void filmBluetoothDialog(Activity activity, final onUserSelecterDevice callback) {
        new AlertDialog.Builder(activity)
                .setTitle("请选择漆膜仪型号")
                .setItems(activity.getResources().getStringArray(R.array.film_device_types), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.goToConnectBlueTooth(which);
                    }
                })
                .show();
    }

    public static boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static void openBlueTooth(Context context) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface onUserSelecterDevice {
        void goToConnectBlueTooth(int deviceType);
    }
}
