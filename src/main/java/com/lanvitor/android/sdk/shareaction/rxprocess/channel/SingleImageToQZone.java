/*
 * Sends one local image path to QZone under the protocol "qzone:singleImage".
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.content.Intent;

import com.lanvitor.android.sdk.shareaction.activity.QQShareActivity;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;

/**
 * QZone single image (a local path).
 */
public class SingleImageToQZone extends QQShareChannel<String> {

    public SingleImageToQZone(IShareActionCallBack iShareActionCallBack) {
        super(iShareActionCallBack, "qzone:singleImage");
    }

    @Override
    void putData(Intent intent, String data) {
        // Stored as a plain string extra under the shared data key.
        intent.putExtra(QQShareActivity.KEY_SHARE_DATA, data);
    }
}
