/*
 * Collects the cardholder's real name and ID number before a bank card is bound. `initView` wires
 * the form and then asks the server for the user's audit info. An authenticated user is sent
 * straight on to `AddBankCardActivity` and this screen closes; anyone else sees a reminder dialog.
 * The entrance value read from shared preferences picks both the title and the path `submit`
 * takes. That path either reuses the server's stored name and ID for card identification or sends
 * the typed values through `PayUtils.sendApply`. The activity registers on EventBus in `onCreate`
 * and unregisters in `onDestroy`, so `onEvent` only receives messages between the two.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.dialogs.MyDialog;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.SharedPreferencesUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * 绑定银行卡验证身份信息的界面
 */

@NBSInstrumented
public class BindBankcardAuthActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_BASE_WALLET = "baseWallet";
    private LoadingDialog loadingDialog;
    private EditText et_id_card,et_card_owner;
    ConfirmDialog confirmDialog;
    /**
     * Carries the real name and ID number that `submit` fills in before the data is handed to
     * `PayUtils`.
     */
    private SupportBank supportBank;
    /**
     * Read once in `initView`, with an empty-string default. Three values ("WALLET_PAY",
     * "CONFIRM_PAY", "SET_PAY_PASSWORD") change the title and force `submit` to use the typed
     * fields; any other value takes the other branch.
     */
    private String walletEntrance;
    private TextView tv_submit,title;
    /**
     * Stays null until the audit-info response arrives, and also when the body is missing. A
     * submit tap before that point therefore goes down the manual-entry branch.
     */
    private AuditInfo mRealNameInfoDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_bind_bankcard_auth);
        PaymentInfo.getInstance().putIntoFlow(this);
        // Must happen before any EventBus post is expected, or `onEvent` never fires. It is paired
        // with the unregister in `onDestroy`.
        EventBus.getDefault().register(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        confirmDialog = new ConfirmDialog(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        supportBank = new SupportBank();
        title = findViewById(R.id.title);
        tv_submit = findViewById(R.id.tv_submit);
        walletEntrance = (String) SharedPreferencesUtils.getParam(this, "KEY_WALLET_ENTRANCE_AND_PAY","");
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        et_card_owner=(EditText) findViewById(R.id.et_card_owner);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        // Only the ID field gets a linked clear button; the name field has none.
        CommonUtils.connectEditTextAndClearButton(et_id_card, findViewById(R.id.iv_clear_amount));
        // These are the same three entrances that `submit` sends down its typed-fields-only
        // branch.
        if(walletEntrance.equals("WALLET_PAY") ||  walletEntrance.equals("CONFIRM_PAY") || walletEntrance.equals("SET_PAY_PASSWORD")){
            title.setText("验证身份信息");
        }
        // Both watchers re-run `isValidForm` after every edit, so the submit button's enabled
        // state follows the current text.
        et_id_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isValidForm();
            }
        });

        et_card_owner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isValidForm();
            }
        });

        // Called last, after every view is set up, because the callback may finish the activity or
        // show a dialog over it.
        requestHasAuth();
    }


    /**
     * Enables submit only when the ID text is exactly 15 or 18 characters long and the name is
     * non-empty. For example, 17 characters disables it and 18 enables it. Untrimmed length is
     * counted, so spaces count as characters, and no digit or checksum check is made here.
     */
    private void isValidForm(){
        String text = et_id_card.getText().toString();
        if((text.length() == 15 || text.length() == 18)&&et_card_owner.getText().length()>0){
            tv_submit.setEnabled(true);
        }else{
            tv_submit.setEnabled(false);
        }
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        // Only `tv_submit` and `iv_cancel` have this listener, so any other id just passes through
        // to the tracking calls.
        if (id == R.id.tv_submit) {//提交
            submit();
        } else if (id == R.id.iv_cancel) {//返回
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 是否有实名认证
     */
    private void requestHasAuth() {

        // `onFailure` does nothing: `mRealNameInfoDTO` stays null, no dialog appears and the form
        // remains usable.
        ServiceAccessor.getWalletSpayService()
                .getAuditInfo().enqueue(new AbsCallback<AuditInfo>() {
            @Override
            public void onResponse(Call<StdResponse<AuditInfo>> call, Response<StdResponse<AuditInfo>> response) {
                super.onResponse(call, response);
                // With no body or no data the result is null, and neither the redirect nor the
                // reminder dialog happens.
                mRealNameInfoDTO = response.body() != null ? response.body().getData() : null;
                if(mRealNameInfoDTO != null){
                    if (mRealNameInfoDTO.isAuthenticated()) {
                        // The "KEY_FORGET_PWD" flag is cached before `AddBankCardActivity` is
                        // started. `finish()` then removes this screen so back does not return to
                        // it.
                        SharedPreferencesUtils.setCacheParam(BindBankcardAuthActivity.this, "KEY_FORGET_PWD", "FORGET_PWD_ADD_CARD");
                        Intent intent = new Intent(BindBankcardAuthActivity.this, AddBankCardActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        showAuthRemindDialog();
                    }
                }

            }

            @Override
            public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
            }
        });
    }

    /**
     * EventBus delivers `Message` objects here. Only `what == 100` is handled; it triggers
     * `PayUtils.checkAuthBankCard` anchored to the root view, and every other `what` is ignored.
     */
    public void onEvent(Message msg){
        if(msg.what == 100){
            PayUtils.checkAuthBankCard(this, findViewById(R.id.root));
        }
    }

    private void showAuthRemindDialog() {
        new MyDialog(this, R.style.full_screem_dialog).showBoundRemindDialog(this);
    }


    /**
     * Outside the three special entrances, an already-authenticated user's typed fields are
     * ignored: the server's name and ID go to `bankCardIdentify` with "0". Otherwise the typed
     * values are checked, the name first, and then sent.
     */
    private void submit(){
        if (!walletEntrance.equals("WALLET_PAY") && !walletEntrance.equals("SET_PAY_PASSWORD") &&  !walletEntrance.equals("CONFIRM_PAY")) {
            if (mRealNameInfoDTO != null && mRealNameInfoDTO.isAuthenticated()) {
                supportBank.setRealName(mRealNameInfoDTO.getRealName());
                supportBank.setIdCardNum(mRealNameInfoDTO.getIdNumber());
                PayUtils.bankCardIdentify(this, walletEntrance, supportBank, "0");
            } else {
                // A blank name shows the name prompt and a blank ID shows the ID prompt. Only one
                // toast appears per tap, and nothing is sent.
                if (StringUtils.isBlank(et_card_owner.getText().toString())) {
                    ToastUtil.show("请输入真实姓名");
                } else if (StringUtils.isBlank(et_id_card.getText().toString())) {
                    ToastUtil.show("请输入身份证号码");
                }else{
                    // The trimmed values go both into the request map, under "name" and
                    // "id_number", and into `supportBank`, so both carry the same strings.
                    Map<String, Object> conf_maps = new HashMap<>();
                    conf_maps.put("name",et_card_owner.getText().toString().trim());
                    conf_maps.put("id_number", et_id_card.getText().toString().trim());

                    supportBank.setRealName(et_card_owner.getText().toString().trim());
                    supportBank.setIdCardNum(et_id_card.getText().toString().trim());
                    PayUtils.sendApply(this, walletEntrance, conf_maps);
                }
            }

        } else {
            // In the three special entrances the typed fields are always required and sent, even
            // when the audit info says the user is authenticated.
            if (StringUtils.isBlank(et_card_owner.getText().toString())) {
                ToastUtil.show("请输入真实姓名");
            } else if (StringUtils.isBlank(et_id_card.getText().toString())) {
                ToastUtil.show("请输入身份证号码");
            }else{
                Map<String, Object> conf_maps = new HashMap<>();
                conf_maps.put("name",et_card_owner.getText().toString().trim());
                conf_maps.put("id_number", et_id_card.getText().toString().trim());

                supportBank.setRealName(et_card_owner.getText().toString().trim());
                supportBank.setIdCardNum(et_id_card.getText().toString().trim());
                PayUtils.sendApply(this, walletEntrance, conf_maps);
            }
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event is first passed to the instrumentation hook and then dispatched
        // normally; the same wrapping pattern brackets the key and lifecycle overrides below.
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
