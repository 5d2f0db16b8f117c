/*
 * Sends a ShareModel to QQ as a web page under the protocol "qq:imageText".
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.content.Intent;

import com.lanvitor.android.sdk.shareaction.activity.QQShareActivity;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;

/**
 * QQ web page.
 */
public class WebPageToQQ extends QQShareChannel<ShareModel> {

    public WebPageToQQ(IShareActionCallBack iShareActionCallBack) {
        super(iShareActionCallBack, "qq:imageText");
    }

    @Override
    void putData(Intent intent, ShareModel data) {
        // The putExtra overload is chosen by ShareModel's type, which must be Serializable or
        // Parcelable for this to compile.
        intent.putExtra(QQShareActivity.KEY_SHARE_DATA, data);
    }
}
