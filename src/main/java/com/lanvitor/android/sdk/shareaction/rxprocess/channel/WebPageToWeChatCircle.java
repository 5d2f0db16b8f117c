/*
 * Sends a web page to the WeChat timeline scene, for one ImageModel that arrives through a
 * Flowable. The ImageModel supplies only the thumbnail bytes. The URL, title and summary come from
 * the ShareModel given to the constructor, with text passed through
 * ShareStringUtil.checkCountOfCharacter. The constructor queues the callback in ActionQueue.
 * onError reports to it and pops the queue, while onNext and onComplete never call it.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.WechatShareActionImp;
import com.lanvitor.android.sdk.shareaction.util.ShareStringUtil;
import com.lanvitor.android.sdk.shareaction.util.WeChatHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * @Descrption 微信朋友圈分享 网页
 */

public class WebPageToWeChatCircle implements FlowableSubscriber<ImageModel> {

    /**
     * Source of the link, title and summary. The image comes separately from the stream.
     */
    private ShareModel mShareModel;
    private IShareActionCallBack mIShareActionCallBack;

    public WebPageToWeChatCircle(ShareModel shareModel, IShareActionCallBack iCallBack) {
        this.mShareModel = shareModel;
        // A null callback falls back to WechatShareActionImp, and the chosen one is pushed on
        // ActionQueue for onError to pop.
        if (iCallBack == null) {
            this.mIShareActionCallBack = new WechatShareActionImp();
        } else {
            this.mIShareActionCallBack = iCallBack;
        }
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Requests a single ImageModel, so only one message is sent per subscription.
        s.request(1);
    }

    @Override
    public void onNext(ImageModel model) {

        // The webpage object is wrapped in the media message, so the shared URL is mShareModel's,
        // not anything in the ImageModel.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareModel.getLinkUrl();
        final WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);

        //标题
        // Title and summary are checked under the "circle" key, while the friend variant uses
        // "wechat".
        wxMediaMessage.title = ShareStringUtil.checkCountOfCharacter(mShareModel.getTitle(), "circle", "title");


        //内容描述
        wxMediaMessage.description = ShareStringUtil.checkCountOfCharacter(mShareModel.getSummary(), "circle", "summary");


        //缩略图
        wxMediaMessage.thumbData = model.getIconBytes();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is built by WeChatHelper from the "webpage" type.
        req.transaction = WeChatHelper.buildTransaction("webpage");
        req.message = wxMediaMessage;
        // WXSceneTimeline picks the timeline scene. This is the only line that differs in meaning
        // from WebPageToWeChatFriend, apart from the text-limit key.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        //调用 api 接口，发送数据到微信
        ShareEngine.getIWXAPIEngine().sendReq(req);


    }

    @Override
    public void onError(Throwable t) {
        // The callback receives the Throwable's toString text before its queue entry is popped.
        mIShareActionCallBack.onError(t.toString());
        ActionQueue.INSTANCE.popQueue();
    }

    @Override
    public void onComplete() {

    }
}
