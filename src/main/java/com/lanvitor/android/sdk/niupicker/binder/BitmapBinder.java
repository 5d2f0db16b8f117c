/*
 * Wraps one bitmap in a Binder; getBitmap returns the very instance given to the constructor,
 * which is fixed for the binder's life.
 */
package com.lanvitor.android.sdk.niupicker.binder;

import android.graphics.Bitmap;
import android.os.Binder;

/** Carries a bitmap through an intent's extras inside the process, without copying it. */
public class BitmapBinder extends Binder {
    private final Bitmap bitmap;

    public BitmapBinder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
