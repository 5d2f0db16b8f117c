/*
 * Shows a read-only summary of a withdrawal built from intent extras: the bank name with the
 * card's last four digits, the amount, the expected arrival time, a tip text and an information
 * message. The fee and net-amount rows are shown only when the fee object's code type is "T0" or
 * "D0". The close icon and the submit button both end the screen with RESULT_OK, so the caller
 * gets the same result either way.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.api.model.WithdrawFee;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;

@NBSInstrumented
public class WithdrawConfrimActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Serializable extras read in initView. withdrawFee may be null, and then setFee fills
     * nothing.
     */
    private WithdrawFee withdrawFee;
    private BankCard bankCard;

    private TextView tv_withdraw_amount;
    private TextView tv_bank_info;
    private TextView tv_to_account_time;     //预期到账时间
    private TextView tv_impt_info;
    private TextView tv_time;
    private TextView tv_fee;
    private TextView tv_real_arrive_amount;
    private String withdrawAmount;
    private String resultInfo;
    private String toAccountTime;

    /**
     * Extra keys the launching screen must use; initView reads every one of them.
     */
    public static final String KEY_WITHDRAW_FEE = "KEY_WITHDRAW_FEE";
    public static final String KEY_WITHDRAW_AMOUNT = "KEY_WITHDRAW_AMOUNT";
    public static final String KEY_RESULT_INFO = "KEY_RESULT_INFO";
    public static final String KEY_TO_ACCOUT_TIME = "KEY_TO_ACCOUT_TIME";
    public static final String KEY_SUCCESS_TIP = "KEY_SUCCESS_TIP";   //成功提示的字样
    public static final String KEY_BANK_DATA = "KEY_BANK_DATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_withdraw_confrim);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        // All extras are read before the views are filled, because setBankData, setFee and the
        // text setters below depend on them.
        withdrawFee = (WithdrawFee) getIntent().getSerializableExtra(KEY_WITHDRAW_FEE);
        bankCard = (BankCard) getIntent().getSerializableExtra(KEY_BANK_DATA);
        withdrawAmount = getIntent().getStringExtra(KEY_WITHDRAW_AMOUNT);
        resultInfo = getIntent().getStringExtra(KEY_RESULT_INFO);
        toAccountTime = getIntent().getStringExtra(KEY_TO_ACCOUT_TIME);

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_bank_info = (TextView) findViewById(R.id.tv_bank_info);
        tv_withdraw_amount = (TextView) findViewById(R.id.tv_withdraw_amount);
        tv_to_account_time = (TextView) findViewById(R.id.tv_to_account_time);
        tv_impt_info = (TextView) findViewById(R.id.tv_impt_info);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        tv_real_arrive_amount = (TextView) findViewById(R.id.tv_real_arrive_amount);

        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        setBankData(bankCard, withdrawAmount);
        setFee(withdrawFee);
        tv_to_account_time.setText("" + toAccountTime);
        // The text under KEY_SUCCESS_TIP goes into tv_time and is read straight from the intent
        // rather than from a field.
        tv_time.setText(getIntent().getStringExtra(KEY_SUCCESS_TIP));
        // Turns each literal backslash-n pair in the message into a real line break, so a\nb typed
        // as plain text appears on two lines.
        tv_impt_info.setText("" + resultInfo.replace("\\n", "\n"));
    }

    private void setBankData(BankCard bankCard, String withdrawAmount) {
        // Keeps only the last four characters of the card number, so "123456789" shows as "6789".
        tv_bank_info.setText(bankCard.getBankName() + " 尾号" + bankCard.getCardNo().substring(bankCard.getCardNo().length() - 4));
    }

    private void setFee(WithdrawFee withdrawFee) {
        if (withdrawFee != null) {
            //提现金额
            tv_withdraw_amount.setText("￥ " + withdrawFee.getInputAmount());

            //手续费
            String codeType = withdrawFee.getCodeType();
            // TextUtils.equals is null-safe, so a missing code type counts as no fee. The fee rows
            // keep their layout visibility unless one of the two codes matches.
            boolean hasFee = TextUtils.equals(codeType, "T0") || TextUtils.equals(codeType, "D0");
            if (hasFee) {
                findViewById(R.id.ll_has_fee).setVisibility(View.VISIBLE);
                tv_fee.setText("￥ " + withdrawFee.getFee());
                tv_real_arrive_amount.setText("￥ " + withdrawFee.getCalculateAmount());
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int i = v.getId();
        // An early return on a fast repeat click still calls the exit and tracking hooks, keeping
        // them paired with the enter call.
        if (CommonUtils.isFastDoubleClick(v)) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Both buttons lead to the same result.
        if (i == R.id.iv_cancel) {
            moveToWalletActivity();
        } else if (i == R.id.tv_submit) {
            moveToWalletActivity();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void moveToWalletActivity() {
        // setResult comes before finish so that RESULT_OK reaches the caller when this screen
        // closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch, key and lifecycle overrides forward to the instrumentation hooks and then to
        // the superclass, with begin and end hooks around the lifecycle calls.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, event);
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
