/*
 * Screen for picking a car brand and model. It reads its launch extras, logs an entry event, and
 * hosts a BrandSeriesFragment that receives those extras unchanged. Callers open it through the
 * static starters, which all route to "/cloudcheck/brand" with an int extra "int" of 0 or 1 plus
 * optional outside ids and gallery flags. init() needs the view fields bound because it writes the
 * title and attaches the back listener. Leaving by the back image or by the toolbar's left action
 * both log CHECK_ONE_TYPE_BACK, and most lifecycle and input overrides only wrap the superclass
 * calls with performance instrumentation.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.HashMap;

@NBSInstrumented
//选择品牌车型
public class BrandActivity extends BaseActivity {

    @BindView(R.id.iv_mycyp_back)
    ImageView back;
    @BindView(R.id.fragment_brand_series)
    FrameLayout fragmentBrandSeries;
    /**
     * Mode handed to the fragment through settype: startIntentBrand puts 0 and every
     * startIntentBrandandmodel overload puts 1, and a missing key reads back as 0.
     */
    int type = 0;
    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.back_layout_title)
    TextView backLayoutTitle;
    /**
     * Optional ids from the caller, forwarded as fragment arguments; each is null when the starter
     * used did not put it.
     */
    private String outsideBrandId;
    private String outsideSeriasId;
    private String outsideModelId;
    /**
     * isGallery is set only by the five-argument starter and isFreeGalleryYes only by the
     * two-argument one, so a launch through these starters carries at most one of them.
     */
    private String isGallery;
    private String isFreeGalleryYes;

    @Override
    protected void init() {
        setToolBarVisible(false);
        // Binds the annotated fields here so backLayoutTitle and back are non-null for the title
        // and listener set below.
        ButterKnife.bind(this, BrandActivity.this);
        backLayoutTitle.setText("选择品牌车型");
        // getExtras() must be non-null, or this line throws; every starter supplies a bundle.
        // Missing string keys come back as null and a missing int as 0.
        type = getIntent().getExtras().getInt("int");
        outsideBrandId = getIntent().getExtras().getString("outsideBrandId");
        outsideSeriasId = getIntent().getExtras().getString("outsideSeriasId");
        outsideModelId = getIntent().getExtras().getString("outsideModelId");
        isGallery = getIntent().getExtras().getString("isGallery");
        isFreeGalleryYes = getIntent().getExtras().getString("isFreeGalleryYes");
        // Entry is logged once per init call, tagged only with the app code.
        HashMap<String, String> param = new HashMap<>();
        param.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_ONE_TYPE_ENTRY", param);
        // The fragment is built from the fields read above, so this must come after those reads;
        // the listener needs the bound back view.
        initfragment();
        setlistener();
    }

    private void initfragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        BrandSeriesFragment fragment = new BrandSeriesFragment();
        // The mode is passed by setter, while the ids and flags travel in the arguments bundle.
        fragment.settype(type);
        Bundle bundle = new Bundle();
        bundle.putString("outsideBrandId", outsideBrandId);
        bundle.putString("outsideSeriasId", outsideSeriasId);
        bundle.putString("outsideModelId", outsideModelId);
        bundle.putString("isGallery", isGallery);
        bundle.putString("isFreeGalleryYes", isFreeGalleryYes);
        fragment.setArguments(bundle);
        // replace() removes any fragment already in the container before adding this one, and
        // commit() schedules the transaction rather than running it at once.
        fragmentManager.beginTransaction().replace(R.id.fragment_brand_series, fragment).commit();
    }

    @Override
    protected void onClickToolbarLeft() {
        // Keeps the base toolbar-left behaviour, then logs the same back event as the back image
        // does.
        super.onClickToolbarLeft();
        HashMap<String, String> param = new HashMap<>();
        param.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_ONE_TYPE_BACK", param);
    }

    private void setlistener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instrumentation enter and exit bracket the handler; the back event is logged
                // before finish() is called.
                NBSActionInstrumentation.onClickEventEnter(v);
                HashMap<String, String> param = new HashMap<>();
                param.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(BrandActivity.this, "CHECK_ONE_TYPE_BACK", param);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 整理意图
     */
    public static void startIntentBrand(Activity mActivity) {
        // Brand-only mode: type 0 with no ids or gallery flags.
        Bundle bundle = new Bundle();
        bundle.putInt("int", 0);
        IntentUtil.aRouterIntent(mActivity, "/cloudcheck/brand",bundle);
    }
    @Override
    protected void statuEdit() {
        // Gives the custom title bar full width and a height of 50 dp converted by
        // SystemUtils.dip2Px, with its top margin taken from calculheight() and the other margins
        // zero.
        RelativeLayout.LayoutParams layoutParamsRel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(BrandActivity.this, 50.0F));
        layoutParamsRel.setMargins(0, calculheight(), 0, 0);
        backLayout.setLayoutParams(layoutParamsRel);

    }

    /**
     * 整理意图
     */
    public static void startIntentBrandandmodel(Activity mActivity) {
        // Brand-and-model mode with no preset data; BrandChooseActivity's submit button uses this
        // one.
        Bundle bundle = new Bundle();
        bundle.putInt("int", 1);
        IntentUtil.aRouterIntent(mActivity, "/cloudcheck/brand",bundle);
    }
    /**
     * 整理意图
     */
    public static void startIntentBrandandmodel(Activity mActivity, String type) {
        // The string parameter named type fills isFreeGalleryYes, not the int mode, which stays 1.
        Bundle bundle = new Bundle();
        bundle.putInt("int", 1);
        bundle.putString("isFreeGalleryYes", type);
        IntentUtil.aRouterIntent(mActivity, "/cloudcheck/brand",bundle);
    }

    /**
     * 整理意图
     */
    public static void startIntentBrandandmodel(Activity mActivity, String outsideBrandId, String outsideSeriasId, String outsideModelId) {
        // Preset ids for the fragment; any of them may be null and is then stored as null.
        Bundle bundle = new Bundle();
        bundle.putInt("int", 1);
        bundle.putString("outsideBrandId", outsideBrandId);
        bundle.putString("outsideSeriasId", outsideSeriasId);
        bundle.putString("outsideModelId", outsideModelId);
        IntentUtil.aRouterIntent(mActivity, "/cloudcheck/brand",bundle);
    }
    /**
     * 整理意图
     */
    public static void startIntentBrandandmodel(Activity mActivity, String outsideBrandId, String outsideSeriasId, String outsideModelId,String isGallery) {
        // Same as the four-id starter, with isGallery added.
        Bundle bundle = new Bundle();
        bundle.putInt("int", 1);
        bundle.putString("outsideBrandId", outsideBrandId);
        bundle.putString("outsideSeriasId", outsideSeriasId);
        bundle.putString("outsideModelId", outsideModelId);
        bundle.putString("isGallery", isGallery);
        IntentUtil.aRouterIntent(mActivity, "/cloudcheck/brand",bundle);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activty_brands;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Instrumentation begin and end bracket the whole creation, including the superclass work
        // and the view binding.
        NBSAppInstrumentation.activityCreateBeginIns(this);


        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are reported to gesture instrumentation first; the superclass result is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported by key code before the normal handling, whose result is
        // returned as is.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        // Restart, resume and start are each timed by a begin and end call around the superclass
        // method.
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
        // Stop is reported before the superclass call and, unlike the hooks above, has no end
        // call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


}
