/*
 * Translator that renders the view's current drawing into a new ARGB_8888 bitmap and reports the
 * result to the callback before returning.
 */
package com.lanvitor.android.marketing.tangramcore.generator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a laid out view into a bitmap of the view's size.
 */
public class BitmapTranslate implements Translator<View, Bitmap> {

    @Override
    public void translate(Activity context, View view, TangramResultCallback<Bitmap> resultCallback) {
        // A view that has not been laid out has zero size, and Bitmap.createBitmap would throw for
        // it, so the translation fails early.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            resultCallback.drawFailed("view has no size");
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            resultCallback.drawSucceed(bitmap);
        } catch (OutOfMemoryError e) {
            resultCallback.drawFailed(e.getMessage());
        }
    }
}
