/*
 * Shows invoice records in two lists, one for mall invoicing and one for in-store invoicing, held
 * as two fragments in one container and switched with hide and show. onCreate binds the views and
 * finds or adds both fragments, adding any new ones hidden. It then starts an
 * IsInvoiceServiceEnable request, and that request's callback decides which list appears first,
 * whether the two switch tabs or a plain title are shown, and builds the issue dialog. Until that
 * callback runs, tapping the issue button does nothing, because the dialog field is still null.
 * The remaining overrides only wrap the superclass calls with instrumentation hooks.
 */
package com.lanvitor.mars.invoice.record;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.mars.R;
import com.lanvitor.mars.ui.BaseActivity;
import com.lanvitor.mars.utils.StatusBarUtil;

/**
 * <b>Description</b><br> 开票记录列表页
 */
@NBSInstrumented
public class InvoiceRecordListActivity extends BaseActivity {

    private View closeView;

    private View switchMallView;

    private View switchShopView;

    /**
     * Text and image for each tab; the click handlers recolor the texts and toggle the images to
     * mark which list is selected.
     */
    private TextView switchMallViewText;

    private TextView switchShopViewText;

    private ImageView switchMallViewImage;

    private ImageView switchShopViewImage;

    private TextView titleText;

    private FrameLayout contentView;

    private View manageView;

    private View issueView;

    /**
     * 显示汽车超市开票记录列表
     */
    private MallInvoiceRecordListFragment mallInvoiceRecordListFragment;

    /**
     * 显示店内开票记录列表
     */
    private ShopInvoiceRecordListFragment shopInvoiceRecordListFragment;

    /**
     * 是否拥有权限
     */
    private IsInvoiceServiceEnable isInvoiceServiceEnable;

    /**
     * 选择店内开票、超市开票窗口
     */
    private SelectInvoiceIssueWayDialog selectInvoiceIssueWayDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket all of onCreate, so the end call stays
        // after every listener is set.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_record_list);
        // Records a tracking event each time the list page is created.
        BuryUtil.addBury("XDFC_APP_KaiPiao_KaipiaoList");

        StatusBarUtil.translucentStatusBar(this);

        closeView = findViewById(R.id.activity_invoice_record_list_close);

        switchMallView = findViewById(R.id.activity_invoice_record_list_switch_mall);

        switchShopView = findViewById(R.id.activity_invoice_record_list_switch_shop);

        switchMallViewText = findViewById(R.id.activity_invoice_record_list_switch_mall_text);

        switchShopViewText = findViewById(R.id.activity_invoice_record_list_switch_shop_text);

        switchMallViewImage = findViewById(R.id.activity_invoice_record_list_switch_mall_image);

        switchShopViewImage = findViewById(R.id.activity_invoice_record_list_switch_shop_image);

        titleText = findViewById(R.id.activity_invoice_record_list_title);

        contentView = findViewById(R.id.activity_invoice_record_list_content);

        manageView = findViewById(R.id.activity_invoice_record_list_manage);

        issueView = findViewById(R.id.activity_invoice_record_list_issue);

        // After a configuration change or process restore, the FragmentManager already holds
        // fragments under these tags, so they are reused rather than added a second time.
        FragmentManager fragmentManager = getSupportFragmentManager();

        mallInvoiceRecordListFragment = (MallInvoiceRecordListFragment)fragmentManager.findFragmentByTag(MallInvoiceRecordListFragment.TAG);

        shopInvoiceRecordListFragment = (ShopInvoiceRecordListFragment)fragmentManager.findFragmentByTag(ShopInvoiceRecordListFragment.TAG);

        // New fragments are added hidden. Which one becomes visible is decided only in the service
        // callback, so neither list shows before the channel check finishes.
        if(mallInvoiceRecordListFragment == null || shopInvoiceRecordListFragment == null){
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if(mallInvoiceRecordListFragment == null){
                mallInvoiceRecordListFragment = MallInvoiceRecordListFragment.newInstance("","");

                fragmentTransaction.add(R.id.activity_invoice_record_list_content,mallInvoiceRecordListFragment, MallInvoiceRecordListFragment.TAG);

                fragmentTransaction.hide(mallInvoiceRecordListFragment);
            }

            if(shopInvoiceRecordListFragment == null){
                shopInvoiceRecordListFragment = ShopInvoiceRecordListFragment.newInstance("","");

                fragmentTransaction.add(R.id.activity_invoice_record_list_content,shopInvoiceRecordListFragment, ShopInvoiceRecordListFragment.TAG);

                fragmentTransaction.hide(shopInvoiceRecordListFragment);
            }

            // commitAllowingStateLoss lets the commit run even after state has been saved. The
            // cost is that the change may not be kept if the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        }

        // This callback runs once the channel request has answered (with no channels when it
        // failed). The issue dialog is built here, from the same service object, so it reflects
        // the loaded channels.
        isInvoiceServiceEnable = new IsInvoiceServiceEnable(aVoid -> {
            selectInvoiceIssueWayDialog = new SelectInvoiceIssueWayDialog(InvoiceRecordListActivity.this,isInvoiceServiceEnable);

            // With a mall channel, both tabs appear and the mall list is shown first. Without one,
            // the tabs are hidden, the title shows, and only the in-store list can be reached.
            // Example: channels [o] give the title and the in-store list; channels [o, x] give the
            // tabs with the mall list.
            if(isInvoiceServiceEnable.isMallInvoiceServiceEnable()){
                switchMallView.setVisibility(View.VISIBLE);

                switchShopView.setVisibility(View.VISIBLE);

                titleText.setVisibility(View.GONE);

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.hide(shopInvoiceRecordListFragment);

                fragmentTransaction.show(mallInvoiceRecordListFragment);

                fragmentTransaction.commitAllowingStateLoss();
            }else{
                switchMallView.setVisibility(View.GONE);

                switchShopView.setVisibility(View.GONE);

                titleText.setVisibility(View.VISIBLE);

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.hide(mallInvoiceRecordListFragment);

                fragmentTransaction.show(shopInvoiceRecordListFragment);

                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        // 切换至汽车超市开票记录
        switchMallView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);

            // The other fragment is hidden before this one is shown, so only one list is visible
            // in the shared container. The mall text takes 0xFFFF571A and the shop text
            // 0xFF1B1C21, and the shop handler reverses this.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.hide(shopInvoiceRecordListFragment);

            fragmentTransaction.show(mallInvoiceRecordListFragment);

            fragmentTransaction.commitAllowingStateLoss();

            switchMallViewText.setTextColor(0xFFFF571A);

            switchMallViewImage.setVisibility(View.VISIBLE);

            switchShopViewText.setTextColor(0xFF1B1C21);

            switchShopViewImage.setVisibility(View.INVISIBLE);

            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 切换至店内开票记录
        switchShopView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);

            // Mirror of the mall handler: hide mall, show shop, then swap the tab colors and
            // images.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.hide(mallInvoiceRecordListFragment);

            fragmentTransaction.show(shopInvoiceRecordListFragment);

            fragmentTransaction.commitAllowingStateLoss();

            switchMallViewText.setTextColor(0xFF1B1C21);

            switchMallViewImage.setVisibility(View.INVISIBLE);

            switchShopViewText.setTextColor(0xFFFF571A);

            switchShopViewImage.setVisibility(View.VISIBLE);

            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Close behaves the same as the back key.
        closeView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        manageView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            BuryUtil.addBury("XDFC_APP_KaiPiao_KaipiaoZhutiGuanli");

            // The page URL is the host configured under the H5Page key followed by a fixed route.
            // If that key has no entry, String.format writes "null" in place of the host.
            String shopInvoiceManageUrl = String.format("%s/projects/Mars_WEB/web-app-stored-value-system/#/invoice/mainManage", SCConfig.with().getHostMap().get("H5Page"));

            // Opens the URL through the router call webv/open with a null nav entry, passing this
            // activity as the caller.
            IntellijCall.create("webv","open")
                    .put("url",shopInvoiceManageUrl)
                    .put("nav",null)
                    .call(InvoiceRecordListActivity.this);

            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        issueView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            BuryUtil.addBury("XDFC_APP_KaiPiao_GoKaipiao");

            // This field stays null until the service callback runs, so an early tap only records
            // the tracking event.
            if(selectInvoiceIssueWayDialog != null){
                selectInvoiceIssueWayDialog.show();
            }

            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch event is passed to the gesture instrumentation before normal dispatch; the
        // return value is left unchanged.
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
        // The lifecycle overrides below only add instrumentation around the superclass call;
        // onStop reports once, before calling super.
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
