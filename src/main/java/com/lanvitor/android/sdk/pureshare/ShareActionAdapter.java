/*
 * Wraps one share's result callback. The constructor picks a channel-specific IShareActionCallBack
 * from the operation type. Each result event goes first to that channel action and is then
 * reported to the panel's caller as a number. A new adapter is made for every share, so the type
 * and model it reports always belong to the share that produced the result.
 */
package com.lanvitor.android.sdk.pureshare;

import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;
import com.lanvitor.android.sdk.shareaction.shareimp.MiniProgramActionImp;
import com.lanvitor.android.sdk.shareaction.shareimp.WechatShareActionImp;

/**
 * Turns a channel's share result into the panel's result (1 success, 0 failure, -1 cancelled), after the engine's
 * own follow-up for the channel (the guide windows after a WeChat or mini-program share).
 */
public class ShareActionAdapter implements IShareActionCallBack {
    private final ShareOperationType mType;
    private final ShareModel mShareModel;
    private final IShareResultCallBack mResultCallBack;
    private final IShareActionCallBack mChannelAction;

    private ShareActionAdapter(ShareOperationType type, ShareModel shareModel, IShareResultCallBack resultCallBack) {
        mType = type;
        mShareModel = shareModel;
        mResultCallBack = resultCallBack;
        // Chat and circle share the WeChat follow-up. Mini-program gets its own, built with false,
        // and every other type gets the default one. The choice is fixed for the adapter's life.
        if (type.getType() == ShareOperationType.TYPE_CHAT || type.getType() == ShareOperationType.TYPE_CIRCLE) {
            mChannelAction = new WechatShareActionImp();
        } else if (type.getType() == ShareOperationType.TYPE_MINI_PROGRAM) {
            mChannelAction = new MiniProgramActionImp(false);
        } else {
            mChannelAction = new DefaultActionImp();
        }
    }

    public static IShareActionCallBack getInstance(ShareOperationType type, ShareModel shareModel, IShareResultCallBack resultCallBack) {
        return new ShareActionAdapter(type, shareModel, resultCallBack);
    }

    @Override
    public void onComplete() {
        mChannelAction.onComplete();
        report(1);
    }

    @Override
    public void onError(String message) {
        mChannelAction.onError(message);
        report(0);
    }

    @Override
    public void onCancel() {
        mChannelAction.onCancel();
        report(-1);
    }

    private void report(int result) {
        // A null result callback is allowed: the channel follow-up still runs and only the report
        // is skipped.
        if (mResultCallBack != null) {
            mResultCallBack.onShareSocialResult(mShareModel, mType, result);
        }
    }
}
