/*
 * Lets the user enter an amount to collect for an order, pick a pay method, see the fee quoted by
 * the wallet service, and submit an online collection transaction. start passes the order id in
 * the Intent. onCreate finishes at once if the id is missing; otherwise initView wires the amount
 * field, the buttons and a PayMethodListAdapter. Typing posts a debounced message to
 * EtAmountHandler, which calls refreshFee, as does a change of pay method. That call disables
 * submit until a fee response arrives and shows or hides the arrival and fee area. Submitting
 * saves the adapter selection and runs collectProcess.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.adapter.PayMethodListAdapter;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.lanvitor.android.sdk.wallet.api.PrepayResClient;
import com.lanvitor.android.sdk.wallet.api.model.Transaction;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.model_helper.OnChangedListener;
import com.lanvitor.android.sdk.wallet.model_helper.items.PayMethodInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.CalcFeeResultDTO;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

@NBSInstrumented
public class SaleCarCollectActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Intent extra key shared by start, which writes the order id, and onCreate, which reads it.
     */
    private static final String KEY_ORDER_ID = "key_order_id";
    private final String TAG = "SaleCarCollectActivity";

    private PayMethodListAdapter adapter;

    /**
     * 输入金额
     */
    private EditText et_amount;

    /**
     * 实际到账金额和手续费布局
     */
    private ViewGroup arrive_amount_area;
    private TextView tv_indeed_to_account_amount;
    private TextView tv_fee;

    private LoadingDialog mLoadingDialog;

    /**
     * Order id taken from the Intent; it is non-empty whenever initView has run, and
     * collectProcess sends it with the transaction.
     */
    private String mOrderId;

    /**
     * A null or empty orderId returns without starting anything. A non-Activity context, such as
     * the application context, gets FLAG_ACTIVITY_NEW_TASK because it has no task to start the
     * screen in.
     */
    public static void start(Context context, String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        Intent intent = new Intent(context, SaleCarCollectActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_salecar_collect);
        mOrderId = getIntent().getStringExtra(KEY_ORDER_ID);
        // With no order id there is nothing to collect for. The NBS end hook is still called
        // before returning, so the create begin/end pair stays balanced.
        if(TextUtils.isEmpty(mOrderId)){
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Created in initView, which runs during onCreate, so the no-argument Handler binds to the
     * main thread's Looper.
     */
    private Handler etAmountHandler;

    /**
     * The only message code EtAmountHandler accepts; any other what value makes it throw.
     */
    private final int MSG_ETAMOUT = 1;

    private void initView() {
        mLoadingDialog = new LoadingDialog(this);

        // The handler must exist before the TextWatcher below can fire.
        etAmountHandler = new EtAmountHandler();

        arrive_amount_area = (ViewGroup) findById(R.id.arrive_amount_area);
        tv_indeed_to_account_amount = (TextView) findById(R.id.tv_indeed_to_account_amount);
        tv_fee = (TextView) findById(R.id.tv_fee);
        et_amount = (EditText) findById(R.id.et_amount);

        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = et_amount.getText().toString().trim();
                // Example: typing "1", "12" and "12.5" less than 200 ms apart removes the pending
                // message each time and reposts it, so one fee query runs 200 ms after the last
                // keystroke. A blank entry, or one whose toCent value is 0, hides the fee area
                // instead.
                if (!StringUtils.isBlank(amount) && MoneyUtil.toCent(amount) != 0) {

                    etAmountHandler.removeMessages(MSG_ETAMOUT);
                    etAmountHandler.sendEmptyMessageDelayed(MSG_ETAMOUT, 200);

                } else {
                    resetFeeData();
                }
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);

        // The adapter gets the configured business code and the fixed "directpay" string, the same
        // pair refreshFee sends to calcFee. Each change of selection asks for a new fee quote.
        adapter = new PayMethodListAdapter(WalletSdk.getConfig().getBusinessCode(), "directpay", new OnChangedListener<PayMethodInfo>() {
            @Override
            public void onChanged(PayMethodInfo oldItem, PayMethodInfo currentItem) {
                refreshFee();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }


    /**
     * 隐藏实际到账金额和手续费
     */
    private void resetFeeData() {
        // Only hides the area; the two text views keep their last values until a later response
        // with a positive fee overwrites them.
        arrive_amount_area.setVisibility(View.GONE);
    }

    /**
     * 更新手续费
     */
    private void refreshFee() {
        // The text is not trimmed here, unlike in the TextWatcher. When reached through a pay
        // method change, a zero amount still triggers a quote.
        String amount = et_amount.getText().toString();
        PayMethodInfo di = adapter.getSelectedPayMethod();
        if (TextUtils.isEmpty(amount) || di == null) {
            return;
        }
        // Submit is disabled while the quote is pending and is enabled again only when a response
        // carries fee data. A null body or null data leaves it disabled.
        findViewById(R.id.tv_submit).setEnabled(false);
        Call<StdResponse<CalcFeeResultDTO>> call = ServiceAccessor.getWalletSpayService().calcFee(MoneyUtil.toCent(amount), di.getChannelName(), WalletSdk.getConfig().getBusinessCode(), "directpay");
        call.enqueue(new AbsCallback<CalcFeeResultDTO>() {
            @Override
            public void onResponse(Call<StdResponse<CalcFeeResultDTO>> call, Response<StdResponse<CalcFeeResultDTO>> response) {
                super.onResponse(call, response);
                StdResponse<CalcFeeResultDTO> body = response.body();
                CalcFeeResultDTO calcFeeResultDTO = body == null ? null : body.getData();
                if (calcFeeResultDTO != null) {
                    // Example: a response with feeFens 100 shows the area, with arrivalFens in
                    // tv_indeed_to_account_amount and the fee text in tv_fee; feeFens 0 hides the
                    // area. Both cases enable submit.
                    if (calcFeeResultDTO.feeFens > 0) {
                        arrive_amount_area.setVisibility(View.VISIBLE);

                        tv_indeed_to_account_amount.setText(MoneyUtil.toString(calcFeeResultDTO.arrivalFens));

                        tv_fee.setText(StringUtils.format("含手续费%s元", MoneyUtil.toString(calcFeeResultDTO.feeFens)));

                    } else {
                        arrive_amount_area.setVisibility(View.GONE);
                    }
                    findViewById(R.id.tv_submit).setEnabled(true);
                }

            }

            @Override
            public void onFailure(Call<StdResponse<CalcFeeResultDTO>> call, Throwable throwable) {
                // A failed request keeps submit disabled until a later quote succeeds.
                findViewById(R.id.tv_submit).setEnabled(false);
                NetworkToastUtil.showMessage(throwable, "网路异常,获取手续费失败");
            }
        });
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Fast repeat taps on a view are dropped. The NBS exit and tracking calls still run on
        // this path so the enter/exit pair stays balanced.
        if (CommonUtils.isFastDoubleClick(v)) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // The adapter saves the current pay method selection before the transaction is
            // created.
            adapter.saveCurrentSelection();
            collectProcess();
        } else if (id == R.id.tv_agreement) {
            WebViewActivity.start(this, Constant.URL_CHARGE_AGREEMENT);
        } else if (id == R.id.iv_cancel) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the untrimmed amount string and mOrderId to createOnlineCollectionTransaction. A blank
     * amount returns without any message; a missing pay method shows a toast asking the user to
     * choose one.
     */
    private void collectProcess() {
        String amountStr = et_amount.getText().toString();

        if (StringUtils.isBlank(amountStr)) {
            return;
        }
        PayMethodInfo payMethodInfo = adapter.getSelectedPayMethod();
        if (payMethodInfo == null) {
            ToastUtil.show("请选择一种支付方式");
            return;
        }
        // Any exception thrown while issuing the request is only printed.
        try {
            PrepayResClient.getOriginalClient().createOnlineCollectionTransaction(this, amountStr,
                    mOrderId, new AbstractRestClient.ResponseCallBack() {

                        @Override
                        public void onFailure(com.lanvitor.android.sdk.wallet.api.Response response, Throwable throwable) {
                            mLoadingDialog.dismiss();
                            NetworkToastUtil.showResponseMessage(response, throwable, "创建交易失败");
                        }

                        @Override
                        public void onSuccess(com.lanvitor.android.sdk.wallet.api.Response response) {
                            // On success the Transaction is read from the response model, and a
                            // toast reports that the payment method is not supported.
                            mLoadingDialog.dismiss();

                            Transaction transaction = (Transaction) response.getModel();

                            ToastUtil.show("暂不支持拉卡拉支付方式");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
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


    /**
     * Handles the debounced amount message on the activity's thread. It checks the field again
     * because the text may have been cleared during the 200 ms delay.
     */
    @NBSInstrumented
    private class EtAmountHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            switch (msg.what) {
                case MSG_ETAMOUT:
                    if (!StringUtils.isBlank(et_amount.getText().toString())) {
                        refreshFee();
                    }

                    break;
                default:
                    // sufRunMethod is called before throwing, so the NBS pre/suf pair is closed on
                    // this path as well.
                    RuntimeException e = new RuntimeException("Unknown message " + msg);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    throw e;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
