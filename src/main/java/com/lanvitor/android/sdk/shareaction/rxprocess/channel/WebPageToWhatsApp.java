/*
 * Shares a web page to WhatsApp as plain text, for one ShareModel that arrives through a Flowable.
 * onNext tells the callback the share is complete, joins the title and link into one text and
 * starts an ACTION_SEND intent limited to the WhatsApp package. The constructor queues the
 * callback in ActionQueue, and onError reports to it and pops the queue.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * Description: 分享网页到WhatsApp
 */

public class WebPageToWhatsApp implements FlowableSubscriber<ShareModel> {

    private IShareActionCallBack mIShareActionCallBack;
    /**
     * The application context is stored rather than the one passed in, so no Activity is retained.
     */
    private final Context mContext;

    public WebPageToWhatsApp(IShareActionCallBack callBack, Context context) {
        this.mContext = context.getApplicationContext();
        if (callBack == null) {
            this.mIShareActionCallBack = new DefaultActionImp();
        } else {
            this.mIShareActionCallBack = callBack;
        }
        ActionQueue.INSTANCE.inQueue(this.mIShareActionCallBack);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Requests a single model, one share per subscription.
        s.request(1);
    }

    @Override
    public void onNext(ShareModel model) {
        // The callback hears onComplete before the intent is started.
        mIShareActionCallBack.onComplete();
        // Builds "title\nlink" with each part optional. Title "A" and link "u" give "A\nu", a link
        // alone gives "u", and both empty give "".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(model.getTitle())) {
            sb.append(model.getTitle()).append("\n");
        }
        if (!TextUtils.isEmpty(model.getLinkUrl())) {
            sb.append(model.getLinkUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        // Required because mContext is an application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity handles this intent, startActivity throws ActivityNotFoundException out
        // of onNext.
        mContext.startActivity(intent);
    }

    @Override
    public void onError(Throwable t) {
        // Reports the error text, then removes this share's entry from ActionQueue.
        mIShareActionCallBack.onError(t.toString());
        ActionQueue.INSTANCE.popQueue();
    }

    @Override
    public void onComplete() {

    }
}
