/*
 * An ImageView that fits its picture to the centre, reports confirmed single taps, and turns long
 * presses into the view's long click. Touches go first to a GestureDetector and reach ImageView's
 * own handling only when the detector does not consume them.
 */
package com.lanvitor.android.sdk.media.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lanvitor.android.sdk.niupicker.widget.photoview.OnPhotoTapListener;

/** The picture of a browser page: a tap tells the listener where, as a share of the view's size. */
public class PhotoView extends ImageView {
    private OnPhotoTapListener onPhotoTapListener;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed fires only after the double-tap timeout passes without a
                // second tap; with no listener the tap is left unconsumed.
                if (onPhotoTapListener == null) return false;
                // Coordinates are relative to the whole view, not the drawn picture: a tap at
                // (270, 480) in a 1080x1920 view reports 0.25 and 0.25. Math.max avoids division
                // by zero before layout.
                onPhotoTapListener.onPhotoTap(PhotoView.this, e.getX() / Math.max(1, getWidth()), e.getY() / Math.max(1, getHeight()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume fall through to ImageView's normal handling.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
