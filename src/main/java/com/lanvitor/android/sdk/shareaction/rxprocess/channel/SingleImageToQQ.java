/*
 * Sends one local image path to QQ under the protocol "qq:singleImage".
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.content.Intent;

import com.lanvitor.android.sdk.shareaction.activity.QQShareActivity;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;

/**
 * QQ single image (a local path).
 */
public class SingleImageToQQ extends QQShareChannel<String> {

    public SingleImageToQQ(IShareActionCallBack iShareActionCallBack) {
        super(iShareActionCallBack, "qq:singleImage");
    }

    @Override
    void putData(Intent intent, String data) {
        // Stored as a plain string extra under the shared data key.
        intent.putExtra(QQShareActivity.KEY_SHARE_DATA, data);
    }
}
