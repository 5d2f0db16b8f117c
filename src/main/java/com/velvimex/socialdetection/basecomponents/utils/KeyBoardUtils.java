/*
 * Static helpers that hide the soft keyboard and decide whether a touch landed outside the focused
 * text field.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    public static void closeSoftKeyboard(Context context) {
        // Only an Activity has a focused view to take a window token from; any other context, or
        // no focus, does nothing.
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            hideSoftInput(((Activity) context).getCurrentFocus().getWindowToken(), context);
        }
    }

    public static void hideSoftInput(IBinder token, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (token != null && manager != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * True when the touch falls outside the focused input field, so the keyboard should close.
     */
    public static boolean isShouldHideInput(View view, MotionEvent event) {
        // Anything other than an EditText, including null, never asks for the keyboard to close.
        if (!(view instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        // The event's x and y are compared with the field's rectangle in window coordinates. For a
        // 300x80 field at (100, 200), a touch at (50, 250) is outside and gives true, while one at
        // (150, 250) gives false.
        return x < location[0] || x > location[0] + view.getWidth() || y < location[1] || y > location[1] + view.getHeight();
    }
}
