/*
 * EventDispatcher calls getGPS with a Tower whose data is null; the app replies through that
 * Tower.
 */
package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;

/** Device services for the page: GPSBridge. */
public interface OtherComponent extends IComponent {
    void getGPS(Tower<Void, ResultGPSItem> tower);
}
