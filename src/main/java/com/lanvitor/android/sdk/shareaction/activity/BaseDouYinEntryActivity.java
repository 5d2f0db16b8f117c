/*
 * Receives share results from the engine returned by ShareEngine.getDouYinApiEngine. The intent
 * from onCreate or onNewIntent goes to handleIntent, and onResp reports to the callback taken from
 * ActionQueue, then finishes. On success, callbacks that implement IShareActionCallbackCompat also
 * receive the raw response. The remaining lifecycle, touch and key overrides wrap the superclass
 * calls with instrumentation hooks.
 */
package com.lanvitor.android.sdk.shareaction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallbackCompat;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;

@NBSInstrumented
public class BaseDouYinEntryActivity extends AppCompatActivity implements IApiEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end instrumentation calls bracket the whole of onCreate, including the
        // handleIntent call.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // An exception from handleIntent is printed and swallowed, leaving the activity open;
        // onNewIntent has no such guard.
        try {
            ShareEngine.getDouYinApiEngine(this).handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ShareEngine.getDouYinApiEngine(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // When the engine reports an error intent, the activity closes without touching
        // ActionQueue, so no callback is notified.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        IShareActionCallBack callBack = ActionQueue.INSTANCE.popQueue();
        ActionQueue.INSTANCE.clearWorkingQueue();
        // isSuccess is tested before isCancel, and any response that is neither goes to onError
        // with errorMsg.
        if(baseResp.isSuccess()){
            // Success always calls the plain onComplete first, and compatible callbacks then also
            // get onComplete with the full response.
            callBack.onComplete();
            if(callBack instanceof IShareActionCallbackCompat){
                ((IShareActionCallbackCompat) callBack).onComplete(baseResp);
            }
        } else if(baseResp.isCancel()){
            callBack.onCancel();
        } else{
            callBack.onError(baseResp.errorMsg);
        }
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
