/*
 * Prepares the share configuration for the poster flow and opens PosterActivity to display it.
 * Construction stores the ShareParam in a static field, which PosterView later reads, and rebuilds
 * the static list of share operations. That list comes either from the param's explicit operation
 * types, filtered by which share apps are available, or from a fixed default order driven by
 * boolean flags. The class also serves as the IShareView for click handling, exposing context,
 * param and listener and resolving short URLs with a blocking Retrofit call. Because both statics
 * are overwritten on every construction, the most recently created delegate's values are the ones
 * readers see.
 */
package com.lanvitor.android.sdk.niushare.poster;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.niushare.AbsShareClickListener;
import com.lanvitor.android.sdk.niushare.IShareClickListener;
import com.lanvitor.android.sdk.niushare.IShareView;
import com.lanvitor.android.sdk.niushare.NiuShare;
import com.lanvitor.android.sdk.niushare.OperationClickImpWrap;
import com.lanvitor.android.sdk.niushare.OperationFactory;
import com.lanvitor.android.sdk.niushare.bean.ShareParam;
import com.lanvitor.android.sdk.pureshare.api.ICannonApi;
import com.lanvitor.android.sdk.pureshare.model.Operation;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.shareimp.ShareResultCallBackImp;
import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class SharePosterDelegate implements IShareView {

    private final Context mActivityContext;
    private final IShareClickListener mIShareActionClickImp;

    /**
     * Static and shared by all instances; PosterView.refreshData reads it directly.
     */
    public static ShareParam mConstructorOperationParam;
    /**
     * Cleared and refilled on every construction, so it only ever reflects the latest param.
     */
    public static List<Operation> mShareOperations = new ArrayList<>(8);

    public static SharePosterDelegate getShareSocialInstance(Context activityContext,
                                                       ShareParam shareParam,
                                                       IShareClickListener iShareActionClickImp) {
        return new SharePosterDelegate(activityContext, shareParam, iShareActionClickImp);
    }

    /**
     * The param is stored before initShareOperations runs, because constructOperationListByParam
     * reads the static field.
     */
    private SharePosterDelegate(Context activityContext, ShareParam param, IShareClickListener iShareActionClickImp) {
        mActivityContext = activityContext;
        mConstructorOperationParam = param;

        mIShareActionClickImp = createShareClickImp(iShareActionClickImp);
        initShareOperations();
    }

    private void initShareOperations() {

        OperationClickImpWrap operationClickImpWrap = new PosterOperationClickImpWrap(mIShareActionClickImp, this);

        constructOperationListByParam(operationClickImpWrap);
    }

    /**
     * A null listener is replaced by an AbsShareClickListener whose result callback does nothing,
     * so clicks still go through and their results are discarded.
     */
    private IShareClickListener createShareClickImp(IShareClickListener iShareActionClickImp) {

        IShareClickListener shareClickImp = iShareActionClickImp;
        if (shareClickImp == null) {
            shareClickImp = new AbsShareClickListener(new ShareResultCallBackImp() {
                @Override
                public void onShareSocialResult(ShareModel model, ShareOperationType currentOperationType, int resultCode) {

                }
            }) {

            };
        }
        return shareClickImp;
    }

    /**
     * A non-empty explicit type list takes precedence and returns early; for example, [SHARE_QQ,
     * COPY_LINK] without QQ available yields only COPY_LINK. A null or empty list falls back to
     * the default order: mini program, chat, circle, QQ, QZone, copy link, preview. Each default
     * needs its flag, and the WeChat and QQ kinds also need their app environment.
     */
    private void constructOperationListByParam(OperationClickImpWrap operationClickImpWrap) {

        mShareOperations.clear();

        if (mConstructorOperationParam.getOperationTypes() != null && mConstructorOperationParam.getOperationTypes().size() > 0) {

            List<ShareOperationType> operationTypes = mConstructorOperationParam.getOperationTypes();
            for (ShareOperationType operationType : operationTypes) {
                if (isSkipOperationTypeByConfigEnv(operationType)) {
                    continue;
                }
                mShareOperations.add(OperationFactory.createOperation(operationType, operationClickImpWrap));
            }
            return;
        }

        //按默认顺序填装

        //mini program
        if (mConstructorOperationParam.isHasMiniProgram() && checkWeChatEnv()) {
            mShareOperations.add(OperationFactory.createOperation(ShareOperationType.SHARE_MINI_PROGRAM, operationClickImpWrap));
        }

        //wechat
        if (mConstructorOperationParam.isHasWeChat() && checkWeChatEnv()) {
            mShareOperations.add(OperationFactory.createOperation(ShareOperationType.SHARE_CHAT, operationClickImpWrap));
        }

        //wechat timeline
        if (mConstructorOperationParam.isHasWeChatCircle() && checkWeChatEnv()) {
            mShareOperations.add(OperationFactory.createOperation(ShareOperationType.SHARE_CIRCLE, operationClickImpWrap));
        }

        //qq
        if (mConstructorOperationParam.isHasQQ() && checkQQEnv()) {
            mShareOperations.add(OperationFactory.createOperation(ShareOperationType.SHARE_QQ, operationClickImpWrap));
        }

        //qzone
        if (mConstructorOperationParam.isHasQZone() && checkQQEnv()) {
            mShareOperations.add(OperationFactory.createOperation(ShareOperationType.SHARE_QZONE, operationClickImpWrap));
        }

        //link
        if (mConstructorOperationParam.isHasCopyLink()) {
            mShareOperations.add(OperationFactory.createOperation(ShareOperationType.COPY_LINK, operationClickImpWrap));
        }

        //预览
        if (mConstructorOperationParam.isHasPreview()) {
            mShareOperations.add(OperationFactory.createOperation(ShareOperationType.PREVIEW_SHARE, operationClickImpWrap));
        }
    }

    /**
     * The operation tag is set on NiuShare before launching. No new-task flag is added, so
     * mActivityContext needs to be an Activity for startActivity to work.
     */
    public void show() {

        NiuShare.getInstance().operation = "SCCPoster";

        Intent intent = new Intent(mActivityContext, PosterActivity.class);
        mActivityContext.startActivity(intent);
    }

    /**
     * Returns true, meaning skip, when the app required by a QQ, WeChat or DingDing type is
     * unavailable; all other types are never skipped.
     */
    private boolean isSkipOperationTypeByConfigEnv(ShareOperationType operationType) {

        // QQ types
        if (operationType.getType() == ShareOperationType.TYPE_QQ || operationType.getType() == ShareOperationType.TYPE_QZONE) {
            return !checkQQEnv();
        }

        // WeChat types
        if (operationType.getType() == ShareOperationType.TYPE_CHAT || operationType.getType() == ShareOperationType.TYPE_CIRCLE
                || operationType.getType() == ShareOperationType.TYPE_MINI_PROGRAM) {
            return !checkWeChatEnv();
        }
        // DingDing type
        if (operationType.getType() == ShareOperationType.TYPE_DINGDING) {
            return !checkDingDingEnv();
        }
        return false;
    }

    private boolean checkQQEnv() {
        return ShareEngine.isHasQQEnv();
    }

    private boolean checkWeChatEnv() {
        return ShareEngine.isHasWeChatEnv();
    }

    private boolean checkDingDingEnv() {
        return ShareEngine.isHasDingDingEnv();
    }

    @Override
    public Context getContext() {
        return mActivityContext;
    }

    @Override
    public ShareParam getParam() {
        return mConstructorOperationParam;
    }

    @Override
    public void disMissWindow() {

    }

    /**
     * execute() runs synchronously, so this blocks the calling thread and belongs off the main
     * thread. It returns null when there is no Retrofit instance, the response is unsuccessful,
     * the body is null, or an exception is caught; otherwise it returns the body's data.
     */
    @Override
    public String generateShortUrl(String url) {
        Retrofit cannonRetrofit = RetrofitFactory.getCannonInstance();
        if (cannonRetrofit == null) return null;
        ICannonApi cannonApi = cannonRetrofit.create(ICannonApi.class);
        try {
            Response<StandRespS<String>> response = cannonApi.generateShortUrl(url).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public IShareClickListener getShareClickListener() {
        return mIShareActionClickImp;
    }

}
