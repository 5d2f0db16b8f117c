package com.lanvitor.android.sdk.camera;

import android.graphics.Rect;

/**
 * One preview frame (NV21) with the mask rectangle in frame coordinates.
 */
public class PreviewData {
    public final byte[] data;
    public final int width;
    public final int height;
    public final int elapsed;
    private Rect rect;

    public PreviewData(byte[] data, int width, int height, int elapsed) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.elapsed = elapsed;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }
}
