/*
 * Decodes, resizes, encodes and combines bitmaps. getImageSize reads only a file's header, and
 * getSampledBitmap uses those dimensions to pick a power-of-two sample size before the real
 * decode. loadImageByPath and getSmallBitmap both lead into it, with a caller-given or
 * screen-sized target. Base64 conversion goes through JPEG bytes, and mergeBitmap stacks two
 * pictures on a white canvas.
 */
package com.lanvitor.android.sdk.media.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** Bitmap helpers of the media SDK. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Pixel dimensions as read from a file header; BitmapFactory reports -1 when the file cannot
     * be decoded.
     */
    public static class Size {
        public final int width;
        public final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static Size getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile fill outWidth and outHeight without allocating
        // pixels, so its returned bitmap is null and is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Size(options.outWidth, options.outHeight);
    }

    /** The picture of the file, sampled down by powers of two to about the given size. */
    public static Bitmap getSampledBitmap(String path, int width, int height) {
        Size size = getImageSize(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more would still leave both sides at least
        // the target. For example, 4000x3000 with target 1000x500 goes to 2 (2000x1500), then 4
        // (1000x750), and stops at 8 because 500 is below 1000, so the result is about 1000x750. A
        // zero or negative target leaves the size at 1, which is a full-size decode.
        while (width > 0 && height > 0 && size.width / (options.inSampleSize * 2) >= width
                && size.height / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /** The picture of the file, sampled down to about the given size (the tag screen's). */
    public static Bitmap loadImageByPath(String path, int width, int height) {
        return getSampledBitmap(path, width, height);
    }

    /** The picture of the file, sampled down to about the screen's size. */
    public static Bitmap getSmallBitmap(String path, Context context) {
        return getSampledBitmap(path, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 drops any transparency; NO_WRAP keeps the string on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The picture of a base64 string (the JPEG or PNG bytes); null when it holds none. */
    public static Bitmap base64ToBitmap(String base64) {
        // DEFAULT decoding tolerates line breaks; malformed base64 makes Base64.decode throw
        // IllegalArgumentException, while bytes that are not a picture make decodeByteArray return
        // null.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The first picture with the second below it, scaled to the first one's width, on white. */
    public static Bitmap mergeBitmap(Bitmap top, Bitmap bottom) {
        int width = top.getWidth();
        // Keeps the bottom picture's aspect ratio at the top one's width: a 200x100 bottom under a
        // 400-wide top becomes 400x200. Math.max guards against division by zero, and integer
        // division rounds down.
        int bottomHeight = bottom.getHeight() * width / Math.max(1, bottom.getWidth());
        Bitmap merged = Bitmap.createBitmap(width, top.getHeight() + bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(Bitmap.createScaledBitmap(bottom, width, bottomHeight, true), 0, top.getHeight(), null);
        return merged;
    }
}
