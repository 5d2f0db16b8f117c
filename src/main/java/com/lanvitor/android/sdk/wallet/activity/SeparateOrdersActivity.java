/*
 * Shows the split-payment records for one order and lets the user pay part of what is still
 * pending. The launching intent supplies the order code and the payer id and type. Each onResume
 * shows the loading dialog and, after a 750 ms delay, requests the trade records; the returned
 * model fills the list adapter and the header amounts, and validatePay later checks input against
 * it. Pay runs validatePay, requests a prepare-pay, and hands the returned sign, payment code,
 * amount and business code to the "payment"/"open" route. A static weak reference to the latest
 * created instance lets finishIfExists close the screen from elsewhere.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.adapter.SeparateOrdersAdapter;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.PrepayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.PayPrepareInfo;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.api.model.TradeRecords;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 分账记录
 */

@NBSInstrumented
public class SeparateOrdersActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the order code; it is also the extra key in the order-detail broadcast, so
     * receivers read the code under the same name.
     */
    public static final String KEY_ORDER_CODE = "KEY_ORDER_CODE";
    /**
     * Local broadcast action sent after the order-detail entry is tapped and this screen finishes.
     */
    public static final String ACTION_GOTO_ORDER_DETAIL = "action_goto_order_detail";

    private static final String KEY_PAYER_ID = "KEY_PAYER_ID";
    private static final String KEY_PAYER_TYPE = "KEY_PAYER_TYPE";

    /**
     * Latest created instance, held weakly so finishIfExists can close it without keeping it in
     * memory; set in onCreate and set back to null in onDestroy.
     */
    private static WeakReference<Activity> sActivityWeakReference;

    /**
     * The order that both the records request and the prepare-pay request refer to; replaced
     * whenever a new intent arrives.
     */
    private String mOrderCode;
    private String mPayerId;
    private String mPayerType;

    private EditText et_amount;

    private LoadingDialog loadingDialog;
    /**
     * Bound to the thread that builds the activity, so the delayed records request posted in
     * onResume runs on that thread.
     */
    private Handler handler = new Handler();

    private ListView listView;

    SeparateOrdersAdapter separateOrdersAdapter;
    /**
     * Model from the last successful records request; null until one arrives, and while null
     * validatePay skips its upper-bound check.
     */
    private TradeRecords tradeRecords;
    private TextView tv_later_to_pay;
    private TextView tv_separate_orders_has_pay;
    private TextView tv_separate_orders_total_amount;
    private TextView tv_wait_pay_amount;

    /**
     * CLEAR_TOP finishes activities stacked above an existing instance in the task; when that
     * instance is reused, onNewIntent hands it the new extras.
     */
    public static void start(Context context, String orderCode,
                             String payerId, String payerType) {
        Intent starter = new Intent(context, SeparateOrdersActivity.class);
        starter.putExtra(KEY_ORDER_CODE, orderCode);
        starter.putExtra(KEY_PAYER_ID, payerId);
        starter.putExtra(KEY_PAYER_TYPE, payerType);

        // A non-Activity context has no task to start into, so NEW_TASK is required there or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    /**
     * Does nothing when no instance was created, it was already destroyed, or its reference has
     * been collected.
     */
    public static void finishIfExists() {

        Activity activity = sActivityWeakReference == null ? null : sActivityWeakReference.get();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_separate_orders);
        initView();

        // Extras are read after the views exist; a missing order code finishes the screen here,
        // and the records load later in onResume.
        processExtraData(getIntent());
        sActivityWeakReference = new WeakReference<>(this);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reading the extras means the onResume that follows loads the records for the new
        // order code.
        processExtraData(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sActivityWeakReference = null;
    }

    /**
     * Overwrites all three fields on every call; payer id and type are passed to preparePay as
     * they are, even when absent.
     */
    private void processExtraData(Intent intent) {
        mOrderCode = intent.getStringExtra(KEY_ORDER_CODE);
        mPayerId = intent.getStringExtra(KEY_PAYER_ID);
        mPayerType = intent.getStringExtra(KEY_PAYER_TYPE);

        if (mOrderCode == null) {
            finish();
        }
    }

    private void initView() {

        loadingDialog = new LoadingDialog(this);

        // The header goes into the list as a header view, so the amounts and the pay form scroll
        // together with the record rows.
        View headerView = getLayoutInflater().inflate(R.layout.walletsdk_view_separate_orders_header, null);
        tv_separate_orders_has_pay = (TextView) headerView.findViewById(R.id.tv_separate_orders_has_pay);
        tv_separate_orders_total_amount = (TextView) headerView.findViewById(R.id.tv_separate_orders_total_amount);
        tv_wait_pay_amount = (TextView) headerView.findViewById(R.id.tv_wait_pay_amount);
        et_amount = (EditText) headerView.findViewById(R.id.et_amount);
        tv_later_to_pay = (TextView) headerView.findViewById(R.id.tv_later_to_pay);
        listView = (ListView) findViewById(R.id.listview);
        // Added here, before the request callback sets any adapter.
        listView.addHeaderView(headerView);

        tv_later_to_pay.setOnClickListener(this);

        headerView.findViewById(R.id.tv_to_pay).setOnClickListener(this);
        headerView.findViewById(R.id.tv_order_detail).setOnClickListener(this);

        findViewById(R.id.iv_cancel).setOnClickListener(this);
        // The screen starts in the paying state; initData swaps to the success panel only for
        // status 2.
        findViewById(R.id.view_separate_orders_pay).setVisibility(View.VISIBLE);
        findViewById(R.id.view_separate_orders_pay_success).setVisibility(View.GONE);
    }

    /**
     * The pending amount goes through MoneyUtil's cent conversion and formatting, while the paid
     * and total amounts are shown with String.valueOf. Status 0 hides later-to-pay and 1 shows it;
     * any other value besides 2 leaves the views unchanged.
     */
    private void initData(TradeRecords tradeRecords) {
        tv_wait_pay_amount.setText(MoneyUtil.toString(MoneyUtil.toCent(tradeRecords.getPending_amount())));
        tv_separate_orders_has_pay.setText(String.valueOf(tradeRecords.getAlready_paid_amount()));
        tv_separate_orders_total_amount.setText(String.valueOf(tradeRecords.getOrder_total_amount()));
        // 业务状态
        if (tradeRecords.getPayment_status() == 0) {
            tv_later_to_pay.setVisibility(View.GONE);
        } else if (tradeRecords.getPayment_status() == 1) {
            tv_later_to_pay.setVisibility(View.VISIBLE);
        } else if (tradeRecords.getPayment_status() == 2) {//分账完毕
            findViewById(R.id.view_separate_orders_pay).setVisibility(View.GONE);
            findViewById(R.id.view_separate_orders_pay_success).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取分账记录列表，总金额数等
     */
    private void requestOrderList() {

        // Both callbacks dismiss the loading dialog shown in onResume. A null model returns before
        // touching the list or header; otherwise each response builds a fresh adapter.
        PrepayResClient.getCheHang168PrepayClient()
                .getTradeRecords(this, mOrderCode, new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onSuccess(Response response) {
                        loadingDialog.dismiss();
                        tradeRecords = (TradeRecords) response.getModel();
                        if (tradeRecords == null){
                            return;
                        }
                        // The unpaid amount is also recorded in the shared PaymentInfo instance,
                        // so it is available outside this screen.
                        PaymentInfo.getInstance().setUnpaidAmount(tradeRecords);
                        separateOrdersAdapter = new SeparateOrdersAdapter(SeparateOrdersActivity.this, tradeRecords.getTrade_records());
                        listView.setAdapter(separateOrdersAdapter);
                        initData(tradeRecords);
                    }

                    @Override
                    public void onFailure(Response response, Throwable throwable) {
                        loadingDialog.dismiss();
                        NetworkToastUtil.showResponseMessage(response, throwable, "请求交易记录失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A fast repeated tap is ignored, but the exit hook and click tracking still run so every
        // enter hook gets its exit.
        if (CommonUtils.isFastDoubleClick(v)) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_later_to_pay) {
            finish();
        } else if (id == R.id.tv_to_pay) {
            if (validatePay()) {
                loadingDialog.show();
                // The amount is sent as the raw typed text, not as the value validatePay
                // converted.
                String amount = et_amount.getText().toString();

                PrepayResClient.getCheHang168PrepayClient()
                        .preparePay(this, mOrderCode, amount, mPayerId, mPayerType, new AbstractRestClient.ResponseCallBack() {
                            @Override
                            public void onSuccess(Response response) {

                                loadingDialog.dismiss();
                                PayPrepareInfo prepareInfo = (PayPrepareInfo) response.getModel();
                                // A null model only dismisses the dialog; no payment screen opens.
                                if (prepareInfo == null) {
                                    return;
                                }

                                // This screen stays open behind the payment route; on return
                                // onResume reloads the records and clears the amount field.
                                IntellijCall.create("payment", "open")
                                        .put("sign", prepareInfo.getSign())
                                        .put("paymentCode", prepareInfo.paymentCode)
                                        .put("amount", prepareInfo.getMoney_amount())
                                        .put("businessCode", prepareInfo.getBusiness_code())
                                        .call(SeparateOrdersActivity.this);
                            }

                            @Override
                            public void onFailure(Response response, Throwable throwable) {
                                loadingDialog.dismiss();
                                NetworkToastUtil.showResponseMessage(response, throwable, "查询业务数据失败");
                            }
                        });
            }
        } else if (id == R.id.tv_order_detail) {
            // Finishes first, then tells in-process listeners which order to show in detail.
            finish();
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent(ACTION_GOTO_ORDER_DETAIL)
                            .putExtra(SeparateOrdersActivity.KEY_ORDER_CODE, mOrderCode));
        } else if (id == R.id.iv_cancel) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks run in this order: blank input, then more than the pending amount (only once records
     * are loaded), then zero. Both sides of the comparison go through MoneyUtil.toCent. For
     * example, if the pending amount converts to 10000 and the input to 15000, the input is
     * rejected; input "0" is rejected as zero; input converting to 5000 passes.
     */
    private boolean validatePay() {
        String amountStr = et_amount.getText().toString();
        long amount = MoneyUtil.toCent(amountStr);
        if (StringUtils.isBlank(amountStr)) {
            ToastUtil.show("支付金额不能为空");
            return false;
        } else if (tradeRecords != null &&
                amount > MoneyUtil.toCent(tradeRecords.getPending_amount())) {
            ToastUtil.show("支付金额不得超过待支付金额，请重新输入");
            return false;
        } else if (amount == 0) {
            ToastUtil.show("输入金额不能为0");
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Shown before the delay so the user sees progress at once; either records callback
        // dismisses it.
        loadingDialog.show();
        // The 750 ms delay applies on every resume, including the first one after onCreate.
        handler.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                requestOrderList();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 750);
        // Cleared on every resume, so an amount typed before leaving for the payment route is not
        // kept.
        et_amount.setText("");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Each touch passes through the gesture hook first; the platform's dispatch result is returned
     * unchanged.
     */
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
