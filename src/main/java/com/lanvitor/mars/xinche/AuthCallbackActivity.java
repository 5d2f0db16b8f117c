/*
 * Receives the result of an external authorization as a JSON string in the "data" extra, turns it
 * into a map and hands it to XincheAuthRouter.triggerCallback, which answers the waiting request
 * by its code. The activity shows nothing and always calls finish after handling, whether or not
 * parsing or the callback succeeded. A fresh launch through onCreate and a relaunch of a live
 * instance through onNewIntent take the same handleIntent path. The other overrides only wrap the
 * framework calls in NBS instrumentation.
 */
package com.lanvitor.mars.xinche;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.eldorado.monitoring.Monitoring;
import com.lanvitor.mars.utils.GsonHelper;

import java.util.HashMap;

@NBSInstrumented
public class AuthCallbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end calls wrap super.onCreate and the handling so the whole creation is
        // measured. The same order, begin before super and end after it, is kept in onRestart,
        // onResume and onStart.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        NBSAppInstrumentation.activityCreateEndIns();

    }

    private void handleIntent(Intent intent) {
        String data = intent.getStringExtra("data");
        // The auth result may carry credentials, so its content is not logged
        Log.i("AuthCallbackActivity", "handleIntent");
        // Parsing and the callback share one try block. A malformed JSON string is caught here
        // instead of crashing, and so is a non-numeric "extra", because parseInt in
        // triggerCallback throws NumberFormatException.
        try {
            Gson gson = GsonHelper.getInstance();
            java.lang.reflect.Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            // Gson returns null for a null string, so a missing "data" extra reaches
            // triggerCallback as null and is ignored there.
            HashMap resultMap = gson.fromJson(data, type);
            XincheAuthRouter.triggerCallback(resultMap);
        } catch (Exception e) {
            e.printStackTrace();
            Monitoring.captureError("AuthCallbackActivity-handleIntent", e, null);
        }

        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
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
