/*
 * ShareResultCallBackImp is the default implementation. ShareActionAdapter calls
 * onShareSocialResult once per finished share, with the model and type the adapter was built with.
 */
package com.lanvitor.android.sdk.pureshare.action;

import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;

/**
 * What the share panel tells its caller: a channel's result (1 success, 0 failure, -1 cancelled) and a new title.
 */
public interface IShareResultCallBack {
    void onShareSocialResult(ShareModel shareModel, ShareOperationType operationType, int shareResult);

    void onShareTitleChanged(String shareTitle, String pageUrl);
}
