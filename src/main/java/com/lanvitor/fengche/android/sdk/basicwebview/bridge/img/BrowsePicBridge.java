/*
 * The fragment subscribes this under nameOfBridge. The bridge gets the page's data converted to a
 * BrowseImageItem, a tower whose result goes back to the page's call, and the shared router
 * callback list.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.img;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

import java.util.List;

/** Shows the page's pictures. */
public interface BrowsePicBridge extends Bridge {
    void browsePicBridge(Context activityContext, Tower<BrowseImageItem, ResultBrowseImageItem> tower,
                         List<Integer> routerCallBackList);
}
