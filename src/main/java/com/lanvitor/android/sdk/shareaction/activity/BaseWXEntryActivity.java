/*
 * Abstract base for the activity that receives share results from the engine in
 * ShareEngine.getIWXAPIEngine, so a subclass supplies the concrete activity. Incoming intents go
 * to handleIntent. onResp then pops the waiting callback from ActionQueue, clears the working
 * queue, reports the result and finishes.
 */
package com.lanvitor.android.sdk.shareaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信分享结果接收类
 */
public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ShareEngine.getIWXAPIEngine().handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Unlike in onCreate, a failure from handleIntent here is not caught.
        ShareEngine.getIWXAPIEngine().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        IShareActionCallBack callBack = ActionQueue.INSTANCE.popQueue();
        ActionQueue.INSTANCE.clearWorkingQueue();
        // ERR_OK maps to onComplete and ERR_USER_CANCEL to onCancel; ERR_AUTH_DENIED,
        // ERR_UNSUPPORT and any other code fall through to onError with errStr.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                callBack.onComplete();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                callBack.onCancel();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            default:
                callBack.onError(baseResp.errStr);
                break;

        }
        // finish runs after each branch, so the activity closes once the result is delivered.
        finish();
    }
}
