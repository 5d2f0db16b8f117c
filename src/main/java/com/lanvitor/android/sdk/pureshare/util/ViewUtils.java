/*
 * Small view helpers: converting dp to pixels, and widening a view's tap area through its parent.
 */
package com.lanvitor.android.sdk.pureshare.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class ViewUtils {
    public static float pxFromDp(Context context, float dp) {
        // Multiplies by screen density with no rounding: 16 dp at density 3.0 gives 48 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Lets touches inside rect (in the parent's coordinates) reach view; a null rect removes that.
     */
    public static void enableTouchDelegate(View view, Rect rect) {
        // A parent holds only one TouchDelegate, so this replaces any earlier one.
        if (!(view.getParent() instanceof View)) {
            return;
        }
        ((View) view.getParent()).setTouchDelegate(rect == null ? null : new TouchDelegate(rect, view));
    }
}
