/*
 * Receives WeChat pay callbacks and reports each outcome in two ways. It notifies PaymentInfo
 * listeners with a request code parsed from extData, and it stores a string result code in the
 * memory cache that PayResultHandler reads. onCreate clears the previous result, then either
 * records "3" when WeChat is not installed or registers the app and hands the intent to the SDK,
 * which calls onReq or onResp. routerRequestCode is shared between those two callbacks.
 */
package com.lanvitor.mars.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.fengche.sdk.io.CacheDataUtil;
import com.lanvitor.mars.payment.wechatpay.WeChatChain;
import com.lanvitor.mars.utils.AppUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@NBSInstrumented
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; after a pay response it is unregistered and set to null.
     */
    private IWXAPI mWxApi;

    /**
     * Holds null until a numeric extData is parsed; PaymentInfo is notified with this value even
     * when it is still null.
     */
    private Integer routerRequestCode = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        // Removed first so that a result left over from an earlier payment is not read as this
        // payment's outcome.
        CacheDataUtil.removeMemoryData(PayResultHandler.KEY_PAY);

        if(mWxApi==null) {
            mWxApi = WXAPIFactory.createWXAPI(this, AppUtil.readMetaValue("WECHAT_APPID"), false);
        }

        // When WeChat is not installed, it records "3" and returns before handleIntent, so neither
        // onReq nor onResp is called for this intent.
        if (!mWxApi.isWXAppInstalled()) {
            CacheDataUtil.putMemoryData(PayResultHandler.KEY_PAY, "3");
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        mWxApi.registerApp(AppUtil.readMetaValue("WECHAT_APPID"));
        mWxApi.handleIntent(getIntent(), this);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent, which the SDK then
        // handles again.
        setIntent(intent);

        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        if (req != null && req instanceof PayReq) {
            PayReq payReq = (PayReq) req;
            if (!TextUtils.isEmpty(payReq.extData)) {
                try {
                    // For example, extData "12" sets the code to 12; a non-numeric value throws
                    // NumberFormatException, which is caught and leaves the code unchanged.
                    routerRequestCode = Integer.parseInt(payReq.extData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 4: show message from WeChat
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX ) {
            if(req instanceof ShowMessageFromWX.Req) {
                WXMediaMessage message = ((ShowMessageFromWX.Req) req).message;
                String messageExt = message.messageExt;
            }
        }

        // Every request reaches the chain, whatever its type.
        try {
            WeChatChain.INSTANCE.processReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResp(BaseResp resp) {

        final int error = resp.errCode;
        // A code already parsed in onReq takes precedence; PayResp.extData is used only when none
        // was set.
        if(routerRequestCode == null && resp!=null && resp instanceof PayResp){
            final PayResp payResp = (PayResp) resp;
            if (!TextUtils.isEmpty(payResp.extData)) {
                try {
                    routerRequestCode = Integer.parseInt(payResp.extData);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // ERR_OK notifies success, ERR_USER_CANCEL notifies cancellation, and any other error code
        // notifies failure.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if(error==BaseResp.ErrCode.ERR_OK){
                PaymentInfo.getInstance().notifyAllPaymentIsSuccess(routerRequestCode);
            }else if(error== BaseResp.ErrCode.ERR_USER_CANCEL){
                PaymentInfo.getInstance().notifyAllPaymentIsCanceled(routerRequestCode);
            }else{
                PaymentInfo.getInstance().notifyAllPaymentIsFailed(routerRequestCode);
            }
        }

        // 5: pay response
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            try {
                WeChatChain.INSTANCE.processResp(resp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cache codes: ERR_OK stores "0", user cancel stores "-2" and ERR_COMM stores "-1".
            // Any other error code writes nothing, so the cache keeps whatever it already held.
            switch (error) {
                case BaseResp.ErrCode.ERR_OK:
                    CacheDataUtil.putMemoryData(PayResultHandler.KEY_PAY, "0");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 支付取消
                    CacheDataUtil.putMemoryData(PayResultHandler.KEY_PAY, "-2");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    // 支付失败
                    CacheDataUtil.putMemoryData(PayResultHandler.KEY_PAY, "-1");
                    break;
            }

            // Releases the SDK registration after a pay response and then closes the activity.
            if (mWxApi != null) {
                mWxApi.unregisterApp();
                mWxApi = null;
            }
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            Log.i("WXPayEntryActivity", "aaaaaaaaa");
        }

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
