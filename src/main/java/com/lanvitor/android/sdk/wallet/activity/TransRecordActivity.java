/*
 * Shows an account's transaction list inside a single NewTransRecordFragment hosted in the
 * realtabcontent container, under a title bar with cancel and filter entries. The launch extras
 * billType and accountCode become the fragment's arguments, and billType 2 hides the filter entry.
 * The filter entry toggles a dropdown popup that is built once. Picking an option rewrites the
 * header title and asks the fragment to switch type, and dismissing the popup restores the filter
 * label. Tracking events are recorded when the popup opens, closes, or an option is picked.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.Option;
import com.lanvitor.android.sdk.wallet.dialogs.BillFilterPopWindow;
import com.lanvitor.android.sdk.wallet.fragment.NewTransRecordFragment;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;

import java.util.Collections;

@NBSInstrumented
public class TransRecordActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_title;
    private View tv_cancel;
    private TextView tv_filter;
    private TextView bill_state_info;
    private BillFilterPopWindow billFilterPopWindow;
    private NewTransRecordFragment mNewTransRecordFragment;

    /**
     * 保证金余额查看清单
     */
    public static void startEarnestMoneyRecord(Context context, String identifyingCode) {
        // Always launches with billType 1, so the filter entry is shown. No NEW_TASK flag is
        // added, so callers pass an Activity context.
        Intent intent = new Intent(context, TransRecordActivity.class);
        intent.putExtra("billType",1);
        intent.putExtra("accountCode",identifyingCode);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_trans_record);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_filter = (TextView) findViewById(R.id.tv_filter);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        bill_state_info = (TextView) findViewById(R.id.bill_state_info);
        tv_cancel.setOnClickListener(this);
        tv_filter.setOnClickListener(this);
        // 设置fragment，传值
        Intent intent  = getIntent();
        // An absent billType reads as 0; accountCode may be null and is passed on unchanged.
        int billType = intent.getIntExtra("billType",0);
        String identifyingCode = intent.getStringExtra("accountCode");
        // After recreation the fragment manager restores the fragment, so it is looked up first to
        // avoid adding a second one; a restored fragment keeps the arguments it was first given.
        mNewTransRecordFragment = (NewTransRecordFragment) getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        if (mNewTransRecordFragment == null) {
            mNewTransRecordFragment = new NewTransRecordFragment();
            Bundle bundle = NewTransRecordFragment.createEarnestMoneyArguments(billType,identifyingCode);
            mNewTransRecordFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost that it may not survive a restore.
            getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent,mNewTransRecordFragment).commitAllowingStateLoss();
        }
        // 设置筛选入口显隐
        tv_filter.setVisibility(billType == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (CommonUtils.isFastDoubleClick(v)) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_filter) {
            // A tap while the popup is showing closes it and returns early, running the exit and
            // tracking hooks itself, instead of showing it again.
            if (billFilterPopWindow != null && billFilterPopWindow.isShowing()) {
                BuryUtil.addBury("DSC_WALLET_BILL_DETAIL_FILTER_BACK");
                billFilterPopWindow.cancleWindow();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            BuryUtil.addBury("DSC_WALLET_BILL_DETAIL_FILTER");
            showBillFilter();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The popup and its two listeners are built on the first call only, with option index 0
     * preselected; later calls only relabel the entry and show it again.
     */
    private void showBillFilter() {
        if (billFilterPopWindow == null) {
            billFilterPopWindow = new BillFilterPopWindow(this);
            billFilterPopWindow.setDefaultSelect(0);
            billFilterPopWindow.setOnSelectListener(new BillFilterPopWindow.OnSelectListener() {
                @Override
                public void onSelect(Option option) {
                    String title = getResources().getString(R.string.walletsdk_trans_record);
                    // Value "0" keeps the plain title; any other value puts the option's label in
                    // front of it, so label "A" with title "T" gives "AT".
                    String modTitle = option.getValue().equals("0") ? title : option.getLabel() + title;
                    bill_state_info.setText(modTitle);
                    // 切换费用类型
                    mNewTransRecordFragment.switchType(option.getValue());
                    BuryUtil.addBury("DSC_WALLET_BILL_DETAIL_FILTER_STATUS", Collections.singletonMap("STATUS",option.getLabel()));
                }
            });
            billFilterPopWindow.setOnDismissListener(new BillFilterPopWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_filter.setText(getResources().getString(R.string.filter));
                }
            });
        }


        // While the popup is open the entry reads pack_up; the dismiss listener sets it back to
        // filter.
        tv_filter.setText(getResources().getString(R.string.pack_up));
        // Anchored under the title bar so the popup opens just below it.
        billFilterPopWindow.showAsDropDown(ll_title);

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
