/*
 * Relays home-screen widget clicks without showing any UI. onCreate reads the launching intent,
 * then either relaunches the app with the click extras attached or dispatches the extras to the
 * handler registered for the originating provider, and finishes at once. The public static
 * dispatcher is shared, so other screens can pass the same extras through it. The remaining
 * overrides only wrap the standard lifecycle, touch and key callbacks in begin/end instrumentation
 * calls.
 */
package com.lanvitor.mars.widgets.desktop.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.mars.widgets.desktop.WidgetManager;
import com.lanvitor.mars.widgets.desktop.cards.Helper;

/**
 * desc: 中转Activity, 执行 桌面卡片 的点击事件
 */

@NBSInstrumented
public class ActionHandlerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        handleIntent(intent);
        // Finishing inside onCreate keeps this relay off the back stack, so the dispatch above
        // must already have started any screen it needs.
        this.finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void handleIntent(Intent intent) {
        // When WidgetManager counts at most one alive activity, the click is not handled here. The
        // app's launch intent is started instead, with the original extras nested under
        // WIDGET_EXTRAS, and dispatch is left to the launched screen.
        if (WidgetManager.getAliveActivityCount() <= 1) {
            Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
            i.putExtra(BaseAppWidgetProvider.WIDGET_EXTRAS, intent.getExtras());
            startActivity(i);
            return;
        }

        handleIntent(this, intent.getExtras());
    }

    /**
     * 分发卡片点击事件
     */
    public static void handleIntent(Activity activity, Bundle extras) {
        if (extras == null) {
            return;
        }
        // The statistics event is sent before the handler lookup, so it is recorded even when no
        // handler matches.
        Helper.sendBury(extras);
        // The lookup uses the provider class name that createPendingIntent stored in the extras.
        IWidgetActionHandler handler = BaseAppWidgetProvider.getHandler(extras);
        if (handler != null) {
            handler.handleAction(activity, extras);
        } else {
            Log.w("WidgetHandlerReceiver", "handler is null");
        }
    }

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
