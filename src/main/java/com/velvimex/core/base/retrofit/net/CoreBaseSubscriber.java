/*
 * A base subscriber that holds a context and the loading dialog of its request and dismisses that
 * dialog on either terminal event. Subclasses supply onNext.
 */
package com.velvimex.core.base.retrofit.net;

import android.content.Context;

import com.velvimex.core.base.retrofit.dialog.CypCommonLoadingDialog;
import com.velvimex.core.base.retrofit.uitls.CommonDialogUtils;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of a CoreRetrofitClient request: closes the loading dialog when the request ends.
 */
public abstract class CoreBaseSubscriber<T> extends DisposableSubscriber<T> {
    /**
     * Left for subclasses; this class never reads it.
     */
    protected Context mContext;
    private CypCommonLoadingDialog mLoadingDialog;

    public void setContext(Context context) {
        mContext = context;
    }

    public void setLoadingDialog(CypCommonLoadingDialog loadingDialog) {
        mLoadingDialog = loadingDialog;
    }

    @Override
    public void onError(Throwable t) {
        CommonDialogUtils.dismissLoadingDialog(mLoadingDialog);
    }

    @Override
    public void onComplete() {
        CommonDialogUtils.dismissLoadingDialog(mLoadingDialog);
    }
}
