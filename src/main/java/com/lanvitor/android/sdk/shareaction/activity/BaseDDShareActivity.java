/*
 * Receives share results from the SDK engine held by ShareEngine: onCreate and onNewIntent pass
 * the incoming intent to handleIntent, which reports back through onResp. onResp takes the
 * callback waiting in ActionQueue, reports the result to it and closes the activity.
 */
package com.lanvitor.android.sdk.shareaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;

/**
 * 钉钉分享结果接收类
 */
public class BaseDDShareActivity extends Activity implements IDDAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception from handleIntent on first launch is printed and swallowed, which leaves
        // the activity open.
        try {
            ShareEngine.getIDDAPIEngine().handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent rather than the launch one.
        setIntent(intent);
        ShareEngine.getIDDAPIEngine().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Pops the callback registered for the share before clearing ActionQueue's working queue.
        IShareActionCallBack callBack = ActionQueue.INSTANCE.popQueue();
        ActionQueue.INSTANCE.clearWorkingQueue();
        // Code 0 goes to onComplete and -2 to onCancel; any other code goes to onError with
        // mErrStr.
        switch (baseResp.mErrCode) {
            case 0:
                callBack.onComplete();
                break;
            case -2:
                callBack.onCancel();
                break;
            default:
                callBack.onError(baseResp.mErrStr);
                break;

        }
        finish();
    }
}
