/*
 * A RelativeLayout that, when fitting system windows, drops the top inset and passes the rest to
 * the inherited handling, so content can sit under the top system bar.
 */
package com.wellevio.android.sdk.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LBQFullScreenLayout extends RelativeLayout {
    public LBQFullScreenLayout(Context context) {
        super(context);
    }

    public LBQFullScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LBQFullScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The Rect is changed in place before delegating, so the caller's inset object also ends
        // up with a zero top.
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }
}
