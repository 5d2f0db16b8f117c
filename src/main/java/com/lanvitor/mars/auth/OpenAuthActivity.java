/*
 * Acts as a relay for an authorization request from another app: it reads a query string from the
 * launching intent, opens a web login page with that query, and later sends the outcome back to
 * the calling package. handleIntent runs on create and on each new intent; it stores the query and
 * opens the page, and the router callback either stores the posted result or finishes this
 * activity. When the activity is restarted, onRestart builds the reply from the stored query and
 * result, starts the caller's callback activity and finishes. The lifecycle overrides also wrap
 * each super call in instrumentation begin and end calls.
 */
package com.lanvitor.mars.auth;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.utils.GsonHelper;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class OpenAuthActivity extends AppCompatActivity {

    /**
     * Raw, still-encoded query from the launching intent; it is forwarded verbatim to the web page
     * and parsed again on restart to find the caller's package.
     */
    private String query;
    /**
     * Payload posted by the web page as triggerData; while it stays null, onRestart answers the
     * caller with an error object instead.
     */
    private String result;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent overwrites the stored query and opens a fresh web page; a result stored
        // from an earlier flow is not cleared here.
        handleIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        NBSAppInstrumentation.activityCreateEndIns();
    }



    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        // Runs when this activity becomes visible again after being stopped, such as when the
        // opened page is left; with no query there is no caller to answer, so it only finishes.
        if (TextUtils.isEmpty(query)) {
            finish();
            NBSAppInstrumentation.activityRestartEndIns();
            return;
        }
        // Setting the stored string as the encoded query of an empty URI lets getQueryParameter
        // decode it, e.g. query "package=com.a.b&x=1" gives packageName "com.a.b".
        Uri uri = new Uri.Builder().encodedQuery(query).build();
        String packageName = uri.getQueryParameter("package");
        if (TextUtils.isEmpty(packageName)) {
            finish();
            NBSAppInstrumentation.activityRestartEndIns();
            return;
        }
        Intent intent = new Intent();
        // No triggerData arrived, so the caller receives JSON with code 4061 and a fixed message
        // in the same "data" extra.
        if (result == null) {
            Map<String, Object> map = new HashMap<>();
            map.put("code", 4061);
            map.put("message", "用户取消授权");
            intent.putExtra("data", GsonHelper.getInstance().toJson(map));
        } else {
            intent.putExtra("data", result);
        }

        // The target is derived from the package, e.g. com.a.b becomes
        // com.a.b.lanvitor.AuthCallbackActivity; startActivity throws ActivityNotFoundException if
        // the caller has no such activity.
        intent.setComponent(new ComponentName(packageName, packageName + ".lanvitor.AuthCallbackActivity"));
        startActivity(intent);

        finish();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    private void handleIntent(Intent intent) {
        query = intent.getStringExtra("query");

        Map<String, Object> nav = new HashMap<>();
        Map<String, Object> centerMode = new HashMap<>();
        centerMode.put("text", "大风车账号授权");
        nav.put("centerMode", centerMode);

        // The query is appended unchanged after "#/openauth?" on the configured H5Page host, so
        // the page receives the same parameters the caller sent.
        IntellijCall.create("jarvisWebview", "open")
                .put("url", SCConfig.with().getHostMap().get("H5Page") + "/projects/Mars_WEB/" +
                        "web-app-mars-h5-login/#/openauth?" + query)
                .put("nav", nav)
                .call(this, new Callback() {

                    @Override
                    public void onResult(Map<String, Object> map) {

                        // The callback can arrive after this activity has ended, and it is ignored
                        // then.
                        if (OpenAuthActivity.this.isFinishing() || OpenAuthActivity.this.isDestroyed()) {
                            return;
                        }
                        String type = (String) map.get("type");
                        // pageCycle ends this activity at once; triggerData only stores the
                        // payload, which is delivered later from onRestart.
                        if (TextUtils.equals(type, "pageCycle")) {
                            OpenAuthActivity.this.finish();
                            return;
                        }
                        if (TextUtils.equals(type, "triggerData")) {
                            result = (String) map.get("triggerData");
                        }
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
