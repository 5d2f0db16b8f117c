/*
 * Pixelates a bitmap. It copies all pixels into one array, paints each square block with the pixel
 * at the block's centre, and builds a new ARGB_8888 bitmap, leaving the source unchanged.
 */
package com.lanvitor.android.sdk.media.util;

import android.graphics.Bitmap;

/** Mosaic of a picture: blocks of radius pixels take the colour of their centre. */
public final class FastBlurUtil {
    private FastBlurUtil() {
    }

    public static Bitmap toBlur(Bitmap source, int radius) {
        // Blocks are at least 2 pixels wide; radius 8 gives 8x8 squares coloured from offset
        // (4,4), which is clamped to the last row or column at the edges.
        int block = Math.max(2, radius);
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y += block) {
            for (int x = 0; x < width; x += block) {
                int color = pixels[Math.min(height - 1, y + block / 2) * width + Math.min(width - 1, x + block / 2)];
                for (int j = y; j < Math.min(height, y + block); j++) {
                    for (int i = x; i < Math.min(width, x + block); i++) pixels[j * width + i] = color;
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
