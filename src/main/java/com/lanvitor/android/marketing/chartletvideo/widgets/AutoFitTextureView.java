/*
 * TextureView whose measured size is narrowed to the ratio given to setAspectRatio; with no ratio
 * set it measures like a plain TextureView.
 */
package com.lanvitor.android.marketing.chartletvideo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView kept at the aspect ratio it is given (see AspectRatio).
 */
public class AutoFitTextureView extends TextureView {
    private int mRatioWidth;
    private int mRatioHeight;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the proportion matters, so 3,4 and 720,960 give the same box; requestLayout applies the
     * new ratio at the next measure pass.
     */
    public void setAspectRatio(int width, int height) {
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The texture view is then measured at exactly the fitted width and height.
        int[] specs = AspectRatio.fit(widthMeasureSpec, heightMeasureSpec, mRatioWidth, mRatioHeight);
        super.onMeasure(specs[0], specs[1]);
    }
}
