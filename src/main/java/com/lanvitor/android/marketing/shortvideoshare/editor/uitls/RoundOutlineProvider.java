/*
 * Outline provider that gives a view a rounded rectangle of the view's own size, with the corner
 * radius fixed at construction.
 */
package com.lanvitor.android.marketing.shortvideoshare.editor.uitls;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to a rectangle with rounded corners of the given radius (px).
 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    private final float mRadius;

    public RoundOutlineProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The outline is rebuilt from the view's current size each time it is requested, and it
        // clips only when the view has setClipToOutline(true).
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
