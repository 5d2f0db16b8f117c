/*
 * Subscribing one adds a page callback that sends every page state here with the same progress
 * bar, which starts hidden with a max of 100. On an error, the failing URL comes first.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.widget.ProgressBar;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

/** Page states, with the fragment's progress bar. */
public interface PageBridge extends Bridge {

    void onPageStarted(ProgressBar progressBar, String url);

    void onPageProgress(ProgressBar progressBar, int progress);

    void onPageFinished(ProgressBar progressBar, String url);

    void onPageError(ProgressBar progressBar, String failingUrl, int errorCode, String description);
}
