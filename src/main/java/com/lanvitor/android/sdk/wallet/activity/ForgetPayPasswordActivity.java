/*
 * Offers two ways to recover a forgotten payment password. On create it shows a hint with the
 * signed-in account's phone number partly masked, then wires the phone option, the email option
 * and cancel to one click handler. The phone option opens the verification-code screen with the
 * full number, and the email option builds a page URL and hands it to the router. The remaining
 * overrides only wrap the superclass lifecycle and input calls in instrumentation hooks.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;

@NBSInstrumented
public class ForgetPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts the screen with no extras, because onCreate reads the phone number from the SDK's
     * account info itself.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, ForgetPayPasswordActivity.class));
    }

    TextView tv_hint_find_back;
    View mFindByPhone;
    View mFindByEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_forget_pay_password);
        tv_hint_find_back = (TextView) findViewById(R.id.tv_hint_find_back);
        // The masked number fills the format argument of the string resource, and coveredPhone
        // expects a non-null number here.
        tv_hint_find_back.setText(getString(R.string.find_one_s_pay_password, coveredPhone(Sdk.getLazyPattern().getAccountInfo().getUserPhone())));
        mFindByPhone = findViewById(R.id.phone_way_get_pwd_back);
        mFindByEmail = findViewById(R.id.email_way_get_pwd_back);
        mFindByPhone.setOnClickListener(this);
        mFindByEmail.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Keeps the first four characters and everything from index 7, replacing indices 4 to 6 with
     * four asterisks, so "13812345678" becomes "1381" + "****" + "5678". Numbers of seven
     * characters or fewer are returned unmasked.
     */
    private static String coveredPhone(String userPhone) {
        if (userPhone.length() > 7) {
            return userPhone.substring(0, 4) + "****" + userPhone.substring(7);
        } else {
            return userPhone;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.phone_way_get_pwd_back) {
            findPwdByPhone();
        } else if (id == R.id.email_way_get_pwd_back) {
            findPwdByEmail();
        } else if (id == R.id.tv_cancel) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void findPwdByPhone() {
        // Passes the full, unmasked number, and the next screen masks it for display.
        ForgetPayPasswordSendVCodeActivity.open(this, Sdk.getLazyPattern().getAccountInfo().getUserPhone());
    }

    private void findPwdByEmail() {
        String path = "/Password";
        String url = PayUtils.generateReactNativePageUrl("dfc_wallet_rn", path);

        // A null URL ends the action silently, so the email option does nothing when no page URL
        // can be built.
        if (url == null) {
            return;
        }

        Router.start(ForgetPayPasswordActivity.this, url);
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
