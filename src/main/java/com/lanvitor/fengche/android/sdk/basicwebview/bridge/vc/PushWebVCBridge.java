/*
 * The fragment returns this class for new web view screens, or null while none is subscribed.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

/** The activity that opens the page of a PushWebVCBridge event. */
public interface PushWebVCBridge extends Bridge {
    Class<?> newWebVCClassName();
}
