/*
 * Receives the payment result from the WeChat SDK, reports it to PaymentInfo listeners and then
 * closes. Each new intent goes once to the shared IWXAPI from PayUtils. onReq and onResp both try
 * to read an integer request code from the extData field, and that code travels with the success,
 * canceled or failed notification.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private Integer routerRequestCode = null;
    private Intent handledIntent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        api = PayUtils.getWxApi();
        // Compared by reference, so a later resume with the same intent, for example after
        // returning from another screen, does not handle it again.
        if (getIntent() != handledIntent) {
            handledIntent = getIntent();
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Recorded here so the next onResume skips this intent.
        handledIntent = intent;
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        if (req != null && req instanceof PayReq) {
            PayReq request = (PayReq) req;
            if (!TextUtils.isEmpty(request.extData)) {
                try {
                    // Non-numeric extData is logged and ignored, which leaves the code null.
                    routerRequestCode = Integer.parseInt(request.extData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        int errCode = resp.errCode;
        // A code already taken from the request is kept; the response's extData is read only when
        // none was set.
        if (routerRequestCode == null
                && resp != null
                && resp instanceof PayResp) {
            PayResp response = (PayResp) resp;
            if (!TextUtils.isEmpty(response.extData)) {
                try {
                    routerRequestCode = Integer.parseInt(response.extData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 0 is reported as success and -2 as canceled; every other errCode counts as a failure.
        if (errCode == 0) {
            PaymentInfo.getInstance().notifyAllPaymentIsSuccess(routerRequestCode);
        } else if (errCode == -2) {
            PaymentInfo.getInstance().notifyAllPaymentIsCanceled(routerRequestCode);
        } else {
            PaymentInfo.getInstance().notifyAllPaymentIsFailed(routerRequestCode);
        }
        if (api != null) {
            api.unregisterApp();
            api = null;
        }
        finish();
    }
}
