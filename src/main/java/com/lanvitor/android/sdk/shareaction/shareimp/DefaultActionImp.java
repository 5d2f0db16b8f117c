/*
 * Base share result callback: onComplete, onError and onCancel each only call
 * ShareEngine.getContext() and return, so subclasses override just the outcomes they need to
 * handle.
 */
package com.lanvitor.android.sdk.shareaction.shareimp;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;

public class DefaultActionImp implements IShareActionCallBack {
    @Override
    public void onComplete() {
        ShareEngine.getContext();
    }

    @Override
    public void onError(String message) {
        ShareEngine.getContext();
    }

    @Override
    public void onCancel() {
        ShareEngine.getContext();
    }
}
