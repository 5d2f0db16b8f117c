/*
 * Waits for one upstream signal, then launches an activity for a fixed custom-scheme URI and
 * reports success or failure to a share callback. The constructor enqueues that callback in
 * ActionQueue. An upstream error reports its text to the callback and pops the queue.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.WechatShareActionImp;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

public class DouYinOpen implements FlowableSubscriber<Object> {
    private Activity activity;
    private ShareModel mShareModel;
    private IShareActionCallBack mIShareActionCallBack;

    public DouYinOpen(Activity activity,ShareModel mShareModel, IShareActionCallBack mIShareActionCallBack) {
        this.activity = activity;
        this.mShareModel = mShareModel;
        // When no callback is supplied, a WechatShareActionImp stands in, so the enqueued entry is
        // never null.
        if (mIShareActionCallBack == null) {
            this.mIShareActionCallBack = new WechatShareActionImp();
        }else{
            this.mIShareActionCallBack = mIShareActionCallBack;
        }
        ActionQueue.INSTANCE.inQueue(this.mIShareActionCallBack);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // One item is requested, so the launch happens at most once per subscription.
        s.request(1);
    }

    @Override
    public void onNext(Object o) {
        try{
            // Only data is set on the intent. An unresolvable URI makes startActivity throw, and
            // the catch below turns that into an onError call instead of onComplete.
            Intent intent = new Intent();
            intent.setData(Uri.parse("snssdk1128://home"));
            activity.startActivity(intent);
            this.mIShareActionCallBack.onComplete();
        }catch (Exception ex){
            this.mIShareActionCallBack.onError(ex.toString());
        }
    }

    @Override
    public void onError(Throwable t) {
        this.mIShareActionCallBack.onError(t.toString());
        ActionQueue.INSTANCE.popQueue();
    }

    @Override
    public void onComplete() {

    }
}
