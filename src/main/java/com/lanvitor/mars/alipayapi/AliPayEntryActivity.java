/*
 * Receives a payment callback delivered as a URI in the launching Intent and passes its "code" and
 * "errmsg" query values to ALiChain. It first calls processReq with an empty string, then
 * processResp with an ALiResp built from those two values, and then closes itself. onCreate and
 * onNewIntent run the same sequence; onNewIntent first replaces the stored intent. The other
 * overrides only report each framework callback to the NBS instrumentation before or around
 * delegating to super.
 */
package com.lanvitor.mars.alipayapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.mars.payment.alipay.ALiChain;
import com.lanvitor.mars.payment.alipay.ALiResp;
import com.tencent.mm.opensdk.utils.Log;

@NBSInstrumented
public class AliPayEntryActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin call pairs with activityCreateEndIns at the end of the method, after finish(),
        // so all of the callback handling falls inside that measured span.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Log.i("拿到的支付宝回调onCreate", getIntent().getDataString());

        Uri uri = getIntent().getData();

        // getQueryParameter yields null for an absent parameter, so ALiResp can receive a null
        // code or a null errMsg.
        String code = uri.getQueryParameter("code");
        String errMsg = uri.getQueryParameter("errmsg");

        // Each call has its own try block, so an exception from processReq still lets processResp
        // run.
        try {
            ALiChain.INSTANCE.processReq("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ALiChain.INSTANCE.processResp(new ALiResp(code, errMsg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The screen is finished as soon as the result has been handed on; it is not kept in the
        // back stack.
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() would still return the intent the activity was created
        // with, and the old callback URI would be read again.
        setIntent(intent);
        Log.i("拿到的支付宝回调onNewIntent", getIntent().getDataString());
        Uri uri = getIntent().getData();

        String code = uri.getQueryParameter("code");
        String errMsg = uri.getQueryParameter("errmsg");

        try {
            ALiChain.INSTANCE.processReq("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ALiChain.INSTANCE.processResp(new ALiResp(code, errMsg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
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
