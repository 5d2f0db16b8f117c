/*
 * Starts the picker's screens for a request code and holds the shared option object that
 * configures them. NiuPickerOption reaches this class by name through reflection, so the class
 * name and its no-argument construction must stay as they are.
 */
package com.lanvitor.android.sdk.niupicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.media.core.listener.Starter;
import com.lanvitor.android.sdk.niupicker.ui.camera.CameraActivity;
import com.lanvitor.android.sdk.niupicker.ui.picker.PickerActivity;
import com.lanvitor.android.sdk.niupicker.ui.picker.PictureBrowserActivity;
import com.lanvitor.android.sdk.media.util.DoubleUtils;

public final class NiuPicker implements Starter {

    /**
     * Volatile so that the double-checked creation in with() never exposes a half-built option to
     * another thread.
     */
    private volatile static NiuPickerOption option;

    /**
     * Returns the single shared option, creating it on first call. Settings made on it persist for
     * every later call.
     */
    public static NiuPickerOption with() {
        if (option == null) {
            synchronized (NiuPicker.class) {
                if (option == null) {
                    option = new NiuPickerOption();
                }
            }
        }
        return option;
    }


    /** The role type does not change niupicker's screens. */
    @Override
    public void start(Context context, int requestCode, String roleType) {
        start(context, requestCode);
    }

    @Override
    public void start(Context context, int requestCode) {
        // A second tap in quick succession is ignored, so a screen is not opened twice.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // 1 opens the picker, 2 the camera and 3 the picture browser. Any other code does nothing.
        switch (requestCode) {
            case 1:
                context.startActivity(new Intent(context, PickerActivity.class));
                // The slide-in animation can only be set when the caller is an Activity. Other
                // contexts get the default transition.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.niupicker_activity_in, 0);
                }
                break;
            case 2:
                context.startActivity(new Intent(context, CameraActivity.class));
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.niupicker_activity_in, 0);
                }
                break;
            case 3:
                context.startActivity(new Intent(context, PictureBrowserActivity.class));
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.niupicker_activity_in, 0);
                }
                break;
        }
    }
}
