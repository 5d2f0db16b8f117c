/*
 * Sends a web page to a WeChat chat session, for one ImageModel that arrives through a Flowable.
 * The ImageModel gives the thumbnail bytes. The ShareModel from the constructor gives the URL,
 * plus a title and summary passed through ShareStringUtil.checkCountOfCharacter under the "wechat"
 * key. The callback is queued in ActionQueue at construction and used only by onError, which then
 * pops it.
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
 * @Descrption 微信好友分享 网页
 */

public class WebPageToWeChatFriend implements FlowableSubscriber<ImageModel> {


    /**
     * Source of the link, title and summary text, fixed at construction.
     */
    private ShareModel mShareModel;
    private IShareActionCallBack mIShareActionCallBack;

    public WebPageToWeChatFriend(ShareModel shareModel, IShareActionCallBack iCallBack) {
        this.mShareModel = shareModel;
        // A null callback falls back to WechatShareActionImp before it is queued.
        if (iCallBack == null) {
            this.mIShareActionCallBack = new WechatShareActionImp();
        } else {
            this.mIShareActionCallBack = iCallBack;
        }
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);

    }

    @Override
    public void onSubscribe(Subscription s) {
        // Only one ImageModel is requested, so each subscription sends at most one message.
        s.request(1);
    }

    @Override
    public void onNext(ImageModel model) {

        // The webpage object carries only the URL. The text and thumbnail go on the surrounding
        // WXMediaMessage.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareModel.getLinkUrl();
        final WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);

        //标题
        wxMediaMessage.title = ShareStringUtil.checkCountOfCharacter(mShareModel.getTitle(), "wechat", "title");

        //内容描述
        wxMediaMessage.description = ShareStringUtil.checkCountOfCharacter(mShareModel.getSummary(), "wechat", "summary");


        //缩略图
        wxMediaMessage.thumbData = model.getIconBytes();


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // WeChatHelper builds the transaction string from the "webpage" type.
        req.transaction = WeChatHelper.buildTransaction("webpage");
        req.message = wxMediaMessage;
        // WXSceneSession sends to a chat. The timeline variant uses WXSceneTimeline with the
        // "circle" text key.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        //调用 api 接口，发送数据到微信
        ShareEngine.getIWXAPIEngine().sendReq(req);


    }

    @Override
    public void onError(Throwable t) {
        // Reports the error text and then removes this share's entry from ActionQueue.
        mIShareActionCallBack.onError(t.toString());
        ActionQueue.INSTANCE.popQueue();
    }

    @Override
    public void onComplete() {

    }

}
