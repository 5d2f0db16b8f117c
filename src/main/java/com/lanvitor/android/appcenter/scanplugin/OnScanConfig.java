/*
 * Single-method callback that receives the activity that produced the code and the code's text.
 */
package com.lanvitor.android.appcenter.scanplugin;

import android.app.Activity;

/**
 * Receives the text of a scanned or typed code from ScanActivity.
 */
public interface OnScanConfig {
    void onScanResult(Activity activity, String result);
}
