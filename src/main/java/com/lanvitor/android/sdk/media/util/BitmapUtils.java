package com.lanvitor.android.sdk.media.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/** Bitmap helpers of the media SDK. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The first picture with the second below it, scaled to the first one's width, on white. */
    public static Bitmap mergeBitmap(Bitmap top, Bitmap bottom) {
        int width = top.getWidth();
        int bottomHeight = bottom.getHeight() * width / Math.max(1, bottom.getWidth());
        Bitmap merged = Bitmap.createBitmap(width, top.getHeight() + bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(Bitmap.createScaledBitmap(bottom, width, bottomHeight, true), 0, top.getHeight(), null);
        return merged;
    }
}
