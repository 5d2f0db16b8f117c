/*
 * Called through the fragment's GPS component with no input data. The result set on the tower
 * reaches the page, and the shared router callback list is passed along.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.other;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

import java.util.List;

/** Answers the page's GPSBridge event with the location. */
public interface GPSBridge extends Bridge {
    void gpsBridge(Context activityContext, Tower<Void, ResultGPSItem> tower, List<Integer> routerCallBackList);
}
