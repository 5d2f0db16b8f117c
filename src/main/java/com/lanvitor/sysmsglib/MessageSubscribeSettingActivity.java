/*
 * Shows the user's message subscription settings in a RecyclerView, titled by an optional
 * "__title__" extra. Each time the screen resumes, it hides the list, shows a loading label and
 * requests the settings for the current user ID and host app name. A usable response fills the
 * SettingAdapter and swaps the list in. Any failure turns the label into a retry message that
 * reloads when tapped. The remaining lifecycle and input overrides call the NBS instrumentation
 * hooks around the normal Activity calls.
 */
package com.lanvitor.sysmsglib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.adapter.SettingAdapter;
import com.lanvitor.sysmsglib.entity.SubscribeSettingsEntity;
import com.lanvitor.sysmsglib.entity.msgsettting.Subscriptions;
import com.lanvitor.sysmsglib.network.ServiceAccessor;
import com.lanvitor.sysmsglib.util.StatusBarUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

@NBSInstrumented
public class MessageSubscribeSettingActivity extends Activity implements View.OnClickListener {
    private View vBack;
    private RecyclerView mListView;
    private SettingAdapter mAdapter;
    private TextView mTxtTitle;
    private String mTitle = "消息设置";
    private TextView tvLoading;

    /**
     * Starts the screen from any Context, passing the title under the "__title__" key that
     * onCreate reads back.
     */
    public static void open(Context context, String title) {
        Intent intent = new Intent(context, MessageSubscribeSettingActivity.class);
        intent.putExtra("__title__", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket all of onCreate, so new setup code belongs between them.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msgsdk_activity_message_subscribe_setting);

        initStatusBar();
        vBack = findViewById(R.id.v_back);
        vBack.setOnClickListener(this);
        tvLoading = findViewById(R.id.tv_loading);
        // The loading label is also the retry button, because clicking it calls setting() again.
        tvLoading.setOnClickListener(this);
        mListView = findViewById(R.id.rv_switches);

        mAdapter = new SettingAdapter(this);
        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mListView.setAdapter(mAdapter);

        mTxtTitle = findViewById(R.id.tv_title);
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("__title__");
            // A null or empty extra keeps the default title.
            if (!TextUtils.isEmpty(title)) {
                mTitle = title;
            }
        }
        mTxtTitle.setText(mTitle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initStatusBar() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.msgsdk_bg_normal), 0);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Loading here rather than in onCreate refreshes the list every time the user comes back
        // to the screen.
        setting();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Resets the view to the loading state first, so a retry or resume never shows old rows while
     * the request is in flight.
     */
    private void setting() {
        mListView.setVisibility(View.GONE);
        tvLoading.setVisibility(View.VISIBLE);
        // The user ID and the host app name, used as product ID, are sent as the request's two
        // parameters.
        AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
        String productId = Sdk.getHostInfo().getAppName();
        ServiceAccessor.getSettingsService()
                .getMessageSubscribeSettings(accountInfo.getUserId(), productId)
                .enqueue(new Callback<StdResponse<SubscribeSettingsEntity>>() {
                    @Override
                    public void onResponse(Call<StdResponse<SubscribeSettingsEntity>> call, Response<StdResponse<SubscribeSettingsEntity>> response) {
                        // An HTTP error response carries no body
                        if (response.body() == null || response.body().getData() == null) {
                            // The list stays hidden, and the label now offers a retry through its
                            // click listener.
                            tvLoading.setText(R.string.network_request_failed_please_retry);
                            return;
                        }
                        // The settings list itself is passed on unchecked, so a null here reaches
                        // the adapter as it is.
                        List<Subscriptions> list = response.body().getData().settings;
                        mListView.setVisibility(View.VISIBLE);
                        tvLoading.setVisibility(View.GONE);
                        mAdapter.setSubscriptions(list);
                    }

                    @Override
                    public void onFailure(Call<StdResponse<SubscribeSettingsEntity>> call, Throwable t) {
                        // Network or parsing failures land here and show the same retry text as an
                        // empty body.
                        tvLoading.setText(R.string.network_request_failed_please_retry);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls wrap the click handling, and the Sensors click tracking runs
        // after both.
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.v_back) {
            finish();
        } else if (id == R.id.tv_loading) {
            setting();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture hook sees every touch before normal dispatch, and the return value is
        // unchanged.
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
