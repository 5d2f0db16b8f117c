/*
 * Shares one ImageModel to a WeChat chat through the WeChat open SDK. The constructor enqueues the
 * callback in ActionQueue, defaulting to WechatShareActionImp. onNext chooses between a decoded
 * Bitmap and a file path depending on the OS version, adds the model's icon bytes as the thumbnail
 * and sends the request through ShareEngine.getIWXAPIEngine. Upstream errors report to the
 * callback and then pop the queue.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.graphics.Bitmap;
import android.os.Build;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.WechatShareActionImp;
import com.lanvitor.android.sdk.shareaction.util.WeChatHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

@NBSInstrumented
public class ImageToWeChatFriend implements FlowableSubscriber<ImageModel> {

    private IShareActionCallBack mIShareActionCallBack;

    public ImageToWeChatFriend(IShareActionCallBack mIShareActionCallBack) {
        if (mIShareActionCallBack == null) {
            this.mIShareActionCallBack = new WechatShareActionImp();
        }else{
            this.mIShareActionCallBack = mIShareActionCallBack;
        }
        ActionQueue.INSTANCE.inQueue(this.mIShareActionCallBack);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // At most one ImageModel is delivered, because only one item is requested.
        s.request(1);
    }

    @Override
    public void onNext(ImageModel imageModel) {
        WXImageObject imgObj ;
        // Android Q 起按文件路径分享受限，改为传入解码后的图片
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // A plain decode without sampling options, so large images are held at full resolution
            // in memory.
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imageModel.getImagePath());
            imgObj = new WXImageObject(bitmap);
        }else{
            imgObj = new WXImageObject();
            // Below Q, WeChat receives the path string instead of pixel data.
            imgObj.imagePath = imageModel.getImagePath();
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // Thumbnail bytes come from the model's icon, separate from the shared image.
        msg.thumbData = imageModel.getIconBytes();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WeChatHelper.buildTransaction("img");
        req.message = msg;
        // WXSceneSession sends to a chat. ImageToWeChatCircle differs only in using
        // WXSceneTimeline.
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
