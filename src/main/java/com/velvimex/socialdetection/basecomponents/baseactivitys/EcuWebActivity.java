/*
 * Shows the ECU check result for one report as one of three panels chosen by a status string: "0"
 * shows the no-data panel, "1" shows the refresh panel, and "2" shows the web view and loads the
 * page URL. The status comes either from the "ecuData" extra or from an asynchronous ECUModel
 * request keyed by reportCode. Every status passed to initUi, known or not, is also broadcast on
 * RxBus2 as a BasicCheckEvent with ECU_FINISHED_FLAG. The activity registers on RxBus2 in onCreate
 * and unregisters in onDestroy.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.BasicCheckEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.model.ECUModel;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

@NBSInstrumented
public class EcuWebActivity extends BaseActivity {

    /**
     * Bound by the generated EcuWebActivity_ViewBinding; initUi shows at most one of the three
     * result containers.
     */
    @BindView(R2.id.ecu_webview)
    BridgeWebView ecu_webview;

    @BindView(R2.id.ecu_no_data_result)
    LinearLayout no_data_result;
    @BindView(R2.id.ecu_back_button)
    TextView ecu_back_button;
    @BindView(R2.id.ecu_no_ecu_button)
    TextView no_ecu_button;

    @BindView(R2.id.ecu_refresh_data_result)
    LinearLayout refresh_data_result;
    @BindView(R2.id.ecu_refresh_data_button)
    TextView refresh_data_button;

    /**
     * Page loaded into the web view only when the status is "2".
     */
    private String url;
    /**
     * Passed to ECUModel.getEcuData to fetch the status; it may be null if the extra is absent.
     */
    private String reportCode;
    /**
     * Status string from the intent; only "1" skips the network fetch.
     */
    private String ecuData;
    /**
     * When true, every toolbar-left press posts an RxBusDefectEvent.
     */
    private boolean fromPreview = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Paired with the hasRegistered check in onDestroy.
        RxBus2.get().register(this);
        // ecuData is set only in init(); if it is null here, the fetch runs. Any value other than
        // "1", including "0" and "2", also triggers a fetch rather than being shown directly.
        if (!"1".equals(ecuData)) {
            getData();
        } else {
            initUi(ecuData);
        }
        onClick();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Wires the back, "no ECU" and refresh buttons; it must run after ButterKnife.bind, or the
     * view fields are still null.
     */
    private void onClick() {
        ecu_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        no_ecu_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The first listener does nothing beyond instrumentation, so that button only
                // closes the dialog. The second listener ends the screen and reports status "1".
                DialogUtilsNew.showTwoButtonDialog(EcuWebActivity.this, "", "确定此车辆不支持ECU检测？请务必按照车辆实际情况进行选择", "点错了", "不支持ECU检测", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // finish only schedules the close, so the event below is still posted from
                        // this handler.
                        finish();
                        BasicCheckEvent event = new BasicCheckEvent(FlagBase.ECU_FINISHED_FLAG, "1");
                        RxBus2.get().post(event);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        refresh_data_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Re-runs the same fetch, so a result arriving later replaces the current panel
                // and posts another event.
                getData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * The result arrives through the callback, not as a return value. A null success result leaves
     * the panels and bus untouched, and a non-null one must be an EcuResultBean or the cast
     * throws. A failure shows the message and falls back to status "0".
     */
    private void getData() {
        ECUModel.getInstance().getEcuData(this, reportCode, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result == null) {
                    return;
                }
                EcuResultBean bean = (EcuResultBean) result;
                initUi(bean.getData());
            }

            @Override
            public void onFailure(String msg, Exception e) {
                Toast.makeText(EcuWebActivity.this, msg, Toast.LENGTH_SHORT).show();
                // Failure is treated like a no-data answer, so listeners still receive
                // ECU_FINISHED_FLAG with "0".
                initUi("0");
            }
        });
    }

    /**
     * Statuses are compared with equals on the literal, so null or any other string matches no
     * branch and leaves the visibilities as they were. For example, "2" hides both panels, shows
     * the web view and loads url.
     */
    private void initUi(String data) {
        if ("0".equals(data)) {
            no_data_result.setVisibility(View.VISIBLE);
            refresh_data_result.setVisibility(View.GONE);
            ecu_webview.setVisibility(View.GONE);
        } else if ("1".equals(data)) {
            no_data_result.setVisibility(View.GONE);
            refresh_data_result.setVisibility(View.VISIBLE);
            ecu_webview.setVisibility(View.GONE);
        } else if ("2".equals(data)) {
            no_data_result.setVisibility(View.GONE);
            refresh_data_result.setVisibility(View.GONE);
            ecu_webview.setVisibility(View.VISIBLE);
            NBSWebLoadInstrument.loadUrl(ecu_webview, url);
        }

        // Posted for every call, including unrecognised values, so subscribers see the raw string.
        BasicCheckEvent event = new BasicCheckEvent(FlagBase.ECU_FINISHED_FLAG, data);
        RxBus2.get().post(event);
    }

    @Override
    protected void onClickToolbarLeft() {
        // This post happens before the history check, so it fires even when the press only steps
        // back a web page.
        if (fromPreview) {
            RxBusDefectEvent event = new RxBusDefectEvent(10066);
            RxBus2.get().post(event);
        }
        // Web history is consumed first; the screen is left only when the web view has no earlier
        // page.
        if (ecu_webview.canGoBack()) {
            ecu_webview.goBack();
        } else {
            super.onClickToolbarLeft();
        }
    }

    @Override
    protected void init() {
        setToolBarTitle("ECU检测数据");
        url = getIntent().getStringExtra("ecu_url");
        reportCode = getIntent().getStringExtra("reportCode");
        ecuData = getIntent().getStringExtra("ecuData");
        fromPreview = getIntent().getBooleanExtra("fromPreview", false);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.ecu_web_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard avoids unregistering an object the bus no longer holds.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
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
