/*
 * Shares a web page to Kwai by way of the Kwai open SDK, for the one ShareModel that arrives
 * through a Flowable. The constructor registers the callback in ActionQueue, finds the host
 * Activity and adds a Kwai response listener. onNext then builds a ShareMessage.Req from the
 * model's link, title and summary, adds a bundled thumbnail and sends it with that Activity.
 * onError reports to the callback and pops the queue. onComplete does nothing.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.Gson;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.socialshare.KwaiMediaMessage;
import com.kwai.opensdk.sdk.model.socialshare.KwaiWebpageObject;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessage;
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.shareaction.R;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;

import io.reactivex.FlowableSubscriber;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

import org.reactivestreams.Subscription;

/**
 * 分享网页到快手
 */
@NBSInstrumented
public class WebPageToKuai implements FlowableSubscriber<ShareModel> {


    /**
     * Held weakly so this subscriber does not keep the Activity alive. It can be null from the
     * start when the context chain holds no Activity, and then onNext builds the request but does
     * not send it.
     */
    private WeakReference<Activity> mActivity;
    private IShareActionCallBack mIShareActionCallBack;

    /**
     * A null callback is replaced with DefaultActionImp, so later calls need no null check. The
     * chosen callback is pushed on ActionQueue, which onError pops.
     */
    public WebPageToKuai(IShareActionCallBack callBack, Context context) {
        if (callBack == null) {
            this.mIShareActionCallBack = new DefaultActionImp();
        } else {
            this.mIShareActionCallBack = callBack;
        }
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
        this.mActivity = new WeakReference<>(getActivityByContext(context));

        // This listener goes on the shared Kwai engine and only logs the response fields. The
        // result is not passed on to mIShareActionCallBack.
        ShareEngine.getKwaiOpenApiEngine().addKwaiAPIEventListerer(new IKwaiAPIEventListener() {
            @Override
            public void onRespResult(BaseResp baseResp) {

                Log.d("WebPageToKuai", "resp=" + baseResp);
                Log.d("WebPageToKuai", "errorCode=" + baseResp.errorCode + ", errorMsg=" + baseResp.errorMsg + ", cmd=" + baseResp.getCommand() + ", transaction=" + baseResp.transaction + ", platform=" + baseResp.platform);
            }
        });
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Only one item is requested, so each subscription handles a single share.
        s.request(1);
    }

    @Override
    public void onNext(ShareModel model) {
        Log.d("WebPageToKuai", new Gson().toJson(model));
        // The callback hears onComplete before the request is built or sent.
        mIShareActionCallBack.onComplete();
        ShareMessage.Req req = new ShareMessage.Req();
        req.sessionId = ShareEngine.getKwaiOpenApiEngine().getOpenAPISessionId();
        req.transaction = "sharemessage";
        // Two platform identifiers are set on the request.
        req.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
        req.message = new KwaiMediaMessage();
        req.message.mediaObject = new KwaiWebpageObject();
        ((KwaiWebpageObject) req.message.mediaObject).webpageUrl = model.getLinkUrl();
        req.message.title = model.getTitle();
        req.message.description =model.getSummary();
        // The thumbnail is always this bundled drawable, decoded from ShareEngine's context, and
        // never an icon from the model. PNG is lossless, so the quality of 100 has no effect on
        // the bytes.
        Bitmap thumb = NBSBitmapFactoryInstrumentation.decodeResource(ShareEngine.getContext().getResources(), R.drawable.sharea_def_icon);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 100, output);
        req.message.thumbData = output.toByteArray();
        // The boolean returned by sendReq is only logged. If the Activity has been collected,
        // nothing is sent.
        if (mActivity.get() != null) {
            Log.d("WebPageToKuai", String.valueOf(ShareEngine.getKwaiOpenApiEngine().sendReq(req, mActivity.get())));
        }
    }

    @Override
    public void onError(Throwable t) {
        // The error text is Throwable.toString(). The callback is told first, then the queue entry
        // is removed.
        mIShareActionCallBack.onError(t.toString());
        ActionQueue.INSTANCE.popQueue();
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity or a non-wrapper is
     * reached. A ContextThemeWrapper around an Activity yields that Activity, and an Application
     * context yields null.
     */
    private Activity getActivityByContext(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }

    @Override
    public void onComplete() {

    }
}
