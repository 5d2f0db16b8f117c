package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.content.Intent;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.activity.QQShareActivity;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * QZone single image: hands the share to QQShareActivity under the protocol "qzone:singleImage", which calls the QQ SDK and reports to the callback.
 */
public class SingleImageToQZone implements FlowableSubscriber<String> {

    private IShareActionCallBack mIShareActionCallBack;

    public SingleImageToQZone(IShareActionCallBack iShareActionCallBack) {
        if (iShareActionCallBack == null) {
            this.mIShareActionCallBack = new DefaultActionImp();
        } else {
            this.mIShareActionCallBack = iShareActionCallBack;
        }
        ActionQueue.INSTANCE.inQueue(this.mIShareActionCallBack);
    }

    @Override
    public void onSubscribe(Subscription s) {
        s.request(1);
    }

    @Override
    public void onNext(String data) {
        Intent intent = new Intent(ShareEngine.getContext(), QQShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(QQShareActivity.KEY_SHARE_PROTOCOL, "qzone:singleImage");
        intent.putExtra(QQShareActivity.KEY_SHARE_DATA, data);
        ShareEngine.getContext().startActivity(intent);
    }

    @Override
    public void onError(Throwable t) {
        mIShareActionCallBack.onError(t.toString());
        ActionQueue.INSTANCE.popQueue();
    }

    @Override
    public void onComplete() {

    }
}
