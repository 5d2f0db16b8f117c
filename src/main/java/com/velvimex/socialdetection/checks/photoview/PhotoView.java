/*
 * Shows a drawable through two matrices. base fits the image centered in the view, zoom holds the
 * user's pinch and drag, and apply combines them into the image matrix after every change. A new
 * drawable resets zoom and recomputes base; a size change only recomputes base. Every touch goes
 * to a scale detector and a gesture detector. The parent is kept from intercepting while the image
 * is zoomed or being pinched.
 */
package com.velvimex.socialdetection.checks.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * A photo that fits the view and can be pinched to zoom (1x to 4x), dragged while zoomed and
 * reset with a double tap. Photos load by path or address.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    /**
     * Recomputed by fit on every drawable or size change, so it always matches the current view
     * and image sizes.
     */
    private final Matrix base = new Matrix();
    /**
     * Applied after base, in view coordinates, so its scale is the zoom over the fitted image and
     * 1 means fitted.
     */
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float next = getScale() * factor;
                // Clamps the factor so the total zoom stays between 1x and 4x. At 3.5x, a pinch
                // factor of 1.2 would give 4.2, so the factor becomes 4 / 3.5 ≈ 1.14.
                if (next < 1f) {
                    factor = 1f / getScale();
                } else if (next > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                // Scales about the midpoint between the fingers, so the spot under them stays in
                // place.
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At 1x there is nothing to pan, so the drag is left unconsumed.
                if (getScale() <= 1f) {
                    return false;
                }
                // The detector reports the previous position minus the new one, so negating the
                // distances moves the image with the finger.
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Returns to the fitted image at 1x, whatever the zoom and pan were.
                zoom.reset();
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Routes a confirmed single tap to the click listener; onTouchEvent never calls
                // performClick itself.
                return performClick();
            }
        });
    }

    /**
     * Reads only the x scale. zoom only ever receives uniform scales, translations and resets, so
     * its x and y scales are always equal.
     */
    public float getScale() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void setImageString(String pathOrUrl) {
        // Glide hands the loaded image to setImageDrawable, which resets the zoom and refits the
        // image.
        Glide.with(this).load(pathOrUrl).into(this);
    }

    public void setImageStringWithoutDiskCache(String pathOrUrl) {
        // Bypasses both the disk cache and the memory cache, so a file rewritten under the same
        // path is read again.
        Glide.with(this).load(pathOrUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Resetting zoom before fitting makes the new image start fitted at 1x instead of
        // inheriting the previous image's zoom and pan.
        zoom.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits the image to the new size but keeps zoom, so a zoomed image stays zoomed after a
        // resize.
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. The scale detector needs the full pointer stream, and
        // the gesture detector needs the down events to recognize taps and scrolls.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // Keeps a scrolling parent such as a pager from taking the touch while the image is
            // zoomed or two fingers are down. At 1x with one finger, swipes still reach the
            // parent.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void fit() {
        Drawable drawable = getDrawable();
        base.reset();
        // If there is no drawable, the view is not laid out yet, or the drawable has no intrinsic
        // size (e.g. a color drawable reports −1), base stays the identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Fits the image by its tighter side. A 2000×1000 photo in a 1000×1000 view gets scale
            // min(0.5, 1) = 0.5, so it shows as 1000×500 and is shifted down by (1000 − 500) / 2 =
            // 250 px.
            float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
            base.setScale(scale, scale);
            base.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f,
                    (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
        }
        apply();
    }

    private void apply() {
        // Works on a copy so that postConcat leaves base untouched; the result applies base first
        // and zoom second.
        Matrix matrix = new Matrix(base);
        matrix.postConcat(zoom);
        setImageMatrix(matrix);
    }
}
