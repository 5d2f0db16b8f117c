/*
 * Shows a generated poster together with editable share copy and a row of share targets. onCreate
 * takes its share parameters and share options from static fields on SharePosterDelegate, then
 * checks external storage write permission. The views are built once that permission is granted,
 * either at once or in onRequestPermissionsResult. Copy templates come from an asset JSON file,
 * are filled with car details from the share parameters, and appear as tabs that each keep their
 * own text. Share actions and copy requests arrive as EventBus events and go to the poster view or
 * the clipboard.
 */
package com.lanvitor.android.sdk.niushare.poster;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.niushare.OperationAdapter;
import com.lanvitor.android.sdk.niushare.R;
import com.lanvitor.android.sdk.niushare.bean.ShareParam;
import com.lanvitor.android.sdk.niushare.poster.bean.CopyContent;
import com.lanvitor.basic.platform.marketing.bean.CopyWritingData;
import com.lanvitor.basic.platform.marketing.bean.CopyWritingInfoBean;
import com.lanvitor.android.sdk.niushare.poster.bean.PosterActionEvent;
import com.lanvitor.android.sdk.niushare.util.CopywritingPlaceholderManager;
import com.lanvitor.android.sdk.niushare.util.MarketToast;
import com.lanvitor.android.sdk.niushare.util.ReadAssetsUtil;
import com.lanvitor.android.sdk.niushare.util.ScreenUtils;
import com.lanvitor.android.sdk.niushare.widget.AverageItemDecoration;
import com.lanvitor.android.sdk.niushare.widget.ScrollableTabLayout;
import com.lanvitor.android.sdk.niushare.widget.TabView;
import com.lanvitor.android.sdk.pureshare.model.Operation;
import com.lanvitor.android.sdk.pureshare.widget.WrapContentLinearLayoutManager;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class PosterActivity extends AppCompatActivity {

    /**
     * Copied from SharePosterDelegate's static field in onCreate. Its extra data supplies the car
     * details for the copy templates.
     */
    private ShareParam mConstructorOperationParam;
    private ScrollableTabLayout mTabLayout;
    private EditText mEtShareContent;
    private LinearLayout mLlContainer;
    private PosterView mPosterView;

    private List<TabView.TabItem<String>> mTabItems;
    /**
     * The tab whose text is currently in the edit box. Its stored text is refreshed from the box
     * before switching away or copying.
     */
    private TabView.TabItem<String> lastChoose;
    private CopywritingPlaceholderManager mCopywritingPlaceholderManager;

    /**
     * Template data parsed from assets and filled with car details. Its price and short link
     * values drive the text replacement in copyContent and updateCopywriting.
     */
    private CopyWritingData mCopywritingData;

    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to the storage
     * permission request.
     */
    private static final int REQUEST_VIDEO_PERMISSIONS = 1;
    private static final String[] VIDEO_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Guards initView so the views are built at most once, whether the grant is seen in onCreate
     * or in the permission callback.
     */
    private boolean hasInit = false;
    /**
     * Set once the permission dialog has been shown. A later check that still finds the permission
     * missing finishes the activity instead of asking again.
     */
    private boolean checkPermision = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        // Stays registered for the activity's whole life and is unregistered in onDestroy, so both
        // onEvent methods receive share actions and copy requests.
        EventBus.getDefault().register(this);

        setContentView(R.layout.niu_share_activity_poster);
        // ADJUST_PAN keeps the layout size fixed and pans the window so the focused edit box stays
        // visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //处理文案模板的参数
        mCopywritingPlaceholderManager = new CopywritingPlaceholderManager();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //操作参数信息
        mConstructorOperationParam = SharePosterDelegate.mConstructorOperationParam;
        // Runs before the permission check, so the share buttons appear even while initView is
        // still waiting for the grant.
        setShareOptions(SharePosterDelegate.mShareOperations);

        // Views are built only when storage permission is already granted. Otherwise a request is
        // made and the views are built once the grant arrives.
        if (requestPermissions(this)) {
            if (!hasInit) {
                hasInit = true;
                initView();
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the real grant state rather than reading grantResults. If the permission is
        // still missing, requestPermissions finishes the activity because the dialog has already
        // been shown.
        if (requestCode == REQUEST_VIDEO_PERMISSIONS && requestPermissions(this)) {
            if (!hasInit) {
                hasInit = true;
                initView();
            }
        }
    }

    /**
     * Action types are fixed strings of the form target|Poster, and any other type is ignored.
     */
    public void onEvent(PosterActionEvent event) {
        switch (event.type) {
            case "SCCMTWechatSession|Poster":
                mPosterView.wchatAction();
                break;
            case "SCCMTWechatTimeline|Poster":
                mPosterView.wechatCircleAction();
                break;
            case "SCCMTSaveToAlbum|Poster":
                mPosterView.saveToAlbum();
                break;
            default:
                break;
        }
    }

    public void onEvent(CopyContent c) {
        //复制文案
        copyContent("");
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mEtShareContent = findViewById(R.id.et_share_content);
        initTabLayout();

        mLlContainer = findViewById(R.id.share_view_container);
        mPosterView = new PosterView(this);

        // The poster view is created in code and added with full width and wrap-content height.
        setContainerView(mPosterView);

        mPosterView.setParams("carId", Sdk.getHostInfo().getAppName());
    }

    private void initTabLayout() {
        //读取本地Assets中的文案模板
        String json = ReadAssetsUtil.readAssetsFile(this, "copyWritingTemplate.json");

        mCopywritingData = new Gson().fromJson(json, CopyWritingData.class);

        // Each key missing from the extra data map sets its field to null, overwriting whatever
        // the asset file held for it.
        if (mConstructorOperationParam.getExtraData() != null) {
            Map<String, String> extraData = mConstructorOperationParam.getExtraData();
            mCopywritingData.setBrandName(extraData.get("brandName"));
            mCopywritingData.setEngineVolume(extraData.get("engineVolume"));
            mCopywritingData.setEngineVolumeDesc(extraData.get("engineVolumeDesc"));
            mCopywritingData.setFirstLicensePlateDate(extraData.get("firstLicensePlateDate"));
            mCopywritingData.setMileage(extraData.get("mileage"));
            mCopywritingData.setModelName(extraData.get("modelName"));
            mCopywritingData.setPhone(extraData.get("phone"));
            mCopywritingData.setSeriesName(extraData.get("seriesName"));
            mCopywritingData.setShopName(extraData.get("shopName"));
            mCopywritingData.setUserName(extraData.get("userName"));
            mCopywritingData.setYear(extraData.get("year"));
            mCopywritingData.setSalePrice(extraData.get("salePrice"));
            mCopywritingData.setBlurryPrice(extraData.get("blurryPrice"));
            mCopywritingData.setShortShareUrl(extraData.get("shortShareUrl"));
        }

        //注入网络数据
        mCopywritingPlaceholderManager.injectNetworkData(mCopywritingData, false);


        List<CopyWritingInfoBean> copyWritingInfo = mCopywritingData.getCopyWritingInfo();

        // With no templates, the tabs and edit box stay empty and no tab listener is attached.
        if (copyWritingInfo == null || copyWritingInfo.isEmpty()) return;

        mTabItems = parseData(copyWritingInfo);
        mTabLayout.setTabItems(mTabItems);
        // Selecting the first tab loads its text into the edit box and makes it lastChoose.
        onItemChoose(mTabItems.get(0));

        mTabLayout.setOnChooseListener(new TabView.OnChooseListener<String>() {
            @Override
            public void onChoose(TabView.TabItem<String> item) {
                PosterActivity.this.onItemChoose(item);
            }
        });
    }

    private List<TabView.TabItem<String>> parseData(List<CopyWritingInfoBean> copyWritingInfo) {
        if (copyWritingInfo == null) return new ArrayList<>();
        List<TabView.TabItem<String>> tabItems = new ArrayList<>();
        for (int i = 0; i < copyWritingInfo.size(); i++) {
            CopyWritingInfoBean info = copyWritingInfo.get(i);
            //只保留状态为 1 的文案
            if (info.getStatus() == 1) {
                // Placeholders are resolved once here, and the resolved text becomes the tab's
                // stored text, which the user may then edit.
                String content = mCopywritingPlaceholderManager.transformContent(info.getContent());
                tabItems.add(new TabView.TabItem<>(info.getId(), info.getTitle(), content));
            }
        }
        return tabItems;
    }

    /**
     * Saves the edit box text into the tab being left before loading the new tab's text, so edits
     * survive switching. For example, editing tab A, picking B, then A again brings back the
     * edited A text.
     */
    private void onItemChoose(TabView.TabItem<String> item) {
        if (lastChoose != null) {
            lastChoose.setExtData(mEtShareContent.getText().toString());
        }
        String extData = item.getExtData();
        mEtShareContent.setText(extData);
        lastChoose = item;
    }


    void setContainerView(View v) {
        LinearLayout.LayoutParams container = new LinearLayout.LayoutParams(
                                                                                   LinearLayout.LayoutParams.MATCH_PARENT,
                                                                                   LinearLayout.LayoutParams.WRAP_CONTENT);
        // A view can have only one parent, so it is detached from any earlier container before
        // being added here.
        if (v.getParent() != null)
            ((ViewGroup) v.getParent()).removeView(v);
        mLlContainer.addView(v, container);
    }

    /**
     * This and the touch, key and lifecycle overrides near the end only wrap the normal superclass
     * calls with performance-monitoring hooks.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /*---------------权限检查-----------------*/
    private boolean hasPermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when every listed permission is already granted. Otherwise it asks on the
     * first call and finishes the activity on a later one, and the false result tells callers not
     * to build the views yet.
     */
    public boolean requestPermissions(Activity activity) {
        if (!hasPermissionsGranted(VIDEO_PERMISSIONS)) {
            if (!checkPermision) {
                checkPermision = true;
                ActivityCompat.requestPermissions(activity, VIDEO_PERMISSIONS, REQUEST_VIDEO_PERMISSIONS);
            } else {
                finish();
            }
            return false;
        } else {
            return true;
        }
    }

    void setShareOptions(List<Operation> options) {
        RecyclerView rv_popview_share_mob_social = findViewById(R.id.rv_popview_share_mob_social);

        // With no options, the whole share row is hidden.
        if (options == null || options.size() == 0) {
            rv_popview_share_mob_social.setVisibility(View.GONE);
            return;
        }

        rv_popview_share_mob_social.setHasFixedSize(true);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_popview_share_mob_social.setLayoutManager(linearLayoutManager);
        //代码的左右固定
        int extra = ScreenUtils.getScreenWidth(this) -
                            (int) ScreenUtils.dp2Px(this, 60) * options.size() -
                            (int) ScreenUtils.dp2Px(this, 92);
        // Spreads the buttons evenly. extra is the screen width minus 60dp per button and 92dp of
        // fixed margin, shared among the gaps. On a 360px screen at density 1 with 4 options,
        // extra = 360 - 240 - 92 = 28, which gives 28/3 = 9px per gap. A single option gets no
        // gap.
        AverageItemDecoration decoration = new AverageItemDecoration(options.size() > 1 ? extra / (options.size() - 1) : 0);
        rv_popview_share_mob_social.addItemDecoration(decoration);
        OperationAdapter operationAdapter = new OperationAdapter(options, R.layout.niu_share_pure_operation);
        rv_popview_share_mob_social.setAdapter(operationAdapter);
    }

    /**
     * Saves the edit box into its tab and refreshes each tab's prices and links. It then copies
     * the box text to the clipboard, with the template short links swapped for the poster's own
     * share URL.
     */
    public void copyContent(String code) {

        updateCopywriting();

        Editable text = mEtShareContent.getText();
        if (text == null) return;


        String shareUrl = mPosterView.getShareUrl();
        String content = text.toString();

        if (shareUrl != null && mCopywritingData != null) {
            //把文案中的短链替换为海报的分享链接
            if (mCopywritingData.getShortShareUrl() != null) {
                // String.replace swaps every occurrence, so a link that appears twice in the copy
                // is replaced both times.
                content = content.replace(mCopywritingData.getShortShareUrl(), shareUrl);
            }
            if (mCopywritingData.getShortBlurShareUrl() != null) {
                content = content.replace(mCopywritingData.getShortBlurShareUrl(), shareUrl);
            }
        }

        // Any exception while reaching the clipboard is caught and reported with a toast instead
        // of ending the activity.
        try {
            ClipboardManager manager = (ClipboardManager)this.getSystemService(CLIPBOARD_SERVICE);
            if (manager != null) {
                ClipData clipData = ClipData.newPlainText("scc_marketing_share_guider_content", content);
                manager.setPrimaryClip(clipData);
                MarketToast.show(this, "文案已复制");
            }
        } catch (Exception e) {
            MarketToast.show(this, "文案复制失败，请授予剪切板权限");
        }
    }

    /**
     * 更新用户可编辑的文案
     */
    private void updateCopywriting() {
        if (mCopywritingData == null) return;

        if (lastChoose != null) {
            lastChoose.setExtData(mEtShareContent.getText().toString());
        }

        if (mTabItems == null) return;
        //更新各文案中的价格和短链
        for (TabView.TabItem<String> item : mTabItems) {
            String content = item.getExtData();

            String blurryPrice = mCopywritingData.getBlurryPrice();
            String salePrice = mCopywritingData.getSalePrice();
            String shortBlurShareUrl = mCopywritingData.getShortBlurShareUrl();
            String shortShareUrl = mCopywritingData.getShortShareUrl();

            // Each tab swaps the blurred price for the sale price and the blurred short link for
            // the plain one, but only when all four values are known. Otherwise the text is stored
            // back unchanged. For example, with blurryPrice 12.x and salePrice 12.58, the text
            // 12.x万 becomes 12.58万.
            if (blurryPrice == null ||
                        salePrice == null ||
                        shortBlurShareUrl == null ||
                        shortShareUrl == null) {
                item.setExtData(content);
            } else {
                content = content.replace(blurryPrice, salePrice);
                content = content.replace(shortBlurShareUrl, shortShareUrl);
                item.setExtData(content);
            }
        }

        //用户当前编辑
        mEtShareContent.setText(lastChoose.getExtData());
    }

    /**
     * Passes each touch to the monitoring hook before normal dispatch, leaving the result
     * unchanged.
     */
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
