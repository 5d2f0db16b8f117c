/*
 * Share callback that also takes the BaseReq-typed completion from the compat interface; every
 * override, typed or untyped, has an empty body, so none of them reaches the base class's call to
 * ShareEngine.getContext().
 */
package com.lanvitor.android.sdk.shareaction.shareimp;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallbackCompat;

public class DouYinActionImpl extends DefaultActionImp implements IShareActionCallbackCompat<BaseReq> {

    @Override
    public void onComplete(BaseReq baseReq) {
    }

    @Override
    public void onError(String errStr) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete() {
    }
}
