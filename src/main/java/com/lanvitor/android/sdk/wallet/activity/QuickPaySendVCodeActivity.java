/*
 * Runs the SMS verification-code step of binding a quick-pay card, using a Params object passed in
 * through the Intent by start. On first window focus it starts a 60-second resend countdown on
 * smsTextView's button, driven by SMSRunnable reposting itself through smsHandler. A resend calls
 * bankInfoCheck, which stores the returned bindNo in mParams. Submitting sends every Params field
 * plus the typed code to captchaCheck. onStop clears the handler queue and onStart picks the
 * countdown back up, so the runnable's time field is the shared state across the lifecycle.
 */
package com.lanvitor.android.sdk.wallet.activity;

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
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.BankInfoCheckDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.CaptchaCheckDTO;
import com.lanvitor.android.sdk.wallet.utils.BackStackHelper;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.utils.ToastUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

@NBSInstrumented
public class QuickPaySendVCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key used both by start to store the Params and by initView to read them back, so the
     * two must stay in step.
     */
    private static final String KEY_PARAMS = "key_params";

    /**
     * Created in initView and then reused for every countdown; its time field carries the
     * remaining seconds across resends and stop/start.
     */
    private SMSRunnable smsRunnable;
    private Params mParams;
    private TextView tv_send_sms;
    /**
     * The only message what value smsHandler handles itself; any other what is left to the default
     * handling.
     */
    private static final int MSG_STOP_MESSAGE_VCODE = 1;
    private EditText et_validate;
    private TextView tv_submit;

    /**
     * The entry point that supplies the Params; initView dereferences them right away, so opening
     * the screen without this extra fails while building the tip text.
     */
    public static void start(BaseActivity context, Params params) {
        context.startActivity(new Intent(context, QuickPaySendVCodeActivity.class).putExtra(KEY_PARAMS, params));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_send_vcode);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mParams = (Params) getIntent().getSerializableExtra(KEY_PARAMS);
        et_validate = (EditText) findViewById(R.id.et_validate);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        et_validate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit stays disabled while the code field is empty, so captchaCheck is never
                // sent with an empty code; clearing the field on resend disables it again.
                if (et_validate.getText() == null || et_validate.getText().toString().equals("")) {
                    tv_submit.setEnabled(false);
                } else {
                    tv_submit.setEnabled(true);
                }
            }
        });
        TextView tv_valid_sms_tips = (TextView) findViewById(R.id.tv_tip);
        // The tip says the code has already been sent, which is why the countdown starts on first
        // focus without a request from this screen.
        tv_valid_sms_tips.setText("本次操作需要短信验证，验证码已发送至手机：" + formatTelephone(mParams.mMobile) + "，请按提示操作");
        tv_send_sms = (TextView) findViewById(R.id.tv_send_sms);
        tv_send_sms.setOnClickListener(this);
        // 去掉原有布局，构建不显示语音验证码的布局
        View divider = findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
        TextView tv_send_voice = (TextView) findViewById(R.id.tv_send_voice);
        tv_send_voice.setOnClickListener(this);
        ViewGroup parent = (ViewGroup) tv_send_voice.getParent();
        parent.setVisibility(View.GONE);
        // The runnable holds the button only through a weak reference, so a pending post does not
        // keep the view alive once the activity is gone.
        smsRunnable = new SMSRunnable(tv_send_sms);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Even on the early return, the exit and tracking calls still run so that every
        // onClickEventEnter is paired with an exit.
        if (CommonUtils.isFastDoubleClick(v)) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            CommonUtils.finishActivityWithAnim(QuickPaySendVCodeActivity.this, R.anim.slide_right_out);
        } else if (id == R.id.tv_send_sms) {
            // Clearing the old code first makes the watcher disable submit until a new code is
            // typed.
            et_validate.setText("");
            sendMessageVCode();
        } else if (id == R.id.tv_submit) {
            final LoadingDialog loadingDialog = new LoadingDialog(QuickPaySendVCodeActivity.this);
            // The flag goes over as 1 or 0, and an empty card id is sent as null rather than as an
            // empty string; mBindNo here is the value from the latest successful bankInfoCheck, if
            // there was one.
            ServiceAccessor.getWalletSpayService().captchaCheck(mParams.mBankCardNo,
                    mParams.mUserRealName, mParams.mMobile, mParams.mUserIdCardNo, mParams.mChannelCode,
                    et_validate.getText().toString(), mParams.mBindNo, mParams.mIsNewBind ? 1 : 0,
                    TextUtils.isEmpty(mParams.mBankCardId) ? null : mParams.mBankCardId)
                    .enqueue(new AbsCallback<CaptchaCheckDTO>() {
                        @Override
                        public void onResponse(Call<StdResponse<CaptchaCheckDTO>> call, Response<StdResponse<CaptchaCheckDTO>> response) {
                            super.onResponse(call, response);
                            ToastUtil.show("绑定成功");
                            loadingDialog.dismiss();
                            // 返回充值界面
                            BackStackHelper.getInstance().target(PayOrRechargeActivity.class).startFinishProcess(QuickPaySendVCodeActivity.this);
                        }

                        @Override
                        public void onFailure(Call<StdResponse<CaptchaCheckDTO>> call, Throwable t) {
                            loadingDialog.dismiss();
                            NetworkToastUtil.showMessage(t, "验证失败");
                        }
                    });
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 发送消息验证码
     */
    private void sendMessageVCode() {
        // The button turns grey and the countdown starts before the request returns; the failure
        // callback undoes both.
        tv_send_sms.setBackgroundResource(R.drawable.bg_btn_dark_grey_5c);
        smsHandler.post(smsRunnable);
        // On success the bindNo from the response replaces mParams.mBindNo, which the next
        // captchaCheck then sends; a resend therefore always overrides the bindNo that came in
        // with the Params.
        ServiceAccessor.getWalletSpayService().bankInfoCheck(mParams.mBankCardNo,
                mParams.mUserRealName, mParams.mMobile, mParams.mUserIdCardNo, mParams.mChannelCode)
                .enqueue(new AbsCallback<BankInfoCheckDTO>() {
                    @Override
                    public void onResponse(Call<StdResponse<BankInfoCheckDTO>> call,
                                           Response<StdResponse<BankInfoCheckDTO>> response) {
                        super.onResponse(call, response);
                        // 发送成功之后将响应BindNo存起来
                        mParams.mBindNo = response.body().getData().bindNo;
                    }

                    @Override
                    public void onFailure(Call<StdResponse<BankInfoCheckDTO>> call, Throwable t) {
                        NetworkToastUtil.showMessage(t, "");
                        // Removing the pending post stops the chain, and reset restores the
                        // clickable button, its brand-colour background and the full 60 seconds.
                        smsHandler.removeCallbacks(smsRunnable);
                        smsRunnable.reset();
                    }
                });
    }

    /**
     * Makes sure the countdown is started once, on the first time the window gains focus, and not
     * again on later focus changes such as after a dialog closes.
     */
    private boolean firstTime = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstTime) {
            firstTime = false;
            tv_send_sms.setBackgroundResource(R.drawable.bg_btn_dark_grey_5c);
            smsHandler.post(smsRunnable);
        }
    }

    /**
     * Masks the middle of the number by keeping the first three and last four characters; for
     * example, "12345678901" becomes "123****8901". Null, empty, or seven-or-fewer-character input
     * is returned unchanged.
     */
    private String formatTelephone(String telephone) {
        if (telephone == null || telephone.equals("") || telephone.length() <= 7) {
            return telephone;
        }

        int len = telephone.length();
        String subTelephone = telephone.subSequence(0, 3) + "****"
                + telephone.subSequence(len - 4, len);
        return subTelephone;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard from whichever view has focus, so it does not stay up over the
        // next screen.
        View focusView = this.getCurrentFocus();
        if (focusView != null) {
            InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            methodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    // 回调更新消息验证码相关组件
    private final Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning true marks the stop message as handled after its pending countdown post
            // has been dropped; false lets the Handler fall back to its own handleMessage.
            if (msg.what == MSG_STOP_MESSAGE_VCODE) {
                smsHandler.removeCallbacks(smsRunnable);
            } else {
                return false;
            }
            return true;
        }
    });

    /**
     * One tick per second: each run lowers time, shows it on the button and posts itself again
     * after 1000 ms until time reaches zero.
     */
    @NBSInstrumented
    private class SMSRunnable implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        /**
         * Remaining seconds; it equals stopTime only when no countdown is in progress, which
         * onStart relies on to decide whether to resume.
         */
        private int time = 60;
        private final int stopTime = 60;
        private WeakReference<TextView> smsTextView;
        /**
         * Becomes true on the first tick and is never cleared, so later resets show the resend
         * label instead of the first-send label.
         */
        private boolean everRun = false;

        SMSRunnable(TextView textView) {
            smsTextView = new WeakReference<>(textView);
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Trace from 60: the first run shows "59s", the sixtieth shows "0s", and the next run,
            // a second later, finds 0 and resets. If the view has been collected, nothing is shown
            // and no further post is made, so the countdown simply stops.
            if (time > 0) {
                --time;
                TextView tv_sms_deliver = smsTextView.get();
                if (tv_sms_deliver != null) {
                    tv_sms_deliver.setText(time + "s");
                    smsHandler.postDelayed(this, 1000);
                    // Only the first tick (59) locks the button, so a tap during the countdown
                    // cannot start a second request.
                    if (time == (stopTime - 1)) {
                        tv_sms_deliver.setClickable(false);
                        everRun = true;
                    }
                }
            } else {
                reset();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        /**
         * Returns time to stopTime, which lets onStart tell a finished countdown from an
         * interrupted one, and reopens the button.
         */
        private void reset() {
            time = stopTime;
            TextView tv_sms_deliver = smsTextView.get();
            if (tv_sms_deliver != null) {
                tv_sms_deliver.setClickable(true);
                if (everRun) {
                    tv_sms_deliver.setText("重发短信验证码");
                } else {
                    tv_sms_deliver.setText("发送短信验证码");
                }
                tv_sms_deliver.setBackgroundResource(R.drawable.bg_brandcolor_5c);
            }
        }
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        // Dropping every post here stops ticks while the screen is not visible; time keeps its
        // value so onStart can resume from it.
        super.onStop();
        // 移除所有队列中的消息
        smsHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Serializable so it can travel as an Intent extra; the package-private constructor means only
     * code in this package can create one.
     */
    public static final class Params implements Serializable {
        String mBankCardNo;
        String mChannelCode;
        String mBindNo;
        String mMobile = "";
        String mUserRealName;
        String mUserIdCardNo;
        boolean mIsNewBind;
        String mBankCardId;

        /**
         * mBindNo may be overwritten later by a successful bankInfoCheck; the other fields are
         * read unchanged by both service calls.
         */
        Params(String mBankCardNo, String mChannelCode, String mBindNo, String mMobile, String mUserRealName, String mUserIdCardNo, boolean mIsNewBind, String mBankCardId) {
            this.mBankCardNo = mBankCardNo;
            this.mChannelCode = mChannelCode;
            this.mBindNo = mBindNo;
            this.mMobile = mMobile;
            this.mUserRealName = mUserRealName;
            this.mUserIdCardNo = mUserIdCardNo;
            this.mIsNewBind = mIsNewBind;
            this.mBankCardId = mBankCardId;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // These lifecycle and input overrides only wrap the super calls with the monitoring
        // agent's begin and end hooks.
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
        // Continues a countdown that onStop interrupted.
        if (smsRunnable != null && smsRunnable.time != smsRunnable.stopTime) {
            // Removing first prevents two self-posting chains from running at once. The one-second
            // delay keeps the tick rate at one per second instead of firing at once. On the very
            // first start time still equals stopTime, so this is skipped and onWindowFocusChanged
            // starts the countdown.
            smsHandler.removeCallbacks(smsRunnable);
            smsHandler.postDelayed(smsRunnable, 1000);
        }
        NBSAppInstrumentation.activityStartEndIns();
    }
}
