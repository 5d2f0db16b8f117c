/*
 * Hosts the brand, series and model lists and leaves the loading and choice logic to
 * CarBrandPresenter. onCreate builds the adapters with the entry code from the intent, gives the
 * presenter the preset brand, series and assessment id, and starts the brand load. The presenter
 * then reaches the lists, adapters, title, index bar and empty view through the ICarBrand.View
 * getters. Clicks come back as EventBus events, which are forwarded to the presenter while the
 * screen is started.
 */
package com.lanvitor.fengche.lib.base.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.BrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.ModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SeriesAdapter;
import com.lanvitor.fengche.lib.base.event.BrandEvent;
import com.lanvitor.fengche.lib.base.event.RefreshCurBrandEvent;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.interfaces.ICarBrand;
import com.lanvitor.fengche.lib.base.presenter.CarBrandPresenter;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

/**
 * The brand → series → model picker that CarBrandPresenter drives; the choice comes back as the
 * result's "car_type" (a SelectEvent). Extras: enter_code (0 and 3 offer "any" rows; 3 lists the
 * brands of a store's cars), pre_brand, pre_series, assess_id.
 */
public class CarBrandSelectActivity extends FCBaseActivity implements ICarBrand.View {
    private RecyclerView mRvBrand;
    private RecyclerView mRvSeries;
    private RecyclerView mRvModels;
    private BrandAdapter mAdapterBrand;
    private SeriesAdapter mAdapterSeries;
    private ModelAdapter mAdapterModel;
    private CarBrandPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        mTitle.setText(R.string.baselib_car_assess_title_activity_car_brand);
        setContentView(R.layout.baselib_activity_car_brand);
        // Without the extra the code is 0. The same value goes to all three adapters and the
        // presenter so they agree on which rows to offer.
        int enterCode = getIntent().getIntExtra("enter_code", 0);

        mAdapterBrand = new BrandAdapter(this);
        mAdapterBrand.setEnterCode(enterCode);
        mRvBrand = list(R.id.baselib_rv_brand);
        mRvBrand.setAdapter(mAdapterBrand);
        // Each list gets sticky section headers taken from its own adapter.
        mRvBrand.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapterBrand));
        mAdapterSeries = new SeriesAdapter(this, enterCode);
        mRvSeries = list(R.id.baselib_rv_series);
        mRvSeries.setAdapter(mAdapterSeries);
        mRvSeries.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapterSeries));
        mAdapterModel = new ModelAdapter(this, enterCode);
        mRvModels = list(R.id.baselib_rv_model);
        mRvModels.setAdapter(mAdapterModel);
        mRvModels.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapterModel));

        mPresenter = new CarBrandPresenter(this);
        mPresenter.setEnterCode(enterCode);
        // The presets are passed as given; a missing extra reaches the presenter as null.
        mPresenter.setPreInfos(getIntent().getStringExtra("pre_brand"), getIntent().getStringExtra("pre_series"),
                getIntent().getStringExtra("assess_id"));
        // Loading starts last, once every getter below returns a ready list and adapter.
        mPresenter.doLoadBrand();
    }

    private RecyclerView list(int id) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        return list;
    }

    @Override
    protected void onStart() {
        // Registration lasts from onStart to onStop, so events posted while the screen is stopped
        // do not reach the presenter. EventBus delivers each post to the public onEvent method
        // whose parameter matches its type.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(BrandEvent event) {
        mPresenter.selectBrand(event);
    }

    public void onEvent(SeriesEvent event) {
        mPresenter.selectSeries(event);
    }

    public void onEvent(RefreshCurBrandEvent event) {
        mPresenter.refreshCurBrand(event);
    }

    public void onEvent(SelectEvent event) {
        mPresenter.selectOver(event);
    }

    /**
     * The presenter is built in onCreate and kept in mPresenter, so the one passed here is
     * ignored.
     */
    @Override
    public void setPresenter(ICarBrand.Presenter presenter) {
    }

    @Override
    public TextView getTvTitleView() {
        return mTitle;
    }

    @Override
    public EmptyLayout getEmptyView() {
        // Looked up from the content view on each call rather than kept in a field.
        return findViewById(R.id.base_empty_layout);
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
    public BrandAdapter getAdapterBrand() {
        return mAdapterBrand;
    }

    @Override
    public SeriesAdapter getAdapterSeries() {
        return mAdapterSeries;
    }

    @Override
    public ModelAdapter getAdapterModel() {
        return mAdapterModel;
    }

    @Override
    public BaseIndexBar getIndexBar() {
        return findViewById(R.id.baselib_ib_brand);
    }

    @Override
    public TextView getTipLetter() {
        return findViewById(R.id.baselib_tv_tipLetter);
    }
}
