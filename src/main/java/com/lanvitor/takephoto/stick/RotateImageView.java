/*
 * Stores a bitmap and an angle in degrees, then draws the bitmap turned about its centre and
 * scaled so that its turned bounds fit the view; each setter redraws.
 */
package com.lanvitor.takephoto.stick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Shows the picture turned by an angle, fitted into the view. */
public class RotateImageView extends View {
    private Bitmap bitmap;
    private int angle;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBit(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void rotateImage(int angle) {
        this.angle = angle;
        invalidate();
    }

    public int getRotateAngle() {
        return angle;
    }

    /** The bounds of the turned picture, in the picture's pixels. */
    public RectF getImageNewRect() {
        // Absolute cos and sin give a positive size in every quadrant; for example, 100x50 at 90
        // gives 50x100, and at 45 gives 106x106.
        double radians = Math.toRadians(angle);
        float cos = (float) Math.abs(Math.cos(radians));
        float sin = (float) Math.abs(Math.sin(radians));
        // Needs a bitmap set by addBit first.
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        return new RectF(0, 0, Math.round(width * cos + height * sin), Math.round(width * sin + height * cos));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        RectF bounds = getImageNewRect();
        // The smaller ratio keeps the whole turned picture inside the view; for example, a 50x100
        // bound in a 200x200 view gives scale 2.
        float scale = Math.min(getWidth() / bounds.width(), getHeight() / bounds.height());
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.scale(scale, scale);
        // Canvas steps apply to the drawing in reverse: the bitmap, centred on the origin, is
        // turned, then scaled, then moved to the view centre.
        canvas.rotate(angle);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, null);
        canvas.restore();
    }
}
