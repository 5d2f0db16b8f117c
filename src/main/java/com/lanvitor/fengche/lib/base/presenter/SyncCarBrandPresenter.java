/*
 * Drives a three-step car picker: brands, then the series of a brand, then the models of a series.
 * Each step is fetched asynchronously from the ERP Retrofit instance using the platform code. The
 * constructor casts the context to ISyncCarBrand.View, registers itself and pulls the adapters,
 * lists, index bar and empty layout from that view, so the view must be able to supply them during
 * construction. doLoadBrand fills the brand list and letter index, and selectBrand and
 * selectSeries fill the next lists and slide them in. refreshCurBrand stores the chosen brand, and
 * selectOver returns it to the caller as the activity result.
 */
package com.lanvitor.fengche.lib.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.SyncCarBrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.SyncCarModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SyncCarSeriesAdapter;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.event.BrandEvent;
import com.lanvitor.fengche.lib.base.event.RefreshCurBrandEvent;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.interfaces.base.ISyncCarBrand;
import com.lanvitor.fengche.lib.base.model.Brand;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.service.BrandApi;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncCarBrandPresenter implements ISyncCarBrand.Presenter {
    private Context mContext;
    private final ISyncCarBrand.View mView;
    private SyncCarBrandAdapter mAdapterBrand;
    private SyncCarModelAdapter mAdapterModel;
    private SyncCarSeriesAdapter mAdapterSeries;
    private Brand mCurCarBrand;
    private RecyclerView mRvBrand, mRvSeries, mRvModels;
    private TextView mTipLetter;
    private BaseIndexBar mCarIndexBar;
    /**
     * Maps a first letter to the list position of the first brand seen with that letter; the index
     * bar jumps there. Entries are only added, never replaced, so a letter keeps its earliest
     * position.
     */
    private Map<Character, Integer> mIndex = new ArrayMap<>(27);
    private EmptyLayout mBaseEmptyLayout;
    private int mEnterCode;

    private String mPlatform;
    private BrandApi mBrandService;
    private FCLoadingDialog mLoadingDialog;

    /**
     * Brand code to position in the brand list, used to scroll to the preselected brand after
     * loading.
     */
    private Map<String, Integer> mBrandCodeIndex = new ArrayMap<>(27);
    /**
     * Series code to position in the series list currently shown, rebuilt for each selected brand.
     */
    private Map<String, Integer> mSeriesCodeIndex = new ArrayMap<>(27);
    /**
     * Codes of a brand and a series to bring into view when their lists load; both may be empty or
     * null, which skips the scroll.
     */
    private String mPreBrand;
    private String mPreSeries;
    private String brandCode;

    public SyncCarBrandPresenter(Context context) {
        mContext = context;
        // The context must be both an Activity and an ISyncCarBrand.View, since later steps cast
        // it either way.
        mView = (ISyncCarBrand.View) mContext;
        mView.setPresenter(this);
        mLoadingDialog=new FCLoadingDialog(mContext);
        // Runs after setPresenter, so the view is already wired when its getters are called.
        initDataFromAc();
    }

    public void setEnterCode(int enterCode) {
        mEnterCode = enterCode;
    }
    /**
     * Called after construction, this replaces the platform code read from the intent in
     * initDataFromAc, so requests made afterwards use this value.
     */
    public void setPreInfos(String plantformCode, String preCarBrand, String preOfCarSeries) {
        this.mPlatform = plantformCode;
        mPreBrand = preCarBrand;
        mPreSeries = preOfCarSeries;
    }

    private void initDataFromAc() {
        // Each request sends this platform code.
        mPlatform = ((Activity) mContext).getIntent().getStringExtra(BaseLibConstant.PLATEFORM_NAME);
        mAdapterBrand = mView.getAdapterBrand();
        mAdapterSeries = mView.getAdapterSeries();
        mAdapterModel = mView.getAdapterModel();
        mRvBrand = mView.getRvBrandView();
        mRvSeries = mView.getRvSeriesView();
        mRvModels = mView.getRvModleView();
        mTipLetter = mView.getTipLetter();
        mBaseEmptyLayout = mView.getEmptyView();
        // Tapping the empty or error layout retries the brand load. The surrounding calls only
        // record the click for tracking.
        mBaseEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                doLoadBrand();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mCarIndexBar = mView.getIndexBar();
    }
    /**
     * True until the first selectBrand call. Only that first call keeps mPreSeries, so the
     * preselected series is scrolled to once, and later brand picks start at the top.
     */
    private boolean isFirst = true;
    /**
     * For brands whose letters run A, A, B at positions 0, 1, 2, mIndex gains A→0 and B→2. Each
     * brand is tagged with its letter, and its code is mapped to its position. The letter map then
     * goes to the index bar, which is made visible.
     */
    private void generateBrandsIndex(List<Brand> brands) {
        mBrandCodeIndex.clear();
        for (int i = 0; i < brands.size(); i++) {
            Brand mObject = brands.get(i);
            final char unicodeFirstCharacter = mObject.getC();
            if (!mIndex.containsKey(unicodeFirstCharacter)) {
                mIndex.put(unicodeFirstCharacter, i);
            }

            mObject.setIndex(unicodeFirstCharacter);
            // If two brands share a code, the later position wins.
            mBrandCodeIndex.put(mObject.getCode(), i);
        }
        mCarIndexBar.setSections(mIndex);
        mCarIndexBar.setVisibility(View.VISIBLE);

    }

    private void generateSeriesCodeIndex(List<Brand> brands) {
        mSeriesCodeIndex.clear();
        for (int i = 0; i < brands.size(); i++) {
            Brand mObject = brands.get(i);
            // Same rule as the brand index: a repeated code keeps the last position.
            mSeriesCodeIndex.put(mObject.getCode(), i);

        }

    }

    private void showLoading() {
        mLoadingDialog.show();
    }

    private void hideLoading() {
        mLoadingDialog.dismiss();
    }

    public void refreshCurBrand(RefreshCurBrandEvent brandEvent) {
        mCurCarBrand = brandEvent.mBrand;
    }

    /**
     * Attaches the brand last stored by refreshCurBrand, which is null if none was stored, and
     * returns the event under "car_type" with RESULT_OK, then closes the activity.
     */
    public void selectOver(SelectEvent selectEvent) {
        Intent data=new Intent();
        selectEvent.setBrand(mCurCarBrand);
        data.putExtra("car_type", selectEvent);
        ((Activity) mContext).setResult(Activity.RESULT_OK, data);
        ((Activity) mContext).finish();

    }

    /**
     * Shows the loading dialog and requests the series of the chosen brand. The model list is
     * hidden right away, so models from an earlier series vanish before the reply arrives.
     */
    public void selectBrand(BrandEvent brandEvent) {
        showLoading();
        if (!isFirst) {
            mPreSeries = "";
        } else {
            isFirst = false;
        }
        final Brand brand = brandEvent.getBrand();
        mBrandService = RetrofitFactory.getErpInstance().create(BrandApi.class);
        mBrandService.getSyncCarSeries(mPlatform, brand.getCode()).enqueue(new Callback<StandRespS<List<Brand>>>() {
            @Override
            public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                // As elsewhere in this class, a null parse result means success.
                if (StandRespS.parseResponse(response) == null) {
                    hideLoading();
                    List<Brand> carBrands = response.body().getData();
                    // An empty reply only dismisses the dialog, which leaves the previous series
                    // list and title unchanged.
                    if (carBrands == null || carBrands.isEmpty()) {
                        return;
                    }
                    mView.getTvTitleView().setText(R.string.baselib_car_assess_title_activity_car_series);
                    List<Brand> brands = new ArrayList<>();
                    for (int i = 0; i < carBrands.size(); i++) {
                        final Brand series = carBrands.get(i);
                        brands.add(series);
                    }

                    // The old selection is cleared before the new items arrive, so no highlight
                    // carries over from another brand's series.
                    mAdapterSeries.clearSelection();
                    generateSeriesCodeIndex(brands);
                    mAdapterSeries.setItems(brands, brand);
                    mRvSeries.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mPreSeries) && mSeriesCodeIndex.get(mPreSeries) != null) {
                        // keep up to two items above the preselected series in view
                        RecyclerView.LayoutManager layoutManager = mRvSeries.getLayoutManager();
                        // The first branch maps position 1 to 0, the second maps 0 to 0, and the
                        // third maps, for example, position 5 to 3.
                        layoutManager.scrollToPosition(mSeriesCodeIndex.get(mPreSeries) == 1 ? mSeriesCodeIndex.get(mPreSeries) - 1
                                :mSeriesCodeIndex.get(mPreSeries)<2
                                ?mSeriesCodeIndex.get(mPreSeries)
                                :mSeriesCodeIndex.get(mPreSeries)-2);
                    }

                    // Slides the list in from its own width to its resting place over 200 ms.
                    TranslateAnimation animation = new TranslateAnimation(mRvSeries.getWidth(), 0, 0, 0);
                    animation.setDuration(200);
                    mRvSeries.startAnimation(animation);
                } else {
                    hideLoading();
                    Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable t) {
                hideLoading();
                Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
            }
        });
        mRvModels.setVisibility(View.GONE);
    }

    /**
     * Requests the models of the chosen series, then fills, shows and slides in the model list the
     * same way selectBrand handles series.
     */
    public void selectSeries(SeriesEvent seriesEvent) {
        showLoading();
        final Brand series = seriesEvent.getSeries();
        mBrandService = RetrofitFactory.getErpInstance().create(BrandApi.class);
        mBrandService.getSyncCarModel(mPlatform, series.getCode()).enqueue(new Callback<StandRespS<List<Brand>>>() {
            @Override
            public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                hideLoading();
                if (StandRespS.parseResponse(response) == null) {
                    hideLoading();
                    List<Brand> carBrands = response.body().getData();
                    if (carBrands == null || carBrands.isEmpty()) {
                        return;
                    }
                    mView.getTvTitleView().setText(R.string.baselib_car_assess_title_activity_car_model);
                    List<Brand> brands = new ArrayList<>();
                    // Copies the models in reverse order, so a reply of m1, m2, m3 is shown as m3,
                    // m2, m1. Each model's title is set to its name.
                    for (int i = carBrands.size() - 1; i >= 0; i--) {
                        final Brand mObject = carBrands.get(i);
                        mObject.setTitle(mObject.getName());
                        brands.add(mObject);
                    }
                    mAdapterModel.setItems(brands, series);

                    mRvModels.setVisibility(View.VISIBLE);
                    TranslateAnimation animation = new TranslateAnimation(mRvModels.getWidth(), 0, 0, 0);
                    animation.setDuration(200);
                    mRvModels.startAnimation(animation);
                } else {
                    hideLoading();
                    Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable t) {
                hideLoading();
                Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void start() {

    }

    /**
     * Shows the empty layout's loading state, then fetches all brands for the platform. Success
     * fills the list and index bar, an empty reply shows the empty state, and any failure shows
     * the error state, which a tap retries.
     */
    public void doLoadBrand() {
        mBaseEmptyLayout.showLoading();
        mBrandService = RetrofitFactory.getErpInstance().create(BrandApi.class);
        mBrandService.getSyncCarBrand(mPlatform).enqueue(new Callback<StandRespS<List<Brand>>>() {

            @Override
            public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                if (StandRespS.parseResponse(response) == null) {
                    List<Brand> carBrands = response.body().getData();
                    if (carBrands == null || carBrands.isEmpty()) {
                        mBaseEmptyLayout.showEmpty();
                        return;
                    }
                    generateBrandsIndex(carBrands);
                    mCarIndexBar.setIndexBarFilter(new BaseIndexBar.IIndexBarFilter() {
                        @Override
                        public void filterList(float y, int height, char selectWord) {
                            final Integer index = mIndex.get(selectWord);
                            if (index == null) {
                                mTipLetter.setVisibility(View.GONE);
                            } else {
                                mTipLetter.setVisibility(View.VISIBLE);
                                mTipLetter.setText(String.valueOf(selectWord));
                                LinearLayoutManager layoutManager = (LinearLayoutManager)
                                        mRvBrand.getLayoutManager();
                                layoutManager.scrollToPositionWithOffset(index, 0);
                            }
                        }
                    });
                    if (carBrands.size() == 0) {
                        mBaseEmptyLayout.showEmpty();
                    } else {
                        // The adapter is filled before the scroll below, so the target position
                        // already exists in the list.
                        mAdapterBrand.setItems(carBrands);
                        mBaseEmptyLayout.hide();
                        if (!TextUtils.isEmpty(mPreBrand) && mBrandCodeIndex.get(mPreBrand) != null) {
                            // keep up to two items above the preselected brand in view
                            RecyclerView.LayoutManager layoutManager = mRvBrand.getLayoutManager();
                            // With the preselected brand at position 7, this scrolls to 5. At
                            // position 1 or 0 it scrolls to 0.
                            layoutManager.scrollToPosition(mBrandCodeIndex.get(mPreBrand) == 1 ? mBrandCodeIndex.get(mPreBrand) - 1
                                    : mBrandCodeIndex.get(mPreBrand) < 2
                                    ?mBrandCodeIndex.get(mPreBrand)
                                    :mBrandCodeIndex.get(mPreBrand)-2);
                        }
                    }
                } else {
                    mBaseEmptyLayout.showError();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable t) {
                mBaseEmptyLayout.showError();
            }
        });

    }

}
