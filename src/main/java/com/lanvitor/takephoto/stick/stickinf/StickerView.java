/*
 * Adds nothing to MarkView and offers only the constructor used by layout inflation.
 */
package com.lanvitor.takephoto.stick.stickinf;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvitor.android.sdk.niupicker.widget.camera.mark.MarkView;

/** The stickers laid over the picture: niupicker's marks view. */
public class StickerView extends MarkView {
    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
