/*
 * Empty implementation of the title bar click listener, so a caller overrides only the back or
 * close click it needs.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.titlebar;

/** A title bar listener that does nothing until a method is overridden. */
public class SimpleTitleBarOnClickListener implements BasicWebViewTitleBar.OnTitleBarOnClickListener {

    @Override
    public void onClickBack() {
    }

    @Override
    public void onClickClose() {
    }
}
