/*
 * Shows raw QR code text in a single text view. Callers build the launch intent with
 * getActivityIntent, which stores the text under INTENT_EXTRA_STRING, and onCreate reads it back
 * from there. The other overrides wrap the superclass calls with instrumentation hooks.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.openpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.jarvis.debug.tool.R;

@NBSInstrumented
public class QrCodeTextActivity extends AppCompatActivity {

    private static final String INTENT_EXTRA_STRING = "extra_string";

    private TextView tvContent;

    /**
     * Start this screen through this method so the extra key matches the one onCreate reads.
     */
    public static Intent getActivityIntent(Context context, String qrcode) {
        Intent intent = new Intent(context, QrCodeTextActivity.class);
        intent.putExtra(INTENT_EXTRA_STRING, qrcode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jarvis_activity_qrcode_text);

        tvContent = findViewById(R.id.tv_content);

        String qrcode = getIntent().getStringExtra(INTENT_EXTRA_STRING);
        // A missing extra leaves the view with the text from its layout instead of setting null.
        if (qrcode != null) {
            tvContent.setText(qrcode);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Touch and key events are reported to instrumentation first, and the superclass result is
     * returned unchanged.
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

    /**
     * Stop reports a single hook before super, while the other lifecycle methods bracket super
     * with begin and end calls.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
