/*
 * Shares the emitted ShareModel as a DingTalk web-page message with link, title, summary and
 * thumbnail URL, sending it through ShareEngine.getIDDAPIEngine. The constructor enqueues the
 * callback in ActionQueue, using DefaultActionImp when none is given. onNext signals onComplete
 * before it builds or sends anything. Upstream errors report to the callback and pop the queue.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

public class WebPageToDingDing implements FlowableSubscriber<ShareModel> {

    private IShareActionCallBack mIShareActionCallBack;

    public WebPageToDingDing(IShareActionCallBack mIShareActionCallBack) {
        if (mIShareActionCallBack == null) {
            // Null falls back to DefaultActionImp, so the queue and error path always have a
            // callback.
            this.mIShareActionCallBack = new DefaultActionImp();
        }else{
            this.mIShareActionCallBack = mIShareActionCallBack;
        }
        ActionQueue.INSTANCE.inQueue(this.mIShareActionCallBack);
    }


    @Override
    public void onSubscribe(Subscription s) {
        // One item is requested, so at most one DingTalk message is sent per subscription.
        s.request(1);
    }

    @Override
    public void onNext(ShareModel shareModel) {
        // Because completion is signalled first, the callback has already run if building or
        // sending the request throws.
        this.mIShareActionCallBack.onComplete();
        //初始化一个DDWebpageMessage并填充网页链接地址
        DDWebpageMessage webPageObject = new DDWebpageMessage();
        webPageObject.mUrl=shareModel.getLinkUrl();

        DDMediaMessage msg=new DDMediaMessage();
        msg.mMediaObject=webPageObject;
        //填充标题和描述
        msg.mTitle = shareModel.getTitle();
        msg.mContent = shareModel.getSummary();

        // The thumbnail is passed as a URL, unlike the WeChat channels, which pass icon bytes.
        msg.mThumbUrl = shareModel.getIconUrl();

        SendMessageToDD.Req requeset=new SendMessageToDD.Req();
        requeset.mMediaMessage=msg;

        ShareEngine.getIDDAPIEngine().sendReq(requeset);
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
