/*
 * Implements single-image sharing for the "sharePic" share type. The item's full image is handed
 * to ShareEngine for sharing to a WeChat friend, but only when resourceInstall is 0.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.share;

import android.content.Context;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare.H5SingleShareBridgeSharePic;

/**
 * 针对于单类型分享H5分享的实现。
 */
public class H5SingleShareBridgeSharePicImp implements H5SingleShareBridgeSharePic {

    @Override
    public void shareBridgeSharePic(Context context, int resourceInstall, SharePicItem item) {
        //分享单张图片。
        String fullImage = item.getFullImage();
        // Only case 0 is handled. Any other value, e.g. 1, falls into default, and nothing is
        // shared or reported.
        switch (resourceInstall) {
            case 0:
                ShareEngine.shareToWeChatFriend(context, fullImage, null);
                break;
            default:
                break;
        }
    }

    @Override
    public String nameOfBridge() {
        return "H5SingleShareBridge";
    }

    @Override
    public String nameOfShareType() {
        return "sharePic";
    }
}
