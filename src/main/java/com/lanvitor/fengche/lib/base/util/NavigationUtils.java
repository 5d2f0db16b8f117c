/*
 * Shows a list dialog and turns the chosen row, or a cancel, into one call on the given listener.
 */
package com.lanvitor.fengche.lib.base.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lanvitor.fengche.lib.base.R;

/**
 * Dialogs that lead to other screens.
 */
public class NavigationUtils {

    public interface DialogActionListener {
        void onTakePhoto();

        void onChoosePhoto();

        void onCancel();
    }

    /**
     * Asks whether to take a photo or choose one from the album.
     */
    public static void showAddCarPicDialog(Context context, final DialogActionListener listener) {
        new AlertDialog.Builder(context)
                .setItems(R.array.baselib_add_car_pic_actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rows map by index: the first to taking a photo, the second to choosing
                        // one, and any further row to cancel.
                        if (which == 0) {
                            listener.onTakePhoto();
                        } else if (which == 1) {
                            listener.onChoosePhoto();
                        } else {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
