/*
 * There is no tower here, so a share gives the page no answer. Events whose shareType differs from
 * nameOfShareType never reach shareBridgeSharePic, and resourceInstall defaults to 0.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare;

import android.content.Context;

import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

/**
 * Shares one picture: the page's event nameOfBridge with {shareType, resourceInstall, fullImage},
 * when its shareType is nameOfShareType.
 */
public interface H5SingleShareBridgeSharePic extends Bridge {

    void shareBridgeSharePic(Context context, int resourceInstall, SharePicItem item);

    String nameOfShareType();
}
