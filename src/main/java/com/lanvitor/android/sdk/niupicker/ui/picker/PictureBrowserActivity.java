/*
 * Subclasses the media module's browser activity only to supply its option. All other behaviour is
 * inherited unchanged.
 */
package com.lanvitor.android.sdk.niupicker.ui.picker;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.niupicker.NiuPicker;

/** media's screen of the same name, reading NiuPicker's option. */
public class PictureBrowserActivity extends com.lanvitor.android.sdk.media.ui.picker.PictureBrowserActivity {
    @Override
    protected PhoenixOption pickerOption() {
        return NiuPicker.with();
    }
}
