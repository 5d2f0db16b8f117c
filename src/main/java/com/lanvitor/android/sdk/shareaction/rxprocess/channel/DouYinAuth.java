/*
 * Starts a Douyin authorization when an upstream signal arrives, using a permission scope string
 * that falls back to a built-in list. The constructor fixes the scope and the callback and
 * enqueues the callback in ActionQueue. onNext only hands the request to the engine from
 * ShareEngine.getDouYinApiEngine and calls no callback method itself. Upstream errors go to the
 * callback and then pop the queue.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallbackCompat;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.DouYinActionImpl;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

public class DouYinAuth implements FlowableSubscriber<Object> {
    private Activity activity;
    private ShareModel mShareModel;
    private IShareActionCallbackCompat mIShareActionCallBack;
    private String permissions;

    public DouYinAuth(Activity activity,ShareModel mShareModel,String permissions, IShareActionCallbackCompat mIShareActionCallBack) {
        this.activity = activity;
        this.mShareModel = mShareModel;
        // Both null and empty strings select the default comma-separated scope list. Any non-empty
        // value is used verbatim, without merging in the defaults.
        if(TextUtils.isEmpty(permissions)){
            this.permissions = "user_info,mobile,fans.list,video.comment,enterprise.data,enterprise.im,item"+
                    ".comment,data.external.user,im,data.external.item";
        }else{
            this.permissions = permissions;
        }
        // With no callback supplied, a DouYinActionImpl is used, so the queued entry and the error
        // path always have a non-null target.
        if (mIShareActionCallBack == null) {
            this.mIShareActionCallBack = new DouYinActionImpl();
        }else{
            this.mIShareActionCallBack = mIShareActionCallBack;
        }
        ActionQueue.INSTANCE.inQueue(this.mIShareActionCallBack);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Requesting one item means at most one authorization request is started per subscription.
        s.request(1);
    }

    @Override
    public void onNext(Object o) {
        Authorization.Request request = new Authorization.Request();
        //授权时必要的参数
        request.scope = permissions;
        //官方SDK提供的授权api
        ShareEngine.getDouYinApiEngine(activity).authorize(request);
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
