/*
 * Sends a list of local image paths to QZone under the protocol "qzone:mutilImages".
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.content.Intent;

import com.lanvitor.android.sdk.shareaction.activity.QQShareActivity;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;

import java.util.ArrayList;

/**
 * QZone several images (local paths).
 */
public class MutiImageToQZone extends QQShareChannel<ArrayList<String>> {

    public MutiImageToQZone(IShareActionCallBack iShareActionCallBack) {
        super(iShareActionCallBack, "qzone:mutilImages");
    }

    @Override
    void putData(Intent intent, ArrayList<String> data) {
        // Uses the string-list extra because the data is an ArrayList of paths, which
        // QQShareActivity reads back the same way.
        intent.putStringArrayListExtra(QQShareActivity.KEY_SHARE_DATA, data);
    }
}
