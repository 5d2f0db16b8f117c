/*
 * Share click handler built with a result callback that it passes to its base class. Each
 * overridden action defers to the base class; the QZone share first reads the container's share
 * param and passes it to a local no-op hook.
 */
package com.lanvitor.android.sdk.pureshare;

import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

/**
 * function：分享时SDK工作类
 */

final class ShareClickRealImp extends AbsShareClickListenerImp {

    ShareClickRealImp(IShareResultCallBack shareResultCallBack) {
        super(shareResultCallBack);
    }

    @Override
    public boolean onShareQZone(ShareCarViewContainer container) {
        // Valid only after the container's setParam; before that the param is null.
        final ShareConstructorParam param = container.getParam();
        doSomething(param);
        return super.onShareQZone(container);
    }

    @Override
    public boolean onPreviewLink(ShareCarViewContainer container) {
        return super.onPreviewLink(container);
    }

    @Override
    public boolean onDefinedType(ShareCarViewContainer container, ShareOperationType type) {
        return super.onDefinedType(container, type);
    }

    private void doSomething(ShareConstructorParam param){
    }
}
