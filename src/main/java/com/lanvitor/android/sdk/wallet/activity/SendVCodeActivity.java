/*
 * Runs the wallet's verification-code screen. It shows the masked phone number from the intent and
 * requests an SMS code on the first window focus. The user can ask again by SMS or by voice call,
 * and each request starts a one-second countdown run by a Runnable posted to its own Handler. That
 * Runnable's time field is shared by onClick, the send-failure callbacks, onStop and onStart.
 * Submit stops both countdowns, then either verifies the code and opens the password change
 * dialog, or passes phone and code to PayUtils.addBankCard.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.SharedPreferencesUtils;

import java.lang.ref.WeakReference;

/**
 * 发送验证码页面
 */
@NBSInstrumented
public class SendVCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key read in initView; of its values only ENTRANCE_NEW_BANKCARD is compared
     * here, and it switches on the bind-card hint and protocol link.
     */
    public static final String KEY_ENTRANCE = "__entrance__";
    public static final String ENTRANCE_FORGET_PWD = "forgetPwd";
    public static final String ENTRANCE_NEW_BANKCARD = "newBankCard";
    /**
     * Message codes the two Handler callbacks below react to by dropping that Handler's pending
     * countdown tick.
     */
    private static final int MSG_STOP_MESSAGE_VCODE = 1;
    private static final int MSG_STOP_VOICE_VCODE = 2;
    private final String TAG = "verifytelephone";

    /**
     * Intent extra holding the phone number; it is shown masked in the tip but sent unmasked with
     * every SMS and voice request and with the bank card data.
     */
    public static final String KEY_TELEPHONE_NUMBER = "KEY_TELEPHONE_NUMBER";

    private EditText et_validate;
    private TextView tv_submit;
    private TextView tv_tip;
    private TextView tv_send_sms;
    private TextView tv_send_voice;
    private TextView tv_remaining_time;


    private String telephone = "";
    String walletEntrance;
    /**
     * 忘记密码进入交易密码修改时用
     */
    private String forgetPwdEntrance;

    private VoiceRunnable voiceRunnable;
    private SMSRunnable smsRunnable;
    private boolean firstTime = true;


    SupportBank mSupportBank;
    /**
     * Returning false for any other message code lets the Handler fall back to its default
     * handling; returning true marks the stop message as consumed.
     */
    private final Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what != MSG_STOP_MESSAGE_VCODE) {
                return false;
            }
            smsHandler.removeCallbacks(smsRunnable);
            return true;
        }
    });
    private final Handler voiceHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what != MSG_STOP_VOICE_VCODE) {
                return false;
            }
            voiceHandler.removeCallbacks(voiceRunnable);
            return true;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        PaymentInfo.getInstance().putIntoFlow(this);
        setContentView(R.layout.walletsdk_activity_send_vcode);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        // Both entrance markers are read once here, so the submit branch in onClick uses the
        // values present when the screen was created.
        walletEntrance = (String) SharedPreferencesUtils.getParam(this, "KEY_WALLET_ENTRANCE_AND_PAY", "");
        // initView later calls getCardNo on this object without a null check, so callers must put
        // a SupportBank under this extra.
        mSupportBank = (SupportBank) getIntent().getSerializableExtra("SUPPORT_SELECT_BANK_CARD");
        telephone = getIntent().getStringExtra(KEY_TELEPHONE_NUMBER);
        forgetPwdEntrance = (String) SharedPreferencesUtils.getCacheParam(this, "KEY_FORGET_PWD", "");
        et_validate = (EditText) findViewById(R.id.et_validate);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        et_validate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled for any non-empty text, including spaces only; the value
                // actually sent is trimmed.
                if (et_validate.getText() != null && !et_validate.getText().toString().equals("")) {
                    tv_submit.setEnabled(true);
                } else {
                    tv_submit.setEnabled(false);
                }
            }
        });
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        // The tip is set before any code has been requested; the first request is made later, from
        // onWindowFocusChanged.
        tv_tip.setText("本次操作需要短信验证，验证码已发送至手机：" + formatTelephone(telephone) + "，请按提示操作");

        tv_send_sms = (TextView) findViewById(R.id.tv_send_sms);
        tv_send_sms.setOnClickListener(this);

        tv_send_voice = (TextView) findViewById(R.id.tv_send_voice);
        tv_send_voice.setOnClickListener(this);

        tv_remaining_time = (TextView) findViewById(R.id.tv_remaining_time);

        // Each Runnable is created once and reused for every send, so its countdown state carries
        // over between sends. It holds its views only through weak references.
        smsRunnable = new SMSRunnable(tv_send_sms);
        voiceRunnable = new VoiceRunnable(tv_remaining_time, tv_send_voice);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        //增加绑卡提示文案
         showBottom(TextUtils.equals(getIntent().getStringExtra(KEY_ENTRANCE), ENTRANCE_NEW_BANKCARD)  && TextUtils.equals("inner", MyWalletInfoModel.getInstance().getMyWalletInfo().mWalletType),mSupportBank.getCardNo() );
    }

    /**
     * Called with needShow true only when the entrance extra is ENTRANCE_NEW_BANKCARD and the
     * wallet type is "inner". The hint is then filled with the card number, and the protocol link
     * opens the withdraw-rule page in WebViewActivity.
     */
    private void showBottom(boolean needShow,String cardNo) {
        TextView hintView = (TextView) findViewById(R.id.tv_bind_hint);
        View agreeLayout = findViewById(R.id.ll_protocol);
        View contractView = findViewById(R.id.tv_net_business_management_protocol);
        if (needShow) {
            hintView.setVisibility(View.VISIBLE);
            agreeLayout.setVisibility(View.VISIBLE);
            hintView.setText(getString(R.string.bind_card_hint,cardNo));
            contractView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    WebViewActivity.start(v.getContext(), Constant.getWithdrawRuleUrl());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            hintView.setVisibility(View.GONE);
            agreeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The instrumentation exit and tracking calls are repeated before the early return so each
        // onClickEventEnter still gets its matching exit.
        if (CommonUtils.isFastDoubleClick(v)) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
        } else if (id == R.id.tv_send_sms) {
            // Clears any earlier input so an old code is not submitted together with the new
            // request.
            et_validate.setText("");
            sendMessageVCode();
        } else if (id == R.id.tv_send_voice) {
            tv_remaining_time.setText("语音验证码将通过电话告知，请注意接听");
            // The button turns grey at once; the Runnable's first tick then makes it unclickable
            // and keeps the grey colour.
            tv_send_voice.setTextColor(Color.parseColor("#FF999999"));
            // Posted with no delay, so the first tick runs straight away and shows "(59秒)".
            voiceHandler.post(voiceRunnable);
            MobilePayResClient.getInstance().sendVoiceVCode(telephone, new AbstractRestClient.ResponseCallBack() {
                @Override
                public void onSuccess(Response response) {
                    Log.e(TAG, "voice success");

                }

                @Override
                public void onFailure(Response response, Throwable e) {
                    NetworkToastUtil.showResponseMessage(response, e, "发送验证码失败");
                    // On failure the countdown is cancelled and reset, which makes the voice
                    // button clickable again and restores its label and colour so the user can
                    // retry.
                    voiceHandler.removeCallbacks(voiceRunnable);
                    voiceRunnable.reset();
                }
            });
        } else if (id == R.id.tv_submit) {
            //提交前停止倒计时并重置
            smsHandler.removeCallbacks(smsRunnable);
            smsRunnable.reset();
            voiceHandler.removeCallbacks(voiceRunnable);
            voiceRunnable.reset();
            // When the entrance is FORGET_PAY_PASSWORD but the forget-password marker matches
            // neither value below, submit only stops the countdowns.
            if ("FORGET_PAY_PASSWORD".equals(walletEntrance)) {
                if ("FORGET_PWD_CLICK_CARD".equals(forgetPwdEntrance)) {
                    // The server checks the typed code first; the password dialog opens only on
                    // success, and the activity finishes only once the new password is accepted.
                    MobilePayResClient.getInstance().verifyVCode(et_validate.getText().toString().trim(), new AbstractRestClient.ResponseCallBack() {
                        @Override
                        public void onSuccess(Response response) {
                            PasswordHelper.showDirectModifyPassWord(findViewById(R.id.root), new PasswordHelper.VerifyPwdAdapter() {
                                @Override
                                public void onVerifyNewPwdSuccess() {
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onFailure(Response response, Throwable e) {
                            NetworkToastUtil.showResponseMessage(response, e, R.string.submit_failed);
                        }
                    });
                } else if ("FORGET_PWD_ADD_CARD".equals(forgetPwdEntrance)) {
                    // Phone and code are stored on the selected bank card so PayUtils.addBankCard
                    // receives them along with the card data.
                    mSupportBank.setPhoneNum(telephone);
                    mSupportBank.setvCode(et_validate.getText().toString().trim());
                    PayUtils.addBankCard(this, findViewById(R.id.root), mSupportBank, walletEntrance);
                }
            } else {
                mSupportBank.setPhoneNum(telephone);
                mSupportBank.setvCode(et_validate.getText().toString().trim());
                PayUtils.addBankCard(this, findViewById(R.id.root), mSupportBank, walletEntrance);
            }
        } else if (id == R.id.tv_cancel) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sendMessageVCode() {
        // Greys out the SMS button; SMSRunnable.reset restores the brand-colour background when
        // the countdown ends or the send fails.
        tv_send_sms.setBackgroundResource(R.drawable.bg_btn_dark_grey_5c);
        // Posted with no delay, so the button shows "59s" right away and becomes unclickable on
        // that first tick.
        smsHandler.post(smsRunnable);
        MobilePayResClient.getInstance().sendMessageVCode(telephone, new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onSuccess(Response response) {
                Log.e(TAG, "message success");
            }

            @Override
            public void onFailure(Response response, Throwable e) {
                NetworkToastUtil.showResponseMessage(response, e, "发送验证码失败");
                // Cancelling the pending tick and resetting lets the user ask for a new SMS at
                // once instead of waiting out the 60 seconds.
                smsHandler.removeCallbacks(smsRunnable);
                smsRunnable.reset();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // firstTime keeps the automatic send to the first time the window gains focus; later focus
        // returns, for example after a dialog closes, do not send again.
        if (hasFocus && SendVCodeActivity.this.firstTime) {
            SendVCodeActivity.this.firstTime = false;
            sendMessageVCode();
        }
    }

    /**
     * 将手机号转换为重要信息脱敏后的内容 13800000000 --> 138****0000
     *
     * @param telephoneNumber 电话号码
     * @return 脱敏后的电话号码
     */
    private String formatTelephone(String telephoneNumber) {
        String result = telephoneNumber;
        // Numbers of seven characters or fewer, and null, are returned unchanged. For example,
        // "12345678" becomes "123" + "****" + "5678" = "123****5678", so only one digit is hidden.
        if (telephoneNumber != null && !telephoneNumber.equals("") && telephoneNumber.length() > 7) {
            int len = telephoneNumber.length();
            StringBuilder sb = new StringBuilder("");
            result = sb.append(telephoneNumber.subSequence(0, 3)).append("****").append(telephoneNumber.subSequence(len - 4, len)).toString();
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard of whichever view holds focus, so it does not stay open over the
        // next screen.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        // Removing every pending tick stops the countdowns from running while the screen is
        // hidden. Their time fields are kept, so onStart can resume from the same second.
        smsHandler.removeCallbacksAndMessages(null);
        voiceHandler.removeCallbacksAndMessages(null);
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
        // Continues a countdown that onStop interrupted.
        if (smsRunnable != null && smsRunnable.time != smsRunnable.stopTime) {
            // The first resumed tick comes one second later and decrements first. A countdown
            // stopped at "42s" therefore shows "41s" after the restart; time spent while stopped
            // is not counted.
            smsHandler.postDelayed(smsRunnable, 1000);
        }
        if (voiceRunnable != null && voiceRunnable.time != voiceRunnable.stopTime) {
            voiceHandler.postDelayed(voiceRunnable, 1000);
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    @NBSInstrumented
    private class SMSRunnable implements Runnable {
        /**
         * Instrumentation field used by the NBS runnable hooks in run.
         */
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private WeakReference<TextView> smsTextView;
        /**
         * time counts down from 60 and stopTime is both its start value and its idle marker: time
         * equal to stopTime means no countdown is running, which is what onStart checks.
         */
        private int time = 60;
        private int stopTime = 60;
        /**
         * Set after the first countdown starts and never cleared, so every later reset shows the
         * resend label instead of the first-send label.
         */
        private boolean everRun = false;

        public SMSRunnable(TextView smsTextView) {
            this.smsTextView = new WeakReference<>(smsTextView);
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (time > 0) {
                // Starting at 60, the ticks show 59s down to 0s, one per second. The tick that
                // finds time at 0 calls reset, so a full countdown lasts about 60 seconds.
                time--;
                TextView smsTextView = this.smsTextView.get();
                if (smsTextView != null) {
                    smsTextView.setText(time + "s");
                    // The next tick is posted only while the button still exists; if it has been
                    // collected the chain stops with time below stopTime.
                    smsHandler.postDelayed(this, 1000);
                    // Only true on the first tick of a countdown, because reset always puts time
                    // back to stopTime, so the button is disabled once per countdown.
                    if (time == stopTime - 1) {
                        smsTextView.setClickable(false);
                        everRun = true;
                    }
                }
            } else {
                reset();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        private void reset() {
            // Restoring time to stopTime marks the Runnable idle, which keeps onStart from
            // reposting it.
            time = stopTime;
            TextView smsTextView = this.smsTextView.get();
            if (smsTextView != null) {
                smsTextView.setClickable(true);
                if (everRun) {
                    smsTextView.setText("重发短信验证码");
                } else {
                    smsTextView.setText("发送短信验证码");
                }
                smsTextView.setBackgroundResource(R.drawable.bg_brandcolor_5c);
            }
        }
    }

    @NBSInstrumented
    private class VoiceRunnable implements Runnable {
        /**
         * Instrumentation field used by the NBS runnable hooks in run.
         */
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private WeakReference<TextView> voiceNoticeView, voiceButtonView;
        /**
         * Same counters as SMSRunnable: time equal to stopTime means idle, and everRun switches
         * the reset label to the retry text after the first countdown.
         */
        private int time = 60;
        private int stopTime = 60;
        private boolean everRun = false;

        public VoiceRunnable(TextView voiceNoticeView, TextView voiceButtonView) {
            this.voiceNoticeView = new WeakReference<>(voiceNoticeView);
            this.voiceButtonView = new WeakReference<>(voiceButtonView);
        }

        /**
         * Same scheme as SMSRunnable, shown as "(59秒)". voiceNoticeView holds the notice text and
         * voiceButtonView the button.
         */
        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (time > 0) {
                time--;
                TextView voiceButtonView = this.voiceButtonView.get();
                if (voiceButtonView != null) {
                    voiceButtonView.setText("(" + time + "秒)");
                    // The next tick is scheduled only while the button view is alive; the notice
                    // text below is updated independently on each tick.
                    voiceHandler.postDelayed(this, 1000);
                    if (time == stopTime - 1) {
                        voiceButtonView.setClickable(false);
                        // The grey is applied again here because reset sets the button colour to
                        // blue and the countdown may start without going through the voice click
                        // handler, for example from onStart.
                        voiceButtonView.setTextColor(Color.parseColor("#ff999999"));
                        everRun = true;
                    }
                }
                TextView voiceNoticeView = this.voiceNoticeView.get();
                if (voiceNoticeView != null) {
                    voiceNoticeView.setText("语音验证码将通过电话告知，请注意接听");
                }
            } else {
                reset();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        private void reset() {
            // Resetting time makes a later onStart treat the voice countdown as idle; the button
            // gets its clickable state, label and blue colour back.
            time = stopTime;
            TextView voiceButtonView = this.voiceButtonView.get();
            if (voiceButtonView != null) {
                voiceButtonView.setClickable(true);
                if (everRun) {
                    voiceButtonView.setText("重新获取");
                } else {
                    voiceButtonView.setText("获取语音验证码");
                }
                voiceButtonView.setTextColor(Color.parseColor("#FF4A90E2"));
            }
            TextView voiceNoticeView = this.voiceNoticeView.get();
            if (voiceNoticeView != null) {
                // Puts the notice back to its idle prompt, replacing the "listen for the call"
                // text set while counting.
                voiceNoticeView.setText("若长时间没有收到语音验证码，点击");
            }
        }
    }

}
