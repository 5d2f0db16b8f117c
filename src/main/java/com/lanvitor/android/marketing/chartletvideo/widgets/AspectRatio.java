/*
 * Computes the largest box of a given ratio that fits inside the offered size and returns it as a
 * pair of EXACTLY measure specs.
 */
package com.lanvitor.android.marketing.chartletvideo.widgets;

import android.view.View;

/**
 * Measure specs for the largest size of a given aspect ratio that fits the space a view is offered.
 */
class AspectRatio {
    static int[] fit(int widthMeasureSpec, int heightMeasureSpec, int ratioWidth, int ratioHeight) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // A zero ratio part or a zero offered size returns the specs untouched, which also keeps
        // the divisions below from dividing by zero.
        if (ratioWidth == 0 || ratioHeight == 0 || width == 0 || height == 0) {
            return new int[]{widthMeasureSpec, heightMeasureSpec};
        }
        // Example: 1080x1920 offered at 3:4 gives 1080 < 1920*3/4 = 1440, so the height becomes
        // 1080*4/3 = 1440 and the result is 1080x1440; integer division truncates.
        if (width < height * ratioWidth / ratioHeight) {
            height = width * ratioHeight / ratioWidth;
        } else {
            width = height * ratioWidth / ratioHeight;
        }
        return new int[]{View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)};
    }
}
