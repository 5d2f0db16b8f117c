/*
 * Takes an amount and a pay method, asks the wallet pay service for a payment order, then hands
 * the returned payInfo to WeChat or to AliPayHelper. onCreate reads the intent extras, joins
 * PaymentInfo's flow and fills the method list; submit checks the input, saves the choice, shows a
 * loading dialog and posts the pay call. The router id from the intent travels with the payment so
 * the result can reach the route's caller.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.adapter.PayMethodListAdapter;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.model_helper.items.PayMethodInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.utils.AliPayHelper;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * The "payment"/"open" screen: pays an order (paymentCode, amount) or recharges the wallet or a
 * deposit account (accountCode, rechargeType) through the chosen pay method. The result comes
 * back through PaymentInfo, which closes the flow and answers the route's callback.
 */
public class PayOrRechargeActivity extends BaseActivity {
    private PayMethodListAdapter mAdapter;
    private EditText et_amount;
    private String mPaymentCode;
    /**
     * Null when the screen was not opened through the router; an Integer rather than an int, so an
     * id of 0 is still a real id.
     */
    private Integer mRouterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_pay_or_recharge);
        // Joining the flow first means this screen is among those PaymentInfo closes when a result
        // comes back.
        PaymentInfo.getInstance().putIntoFlow(this);
        mPaymentCode = getIntent().getStringExtra("paymentCode");
        // hasExtra is checked because getIntExtra alone would turn a missing id into 0.
        mRouterId = getIntent().hasExtra("__RouterId__") ? getIntent().getIntExtra("__RouterId__", 0) : null;
        et_amount = (EditText) findViewById(R.id.et_amount);
        String amount = getIntent().getStringExtra("amount");
        // A preset amount is shown and locked; without one, the user types it.
        if (!TextUtils.isEmpty(amount)) {
            et_amount.setText(amount);
            et_amount.setEnabled(false);
        }
        // A paymentCode means an order is being paid and its absence means a recharge; the adapter
        // gets this mode and the business code to pick which methods to list.
        mAdapter = new PayMethodListAdapter(getBusinessCode(), mPaymentCode != null ? "payment" : "recharge", null);
        mAdapter.setPayAmount(MoneyUtil.toCent(amount));
        RecyclerView methods = (RecyclerView) findViewById(R.id.rv_pay_methods);
        methods.setLayoutManager(new LinearLayoutManager(this));
        methods.setAdapter(mAdapter);
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private String getBusinessCode() {
        // An empty or missing businessCode extra falls back to the SDK config's code, which is the
        // one NewChargeMethodActivity sends.
        String businessCode = getIntent().getStringExtra("businessCode");
        return TextUtils.isEmpty(businessCode) ? WalletSdk.getConfig().getBusinessCode() : businessCode;
    }

    private void submit() {
        final PayMethodInfo method = mAdapter.getSelectedPayMethod();
        // Read from the field, not from the extra, so a typed amount counts; MoneyUtil.toCent
        // converts it to cents.
        final long amount = MoneyUtil.toCent(et_amount.getText().toString());
        // A missing method is reported before a missing amount, and a zero or negative amount
        // counts as missing.
        if (method == null || amount <= 0) {
            ToastUtil.show(method == null ? "请选择一种支付方式" : "请输入金额");
            return;
        }
        // The choice is saved only after the input has passed the checks, and before the network
        // call.
        mAdapter.saveCurrentSelection();
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // Extras missing from the intent are passed as null; sign, accountCode and rechargeType
        // come unchanged from the route's caller.
        ServiceAccessor.getWalletSpayService().pay(method.getChannelName(), amount, getBusinessCode(), mPaymentCode,
                getIntent().getStringExtra("sign"), getIntent().getStringExtra("accountCode"),
                getIntent().getStringExtra("rechargeType")).enqueue(new AbsCallback<JsonObject>() {
            @Override
            public void onResponse(Call<StdResponse<JsonObject>> call, Response<StdResponse<JsonObject>> response) {
                super.onResponse(call, response);
                // The dialog is dismissed on both the success path and the failure path.
                loadingDialog.dismiss();
                JsonObject data = response.body().getData();
                // "WEIXIN" in any letter case picks WeChat, whose payInfo is a JSON object; every
                // other channel goes to AliPayHelper with payInfo read as a string.
                if ("WEIXIN".equalsIgnoreCase(method.getChannelName())) {
                    payByWeChat(data.getAsJsonObject("payInfo"));
                } else {
                    // AliPayHelper gets the router id directly, while WeChat gets it through the
                    // request's extData.
                    new AliPayHelper(PayOrRechargeActivity.this).pay(data.get("payInfo").getAsString(), mRouterId);
                }
            }

            @Override
            public void onFailure(Call<StdResponse<JsonObject>> call, Throwable t) {
                loadingDialog.dismiss();
                // A failure only dismisses the dialog and shows a toast; no route callback is
                // invoked here.
                NetworkToastUtil.showMessage(t, "支付失败");
            }
        });
    }

    /**
     * WeChat answers through WXPayEntryActivity; extData carries the route's callback id.
     */
    private void payByWeChat(JsonObject payInfo) {
        // The same appid creates and registers the API and fills the request; each field is read
        // as a string from payInfo.
        String appId = payInfo.get("appid").getAsString();
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, false);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = payInfo.get("partnerid").getAsString();
        req.prepayId = payInfo.get("prepayid").getAsString();
        req.nonceStr = payInfo.get("noncestr").getAsString();
        req.timeStamp = payInfo.get("timestamp").getAsString();
        req.packageValue = payInfo.get("package").getAsString();
        req.sign = payInfo.get("sign").getAsString();
        // extData is how the router id gets through WeChat and back; with no id, no extData is
        // sent.
        req.extData = mRouterId == null ? null : String.valueOf(mRouterId);
        api.sendReq(req);
    }
}
