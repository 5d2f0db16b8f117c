/*
 * Verifies the user's phone by a code before letting them set a new payment password. The first
 * time the window gains focus it requests an SMS code. The user can also request another SMS or a
 * voice call, and each request starts a 60-second countdown runnable that disables its button and
 * posts itself once a second on its own handler. Submitting cancels both countdowns, restores
 * their buttons and sends the typed code for verification. On success a password-change view opens
 * over the root layout, and the screen finishes once the new password is accepted.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class ForgetPayPasswordSendVCodeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key that carries the unmasked phone number from open() to initView().
	 */
	public static final String KEY_TELEPHONE_NUMBER = "KEY_TELEPHONE_NUMBER";

	/**
	 * Message codes for the two handlers, and each one makes its handler drop the pending ticks of
	 * its countdown.
	 */
	private static final int MSG_STOP_MESSAGE_VCODE = 1;
	private static final int MSG_STOP_VOICE_VCODE = 2;

	private TextView tv_send_sms;
	private TextView tv_send_voice;
	private TextView tv_remaining_time;
	private TextView tv_submit;
	private TextView tv_tip;
	private EditText et_validate;

	private String telephone = "";

	private final String TAG = "verifytelephone";

	/**
	 * Created in initView and shared by onClick, onStart and the handlers, and onStart null-checks
	 * them before reposting.
	 */
	private SMSRunnable smsRunnable;
	private VoiceRunnable voiceRunnable;

	/**
	 * Limits the automatic SMS request to once per activity instance.
	 */
	private boolean firstTime = true;

	public static void open(Context context, String telephone) {
		Intent intent = new Intent(context, ForgetPayPasswordSendVCodeActivity.class);
		intent.putExtra(ForgetPayPasswordSendVCodeActivity.KEY_TELEPHONE_NUMBER, telephone);
		context.startActivity(intent);
	}

	/**
	 * Handles only MSG_STOP_MESSAGE_VCODE, by removing queued smsRunnable ticks, and returns false
	 * for any other message so the handler's default handling runs.
	 */
	private final Handler smsHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_STOP_MESSAGE_VCODE:
					smsHandler.removeCallbacks(smsRunnable);
					return true;
			}
			return false;
		}
	});
	private final Handler voiceHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_STOP_VOICE_VCODE:
					voiceHandler.removeCallbacks(voiceRunnable);
					return true;
			}
			return false;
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
		((TextView) findById(R.id.tv_title)).setText("忘记支付密码");
		telephone = getIntent().getStringExtra(KEY_TELEPHONE_NUMBER);

		this.et_validate = (EditText) this.findViewById(R.id.et_validate);

		this.tv_submit = (TextView) this.findViewById(R.id.tv_submit);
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
				// Enables submit for any non-empty text, including text that is only spaces,
				// although the code is trimmed when it is sent.
				if (et_validate.getText() != null && !et_validate.getText().toString().equals("")) {
					tv_submit.setEnabled(true);
				} else {
					tv_submit.setEnabled(false);
				}
			}
		});

		tv_tip = (TextView) this.findViewById(R.id.tv_tip);
		tv_tip.setText("本次操作需要短信验证，验证码已发送至手机：" + formatTelephone(telephone) + "，请按提示操作");

		this.tv_send_sms = (TextView) findViewById(R.id.tv_send_sms);
		tv_send_sms.setOnClickListener(this);

		this.tv_send_voice = (TextView) findViewById(R.id.tv_send_voice);
		tv_send_voice.setOnClickListener(this);

		tv_remaining_time = (TextView) findViewById(R.id.tv_remaining_time);

		// The runnables keep only weak references to their views, so a queued tick does not keep
		// the views alive.
		smsRunnable = new SMSRunnable(tv_send_sms);
		voiceRunnable = new VoiceRunnable(tv_remaining_time, tv_send_voice);

		this.findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		// Repeated taps are ignored, but the exit and tracking calls still run so every enter hook
		// is paired.
		if (CommonUtils.isFastDoubleClick(v)) {
			NBSActionInstrumentation.onClickEventExit();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		int id = v.getId();
		if (id == R.id.tv_cancel) {
			CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);

		} else if (id == R.id.tv_send_sms) {
			// Clears any previously typed code before a new one is requested.
			et_validate.setText("");
			sendMessageVCode();

		} else if (id == R.id.tv_send_voice) {
			// The notice and grey colour are set at once and the countdown is posted immediately,
			// before the request completes. A failed request shows a toast but does not stop the
			// countdown.
			tv_remaining_time.setText("语音验证码将通过电话告知，请注意接听");
			tv_send_voice.setTextColor(Color.parseColor("#FF999999"));
			voiceHandler.post(voiceRunnable);

			MobilePayResClient.getInstance().sendVoiceVCode(telephone, new AbstractRestClient.ResponseCallBack() {
				@Override
				public void onFailure(Response response, Throwable throwable) {
					NetworkToastUtil.showResponseMessage(response, throwable, "发送验证码失败");
				}

				@Override
				public void onSuccess(Response response) {
					Log.e(TAG, "voice success");
				}
			});

		} else if (id == R.id.tv_submit) {
			// Stopping and resetting both countdowns first re-enables the send buttons and
			// restores their labels, whatever the verification outcome.
			smsHandler.removeCallbacks(smsRunnable);
			smsRunnable.reset();
			voiceHandler.removeCallbacks(voiceRunnable);
			voiceRunnable.reset();
			MobilePayResClient.getInstance().verifyVCode(et_validate.getText().toString().trim(), new AbstractRestClient.ResponseCallBack() {
				@Override
				public void onFailure(Response response, Throwable throwable) {
					NetworkToastUtil.showResponseMessage(response, throwable, R.string.submit_failed);
				}

				@Override
				public void onSuccess(Response response) {
					// finish() is called only from onVerifyNewPwdSuccess, so this screen stays
					// open while the password view is shown.
					PasswordHelper.showDirectModifyPassWord(findViewById(R.id.root), new PasswordHelper.VerifyPwdAdapter() {
						@Override
						public void onVerifyNewPwdSuccess() {
							finish();
						}
					});
				}
			});

		} else if (id == R.id.tv_cancel) {
			finish();
		}
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Shared by the automatic first send and the SMS button. It greys the button, starts the
	 * countdown at once and then requests the code, and the countdown keeps running if the request
	 * fails.
	 */
	private void sendMessageVCode() {
		tv_send_sms.setBackgroundResource(R.drawable.bg_btn_dark_grey_5c);
		smsHandler.post(smsRunnable);
		MobilePayResClient.getInstance().sendMessageVCode(telephone, new AbstractRestClient.ResponseCallBack() {
			@Override
			public void onFailure(Response response, Throwable throwable) {
				NetworkToastUtil.showResponseMessage(response, throwable, "发送验证码失败");
			}

			@Override
			public void onSuccess(Response response) {
				Log.e(TAG, "message success");
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// hasFocus also becomes true when the user returns from other windows, so firstTime limits
		// the send to the first gain of focus.
		if (hasFocus && firstTime) {
			// 第一次刚进来的时候先请求发送短信验证码，以后的发送由用户手动触发
			firstTime = false;
			sendMessageVCode();
		}
	}

	/**
	 * Keeps the first three and last four characters around four asterisks, so "13812345678"
	 * becomes "138****5678" and "12345678" becomes "123****5678". A null value, an empty value and
	 * values of seven or fewer characters are returned unchanged.
	 */
	private String formatTelephone(String telephone) {
		if (telephone != null && !telephone.equals("") && telephone.length() > 7) {
			int length = telephone.length();
			StringBuilder stringBuilder = new StringBuilder("");
			stringBuilder.append(telephone.subSequence(0, 3)).append("****");
			stringBuilder.append(telephone.subSequence(length - 4, length));
			telephone = stringBuilder.toString();
		}
		return telephone;
	}


	@Override
	public void onPause() {
		super.onPause();
		// Hides the soft keyboard from whichever view has focus, so it is not left open when the
		// screen goes away.
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onStop() {
		NBSAppInstrumentation.activityStop(this);
		super.onStop();
		// Pending ticks are dropped, but time and clickable state stay as they were; onStart
		// reposts a running countdown on return.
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
		// A countdown is mid-way when time is below stopTime. reset puts time back to stopTime, so
		// an idle or finished countdown is not reposted. Resumption waits one second, like a
		// normal tick.
		if (smsRunnable != null && smsRunnable.time < smsRunnable.stopTime) {
			smsHandler.postDelayed(smsRunnable, 1000);
		}
		if (voiceRunnable != null && voiceRunnable.time < voiceRunnable.stopTime) {
			voiceHandler.postDelayed(voiceRunnable, 1000);
		}
		NBSAppInstrumentation.activityStartEndIns();
	}

	@NBSInstrumented
	private class SMSRunnable implements Runnable{
		public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
		private int time = 60;
		private int stopTime = 60; // 倒计时总时长（秒）
		private boolean everRun = false;// 是否已运行过倒计时
		private WeakReference<TextView> smsTextView;

		public SMSRunnable(TextView smsTextView) {
			this.smsTextView = new WeakReference<TextView>(smsTextView);
		}

		@Override
		public void run() {
			NBSRunnableInstrumentation.preRunMethod(this);
			if (time > 0) {
				time--;
				TextView smsTxtView = smsTextView.get();
				// If the button has been garbage-collected, no further tick is posted and the
				// countdown stops where it is.
				if (smsTxtView != null) {
					smsTxtView.setText(time + "s");
					smsHandler.postDelayed(this, 1000);
					// 倒计时开始时把发送验证码的按钮置灰，时间完时恢复能用状态
					if (time == stopTime - 1) {
						smsTxtView.setClickable(false);
						everRun = true;
					}
				}
			} else {
				reset();
			}
			NBSRunnableInstrumentation.sufRunMethod(this);
		}

		/**
		 * Restores time to stopTime so onStart sees the countdown as idle, and re-enables the
		 * button. It picks the resend label once a countdown has run and restores the background
		 * that sendMessageVCode replaced.
		 */
		private void reset() {
			time = stopTime;
			TextView smsTxtView = smsTextView.get();
			if (smsTxtView != null) {
				smsTxtView.setClickable(true);
				if (everRun) {
					smsTxtView.setText("重发短信验证码");
				} else {
					smsTxtView.setText("发送短信验证码");
				}
				smsTxtView.setBackgroundResource(R.drawable.bg_brandcolor_5c);

			}
		}
	}

	@NBSInstrumented
	private class VoiceRunnable implements Runnable{
		public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
		private int time = 60;
		private int stopTime = 60;
		private boolean everRun = false;
		private WeakReference<TextView> voiceNoticeView;
		private WeakReference<TextView> voiceButtonView;

		public VoiceRunnable(TextView voiceNoticeView, TextView voiceButtonView) {
			this.voiceNoticeView = new WeakReference<TextView>(voiceNoticeView);
			this.voiceButtonView = new WeakReference<TextView>(voiceButtonView);
		}

		@Override
		public void run() {
			NBSRunnableInstrumentation.preRunMethod(this);
			if (time > 0) {
				time--;
				TextView buttonView = voiceButtonView.get();
				if (buttonView != null) {
					buttonView.setText("(" + time + "秒)");
					// Reposting depends only on the button view, and the notice view is updated
					// only if it is still present.
					voiceHandler.postDelayed(this, 1000);

					if (time == stopTime - 1) {
						// 倒计时开始时把发送验证码的按钮置灰，时间完时恢复能用状态
						buttonView.setClickable(false);
						buttonView.setTextColor(Color.parseColor("#ff999999"));
						everRun = true;
					}
				}
				TextView noticeView = voiceNoticeView.get();
				if (noticeView != null) {
					noticeView.setText("语音验证码将通过电话告知，请注意接听");
				}
			} else {
				reset();
			}
			NBSRunnableInstrumentation.sufRunMethod(this);
		}

		/**
		 * Besides restoring the button label and colour, it puts the notice text back to its idle
		 * prompt.
		 */
		private void reset() {
			time = stopTime;
			TextView buttonView = voiceButtonView.get();
			if (buttonView != null) {
				buttonView.setClickable(true);

				if (everRun) {
					buttonView.setText("重新获取");
				} else {
					buttonView.setText("获取语音验证码");
				}
				buttonView.setTextColor(Color.parseColor("#FF4A90E2"));
			}
			TextView noticeView = voiceNoticeView.get();
			if (noticeView != null) {
				noticeView.setText("若长时间没有收到语音验证码，点击");
			}
		}
	}
}
