/*
 * Adds nothing to ImageViewTouchBase and offers only the constructor that layout inflation calls.
 */
package com.lanvitor.takephoto.stick;

import android.content.Context;
import android.util.AttributeSet;

/** The picture under the editing views (stickers, rotation). */
public class ImageViewTouch extends ImageViewTouchBase {
    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
