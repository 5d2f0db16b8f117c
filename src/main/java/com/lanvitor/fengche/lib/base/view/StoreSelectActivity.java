/*
 * Loads the user's cities through StoreSelectPresenter into the left list and, when a city is
 * picked, fills the right list with that city's stores. The empty layout covers the screen while
 * loading and after an empty or failed load, and tapping it starts the city load again. Choices
 * come back as EventBus events while the screen is started: a CityEvent refills the store list,
 * and a StoreEvent ends the activity with the result.
 */
package com.lanvitor.fengche.lib.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.CityAndShopAdapter;
import com.lanvitor.fengche.lib.base.adapter.ShopAdapter;
import com.lanvitor.fengche.lib.base.event.CityEvent;
import com.lanvitor.fengche.lib.base.event.StoreEvent;
import com.lanvitor.fengche.lib.base.interfaces.ICityAndShop;
import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.lib.base.presenter.StoreSelectPresenter;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Response;

/**
 * Picks a store: the user's cities on the left, the chosen city's stores on the right. The chosen
 * store comes back as the result: store_id, store_name, city_code, province_code.
 */
public class StoreSelectActivity extends FCBaseActivity implements ICityAndShop {
    /**
     * Enter types (extra "enter_type"): common lists "不限门店" first in each city; special does not.
     */
    public static final int ENTER_COMMON = 0;
    public static final int ENTER_SPECIAL = 1;
    public static final String ENTER_TYPE = "enter_type";

    private StoreSelectPresenter mPresenter;
    private CityAndShopAdapter mCityAdapter;
    private ShopAdapter mShopAdapter;
    private RecyclerView mRvShop;
    private EmptyLayout mEmptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        mTitle.setText(R.string.baselib_store_select_title);
        setContentView(R.layout.baselib_activity_store_select);
        // Without the extra the screen uses the common type. Both adapters and the presenter get
        // the same value so the lists agree.
        int enterType = getIntent().getIntExtra(ENTER_TYPE, ENTER_COMMON);

        mCityAdapter = new CityAndShopAdapter(this, enterType);
        RecyclerView rvCity = findViewById(R.id.baselib_rv_city);
        rvCity.setLayoutManager(new LinearLayoutManager(this));
        rvCity.setAdapter(mCityAdapter);
        rvCity.addItemDecoration(new StickyRecyclerHeadersDecoration(mCityAdapter));

        mShopAdapter = new ShopAdapter(enterType);
        mShopAdapter.setmEnableProg(false);
        mRvShop = findViewById(R.id.baselib_rv_shop);
        mRvShop.setLayoutManager(new LinearLayoutManager(this));
        mRvShop.setAdapter(mShopAdapter);
        mRvShop.addItemDecoration(new StickyRecyclerHeadersDecoration(mShopAdapter));

        mPresenter = new StoreSelectPresenter(this);
        mPresenter.setEnterCode(enterType);
        mEmptyLayout = findViewById(R.id.base_empty_layout);
        // The empty layout passes on taps only in its empty or error state, so this retry cannot
        // start a second load while one runs.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                mPresenter.doloadCitys();
            }
        });
        // The first load shows the loading state before asking for cities.
        mEmptyLayout.showLoading();
        mPresenter.doloadCitys();
    }

    @Override
    protected void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onProviceSuccess(Response<StandRespI<List<CityAndShops>>> response) {
        List<CityAndShops> cities = response.body().getData();
        // An empty city list leaves the empty state up, so a tap retries the load.
        if (cities == null || cities.isEmpty()) {
            mEmptyLayout.showEmpty();
            return;
        }
        mCityAdapter.setItems(cities);
        mEmptyLayout.hide();
    }

    @Override
    public void showError() {
        mEmptyLayout.showError();
    }

    /**
     * The shop adapter gets the city's name and code before its stores. Making the list visible
     * ensures the stores show once a city is picked.
     */
    public void onEvent(CityEvent event) {
        mShopAdapter.setmCityName(event.getName());
        mShopAdapter.setmCityCode(event.getCode());
        mShopAdapter.setItems(event.getShops());
        mRvShop.setVisibility(View.VISIBLE);
    }

    /**
     * The store's codes come straight from the event; nothing is looked up again before the
     * activity ends.
     */
    public void onEvent(StoreEvent event) {
        Intent intent = new Intent();
        intent.putExtra("store_id", event.getCode());
        intent.putExtra("store_name", event.getName());
        intent.putExtra("city_code", event.getCityCode());
        intent.putExtra("province_code", event.getProvinceCode());
        setResult(RESULT_OK, intent);
        finish();
    }
}
