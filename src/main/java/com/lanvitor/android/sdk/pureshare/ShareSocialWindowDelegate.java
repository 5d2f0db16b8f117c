/*
 * Wires up one panel instance. The constructor picks a click listener: the caller's, or a default
 * one that reports results through ShareResultCallBackImp. It then creates three API clients on
 * the shared cannon Retrofit, gives the param to the panel view and fills the main row and the
 * more row. Both rows share one OperationClickImpWrap, so every item's click reaches the same
 * listener and the same panel. After construction the caller only uses show and dismiss.
 */
package com.lanvitor.android.sdk.pureshare;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanvitor.android.sdk.pureshare.action.IShareClickListener;
import com.lanvitor.android.sdk.pureshare.api.ICannonApi;
import com.lanvitor.android.sdk.pureshare.api.IShareApi;
import com.lanvitor.android.sdk.pureshare.api.IShareApiTgc;
import com.lanvitor.android.sdk.pureshare.model.Operation;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.shareimp.ShareResultCallBackImp;
import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;
import com.lanvitor.android.sdk.shareaction.ShareEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * Builds the share panel for one share: its items from the param (channels whose SDK the app has not set up are
 * left out), the servers it asks for texts and short links, and the handler of its clicks.
 */
public class ShareSocialWindowDelegate {
    private final Context mActivityContext;
    private final View mContainerRootView;
    private final ShareCarViewContainer mShareCarView;

    public static ShareSocialWindowDelegate getShareSocialInstance(Context context, View containerRootView,
                                                                   ShareConstructorParam param,
                                                                   IShareClickListener shareListener) {
        return new ShareSocialWindowDelegate(context, containerRootView, param, shareListener);
    }

    private ShareSocialWindowDelegate(Context context, View containerRootView, ShareConstructorParam param,
                                      IShareClickListener shareListener) {
        mActivityContext = context;
        mContainerRootView = containerRootView;
        // A null listener is replaced here, so the panel always has a click handler.
        IShareClickListener listener = shareListener != null ? shareListener : new ShareClickRealImp(new ShareResultCallBackImp());
        Retrofit cannon = RetrofitFactory.getCannonInstance();
        mShareCarView = new ShareCarViewContainer(context, cannon.create(IShareApi.class), cannon.create(IShareApiTgc.class),
                cannon.create(ICannonApi.class), listener);
        // param must not be null, because its two type lists are read just below.
        mShareCarView.setParam(param);
        OperationClickImpWrap wrap = new OperationClickImpWrap(listener, mShareCarView);
        mShareCarView.setShareOptions(createOperations(param.getOperationTypes(), wrap));
        mShareCarView.setShareMoreOptions(createOperations(param.getMoreOperationTypes(), wrap));
    }

    /**
     * Keeps the types in their given order and drops those whose channel SDK is not set up. A null
     * list gives an empty one, so each row always receives a non-null list.
     */
    private List<Operation> createOperations(List<ShareOperationType> types, OperationClickImpWrap wrap) {
        List<Operation> operations = new ArrayList<>();
        if (types != null) {
            for (ShareOperationType type : types) {
                if (!isSkipOperationTypeByConfigEnv(type)) {
                    operations.add(OperationFactory.createOperation(type, wrap));
                }
            }
        }
        return operations;
    }

    private boolean isSkipOperationTypeByConfigEnv(ShareOperationType type) {
        // Only QQ, the three WeChat types and DingDing depend on an SDK being set up; every other
        // type is always kept.
        switch (type.getType()) {
            case ShareOperationType.TYPE_QQ:
            case ShareOperationType.TYPE_QZONE:
                return !ShareEngine.isHasQQEnv();
            case ShareOperationType.TYPE_CHAT:
            case ShareOperationType.TYPE_CIRCLE:
            case ShareOperationType.TYPE_MINI_PROGRAM:
                return !ShareEngine.isHasWeChatEnv();
            case ShareOperationType.TYPE_DINGDING:
                return !ShareEngine.isHasDingDingEnv();
            default:
                return false;
        }
    }

    public void show() {
        // Shows only for a live Activity, since a panel window needs a running Activity. With an
        // application context or a finishing Activity, this call does nothing.
        if (mActivityContext instanceof Activity && !((Activity) mActivityContext).isFinishing()) {
            mShareCarView.show(mContainerRootView);
        }
    }

    public void dismiss() {
        mShareCarView.disMissWindow();
    }
}
