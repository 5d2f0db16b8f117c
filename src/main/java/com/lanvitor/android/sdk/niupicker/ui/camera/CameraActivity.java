/*
 * Subclasses the media module's camera activity only to supply its option. Every other behaviour
 * is inherited unchanged.
 */
package com.lanvitor.android.sdk.niupicker.ui.camera;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.niupicker.NiuPicker;

/** media's camera screen (with its editing step), reading NiuPicker's option. */
public class CameraActivity extends com.lanvitor.android.sdk.media.ui.camera.CameraActivity {
    @Override
    protected PhoenixOption pickerOption() {
        return NiuPicker.with();
    }
}
