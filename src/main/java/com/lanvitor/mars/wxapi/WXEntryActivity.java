/*
 * Handles callbacks from the WeChat SDK for this app. For show-message requests, onReq reads a
 * JSON payload and either opens the app, sends a mars: URI to this package, or hands the protocol
 * to Router. Every request and response is then passed to WeChatChain with its errors caught and
 * printed. onReq always finishes the activity; for responses, the base class is called after the
 * chain. The remaining overrides wrap lifecycle and input calls with instrumentation hooks.
 */
package com.lanvitor.mars.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.shareaction.activity.BaseWXEntryActivity;
import com.lanvitor.mars.App;
import com.lanvitor.mars.payment.wechatpay.WeChatChain;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.json.JSONObject;

@NBSInstrumented
public class WXEntryActivity extends BaseWXEntryActivity {
    /**
     * Starts this app through its own launch intent; this is the fallback whenever the message
     * cannot be routed.
     */
    private static void launchSelf(Activity context) {
        context.startActivity(context.getPackageManager()
                .getLaunchIntentForPackage(App.getInstance().getPackageName()));
    }

    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
        // 4: show message from WeChat
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX &&
                req instanceof ShowMessageFromWX.Req) {
            // A null or non-JSON messageExt, or a missing "type" or "protocol" key, throws, and
            // the catch below opens the app instead.
            WXMediaMessage message = ((ShowMessageFromWX.Req) req).message;
            String messageExt = message.messageExt;
            try {
                JSONObject object = new JSONObject(messageExt);
                final String type = object.getString("type");
                // Types other than "protocol" do nothing here, and the request still reaches
                // WeChatChain below.
                if (TextUtils.equals(type, "protocol")) {
                    String protocol = object.getString("protocol");
                    if (TextUtils.isEmpty(protocol)) {
                        launchSelf(this);
                    } else if (protocol.startsWith("mars:")) {
                        Intent intent = new Intent();
                        intent.setPackage(getPackageName());
                        intent.setData(Uri.parse(protocol));
                        startActivity(intent);
                    } else {
                        Router.parse(protocol).call(this);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                launchSelf(this);
            }
        }
        // Runs for every request, after the routing above, in its own try block so a failure in
        // the chain still reaches finish().
        try {
            WeChatChain.INSTANCE.processReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }


    @Override
    public void onResp(BaseResp resp) {
        try {
            // The chain runs before the base class, and its exceptions are swallowed so
            // super.onResp always runs.
            WeChatChain.INSTANCE.processResp(resp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // hands a share's answer to its share callback, then finishes
        super.onResp(resp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin hook runs before super and the end hook after it, so the instrumentation times
        // only the base lifecycle call; the other lifecycle overrides follow the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
