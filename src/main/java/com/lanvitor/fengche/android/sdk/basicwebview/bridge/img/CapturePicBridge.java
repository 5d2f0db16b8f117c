/*
 * Subscribed under nameOfBridge. The PickImageItem it receives also carries the page's raw map,
 * and a result set on the tower is passed back to the page's original call.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.img;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

import java.util.List;

/** Takes or picks pictures for the page. */
public interface CapturePicBridge extends Bridge {
    void capturePicBridge(Context activityContext, Tower<PickImageItem, ResultPickImageItem> tower,
                          List<Integer> routerCallBackList);
}
