/*
 * An ImageView that, on each touch-down, reads the pixel under the finger from the bitmap of its
 * current background state and becomes clickable only if that pixel matches a fixed list of color
 * values. Every constructor registers the view as its own touch listener, which runs before the
 * view's normal touch handling.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class TransNotClickImageView extends android.widget.ImageView implements
        View.OnTouchListener {
    /**
     * Pixel read at the last ACTION_DOWN, reused for the ACTION_MOVE events of the same gesture.
     */
    private int lastTouchPixel = 0;

    public TransNotClickImageView(Context context) {
        super(context);
        this.setOnTouchListener(this);
    }

    public TransNotClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    public TransNotClickImageView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        this.setOnTouchListener(this);
    }

    /**
     * Uses the touch point's view coordinates as bitmap pixel coordinates; a point outside the
     * bitmap, or any exception from getPixel, yields 0, which is not in the clickable list.
     */
    private int getPix(Bitmap bit, MotionEvent event) {
        int pix = 0;
        try {
            if (bit.getWidth() > event.getX() && bit.getHeight() > event.getY()) {
                pix = bit.getPixel((int) event.getX(), (int) event.getY());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pix;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Requires the background to be a StateListDrawable whose current drawable is a
                // BitmapDrawable; any other background makes these casts throw.
                StateListDrawable sd = (StateListDrawable) this.getBackground();
                BitmapDrawable bd = (BitmapDrawable) sd.getCurrent();
                Bitmap bit = bd.getBitmap();
                int pix = getPix(bit, event);
                lastTouchPixel = pix;
                updateImageClickable(pix);
                break;
            case MotionEvent.ACTION_MOVE:
                updateImageClickable(lastTouchPixel);
                break;
        }
        // Returning false lets the view's own touch handling run next, so the clickable flag just
        // set decides whether this gesture can click.
        return false;
    }

    private void updateImageClickable(int lastTouchPixel) {
        if (lastTouchPixel != -1 && lastTouchPixel != -43238
                && lastTouchPixel != -42722 && lastTouchPixel != -174050
                && lastTouchPixel != -61516458 && lastTouchPixel != -41948
                && lastTouchPixel != -526345 && lastTouchPixel != -175424737
                && lastTouchPixel != -7390176 && lastTouchPixel != -108514
                && lastTouchPixel != -19772386 && lastTouchPixel != -2500135
                && lastTouchPixel != -198760665 && lastTouchPixel != -633314
                && lastTouchPixel != -3646411) {
            setClickable(false);
        } else {
            setClickable(true);
        }
    }
}
