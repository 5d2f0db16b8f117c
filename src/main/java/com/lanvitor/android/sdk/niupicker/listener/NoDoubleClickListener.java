/*
 * Click listener that passes a click on to onNoDoubleClick only when more than 1000 ms have gone
 * by since the previous click, and wraps each click in instrumentation enter, exit and tracking
 * calls.
 */
package com.lanvitor.android.sdk.niupicker.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.Calendar;

/**
 * Description：点击事件之一方法
 */
@NBSInstrumented
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000; //设置最短点击间隔时间
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is strictly greater, so a click exactly 1000 ms after the last one is dropped;
        // the first click passes because lastClickTime starts at 0.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            onNoDoubleClick(v);
        }
        // This is updated even for dropped clicks: taps at 0, 800 and 1600 ms fire only the first,
        // because each gap is 800 ms.
        lastClickTime = currentTime;
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected abstract void onNoDoubleClick(View v);
}
