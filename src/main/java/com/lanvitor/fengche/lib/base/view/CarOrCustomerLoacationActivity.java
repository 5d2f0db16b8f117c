/*
 * Shows a province list and a city list, lets the user pick one, and returns the choice to the
 * caller as an activity result. onCreate binds the views, and initDatas builds both RecyclerViews
 * with sticky headers and asks CarLocationPresenter for provinces. The presenter calls back
 * through the ICarLocation methods, and onProviceSuccess sorts the provinces, adds any pseudo
 * entry and builds the letter index for the side bar. Province, city and GPS choices arrive as
 * EventBus events, only while the activity is between onStart and onStop. The enter type from the
 * intent decides whether a GPS row (CUSTOMER) or the "全国" and "不限城市" rows (PRICE) appear.
 */
package com.lanvitor.fengche.lib.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.CityAdapter;
import com.lanvitor.fengche.lib.base.adapter.ProvinceAdapter;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.event.CityEvent;
import com.lanvitor.fengche.lib.base.event.GPSEvent;
import com.lanvitor.fengche.lib.base.event.ProvinceEvent;
import com.lanvitor.fengche.lib.base.interfaces.ICarLocation;
import com.lanvitor.fengche.lib.base.model.City;
import com.lanvitor.fengche.lib.base.model.Province;
import com.lanvitor.fengche.lib.base.presenter.CarLocationPresenter;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

@NBSInstrumented
public class CarOrCustomerLoacationActivity extends FCBaseActivity implements ICarLocation{
    /**
     * Enter types read from the intent extra in initDatas. CAR is the default when the extra is
     * absent.
     */
    public static final int CAR             = 0;
    public static final int CUSTOMER        = 1;
    public static final int PRICE           = 2;
    /**
     * The same list object is handed to ProvinceAdapter, so changes here show after a notify call.
     * Index 0 may hold a pseudo entry, which getLocationInfo overwrites.
     */
    private final List<Province> mProvinces = new ArrayList<>(40);
    private BaseIndexBar mSiderBar;
    private FCLoadingDialog mLoadingDialog;
    private RecyclerView mRvProvince, mRvCity;
    private ProvinceAdapter mAdapterProvince;
    private LocationHelper mLocationHelper = null;
    private LinearLayoutManager mProvinceManager;
    private CityAdapter mAdapterCity;
    private EmptyLayout mEmptyLayout;
    private String mProvince = "";
    private String mProvinceCode = "";
    private String mCity;
    private CarLocationPresenter mPresenter;
    private TextView mTvLetter;
    /**
     * Maps each group letter to the position of its first province. It feeds the side bar and the
     * scroll-to-letter filter.
     */
    private Map<Character, Integer> mProvinceIndex = new ArrayMap<>(27);
    /**
     * Maps each province code to its position. A repeated code keeps the last position.
     */
    private Map<String, Integer> mProvinceCodeIndex = new ArrayMap<>(40);
    private int mEnterType;
    private boolean hasGPSLocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        setContentView(R.layout.baselib_activity_car_location);
        assignViews();
        initDatas();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void assignViews() {
        mTitleSubmit.setVisibility(View.GONE);
        mRvProvince = (RecyclerView) findViewById(R.id.baselib_rv_province);
        mRvCity = (RecyclerView) findViewById(R.id.baselib_rv_city);
        mSiderBar = (BaseIndexBar) findViewById(R.id.baselib_ib_location);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.base_empty_layout);
        mTvLetter = (TextView) findViewById(R.id.baselib_tv_tipLetter);
        mSiderBar.setVisibility(View.GONE);
    }

    private void initDatas() {
        mPresenter = new CarLocationPresenter(this);
        mEnterType = getIntent().getIntExtra(BaseLibConstant.CAR_OR_CUSTOMER_LOCATION_ENTER_TYPE, CAR);
        // Only CUSTOMER gets the GPS row and a LocationHelper, so mLocationHelper stays null for
        // the other types.
        hasGPSLocation = (mEnterType == CUSTOMER);
        if (hasGPSLocation) {
            mLocationHelper = LocationHelper.getInstance(this);
        }
        mLoadingDialog = new FCLoadingDialog(this);
        mAdapterProvince = new ProvinceAdapter(this, mProvinces, hasGPSLocation);
        mRvProvince.setHasFixedSize(true);
        mProvinceManager = new LinearLayoutManager(this);
        mRvProvince.setLayoutManager(mProvinceManager);
        mRvProvince.setAdapter(mAdapterProvince);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapterProvince);
        mRvProvince.addItemDecoration(headersDecor);
        // Sticky headers are cached, so they are dropped on a full data change. notifyItemChanged
        // goes to onItemRangeChanged, not onChanged, and so does not reach this.
        mAdapterProvince.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver(){
            @Override public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        mAdapterCity = new CityAdapter(this);
        mAdapterCity.setEnterType(mEnterType);
        mRvCity.setHasFixedSize(true);
        mRvCity.setLayoutManager(new LinearLayoutManager(this));
        mRvCity.setAdapter(mAdapterCity);
        final StickyRecyclerHeadersDecoration cityHeadDecor = new StickyRecyclerHeadersDecoration(mAdapterCity);
        mRvCity.addItemDecoration(cityHeadDecor);
        mAdapterCity.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver(){
            @Override public void onChanged() {
                cityHeadDecor.invalidateHeaders();
            }
        });

        //设置city宽度
        ViewGroup.LayoutParams layoutParams = mRvCity.getLayoutParams();
        // Multiplying before dividing keeps integer precision. For example, a 1080 px wide display
        // gives 1080*2/3 = 720 px.
        layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth()* 2 /3;
        mRvCity.setLayoutParams(layoutParams);

        // Any scroll of the province list slides the visible city panel out to the right and
        // clears the province selection. It is set INVISIBLE before animating, so later scroll
        // events skip this block and it runs once per opening.
        mRvProvince.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mRvCity.getVisibility() == View.VISIBLE) {
                    mRvCity.setVisibility(View.INVISIBLE);
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, mRvCity.getWidth(), 0, 0);
                    translateAnimation.setDuration(200);
                    mRvCity.startAnimation(translateAnimation);
                    mAdapterProvince.clearSelection();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Tapping the empty or error layout retries the province request.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                mPresenter.loadProvinces();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mEmptyLayout.showLoading();
        mPresenter.loadProvinces();
    }

    /**
     * Keeps the province name and code for the result built in onCityEvent. The loading dialog
     * stays up until onCitySuccess or hideLoadingDialog dismisses it.
     */
    public void onEvent(ProvinceEvent event) {
        mProvince = event.getName();
        mProvinceCode = event.getCode();
        mLoadingDialog.show();
        mPresenter.loadCitys(event.getCode());
    }

    public void onEvent(CityEvent event) {
        mCity = event.getName();
        Intent intent = new Intent();
        // car_location joins province and city with a space, for example "浙江 杭州".
        intent.putExtra("car_location", mProvince + " " + mCity);
        intent.putExtra("city_code", event.getCode());
        intent.putExtra("province_code", mProvinceCode);
        intent.putExtra("city_name", mCity);
        // "car_location" was already filled above, so only province_name gets the "全国"
        // substitution. The case requires PRICE, an empty city code such as the "不限城市" row, and no
        // province name.
        if (TextUtils.isEmpty(event.getCode()) && mEnterType == PRICE && TextUtils.isEmpty(mProvince)) {
            mProvince = "全国"; //当选了不限城市，但没选省，显示为全国，而不是空
        }
        intent.putExtra("province_name", mProvince);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The GPS pick returns only car_location, with none of the code or name extras that a city
     * pick returns.
     */
    public void onEvent(GPSEvent event) {
        Intent intent = new Intent();
        intent.putExtra("car_location", event.getName());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        // greenrobot EventBus finds the onEvent methods by name. Registering here and
        // unregistering in onStop means events are handled only while the activity is started.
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

    @Override
    public void showLoading() {
        mEmptyLayout.showLoading();
    }

    @Override
    public void showEmpty() {
        mEmptyLayout.showEmpty();
    }

    @Override
    public void showError() {
        mEmptyLayout.showError();
    }

    @Override
    public void hideEmpty() {
        mEmptyLayout.hide();
    }

    @Override public void hideLoadingDialog() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void onProviceSuccess(Response<StandRespI<List<Province>>> response) {
        List<Province> provinces = response.body().getData();
        // Sorting relies on Province's natural order. Pseudo entries are inserted afterwards so
        // they stay at the top. CUSTOMER and PRICE are exclusive, so at most one entry goes in at
        // index 0.
        Collections.sort(provinces);
        mProvinces.addAll(provinces);
        if (hasGPSLocation) {
            Province province = new Province();
            province.setName("正在定位...");
            // Code "0" marks the GPS placeholder. The location callback replaces it with "-1" on
            // failure or "1" on success.
            province.setCode("0");
            province.setGroup('#');
            mProvinces.add(0, province);
        }
        if (mEnterType == PRICE) {
            Province province = new Province();
            province.setName("全国");
            province.setCode("");
            province.setGroup('#');
            mProvinces.add(0, province);
        }
        mAdapterProvince.notifyDataSetChanged();
        if (hasGPSLocation) {
            // Called after the placeholder is in place, because the callback overwrites index 0.
            getLocationInfo();
        }
        // Built after the pseudo entry is added, so '#' maps to position 0 and the letter
        // positions count it.
        generateProvinceIndex(mProvinces);

        mSiderBar.setIndexBarFilter(new BaseIndexBar.IIndexBarFilter() {
            @Override
            public void filterList(float percentage, int position, char c) {
                // A letter with no provinces hides the tip. Otherwise the tip shows the letter and
                // the list scrolls that letter's first province to the top.
                Integer index = mProvinceIndex.get(c);
                if (index == null) {
                    mTvLetter.setVisibility(View.GONE);
                } else {
                    mTvLetter.setVisibility(View.VISIBLE);
                    mTvLetter.setText(String.valueOf(c));
                    mProvinceManager.scrollToPositionWithOffset(index, 0);
                }
            }
        });

        mEmptyLayout.hide();
    }

    /**
     * Expects provinces already grouped by letter. For example, groups [#, A, A, B] give {#:0,
     * A:1, B:3}, because containsKey keeps only the first position for each letter.
     */
    private void generateProvinceIndex(List<Province> provinces) {
        for (int i = 0; i < provinces.size(); i++) {
            Province province = provinces.get(i);
            char section = province.getGroup();
            if (!mProvinceIndex.containsKey(section)) {
                mProvinceIndex.put(section, i);
            }
            mProvinceCodeIndex.put(province.getCode(), i);
        }
        mSiderBar.setSections(mProvinceIndex);
        mSiderBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCitySuccess(Response<StandRespI<List<City>>> response) {
        mLoadingDialog.dismiss();
        List<City> cities = response.body().getData();
        // A null or empty city list shows the empty layout and leaves the city panel hidden.
        if (cities == null || cities.size() == 0) {
            mEmptyLayout.showEmpty();
            return;
        }
        if (mEnterType == PRICE) {
            City city = new City();
            city.setCode("");
            city.setName("不限城市");//添加一个不限城市的选项
            // The empty code makes the CityEvent handling treat this row as "any city" in the
            // province.
            cities.add(0, city);
        }
        mAdapterCity.setmProvinceName(mProvince);
        mAdapterCity.setItems(cities);
        mRvCity.setVisibility(View.VISIBLE);
        // Slides the panel in from its own width to its resting position over 200 ms, mirroring
        // the slide-out on scroll.
        TranslateAnimation translateAnimation = new TranslateAnimation(mRvCity.getWidth(), 0, 0, 0);
        translateAnimation.setDuration(200);
        mRvCity.startAnimation(translateAnimation);
    }

    public void getLocationInfo() {
        // Only CUSTOMER creates a LocationHelper, so for the other types this does nothing.
        if (mLocationHelper == null) {
            return;
        }
        mLocationHelper.getLocationInfo(new LocationHelper.OnLocationListener() {
            @Override
            public void onGetLocation(int errCode, String address, String province, String city) {
                Province p = new Province();
                // A positive errCode counts as a failure. Zero or below shows "province city".
                if (errCode > 0) {
                    p.setName("定位失败");
                    p.setCode("-1");
                } else {
                    p.setName(province + " " + city);
                    p.setCode("1");
                }
                // Replaces the GPS placeholder in place and refreshes only that row.
                mProvinces.set(0, p);
                mAdapterProvince.notifyItemChanged(0);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes the touch to the instrumentation hook before normal dispatch. The other lifecycle
        // overrides below wrap super calls in the same way.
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
}
