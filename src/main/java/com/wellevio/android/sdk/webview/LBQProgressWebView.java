/*
 * Adds nothing to LBQDWebView but a layout name; it can be built only with a Context and an
 * AttributeSet.
 */
package com.wellevio.android.sdk.webview;

import android.content.Context;
import android.util.AttributeSet;

/** The LBQ container's web view as its layout names it. */
public class LBQProgressWebView extends LBQDWebView {

    public LBQProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
