/*
 * Frames a plugin's mask view over the camera preview and reports the mask's bounds.
 */
package com.lanvitor.android.sdk.camera.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a plugin's mask, tips and own views over the preview; the mask's frame is the area that is
 * recognized, and the rest is dimmed with the plugin's background colour.
 */
public class CameraMaskView extends FrameLayout {
    private View mMaskView;

    public CameraMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addMaskView(View maskView, int bgColor) {
        // Only the last mask added is tracked; earlier masks stay on as children.
        mMaskView = maskView;
        setBackgroundColor(bgColor);
        addView(maskView);
    }

    public Rect getMaskViewRect() {
        if (mMaskView == null) {
            // With no mask the whole view counts. Before layout its size is 0, which gives an
            // empty rect.
            return new Rect(0, 0, getWidth(), getHeight());
        }
        // Child bounds are relative to this view, so the rect is in this view's coordinates.
        return new Rect(mMaskView.getLeft(), mMaskView.getTop(), mMaskView.getRight(), mMaskView.getBottom());
    }
}
