/*
 * Drag ghost for swapping car pictures. addView puts it on the root, and moveView keeps it centred
 * on the finger while tracking which other visible car image lies under it. cancelView removes it
 * and swaps the image urls of the source and the last target. Calls are expected in the order
 * addView, moveView any number of times, then cancelView, and only one target is highlighted at a
 * time.
 */
package com.lanvitor.android.marketing.tangramui.image.carimage.removablemage;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramui.image.carimage.CarImageElementDynamic;

/**
 * Half-transparent copy of a long-pressed car image that follows the finger over the poster. The
 * car image under the finger is highlighted; on release the two car images swap their pictures.
 */
public class FloatImageView extends ImageView {

    private final DynamicViewRoot mViewRoot;
    private final CarImageElementDynamic mSource;
    /**
     * The car image now highlighted under the finger, or null when there is none.
     */
    private CarImageElementDynamic mTarget;

    public FloatImageView(Context context, DynamicViewRoot viewRoot, CarImageElementDynamic source) {
        super(context);
        mViewRoot = viewRoot;
        mSource = source;
        setAlpha(0.7f);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void addView(MotionEvent e) {
        setImageDrawable(mSource.getDrawable());
        // The ghost is added only once, so a repeated addView just refreshes its picture and
        // position.
        if (getParent() == null) {
            mViewRoot.addView(this, new FrameLayout.LayoutParams(mSource.getWidth(), mSource.getHeight()));
        }
        moveView(e);
    }

    public void moveView(MotionEvent e) {
        // The point is the event position plus the source's left and top. Example: source at
        // 100,200 with the event at 30,40 gives 130,240, and the ghost's top left moves to 130
        // minus half the width by 240 minus half the height.
        float x = mSource.getLeft() + e.getX();
        float y = mSource.getTop() + e.getY();
        setTranslationX(x - mSource.getWidth() / 2f);
        setTranslationY(y - mSource.getHeight() / 2f);
        CarImageElementDynamic target = findTarget((int) x, (int) y);
        // The highlight changes only when the target changes: the old target's mask and border are
        // cleared before the new one gets its own.
        if (target != mTarget) {
            clearTarget();
            mTarget = target;
            if (mTarget != null) {
                mTarget.setTargetMaskLayer();
                mTarget.setTargetBorderColor();
            }
        }
    }

    public void cancelView(MotionEvent e) {
        mViewRoot.removeView(this);
        if (mTarget != null) {
            // The swap happens only when the finger was over a target; releasing anywhere else
            // just removes the ghost and keeps both pictures.
            String url = mSource.getImageUrl();
            mSource.changeImageUrl(mTarget.getImageUrl());
            mTarget.changeImageUrl(url);
            clearTarget();
            mTarget = null;
        }
    }

    private void clearTarget() {
        if (mTarget != null) {
            mTarget.clearTargetMaskLayer();
            mTarget.clearTargetBorderColor();
        }
    }

    private CarImageElementDynamic findTarget(int x, int y) {
        Rect rect = new Rect();
        // Children are scanned from last to first, so with overlapping car images the one drawn on
        // top wins; the source, and images whose isActualVisible is false, are skipped.
        for (int i = mViewRoot.getChildCount() - 1; i >= 0; i--) {
            View child = mViewRoot.getChildAt(i);
            if (child != mSource && child instanceof CarImageElementDynamic
                    && ((CarImageElementDynamic) child).isActualVisible()) {
                child.getHitRect(rect);
                if (rect.contains(x, y)) {
                    return (CarImageElementDynamic) child;
                }
            }
        }
        return null;
    }
}
