/*
 * Wraps an optional LineRecognizer. If the constructor fails, the field stays null and parseVin
 * returns null for every picture.
 */
package com.lanvitor.android.chobits;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

/**
 * Reads a VIN from a picture of its line with LineRecognizer: the picture is scaled to the model's
 * line height and grayed; a result counts only as 17 characters. Without the model asset
 * (lstm_tf_round.pb) or TensorFlow's native library nothing is read.
 */
public class VinRecognitionService {
    private static final int VIN_LENGTH = 17;
    private LineRecognizer mRecognizer;

    public VinRecognitionService(AssetManager assetManager) {
        try {
            mRecognizer = new LineRecognizer(assetManager);
        } catch (Throwable e) {
            Log.w(LineRecognizer.TAG, "VIN model not available", e);
        }
    }

    public String parseVin(Bitmap bitmap) {
        // A height of zero would divide by zero in the width calculation below.
        if (mRecognizer == null || bitmap == null || bitmap.getHeight() == 0) {
            return null;
        }
        // Keeps the aspect ratio at the model's line height, multiplying before dividing, then
        // rounds down to a multiple of 4 with a minimum of 4. For example, a picture 301 wide and
        // 60 high with a line height of 30 gives 301*30/60 = 150, then 150/4*4 = 148.
        int width = Math.max(4, bitmap.getWidth() * mRecognizer.IMG_HEIGHT / bitmap.getHeight() / 4 * 4);
        Bitmap line = mRecognizer.bitmap2Gray(Bitmap.createScaledBitmap(bitmap, width, mRecognizer.IMG_HEIGHT, true), width, mRecognizer.IMG_HEIGHT);
        mRecognizer.new_width = width;
        String text = mRecognizer.recognition(line);
        // Any text that is not exactly 17 characters long, including null, counts as no VIN.
        return text != null && text.length() == VIN_LENGTH ? text : null;
    }
}
