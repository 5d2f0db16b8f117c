/*
 * Shares the emitted ShareModel to Douyin contacts as an HTML card carrying its link, title,
 * summary and optional icon URL. The constructor picks a callback (DefaultActionImp by default),
 * enqueues it in ActionQueue, and unwraps the given Context down to an Activity, which it holds
 * only weakly. onNext reports onComplete first, logs the model as JSON and builds a ShareToContact
 * request naming a fixed entry activity. It sends the request only when an API engine is obtained
 * and the installed app supports contact sharing. Otherwise it shows a long toast, or returns
 * silently when there is no engine.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;

import io.reactivex.FlowableSubscriber;

import java.lang.ref.WeakReference;

import org.reactivestreams.Subscription;

/**
 * 功能描述： 向抖音发送分享
 */
public class WebPageToDouYin implements FlowableSubscriber<ShareModel> {
    /**
     * Holding the Activity weakly keeps a pending subscriber from keeping it alive. get() yields
     * null if the Activity was collected, or if the Context never wrapped one.
     */
    private WeakReference<Activity> mActivity;
    private IShareActionCallBack mIShareActionCallBack;

    public WebPageToDouYin(IShareActionCallBack mIShareActionCallBack, Context context) {
        if (mIShareActionCallBack == null) {
            this.mIShareActionCallBack = new DefaultActionImp();
        }else{
            this.mIShareActionCallBack = mIShareActionCallBack;
        }
        ActionQueue.INSTANCE.inQueue(this.mIShareActionCallBack);

        // getActivityByContext returns null when no Activity is found, so this reference may be
        // empty from the start.
        mActivity = new WeakReference<>(getActivityByContext(context));
    }

    @Override
    public void onSubscribe(Subscription s) {
        // A single item is requested, so at most one share request is made per subscription.
        s.request(1);
    }

    @Override
    public void onNext(ShareModel shareModel) {
        // Completion is reported before any request is built, so both the silent return and the
        // unsupported-version toast below still count as complete for the callback.
        mIShareActionCallBack.onComplete();

        // Each call creates a new Gson instance and serialises the entire model for the debug log.
        Log.d("WebPageToDouYin", new Gson().toJson(shareModel));

        //1.封装HtmlObject对象
        ContactHtmlObject htmlObject = new ContactHtmlObject();
        htmlObject.setHtml(shareModel.getLinkUrl());
        //设置描述信息
        htmlObject.setDiscription(shareModel.getSummary());
        //设置标题
        htmlObject.setTitle(shareModel.getTitle());
        //(可选)设置缩略图URL
        if (!TextUtils.isEmpty(shareModel.getIconUrl())) {
            // An empty or null icon URL leaves the thumbnail unset instead of passing an empty
            // value.
            htmlObject.setThumbUrl(shareModel.getIconUrl());
        }

        //2.封装分享html请求内容
        ShareToContact.Request request = new ShareToContact.Request();
        request.htmlObject = htmlObject;
        // Fully qualified class name of the activity that the Douyin SDK is told to return the
        // result to.
        request.callerLocalEntry = "com.lanvitor.android.sdk.shareaction.activity.BaseDouYinEntryActivity";
        //3.分享请求
        DouYinOpenApi douYinOpenApi = ShareEngine.getDouYinApiEngine(mActivity.get());
        if (douYinOpenApi == null) {
            return;
        }
        if (douYinOpenApi.isAppSupportShareToContacts()) {
            douYinOpenApi.shareToContacts(request);
        } else {
            // The toast uses ShareEngine.getContext() rather than the weakly held Activity, so it
            // does not depend on that reference still being alive.
            Toast.makeText(ShareEngine.getContext(), "当前抖音版本不支持", Toast.LENGTH_LONG).show();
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

    /**
     * Walks ContextWrapper base contexts until an Activity appears; a context that is not a
     * wrapper ends the loop. For example, a ContextThemeWrapper around an Activity yields that
     * Activity. An application context unwraps to its non-wrapper base and yields null.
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
}
