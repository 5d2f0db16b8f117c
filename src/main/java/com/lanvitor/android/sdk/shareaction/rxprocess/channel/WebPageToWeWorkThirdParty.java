/*
 * Shares one ShareModel to WeCom, by one of two paths chosen by ShareEngine.isHasWeWorkEnv().
 * Without that environment, it opens a system ACTION_SEND chooser aimed at the WeCom package. An
 * image URL, downloaded by Glide and exposed as a content Uri, wins over a plain-text link, and
 * with neither nothing is shown. With the environment, it builds a WWMediaLink and sends it
 * through the WeCom API engine, using the app id and agent id from ShareEngine.readAppId(). The
 * callback hears onComplete before either path runs. onError reports and pops the ActionQueue
 * entry made in the constructor.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lanvitor.android.sdk.eldorado.storage.LocalFileStorage;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;
import com.tencent.wework.api.model.WWMediaLink;

import io.reactivex.FlowableSubscriber;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.reactivestreams.Subscription;

/**
 * Description: 分享网页到企业微信
 */
public class WebPageToWeWorkThirdParty implements FlowableSubscriber<ShareModel> {

    /**
     * Never null after construction, because a missing callback becomes DefaultActionImp.
     */
    private IShareActionCallBack mIShareActionCallBack;

    /**
     * Used for Glide, the file-to-Uri conversion, starting activities and reading the package name
     * and app label. It is held strongly for the subscriber's lifetime.
     */
    private Context context;

    public WebPageToWeWorkThirdParty(Context context, IShareActionCallBack callBack) {
        if (callBack == null) {
            this.mIShareActionCallBack = new DefaultActionImp();
        } else {
            this.mIShareActionCallBack = callBack;
        }
        this.context = context;
        ActionQueue.INSTANCE.inQueue(this.mIShareActionCallBack);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Requests one model, so one share happens per subscription.
        s.request(1);
    }

    @Override
    public void onNext(ShareModel model) {
        // Fired before any intent or API call, so it marks the hand-off rather than a finished
        // share.
        mIShareActionCallBack.onComplete();
        if (!ShareEngine.isHasWeWorkEnv()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (!TextUtils.isEmpty(model.getShareWeWorkImageURLString())) {
                // supplyAsync with no executor runs on the common ForkJoinPool. That keeps the
                // blocking submit().get() of Glide off the main thread.
                CompletableFuture.supplyAsync(() -> {
                    File file = null;
                    try {
                        file = Glide.with(context).asFile().load(model.getShareWeWorkImageURLString()).submit().get();
                    } catch (ExecutionException | InterruptedException e) {
                        // Wrapping the failure completes the future exceptionally. The next stage
                        // is then skipped and no chooser appears.
                        throw new RuntimeException(e);
                    }
                    // Turns the downloaded file into a Uri another app can read, for EXTRA_STREAM.
                    return LocalFileStorage.getSharedUriForFile(context, file);
                }).thenAcceptAsync(uri -> {
                    // This stage runs on ContextCompat.getMainExecutor(context), so the intent is
                    // filled and the activity started on the main thread.
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setPackage("com.tencent.wework");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent chooser = Intent.createChooser(intent, "分享");
                    // The chooser is the intent actually started, so it also needs NEW_TASK when
                    // context is not an Activity.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooser);
                }, ContextCompat.getMainExecutor(context));
            } else if (!TextUtils.isEmpty(model.getLinkUrl())) {
                // Text fallback, used only when there is no image URL. If the link is empty as
                // well, no intent is sent.
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, model.getLinkUrl());
                intent.setPackage("com.tencent.wework");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent chooser = Intent.createChooser(intent, "分享");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
        } else {
            // Only Resources.NotFoundException is caught, and in that case nothing is sent.
            // getString throws it when labelRes is 0, as happens when the app label is a literal
            // string.
            try {
                WWMediaLink mediaLink = new WWMediaLink();
                // 图标
                mediaLink.thumbUrl = TextUtils.isEmpty(model.getIconUrl())
                        ? "http://assets.example/shop/assets/sso/imgs/login_logo.png"
                        : model.getIconUrl();
                // 网页链接地址
                mediaLink.webpageUrl = model.getLinkUrl();
                // 网页标题
                mediaLink.title = model.getTitle();
                // 描述
                mediaLink.description = model.getSummary();
                // 可选项：应用包名提供可选项给伙伴，旨在跳转回来时候直接跳回来。
                mediaLink.appPkg = context.getPackageName();
                // 可选项：应用名提供给伙伴，在应用内容外跳回提示用户是哪个app。
                mediaLink.appName = context.getResources().getString(context.getApplicationInfo().labelRes);
                // Both ids come from the map returned by ShareEngine.readAppId(), under the keys
                // "WEWORK_APPID" and "WEWORK_SCHEMA".
                mediaLink.appId = ShareEngine.readAppId().get("WEWORK_APPID");
                mediaLink.agentId = ShareEngine.readAppId().get("WEWORK_SCHEMA");
                ShareEngine.getWeWorkApiEngine().sendMessage(mediaLink);
            } catch (Resources.NotFoundException e) {
            }
        }

    }

    @Override
    public void onError(Throwable t) {
        // Reports Throwable.toString() to the callback, then pops the queue entry pushed in the
        // constructor.
        mIShareActionCallBack.onError(t.toString());
        ActionQueue.INSTANCE.popQueue();
    }

    @Override
    public void onComplete() {

    }

}
