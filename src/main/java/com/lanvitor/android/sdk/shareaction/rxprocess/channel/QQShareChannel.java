/*
 * Base RxJava subscriber for QQ and QZone shares. The constructor queues the callback on
 * ActionQueue, substituting DefaultActionImp for null. Each emitted item starts QQShareActivity
 * with the protocol and the data that the subclass puts in. An upstream error reports to the
 * callback and pops the queue.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.content.Intent;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.activity.QQShareActivity;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * A QQ or QZone share: hands the data to QQShareActivity under its protocol, which calls the QQ SDK and reports to
 * the callback.
 */
abstract class QQShareChannel<T> implements FlowableSubscriber<T> {

    private final IShareActionCallBack mIShareActionCallBack;
    private final String mProtocol;

    QQShareChannel(IShareActionCallBack iShareActionCallBack, String protocol) {
        this.mIShareActionCallBack = iShareActionCallBack == null ? new DefaultActionImp() : iShareActionCallBack;
        this.mProtocol = protocol;
        // The callback is queued at construction, before any subscription or emission.
        ActionQueue.INSTANCE.inQueue(this.mIShareActionCallBack);
    }

    /** Puts the data under QQShareActivity.KEY_SHARE_DATA, typed as the activity reads it. */
    abstract void putData(Intent intent, T data);

    @Override
    public void onSubscribe(Subscription s) {
        // Requests a single item, so only the first value emitted leads to a share.
        s.request(1);
    }

    @Override
    public void onNext(T data) {
        Intent intent = new Intent(ShareEngine.getContext(), QQShareActivity.class);
        // NEW_TASK is needed because the activity is started from ShareEngine's context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(QQShareActivity.KEY_SHARE_PROTOCOL, mProtocol);
        putData(intent, data);
        ShareEngine.getContext().startActivity(intent);
    }

    @Override
    public void onError(Throwable t) {
        mIShareActionCallBack.onError(t.toString());
        // popQueue removes the most recently queued callback, which is this one only when no later
        // share has been queued since.
        ActionQueue.INSTANCE.popQueue();
    }

    @Override
    public void onComplete() {

    }
}
