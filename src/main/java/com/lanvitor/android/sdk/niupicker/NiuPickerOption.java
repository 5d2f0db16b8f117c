/*
 * Picker settings that add camera types and a finish flag to the base media options. start hands
 * off to NiuPicker by class name rather than by direct reference.
 */
package com.lanvitor.android.sdk.niupicker;

import android.content.Context;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.Starter;
import com.lanvitor.android.sdk.media.core.util.ReflectUtils;

public class NiuPickerOption extends PhoenixOption {

    public static final String CAMERA_TYPE_TX = "CAMERA_TYPE_TX";
    public static final String CAMERA_TYPE_DRIVING_LICENSE = "drivingLicense";

    /**
     * Starts with only CAMERA_TYPE_TX. cameraType() stores the given array itself and does not
     * copy it.
     */
    private String[] cameraType = new String[]{CAMERA_TYPE_TX};
    private boolean needFinish = true;

    public NiuPickerOption cameraType(String[] type) {
        this.cameraType = type;
        return this;
    }

    public String[] getCameraType() {
        return cameraType;
    }

    public boolean isNeedFinish() {
        return needFinish;
    }

    public NiuPickerOption setNeedFinish(boolean needFinish) {
        this.needFinish = needFinish;
        return this;
    }

    @Override
    public void start(Context context, int requestCode) {
        // When loadStarter returns null, start does nothing and raises no error.
        Starter starter = ReflectUtils.loadStarter("com.lanvitor.android.sdk.niupicker.NiuPicker");
        if (starter != null) {
            starter.start(context, requestCode);
        }
    }
}
