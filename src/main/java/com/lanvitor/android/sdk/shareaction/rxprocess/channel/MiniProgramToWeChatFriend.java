/*
 * Sends a WeChat mini-program card to a chat. The link, mini-program ID, path, type, title and
 * summary come from the ShareModel given at construction, and the thumbnail comes from the
 * ImageModel that arrives upstream. The callback defaults to MiniProgramActionImp and is enqueued
 * in ActionQueue by the constructor. onNext calls onComplete right after sendReq returns. Upstream
 * errors report to the callback and pop the queue.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.MiniProgramActionImp;
import com.lanvitor.android.sdk.shareaction.util.WeChatHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

public class MiniProgramToWeChatFriend implements FlowableSubscriber<ImageModel> {

    private IShareActionCallBack mIShareActionCallBack;
    /**
     * Supplies every text and mini-program field; the emitted ImageModel contributes only the
     * thumbnail bytes.
     */
    private ShareModel mShareModel;

    public MiniProgramToWeChatFriend(ShareModel mShareModel,IShareActionCallBack mIShareActionCallBack) {
        this.mShareModel = mShareModel;
        if (mIShareActionCallBack == null) {
            this.mIShareActionCallBack = new MiniProgramActionImp(false);
        }else{
            this.mIShareActionCallBack = mIShareActionCallBack;
        }
        ActionQueue.INSTANCE.inQueue(this.mIShareActionCallBack);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // A single item is requested, so one card is sent per subscription.
        s.request(1);
    }

    @Override
    public void onNext(ImageModel imageModel) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // In the WeChat SDK, webpageUrl is the page opened when the client cannot launch the
        // mini-program.
        miniProgramObj.webpageUrl = mShareModel.getLinkUrl();
        miniProgramObj.userName = mShareModel.getMiniProgramOriginID();
        miniProgramObj.path = mShareModel.getMiniProgramPath();
        miniProgramObj.miniprogramType = mShareModel.getMiniProgramType();

        // The mini-program object goes through the constructor here, rather than being assigned to
        // mediaObject afterwards as in the image channels.
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = mShareModel.getTitle();
        msg.description = mShareModel.getSummary();
        msg.thumbData = imageModel.getIconBytes();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WeChatHelper.buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        ShareEngine.getIWXAPIEngine().sendReq(req);
        // Completion is reported as soon as sendReq returns, before WeChat delivers any response
        // of its own.
        this.mIShareActionCallBack.onComplete();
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
