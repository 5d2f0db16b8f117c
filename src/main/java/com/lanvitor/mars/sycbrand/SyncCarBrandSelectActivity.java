/*
 * Screen for picking a car brand, then a series, then a model from three RecyclerViews; the
 * loading and selection logic lives in SyncCarBrandPresenter. onCreate binds views, reads the
 * platform extra, sets up the three adapters and starts the presenter loading brands. Selection
 * events arrive through EventBus between onStart and onStop, and each is passed to the matching
 * presenter method. Scrolling the brand list slides the series and model lists away. The remaining
 * overrides wrap their super calls with NBS instrumentation hooks.
 */
package com.lanvitor.mars.sycbrand;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.lanvitor.mars.R;
import com.lanvitor.mars.interfaces.ISyncCarBrand;
import com.lanvitor.mars.sdk.webview.event.BrandEvent;
import com.lanvitor.mars.sdk.webview.event.RefreshCurBrandEvent;
import com.lanvitor.mars.sdk.webview.event.SelectEvent;
import com.lanvitor.mars.sdk.webview.event.SeriesEvent;
import com.lanvitor.mars.sycbrand.adapter.SyncCarBrandAdapter;
import com.lanvitor.mars.sycbrand.adapter.SyncCarModelAdapter;
import com.lanvitor.mars.sycbrand.adapter.SyncCarSeriesAdapter;
import com.lanvitor.mars.sycbrand.presenter.SyncCarBrandPresenter;
import com.lanvitor.mars.ui.BaseTitleBarActivity;
import com.lanvitor.mars.widgets.BaseIndexBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

/**
 * 选择品牌页面
 */
@NBSInstrumented
public class SyncCarBrandSelectActivity extends BaseTitleBarActivity implements ISyncCarBrand.View {

    /**
     * Intent extra key holding the platform string handed to the presenter.
     */
    public static final String PLATEFORM_NAME = "platform";
    /**
     * Replaced in getIntentData by the extra, which is null when the starting intent lacks it.
     */
    private String mPlatform = "";
    @BindView(R.id.baselib_empty_layout)
    EmptyLayout mBaseEmptyLayout;
    @BindView(R.id.rv_car_brand_brand)
    RecyclerView mRvBrand;
    @BindView(R.id.rv_car_brand_series)
    RecyclerView mRvSeries;
    @BindView(R.id.rv_car_brand_model)
    RecyclerView mRvModels;
    @BindView(R.id.sb_car_brand)
    BaseIndexBar mSiderBar;
    @BindView(R.id.tv_car_brand_tipLetter)
    TextView mTipLetter;

    /**
     * Adapters are created here and exposed through the View getters. The series adapter is
     * created in handleAdapterBrand, not in handleAdapterSeries.
     */
    private SyncCarBrandAdapter mAdapterBrand;
    private SyncCarSeriesAdapter mAdapterSeries;
    private SyncCarModelAdapter mAdapterModel;
    private SyncCarBrandPresenter mPresener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_car_brand);
        ButterKnife.bind(this);

        // Order matters. The series adapter is made in handleAdapterBrand before
        // handleAdapterSeries attaches it. handlePresenter runs last, so mPlatform has been read
        // and all three adapters exist when brand loading starts.
        initViewById();
        getIntentData();
        handleAdapterBrand();
        handleAdapterSeries();
        handleAdpaterModel();
        handlePresenter();
        mRvBrand.addOnScrollListener(new RvbrandScrollListener());
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /*初始化控件*/
    private void initViewById() {
        title.setText(R.string.baselib_car_assess_title_activity_car_brand);
        // The letter index bar starts hidden; it is handed out through getIndexBar.
        mSiderBar.setVisibility(View.GONE);
    }

    /*获取intent值*/
    private void getIntentData() {
        mPlatform = getIntent().getStringExtra(PLATEFORM_NAME);
    }

    /*配置品牌列表adapter*/
    private void handleAdapterBrand() {
        mRvBrand.setHasFixedSize(true);
        mRvBrand.setLayoutManager(new LinearLayoutManager(this));
        mAdapterSeries = new SyncCarSeriesAdapter(this);
        mAdapterBrand = new SyncCarBrandAdapter(this);

        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapterBrand);
        mRvBrand.addItemDecoration(headersDecor);
        mRvBrand.setAdapter(mAdapterBrand);

        // The decoration caches sticky headers, so a full data-set change must invalidate them or
        // stale letters stay on screen. onChanged fires only for notifyDataSetChanged, not for
        // range notifications.
        mAdapterBrand.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    /*配置车系列表adapter*/
    private void handleAdapterSeries() {
        ViewGroup.LayoutParams layoutParams = mRvSeries.getLayoutParams();
        // The series list takes four fifths of the display width in integer pixels, e.g. 1080 * 4
        // / 5 = 864.
        layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 4 / 5;
        mRvSeries.setLayoutParams(layoutParams);
        mRvSeries.setHasFixedSize(true);
        mRvSeries.setLayoutManager(new LinearLayoutManager(this));
        mRvSeries.setAdapter(mAdapterSeries);
    }

    /*配置车型列表adapter*/
    private void handleAdpaterModel() {
        mAdapterModel = new SyncCarModelAdapter();
        ViewGroup.LayoutParams layoutParams = mRvModels.getLayoutParams();
        // The model list is three fifths of the series width, evaluated left to right with integer
        // division: 1080 * 4 / 5 = 864, then 864 * 3 / 5 = 518.
        layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 4 / 5 * 3 / 5;
        mRvModels.setLayoutParams(layoutParams);
        mRvModels.setHasFixedSize(true);
        mRvModels.setLayoutManager(new LinearLayoutManager(this));
        mRvModels.setAdapter(mAdapterModel);
    }

    private void handlePresenter() {

        mPresener = new SyncCarBrandPresenter(this);
        mPresener.setPlatform(mPlatform);
        mPresener.doLoadBrand();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        // Registering in onStart and unregistering in onStop means the onEvent handlers receive
        // events only while the screen is started. mPresener is already set by then because
        // onCreate runs first.
        EventBus.getDefault().register(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /*点击品牌之后事件*/
    public void onEvent(BrandEvent event) {
        // This EventBus finds handler methods by the name onEvent and picks the overload by the
        // posted event's class.
        mPresener.selectBrand(event);
    }

    /*选中车型之后事件*/
    public void onEvent(SelectEvent event) {
        mPresener.selectOver(event);
    }

    /*选中车系之后事件*/
    public void onEvent(SeriesEvent event) {
        mPresener.selectSeries(event);
    }

    /*选中当前品牌之后事件*/
    public void onEvent(RefreshCurBrandEvent event) {
        mPresener.refreshCurBrand(event);
    }

    @Override
    public RecyclerView getRvBrandView() {
        return mRvBrand;
    }

    @Override
    public RecyclerView getRvSeriesView() {
        return mRvSeries;
    }

    @Override
    public RecyclerView getRvModleView() {
        return mRvModels;
    }

    @Override
    public TextView getTipLetter() {
        return mTipLetter;

    }

    @Override
    public BaseIndexBar getIndexBar() {
        return mSiderBar;
    }

    @Override
    public EmptyLayout getEmptyView() {
        return mBaseEmptyLayout;
    }

    @Override
    public TextView getTvTitleView() {
        // title is the title-bar TextView inherited from BaseTitleBarActivity.
        return title;
    }

    @Override
    public SyncCarBrandAdapter getAdapterBrand() {
        return mAdapterBrand;
    }

    @Override
    public SyncCarSeriesAdapter getAdapterSeries() {
        return mAdapterSeries;
    }

    @Override
    public SyncCarModelAdapter getAdapterModel() {
        return mAdapterModel;
    }

    @Override
    public void setPresenter(ISyncCarBrand.Presenter presenter) {
    }

    /**
     * Attached to the brand list in onCreate. onScrolled fires on every scroll step, including
     * zero-distance calls after layout changes.
     */
    class RvbrandScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // hide the series and model lists when the brand list scrolls
            if (mRvSeries.getVisibility() == View.VISIBLE) {
                // One animation slides both lists right by the series list's width over 200 ms.
                // INVISIBLE keeps their layout space. Only the series list's visibility is
                // checked, so the model list is hidden too even if it was not showing.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, mRvSeries.getWidth(), 0, 0);
                translateAnimation.setDuration(200);
                mRvSeries.startAnimation(translateAnimation);
                mRvSeries.setVisibility(View.INVISIBLE);
                mRvModels.startAnimation(translateAnimation);
                mRvModels.setVisibility(View.INVISIBLE);
                // Resets the title to the brand-page text set in initViewById.
                title.setText(R.string.baselib_car_assess_title_activity_car_brand);
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gesture instrumentation sees each touch before normal dispatch.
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
        // The NBS begin and end hooks bracket super, so the measured time covers the system
        // callback.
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
}
