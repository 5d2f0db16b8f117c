/*
 * Opens a page through the router by calling the "home_page" module's "open" action with the given
 * target and action. Any exception is printed and swallowed, so callers never see an error.
 */
package com.lanvitor.mars.jarvis;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;

public class PageControllerRouter {
    public static void open(final Context context, final String target, final String action) {
        try {
            IntellijCall.create("home_page", "open")
                    .put("target", target)
                    .put("action", action)
                    .call(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
