/*
 * Draws one open arc and asks for a redraw from every draw while running, so the frame rate
 * follows the view system and no timer or animator is needed. The angle comes from the uptime
 * clock, so every frame shows the position that matches the current time.
 */
package com.velvimex.core.base.components.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The spinner of LoadingDialogs: a white arc that turns once a second while it is drawn.
 */
public class LoadingDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean running = true;

    public LoadingDrawable(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        // The stroke is 4 dp in pixels, for example 12 px at density 3.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        oval.set(getBounds());
        // Insetting by the stroke width keeps the whole stroke inside the bounds, because a stroke
        // is centred on its path.
        oval.inset(inset, inset);
        // Maps the millisecond within the current second to degrees, for example 250 ms gives 90
        // degrees and 999 ms gives 359.64; stopped, the arc rests at 0.
        float angle = running ? (SystemClock.uptimeMillis() % 1000) * 0.36f : 0;
        // A 270-degree sweep leaves a 90-degree gap that makes the turning visible.
        canvas.drawArc(oval, angle, 270, false, paint);
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only the arc pixels are painted, so the rest of the bounds is see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
