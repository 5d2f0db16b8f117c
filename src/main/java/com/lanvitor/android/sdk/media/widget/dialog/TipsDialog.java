/*
 * Builds a dialog with the given theme and content layout and sizes its window, in pixels or with
 * the LayoutParams MATCH_PARENT and WRAP_CONTENT constants.
 */
package com.lanvitor.android.sdk.media.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

/** A dialog of the given layout, style and size. */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        // The size is set after setContentView, so it applies to the window that holds the layout.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        getWindow().setAttributes(params);
    }
}
