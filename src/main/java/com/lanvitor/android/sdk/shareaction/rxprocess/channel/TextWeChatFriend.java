/*
 * Sends the ShareModel's title as a plain-text WeChat chat message when an upstream signal
 * arrives. The constructor enqueues the callback in ActionQueue, defaulting to
 * WechatShareActionImp. onNext builds the text object and request and sends it through
 * ShareEngine.getIWXAPIEngine. Upstream errors report to the callback and pop the queue.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.WechatShareActionImp;
import com.lanvitor.android.sdk.shareaction.util.WeChatHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

public class TextWeChatFriend implements FlowableSubscriber<Object> {

    private IShareActionCallBack mIShareActionCallBack;
    private ShareModel mShareModel;

    public TextWeChatFriend(ShareModel mShareModel, IShareActionCallBack mIShareActionCallBack) {
        this.mShareModel = mShareModel;
        // The default callback keeps the error path and the queue entry non-null when the caller
        // passes none.
        if (mIShareActionCallBack == null) {
            this.mIShareActionCallBack = new WechatShareActionImp();
        }else{
            this.mIShareActionCallBack = mIShareActionCallBack;
        }
        ActionQueue.INSTANCE.inQueue(this.mIShareActionCallBack);

    }

    @Override
    public void onSubscribe(Subscription s) {
        // Requesting one item limits this subscriber to a single send.
        s.request(1);
    }

    @Override
    public void onNext(Object object) {
        WXTextObject textObj = new WXTextObject();
        // The title is used both as the text body and as the message description below. The
        // model's summary is not read.
        textObj.text = mShareModel.getTitle();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = mShareModel.getTitle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "text" tag passed to buildTransaction matches the text message type built here.
        req.transaction = WeChatHelper.buildTransaction("text");
        req.message = msg;
        // WXSceneSession targets a chat rather than the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        ShareEngine.getIWXAPIEngine().sendReq(req);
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
