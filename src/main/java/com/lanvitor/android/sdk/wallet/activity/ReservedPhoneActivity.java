/*
 * Collects the phone number a debit card was registered with at its bank, checks it against the
 * selected SupportBank card, and on success opens SendVCodeActivity. The card comes in as an
 * Intent extra and is shown read-only. Text watchers and the agreement checkbox both call
 * isValidForm, which keeps submit disabled until every rule holds. Submit shows a cancelable
 * loading dialog, and the verifyBankCard callbacks check whether that dialog is still showing
 * before they act.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.dialogs.BankPhoneInfoDialog;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

@NBSInstrumented
public class ReservedPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_card_type, et_phone;
    private TextView tv_submit;
    private ImageView iv_phone_info;
    private CheckBox cb_agree;
    private SupportBank mSupportBank;
    private LoadingDialog loadingDialog;
    private ImageView iv_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_reserved_phone);

        PaymentInfo.getInstance().putIntoFlow(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        // Cancelable, so the user can close it during verification. A callback that finds it
        // closed drops its result.
        loadingDialog.setCancelable(true);
        // May be null; then setBankData leaves the card field empty, and isValidForm never enables
        // submit.
        mSupportBank = (SupportBank) getIntent().getSerializableExtra("SUPPORT_SELECT_BANK_CARD");
        et_card_type = (EditText) findViewById(R.id.et_card_type);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        iv_phone_info = (ImageView) findViewById(R.id.iv_phone_info);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        iv_phone_info.setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        cb_agree.setOnClickListener(this);

        // The phone field gets two watchers, this validation one and the icon swap below, so every
        // edit runs both.
        setTextWatcher(new EditText[]{et_card_type, et_phone});
        setBankData(mSupportBank);
        et_phone.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                photoLayout();
            }
        });
    }

    /**
     * Shows the clear icon once any text is present and the info icon only when the field is
     * empty, so the two never appear together.
     */
    private void photoLayout() {
        if (et_phone.getText().length() > 0) {
            iv_clear.setVisibility(View.VISIBLE);
            iv_phone_info.setVisibility(View.GONE);
        } else {
            iv_clear.setVisibility(View.GONE);
            iv_phone_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only the last four digits: card "6222000011112222" on bank "X" gives "X 借记卡 (2222)". A
     * card number of four characters or fewer, or a null one, gives empty brackets.
     */
    private void setBankData(SupportBank supportBank) {
        if (supportBank != null) {
            String num = "";
            if (supportBank.getCardNo() != null && supportBank.getCardNo().length() > 4) {
                num = supportBank.getCardNo().substring(supportBank.getCardNo().length() - 4);
            }
            et_card_type.setText(supportBank.getName() + " 借记卡 (" + num + ")");
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (CommonUtils.isFastDoubleClick(v)) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_cancel) { //返回
            CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);

        } else if (id == R.id.tv_submit) { //校验银行卡 +短信验证码

            // The number is trimmed before sending, and the same trimmed value is passed to the
            // next screen.
            loadingDialog.show();
            final String phoneNum = et_phone.getText().toString().trim();
            MobilePayResClient.getInstance().verifyBankCard(mSupportBank, phoneNum, new AbstractRestClient.ResponseCallBack() {
                @Override
                public void onFailure(Response response, Throwable t) {
                    if (!loadingDialog.isShowing()) {
                        return;
                    }
                    loadingDialog.dismiss();
                    // A failure without a response object only closes the loading dialog, with no
                    // message for the user.
                    if (response != null) {
                        showConfimDialog(ReservedPhoneActivity.this, response.getMessage());
                    }
                }

                @Override
                public void onSuccess(Response response) {
                    if (!loadingDialog.isShowing()) {
                        return;
                    }
                    loadingDialog.dismiss();
                    // The next screen gets the phone, the card, and an entrance tag naming this
                    // path as a new bank card.
                    Intent intent = new Intent(ReservedPhoneActivity.this, SendVCodeActivity.class);
                    intent.putExtra("KEY_TELEPHONE_NUMBER", phoneNum);
                    intent.putExtra("__entrance__", "newBankCard");
                    intent.putExtra("SUPPORT_SELECT_BANK_CARD", mSupportBank);
                    startActivity(intent);
                }
            });
        } else if (id == R.id.tv_agreement) {  //用户协议
            WebViewActivity.start(this, Constant.URL_WALLET_AGREEMENT);
        } else if (id == R.id.cb_agree) {
            // The checkbox is not a text field, so its clicks must re-run validation themselves.
            isValidForm();
        } else if (id == R.id.iv_phone_info) { //银行卡预留手机号的提示信息
            showBankPhoneDialog();
        } else if (id == R.id.iv_clear) {//删除
            // Setting empty text fires both watchers, which disable submit and bring back the info
            // icon.
            et_phone.setText("");
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Puts the dialog at the bottom of a full-width, full-height window.
     */
    private void showBankPhoneDialog() {
        BankPhoneInfoDialog readWordDialog = new BankPhoneInfoDialog(this, R.style.dialog);
        Window dialogWindow = readWordDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        readWordDialog.show();
    }

    /**
     * Public and static, so it can be called with any Context; its single button only dismisses
     * the dialog.
     */
    public static void showConfimDialog(Context context, String message) {
        final ConfirmDialog confimDialog = new ConfirmDialog(context);
        confimDialog.setMessage(message);
        confimDialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                confimDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confimDialog.show();
    }

    /**
     * Re-checks the whole form after each edit, so the order in which fields are filled does not
     * matter.
     */
    private void setTextWatcher(EditText[] editTexts) {
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                public void afterTextChanged(Editable s) {
                    isValidForm();
                }
            });
        }
    }

    /**
     * Needs card text, a phone number longer than 10 characters and the agreement ticked; for
     * example, a ten-digit number leaves submit disabled.
     */
    private void isValidForm() {
        if (!StringUtils.isEmpty(et_card_type.getText().toString())
                && !StringUtils.isEmpty(et_phone.getText().toString())
                && et_phone.getText().length() > 10
                && cb_agree.isChecked()) {
            tv_submit.setEnabled(true);
        } else {
            tv_submit.setEnabled(false);
        }
    }

    /**
     * These overrides only forward to super, with the monitoring agent's hooks around each call.
     */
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
