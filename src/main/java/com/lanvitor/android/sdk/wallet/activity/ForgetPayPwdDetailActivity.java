/*
 * Collects a card number, full name, ID number and phone number to verify a bank card when the pay
 * password is forgotten, then passes the result to the verification-code screen. onCreate reads
 * the card from the intent extras, and initView builds the masked labels and wires the fields.
 * Each field's CheckTextWatcher and the agreement checkbox share one boolean tag per field, so the
 * submit button is enabled only when all four fields are non-empty and the box is checked.
 * doSubmit checks agreement and the ID length, builds bankOut and calls verifyBankCard. On success
 * it starts SendVCodeActivity with bankOut and finishes this screen.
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
import android.view.inputmethod.InputMethodManager;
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
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.dialogs.BankPhoneInfoDialog;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.lang.ref.WeakReference;

/**
 * Most lifecycle, touch and key overrides below only wrap the superclass call in instrumentation
 * begin/end hooks, so behaviour comes from BaseActivity.
 */
@NBSInstrumented
public class ForgetPayPwdDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Card number, bank name and owner name come from whichever extra was supplied, and may be
     * replaced in onActivityResult; the masked labels and hints are built from them.
     */
    private String cardNo;
    private String bankName;
    private String userName;
    private TextView tv_card_no;
    private EditText et_card_no;
    private EditText et_name;
    private EditText et_id_card;
    private EditText et_telephone;
    private CheckBox cb_agree;
    private TextView tv_submit;
    private ImageView iv_bank_phone;
    /**
     * Resource id used as the key for View.setTag/getTag, which needs a resource id as key; it
     * keeps each field's boolean flag apart from any other tag on the view.
     */
    private int TAG_EDITTEXT_SHOULD_ENABLE;
    /**
     * The four fields whose flags must all be true before submit can be enabled; the watchers and
     * the checkbox click scan this same array.
     */
    private EditText[] editTexts;
    private TextView tv_idcard_number_wrong;


    private SupportBank supportBank;
    /**
     * Card data assembled by doSubmit, sent with the verification request and passed to the next
     * screen on success.
     */
    private SupportBank bankOut;
    private BankCard bankCard;
    /**
     * Intent extra key for the verification mode that is handed unchanged to verifyBankCard.
     */
    public static final String KEY_VERIFY_TYPE = "verify_type";
    private String verify_type = "new";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // When both extras are present, the BankCard branch below wins and supportBank is only
        // used if bankCard is null.
        bankCard = (BankCard) getIntent().getSerializableExtra("BANK_CARD");
        supportBank = (SupportBank) getIntent().getSerializableExtra("SUPPORT_SELECT_BANK_CARD");
        verify_type = getIntent().getStringExtra(KEY_VERIFY_TYPE);
        // A missing or empty mode falls back to the default "new".
        if (StringUtils.isEmpty(verify_type)) {
            verify_type = "new";
        }
        // Must be set before initView, because initEditTextTag and every CheckTextWatcher read
        // this key.
        TAG_EDITTEXT_SHOULD_ENABLE = R.string.tag_should_enable;
        setContentView(R.layout.walletsdk_activity_forget_pwd_detail);
        if (bankCard != null) {
            cardNo = bankCard.getCardNo();
            bankName = bankCard.getBankName();
            userName = bankCard.getOwnerName();

        } else if (supportBank != null) {
            bankName = supportBank.getName();
            cardNo = supportBank.getCardNo();
            userName = supportBank.getRealName();
        }
        PaymentInfo.getInstance().putIntoFlow(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        tv_card_no = (TextView) findViewById(R.id.tv_card_no);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        et_card_no = (EditText) findViewById(R.id.et_card_no);
        CommonUtils.addFourDigitCardFormatWatcher(et_card_no);
        et_name = (EditText) findViewById(R.id.et_name);
        et_id_card = (EditText) findViewById(R.id.et_id_card);

        tv_idcard_number_wrong = (TextView) findViewById(R.id.tv_idcard_number_wrong);
        // This watcher is separate from CheckTextWatcher: any edit of the ID number hides the
        // error that doSubmit shows, so the message clears as soon as the user starts correcting
        // it.
        et_id_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(tv_idcard_number_wrong.getVisibility()==View.VISIBLE){
                    tv_idcard_number_wrong.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });




        et_telephone = (EditText) findViewById(R.id.et_telephone);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // Starts disabled because every field flag starts false.
        tv_submit.setEnabled(false);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        cb_agree.setOnClickListener(this);
        editTexts = new EditText[]{et_card_no, et_name, et_id_card, et_telephone};
        // Flags must be set to false here before any watcher or click reads them, since casting an
        // unset (null) tag to boolean would throw.
        initEditTextTag(editTexts);
        // Each field gets its own watcher, but all share the same array, button and checkbox, so
        // an edit in any field re-checks all four flags.
        et_card_no.addTextChangedListener(new CheckTextWatcher(et_card_no, editTexts, tv_submit, TAG_EDITTEXT_SHOULD_ENABLE, cb_agree));
        et_name.addTextChangedListener(new CheckTextWatcher(et_name, editTexts, tv_submit, TAG_EDITTEXT_SHOULD_ENABLE, cb_agree));
        et_telephone.addTextChangedListener(new CheckTextWatcher(et_telephone, editTexts, tv_submit, TAG_EDITTEXT_SHOULD_ENABLE, cb_agree));
        et_id_card.addTextChangedListener(new CheckTextWatcher(et_id_card, editTexts, tv_submit, TAG_EDITTEXT_SHOULD_ENABLE, cb_agree));
        iv_bank_phone = (ImageView) findViewById(R.id.iv_bank_phone);

        tv_submit.setOnClickListener(this);
        iv_bank_phone.setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        // Labels show only the last four digits: for a 16-digit number, subSequence(12, 16) yields
        // the final four characters inside the brackets.
        int length = cardNo.length();
        // With a BankCard the user must type the full number into et_card_no, and the masked card
        // is only a hint.
        if (bankCard != null) {
            et_card_no.setVisibility(View.VISIBLE);
            tv_card_no.setVisibility(View.GONE);
            et_card_no.setHint(bankName + " 借记卡(" + cardNo.subSequence(length - 4, length) + ")");
        } else if (supportBank != null) {
            et_card_no.setVisibility(View.GONE);
            et_card_no.setText(bankName + " 借记卡(" + cardNo.subSequence(length - 4, length) + ")");
            tv_card_no.setVisibility(View.VISIBLE);
            tv_card_no.setText(bankName + " 借记卡(" + cardNo.subSequence(length - 4, length) + ")");
        }
        // The hint shows the masked owner name, so the user must type the full name instead of
        // copying it.
        et_name.setHint(formatUserName(userName) + " (请输入完整姓名)");

    }

    /**
     * Gives every field the flag false under TAG_EDITTEXT_SHOULD_ENABLE.
     */
    private void initEditTextTag(EditText[] editTexts) {
        for (EditText editText : editTexts) {
            editText.setTag(TAG_EDITTEXT_SHOULD_ENABLE, false);
        }
    }

    /**
     * Masks every character but the last: "abcd" (length 4) gets three stars for i = 0..2, then
     * 'd', giving "***d". Names of length 0 or 1 come back unchanged.
     */
    private String formatUserName(String userName) {
        StringBuilder sb = new StringBuilder("");
        int length = userName.length();
        if (length <= 1) {
            return userName;
        } else {
            for (int i = 0; i <= length - 2; i++) {
                sb.append('*');
            }
            sb.append(userName.charAt(length - 1));
            return sb.toString();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        // A fast repeat click returns early, but still runs the exit and tracking hooks so they
        // stay paired with the enter hook above.
        if (CommonUtils.isFastDoubleClick(v)) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.iv_bank_phone) {
            showBankPhoneDialog();
        } else if (id == R.id.tv_submit) {
            doSubmit();
        } else if (id == R.id.cb_agree) {
            // Mirrors CheckTextWatcher: checking the box enables submit only if every field flag
            // is already true, and unchecking always disables it.
            if (cb_agree.isChecked()) {
                for (EditText editText : editTexts) {
                    if (!(boolean) editText.getTag(TAG_EDITTEXT_SHOULD_ENABLE)) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                tv_submit.setEnabled(true);
            } else {
                tv_submit.setEnabled(false);
            }
        } else if (id == R.id.tv_agreement) {
            WebViewActivity.start(this, Constant.URL_WALLET_AGREEMENT);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Validates agreement and ID length, then sends the verification request; each failed check
     * returns before any request is made.
     */
    private void doSubmit() {
        if (!cb_agree.isChecked()) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMessage("请先阅读并同意《用户协议》").setLeftButton("好", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    confirmDialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return;
        }
        // The ID number must be 15 to 21 characters inclusive: 18 passes, while 14 or 22 shows the
        // error and stops here.
        if (et_id_card.length() < 15 || et_id_card.length() > 21) {
            tv_idcard_number_wrong.setVisibility(View.VISIBLE);
            return;
        }
        bankOut = new SupportBank();
        // The card number is the typed text for a BankCard, or the stored full number for a
        // SupportBank; the label text in et_card_no is not used in that case.
        if (bankCard != null) {
            bankOut.setCardNo(et_card_no.getText().toString());
        } else if (supportBank != null) {
            bankOut.setCardNo(supportBank.getCardNo());
        }
        bankOut.setIdCardNum(et_id_card.getText().toString());
        bankOut.setRealName(et_name.getText().toString());
        bankOut.setName(bankName);
        // Sends the mode, card number, bankOut and typed phone number; the result comes back
        // through one of the two callbacks below.
        MobilePayResClient.getInstance().verifyBankCard(verify_type, bankOut.getCardNo(), bankOut, et_telephone.getText().toString(), new AbstractRestClient.ResponseCallBack() {

            @Override
            public void onFailure(Response response, Throwable error) {
                // A dialog with the server message appears only when a response object exists.
                // With a null response nothing is shown and the user stays on this screen.
                final ConfirmDialog dialog = new ConfirmDialog(ForgetPayPwdDetailActivity.this);
                if (response != null) {
                    dialog.setMessage(response.getMessage()).setLeftButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            dialog.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();
                }
            }

            @Override
            public void onSuccess(Response response) {
                // Passes an entrance marker, the phone number and bankOut to the code screen.
                // finish removes this screen, so back does not return to the filled form.
                Intent intent = new Intent(ForgetPayPwdDetailActivity.this, SendVCodeActivity.class);
                intent.putExtra("__entrance__", "forgetPwd");
                intent.putExtra("KEY_TELEPHONE_NUMBER", et_telephone.getText().toString());
                intent.putExtra("SUPPORT_SELECT_BANK_CARD", bankOut);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked: any OK result with data replaces supportBank and refreshes
        // the card label and name hint. The et_card_no text and the field flags stay unchanged.
        if (resultCode == RESULT_OK && data != null) {
            supportBank = (SupportBank) data.getSerializableExtra("SUPPORT_SELECT_BANK_CARD");
            bankName = supportBank.getName();
            cardNo = supportBank.getCardNo();
            userName = supportBank.getRealName();
            int length = cardNo.length();
            tv_card_no.setText(bankName + " 借记卡(" + cardNo.subSequence(length - 4, length) + ")");
            et_name.setHint(formatUserName(userName) + " (请输入完整姓名)");
        }
    }

    /**
     * Shows the bank phone info dialog full screen and anchored to the bottom. The window can be
     * null, in which case the default layout is kept.
     */
    private void showBankPhoneDialog() {
        BankPhoneInfoDialog dialog = new BankPhoneInfoDialog(this, R.style.dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        dialog.show();
    }

    /**
     * Static, so it holds no reference to the activity; the views are held through weak references
     * so the watcher alone does not keep them reachable.
     */
    private static class CheckTextWatcher implements TextWatcher {
        private WeakReference<EditText> et;
        private WeakReference<EditText[]> ets;
        private WeakReference<TextView> tv;
        private WeakReference<CheckBox> cb;
        private int tag;

        public CheckTextWatcher(EditText et, EditText[] ets, TextView tv, int tag, CheckBox cb) {
            this.et = new WeakReference<>(et);
            this.ets = new WeakReference<>(ets);
            this.tv = new WeakReference<>(tv);
            this.tag = tag;
            this.cb = new WeakReference<>(cb);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            TextView tv = this.tv.get();
            EditText et = this.et.get();
            EditText[] ets = this.ets.get();
            CheckBox cb = this.cb.get();
            // If any view has been collected, the update is skipped.
            if (et == null || ets == null || tv == null || cb == null) {
                return;
            }
            // An empty field clears its own flag and disables submit at once, without scanning the
            // other fields.
            if (et.getText() != null && !et.getText().toString().equals("")) {
                et.setTag(tag, true);
            } else {
                et.setTag(tag, false);
                tv.setEnabled(false);
                return;
            }
            // A non-empty field enables submit only if the box is checked and every field's flag
            // in the shared array is true.
            if (cb.isChecked()) {
                for (EditText item : ets) {
                    if (!(boolean) item.getTag(tag)) {
                        tv.setEnabled(false);
                        return;
                    }
                }
                tv.setEnabled(true);
            } else {
                tv.setEnabled(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard for the focused view when leaving the screen; with no focused
        // view there is no window token to use.
        if (null != getCurrentFocus()) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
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
