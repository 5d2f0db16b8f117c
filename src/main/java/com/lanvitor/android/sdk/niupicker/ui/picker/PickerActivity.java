/*
 * Subclasses the media module's picker activity only to supply its option. All other behaviour is
 * inherited.
 */
package com.lanvitor.android.sdk.niupicker.ui.picker;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.niupicker.NiuPicker;

/** media's screen of the same name, reading NiuPicker's option. */
public class PickerActivity extends com.lanvitor.android.sdk.media.ui.picker.PickerActivity {
    @Override
    protected PhoenixOption pickerOption() {
        return NiuPicker.with();
    }
}
