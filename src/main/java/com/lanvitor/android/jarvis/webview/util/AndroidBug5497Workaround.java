/*
 * Registers a global-layout listener on the content view at construction; on each layout pass it
 * reads the bottom of the window's visible frame and, when that changed, sets the content's height
 * to reach exactly that far. detachContext removes the listener and drops the view, after which no
 * more resizing happens.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a full-screen page's content above the soft keyboard: the content view's height follows
 * the visible part of the window.
 */
public class AndroidBug5497Workaround {
    private View mContent;
    private int mUsableHeightPrevious;
    private final ViewTreeObserver.OnGlobalLayoutListener mListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            };

    public AndroidBug5497Workaround(Activity activity, View content) {
        mContent = content;
        if (mContent != null) {
            mContent.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mContent.getWindowVisibleDisplayFrame(r);
        // The visible frame's bottom moves up when the keyboard opens, e.g. from 1920 to 1120 with
        // a keyboard 800 pixels tall; with the content's top at 0 the height becomes 1120, and
        // 1920 again when the keyboard closes.
        int usableHeightNow = r.bottom;
        // Comparing with the last height stops the requestLayout below from resizing again on the
        // layout pass it triggers; a bottom of zero, before the window is laid out, is skipped.
        if (usableHeightNow != mUsableHeightPrevious && usableHeightNow > 0) {
            ViewGroup.LayoutParams params = mContent.getLayoutParams();
            params.height = usableHeightNow - mContent.getTop();
            mContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }

    public void detachContext() {
        if (mContent != null) {
            mContent.getViewTreeObserver().removeOnGlobalLayoutListener(mListener);
            mContent = null;
        }
    }
}
