/*
 * Sets one compound drawable on a TextView using the drawable's own size.
 */
package com.lanvitor.android.sdk.niupicker.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class StringUtils {
    private StringUtils() {
    }

    /** Puts the drawable beside the text: index 0 left, 1 top, 2 right, 3 bottom. */
    public static void modifyTextViewDrawable(TextView view, Drawable drawable, int index) {
        // setCompoundDrawables uses the bounds as given, so without this the drawable would have
        // no size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The other three slots stay null, which clears any drawable already set on those sides.
        // An index outside 0 to 3 throws here.
        Drawable[] drawables = new Drawable[4];
        drawables[index] = drawable;
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
