/*
 * Runs a WeChat payment or mini-program launch and reports one Boolean to the caller. Each entry
 * point stores the consumer and registers with WeChatChain before sending, so the response
 * forwarded by the chain reaches onResp. onResp unregisters and turns the response type and code
 * into true or false. On any setup failure the consumer is cleared and the registration removed,
 * so no result is reported.
 */
package com.lanvitor.mars.payment.wechatpay;

import android.text.TextUtils;

import com.lanvitor.android.router.core.IntellijCall;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatToPay extends WeChatLinkImpl {

    private Consumer<Boolean> consumer;

    public WeChatToPay(WeChatEnv weChatEnv) {
        super(weChatEnv);
    }

    public void toPay(String data, Consumer<Boolean> consumer) {
        this.consumer = consumer;
        // Registration comes before sendReq so that a response arriving quickly still finds this
        // instance.
        WeChatChain.INSTANCE.add(this);
        try {
            JSONObject object = new JSONObject(data);
            PayReq request = new PayReq();
            try {
                request.appId = object.getString("appId");
            } catch (JSONException e) {
                // appId is optional; falls back to the configured one below
            }
            // For example, data with no "appId", or with "appId": "", falls back to the manifest
            // value held by WeChatEnv.
            if (TextUtils.isEmpty(request.appId)) {
                request.appId = weChatEnv.appId;
            }
            // The remaining six keys are required, and a missing one throws JSONException, which
            // the catch below handles by cancelling. The JSON keys "prepayid" and "nonce_str"
            // differ in spelling from the fields they fill.
            request.partnerId = object.getString("partnerId");
            request.prepayId = object.getString("prepayid");
            request.packageValue = object.getString("package");
            request.nonceStr = object.getString("nonce_str");
            request.timeStamp = object.getString("timestamp");
            request.sign = object.getString("sign");
            sendReq(request);
        } catch (JSONException e) {
            // Cleared so that a later response forwarded by the chain cannot call the consumer.
            this.consumer = null;
            WeChatChain.INSTANCE.remove(this);
            e.printStackTrace();
        }

    }

    public void toPayMiniprogram(String orderInfo, Consumer<Boolean> consumer) {
        this.consumer = consumer;
        WeChatChain.INSTANCE.add(this);
        try {
            // Only the first parsed call is run. An empty array throws
            // ArrayIndexOutOfBoundsException, which is caught below like any other failure.
            IntellijCall[] intellijCall = IntellijCall.create(orderInfo);
            intellijCall[0].call(weChatEnv.getContext());
        } catch (Exception e) {
            this.consumer = null;
            WeChatChain.INSTANCE.remove(this);
            e.printStackTrace();
        }
    }

    @Override
    public void onResp(BaseResp req) {
        super.onResp(req);
        // Unregisters on the first response of any type. A response of an unhandled type therefore
        // ends the wait without calling the consumer.
        WeChatChain.INSTANCE.remove(this);
        if (consumer == null) return;
        if (req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK reports true; a cancellation or any other error code reports false.
            if (req.errCode == BaseResp.ErrCode.ERR_OK) {
                consumer.accept(true);
            } else {
                consumer.accept(false);
            }
        } else if (req.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM && req instanceof WXLaunchMiniProgram.Resp) {

            String extMsg = ((WXLaunchMiniProgram.Resp) req).extMsg;
            // Success is taken from extMsg containing "success", and a null extMsg reports false.
            if (extMsg != null && extMsg.contains("success")) {
                consumer.accept(true);
            } else {
                consumer.accept(false);
            }
        }
    }
}
