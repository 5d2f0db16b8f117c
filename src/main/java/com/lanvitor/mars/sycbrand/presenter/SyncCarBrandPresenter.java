/*
 * Drives a three-level brand, series and model picker for a hosting Activity. The Activity must
 * implement ISyncCarBrand.View, because the constructor casts the context to it. doLoadBrand
 * fetches brands for the platform, builds the letter index for the index bar and fills the brand
 * list. selectBrand and selectSeries take the events the adapters post, fetch the next level by
 * the tapped code and slide that list in from the right. refreshCurBrand remembers the last tapped
 * brand, and selectOver puts it into the final SelectEvent, returns it as the "car_type" extra
 * with RESULT_OK and finishes the Activity.
 */
package com.lanvitor.mars.sycbrand.presenter;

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
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandSCallback;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.lanvitor.mars.R;
import com.lanvitor.mars.api.BrandApi;
import com.lanvitor.mars.interfaces.ISyncCarBrand;
import com.lanvitor.mars.sdk.webview.event.BrandEvent;
import com.lanvitor.mars.sdk.webview.event.RefreshCurBrandEvent;
import com.lanvitor.mars.sdk.webview.event.SelectEvent;
import com.lanvitor.mars.sdk.webview.event.SeriesEvent;
import com.lanvitor.mars.sdk.webview.model.Brand;
import com.lanvitor.mars.sycbrand.adapter.SyncCarBrandAdapter;
import com.lanvitor.mars.sycbrand.adapter.SyncCarModelAdapter;
import com.lanvitor.mars.sycbrand.adapter.SyncCarSeriesAdapter;
import com.lanvitor.mars.widgets.BaseIndexBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class SyncCarBrandPresenter implements ISyncCarBrand.Presenter {

    /**
     * Read from the "platform" intent extra when the presenter is built; setPlatform can replace
     * it later. It is sent with every request.
     */
    private String mPlatform;
    private Context mContext;
    private final ISyncCarBrand.View mView;
    private BrandApi mBrandService;
    /**
     * Maps each first letter to the position of the first brand with that letter. A key already
     * present keeps its earlier position.
     */
    private Map<Character, Integer> mIndex = new ArrayMap<>(27);
    /**
     * Maps brand code to list position and is rebuilt on each brand load. A duplicate code keeps
     * the last position seen.
     */
    private Map<String, Integer> mBrandCodeIndex = new ArrayMap<>(27);
    /**
     * Maps series code to position and is rebuilt on each successful series load.
     */
    private Map<String, Integer> mSeriesCodeIndex = new ArrayMap<>(27);
    private SyncCarBrandAdapter mAdapterBrand;
    private SyncCarSeriesAdapter mAdapterSeries;
    private SyncCarModelAdapter mAdapterModel;
    private RecyclerView mRvBrand;
    private RecyclerView mRvSeries;
    private RecyclerView mRvModels;
    private EmptyLayout mBaseEmptyLayout;
    private TextView mTipLetter;
    private BaseIndexBar mCarIndexBar;
    private Brand mCurCarBrand;
    private FCLoadingDialog mLoadingDialog;

    /**
     * initDataFromAc pulls the adapters, lists and widgets from the view. The view's getters must
     * therefore return ready objects as soon as this constructor runs. The API client points at
     * the host stored under "erp".
     */
    public SyncCarBrandPresenter(Context context) {
        mContext = context;
        mView = (ISyncCarBrand.View)context;
        mView.setPresenter(this);
        mLoadingDialog = new FCLoadingDialog(context);
        mBrandService = FCNetwork.getFCRetrofitClientImp().
                getFCRetrofitClient(SCConfig.with().getHostMap().get("erp"),
                        RxJavaCallAdapterFactory.create()).create(BrandApi.class);
        initDataFromAc();
    }

    public void setPlatform(String platform) {
        this.mPlatform = platform;
    }

    private void initDataFromAc() {
        // Casts the context to Activity; building this presenter with any other context throws
        // ClassCastException here.
        mPlatform = ((Activity) mContext).getIntent().getStringExtra("platform");

        mAdapterBrand = mView.getAdapterBrand();
        mAdapterSeries = mView.getAdapterSeries();
        mAdapterModel = mView.getAdapterModel();
        mRvBrand = mView.getRvBrandView();
        mRvSeries = mView.getRvSeriesView();
        mRvModels = mView.getRvModleView();
        mTipLetter = mView.getTipLetter();
        mBaseEmptyLayout = mView.getEmptyView();
        // Tapping the empty or error layout retries the brand load.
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
     * For first chars A, A, B the index becomes {A=0, B=2}. Each brand's index is also set to its
     * char so the sticky headers can group it. This must run before the brand adapter's setItems.
     */
    private void generateBrandsIndex(List<Brand> carBrands) {
        mBrandCodeIndex.clear();
        for (int i = 0; i < carBrands.size(); i++) {
            Brand brand = carBrands.get(i);
            char firstC = brand.getC();
            if (!mIndex.containsKey(firstC)) {
                mIndex.put(firstC, i);
            }
            brand.setIndex(firstC);
            mBrandCodeIndex.put(brand.getCode(), i);
        }

        // The index bar gets the letter map and is shown only after a non-empty load.
        mCarIndexBar.setSections(mIndex);
        mCarIndexBar.setVisibility(View.VISIBLE);
    }

    private void generateSeriesCodeIndex(List<Brand> carBrands) {
        mSeriesCodeIndex.clear();
        for (int i = 0; i < carBrands.size(); i++) {
            Brand brand = carBrands.get(i);
            mSeriesCodeIndex.put(brand.getCode(), i);
        }
    }

    @Override
    public void start() {

    }

    private void showLoading() {
        mLoadingDialog.show();
    }

    private void hideLoading() {
        mLoadingDialog.dismiss();
    }

    /**
     * 保存选择的品牌
     */
    public void refreshCurBrand(RefreshCurBrandEvent event) {
        // Stored whatever the tapped brand's code is, so selectOver reports the most recently
        // tapped brand.
        mCurCarBrand = event.mBrand;
    }

    /**
     * 完成车型选择
     */
    public void selectOver(SelectEvent event) {
        Intent intent = new Intent();
        // Replaces any brand the event already carried with the last tapped brand.
        event.setBrand(mCurCarBrand);
        intent.putExtra("car_type", event);
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
        ((Activity) mContext).finish();
    }

    /**
     * 选择完品牌
     */
    public void selectBrand(BrandEvent event) {
        // The dialog is dismissed in both the success and failure callbacks.
        showLoading();
        final Brand brand = event.getBrand();
        // The request is asynchronous; the model list is hidden at the end of this method, before
        // any response comes back.
        mBrandService.getSyncCarSeries(mPlatform, brand.getCode()).enqueue(new StandSCallback<List<Brand>>() {
            @Override
            protected void onSuccess(List<Brand> data) {
                hideLoading();
                // On null or empty data only the dialog is dismissed, and the series list keeps
                // what it showed before.
                if (data != null && !data.isEmpty()) {
                    mView.getTvTitleView().setText(R.string.baselib_car_assess_title_activity_car_series);
                    List<Brand> seriesList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        seriesList.add(data.get(i));
                    }
                    generateSeriesCodeIndex(seriesList);
                    mAdapterSeries.setItems(seriesList, brand);
                    mRvSeries.setVisibility(View.VISIBLE);
                    // The slide starts one list-width to the right and ends at 0 over 200 ms. A
                    // list that was never laid out has width 0, so it does not slide.
                    TranslateAnimation animation = new TranslateAnimation(mRvSeries.getWidth(), 0, 0, 0);
                    animation.setDuration(200);
                    mRvSeries.startAnimation(animation);
                }
            }

            @Override
            protected void onFailed(ResponseError error) {
                hideLoading();
                // A toast appears only when the error has a non-empty message.
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Hiding the models at once means an older model list never shows beside the newly chosen
        // brand.
        mRvModels.setVisibility(View.GONE);
    }

    /**
     * 选择完车系
     */
    public void selectSeries(SeriesEvent event) {
        showLoading();
        final Brand brand = event.getSeries();
        // Same flow as selectBrand, but this fetches models for the tapped series code.
        mBrandService.getSyncCarModel(mPlatform, brand.getCode()).enqueue(new StandSCallback<List<Brand>>() {
            @Override
            protected void onSuccess(List<Brand> data) {
                hideLoading();
                if (data != null && !data.isEmpty()) {
                    mView.getTvTitleView().setText(R.string.baselib_car_assess_title_activity_car_model);
                    List<Brand> carLibBrands = new ArrayList<>();
                    // Walks backwards, so a response of [m1, m2, m3] is shown as [m3, m2, m1].
                    // Each model's title is set to its name.
                    for (int i = data.size() - 1; i >= 0; i--) {
                        Brand brandCar = data.get(i);
                        brandCar.setTitle(brandCar.getName());
                        carLibBrands.add(brandCar);
                    }
                    // The series is passed so the SelectEvent posted on a model tap carries it.
                    mAdapterModel.setItems(carLibBrands, brand);
                    mRvModels.setVisibility(View.VISIBLE);
                    TranslateAnimation animation = new TranslateAnimation(mRvModels.getWidth(), 0, 0, 0);
                    animation.setDuration(200);
                    mRvModels.startAnimation(animation);
                }
            }

            @Override
            protected void onFailed(ResponseError error) {
                hideLoading();
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void doLoadBrand() {
        // The empty layout stays in its loading state until the callback calls hide, showEmpty or
        // showError.
        mBaseEmptyLayout.showLoading();
        mBrandService.getSyncCarBrand(mPlatform).enqueue(new StandSCallback<List<Brand>>() {
            @Override
            protected void onSuccess(List<Brand> data) {
                if (data != null && !data.isEmpty()) {
                    generateBrandsIndex(data);
                    // Installed on each successful load. A tapped letter missing from the index
                    // hides the tip letter and leaves the list where it is.
                    mCarIndexBar.setIndexBarFilter(new BaseIndexBar.IIndexBarFilter() {
                        @Override
                        public void filterList(float offsetLimit, int position, char tapChar) {
                            Integer index = mIndex.get(tapChar);
                            if (index == null) {
                                mTipLetter.setVisibility(View.GONE);
                            } else {
                                mTipLetter.setVisibility(View.VISIBLE);
                                mTipLetter.setText(String.valueOf(tapChar));
                                ((LinearLayoutManager) mRvBrand.getLayoutManager()).scrollToPositionWithOffset(index, 0);
                            }
                        }
                    });

                    if (data.size() == 0) {
                        mBaseEmptyLayout.showEmpty();
                    } else {
                        mAdapterBrand.setItems(data);

                        mBaseEmptyLayout.hide();
                    }

                } else {
                    mBaseEmptyLayout.showEmpty();
                }
            }

            @Override
            protected void onFailed(ResponseError error) {
                // Shows the error state; tapping it retries through the listener set in
                // initDataFromAc.
                mBaseEmptyLayout.showError();
            }
        });
    }
}
