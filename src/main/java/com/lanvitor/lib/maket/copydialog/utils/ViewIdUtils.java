/*
 * Delegates to View.generateViewId for a view id not used so far.
 */
package com.lanvitor.lib.maket.copydialog.utils;

import android.view.View;

public class ViewIdUtils {

    public static int generateViewId() {
        return View.generateViewId();
    }
}
