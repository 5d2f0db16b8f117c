/*
 * Shows one bank card passed in under KEY_BANK_CARD and lets the user delete it or make it the
 * default withdrawal card. initView reads the card's default flag to decide which actions are
 * offered: for a default card the switch label is disabled and the delete button is hidden. Delete
 * first asks for the pay password through PasswordHelper and calls the delete service only after
 * that check succeeds, then closes the screen. Switching calls its service directly and the screen
 * stays open. Both requests report failures through NetworkToastUtil and dismiss their loading
 * dialog whichever way the call ends.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.os.Bundle;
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
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.utils.ToastUtil;

@NBSInstrumented
public class MyBankCardDetailActivity extends BaseActivity implements View.OnClickListener  {

    private final String TAG = "MyBankCardDetailActivity";
    private TextView tv_set_as_default_withdraw_card;
    /**
     * Intent extra key for the serialized BankCard; initView reads the card immediately, so
     * callers must supply this extra.
     */
    public static final String KEY_BANK_CARD = "BANK_CARD";
    private BankCard bankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_my_bank_card_detail);
        // Read before initView because every view filled there comes from this card.
        bankCard = (BankCard) getIntent().getSerializableExtra(KEY_BANK_CARD);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        View tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);

        TextView tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        TextView tvCardNo = (TextView) findViewById(R.id.tv_card_no);
        tvBankName.setText(bankCard.getBankName() + " 借记卡");
        // The card number goes through formatBankCardNo for display instead of being shown as
        // stored.
        tvCardNo.setText(StringUtils.formatBankCardNo(bankCard.getCardNo()));


        tv_set_as_default_withdraw_card = (TextView) findViewById(R.id.tv_set_as_default_withdraw_card);
        // For a card that is already the default, the label says so and is made disabled and
        // unclickable, so it cannot be switched again; otherwise it offers to make the card the
        // default.
        boolean isDefault = bankCard.isDefaultWithdraw();
        tv_set_as_default_withdraw_card.setText(isDefault ? R.string.current_card_is_default_withdraw_card
                : R.string.set_as_default_withdraw_card);
        tv_set_as_default_withdraw_card.setEnabled(!isDefault);
        tv_set_as_default_withdraw_card.setClickable(!isDefault);
        tv_set_as_default_withdraw_card.setOnClickListener(this);

        // Delete is hidden for the default withdrawal card, so only non-default cards can be
        // removed from this screen.
        tvDelete.setVisibility(isDefault ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Fast double taps are dropped, but the exit and tracking calls still run so the enter and
        // exit instrumentation stays paired.
        if (CommonUtils.isFastDoubleClick(v)) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int vId = v.getId();

        if (vId == R.id.iv_cancel){
            finish();
        } else if (vId == R.id.tv_delete){
            // Opens the password prompt over the activity's content root; deletion runs only from
            // its success callback, which forwards the verified password as payPwd.
            PasswordHelper.showInputPassWord(findViewById(android.R.id.content), R.string.delete_bank_card, R.string.input_pay_password_auth_info, new PasswordHelper.VerifyPwdAdapter() {
                @Override
                public void onVerifyCurrentPwdSuccess(String currentPwd) {
                    doDelete(currentPwd);
                }
            });
            // The analytics event is recorded when the prompt opens, not when the deletion
            // succeeds.
            BuryUtil.addBury("DSC_WALLET_BILL_AC_ADD_DELETE");
        } else if (vId == R.id.tv_set_as_default_withdraw_card){
            doSwitch();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void doDelete(String payPwd) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.deleting));
        // Sends the verified password with the card id; on success a toast confirms and the
        // activity finishes, returning to the previous screen.
        MobilePayResClient.getInstance().deleteBankCard(
                this, payPwd,bankCard.getId(),
                new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(Response errResponse, Throwable t) {
                        NetworkToastUtil.showResponseMessage(errResponse, t,null);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response successResponse) {
                        ToastUtil.show(getString(R.string.delete_success));
                        loadingDialog.dismiss();
                        finish();
                    }
                });
    }

    private void doSwitch(){
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.switching));
        // Sends only the card id, with no password step; on success only a toast is shown and the
        // activity stays open.
        MobilePayResClient.getInstance().switchWithdrawalCard(bankCard.getId(),
                new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(Response errResponse, Throwable t) {
                        NetworkToastUtil.showResponseMessage(errResponse, t,null);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response successResponse) {
                        ToastUtil.show(getString(R.string.switch_success));
                        loadingDialog.dismiss();
                    }
                });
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
