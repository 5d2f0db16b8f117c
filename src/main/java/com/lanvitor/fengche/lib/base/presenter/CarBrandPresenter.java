/*
 * Drives a three-step car picker: brands, then the series of the chosen brand, then the models of
 * the chosen series. Each step is loaded asynchronously with Retrofit and shown in its own
 * RecyclerView, supplied by the hosting Activity, which must also be the ICarBrand.View.
 * doLoadBrand fills the brand list and its letter index bar, while selectBrand and selectSeries
 * are driven by events from the lists and slide the next list in from the right. Enter codes 0 and
 * 3 add a placeholder row with an empty code at the top of each list. selectOver returns the final
 * choice to the caller as an Activity result and closes the screen.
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
import com.lanvitor.fengche.lib.base.adapter.BrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.ModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SeriesAdapter;
import com.lanvitor.fengche.lib.base.event.BrandEvent;
import com.lanvitor.fengche.lib.base.event.RefreshCurBrandEvent;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.interfaces.ICarBrand;
import com.lanvitor.fengche.lib.base.model.Brand;
import com.lanvitor.fengche.lib.base.model.BrandItem;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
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

public class CarBrandPresenter implements ICarBrand.Presenter {
    /**
     * First list position of each index letter, read by the index bar filter to jump to a letter's
     * group; only the first brand seen for a letter is recorded.
     */
    private Map<Character, Integer> mIndex = new ArrayMap<>(27);
    /**
     * Brand code to list position, rebuilt on each brand load and used to scroll back to
     * mPreBrand.
     */
    private Map<String, Integer> mBrandCodeIndex = new ArrayMap<>(27);
    /**
     * Series code to position in the series list, counting any placeholder row; rebuilt on each
     * series load and used to scroll back to mPreSeries.
     */
    private Map<String, Integer> mSeriesCodeIndex = new ArrayMap<>(27);

    private Context mContext;
    private final ICarBrand.View mView;

    private BrandAdapter mAdapterBrand;
    private ModelAdapter mAdapterModel;
    private SeriesAdapter mAdapterSeries;

    private RecyclerView mRvBrand;
    private RecyclerView mRvModels;
    private RecyclerView mRvSeries;

    private TextView mTipLetter;
    private BaseIndexBar mCarIndexBar;
    /**
     * Brand last set by refreshCurBrand; selectOver attaches it to the result, so it stays null
     * until such an event arrives.
     */
    private Brand mCurCarBrand;
    private EmptyLayout mBaseEmptyLayout;

    private BrandApi mBrandService;
    private FCLoadingDialog mLoadingDialog;
    /**
     * Selects behaviour: 0 and 3 add placeholder rows, and 3 also loads brands from the ERP
     * service with filters taken from the intent. Must be set before doLoadBrand and the select
     * calls.
     */
    private int mEnterCode;
    private String brandCode;
    /**
     * True until the first selectBrand call, which keeps mPreSeries so the first series list can
     * scroll to the earlier choice; later calls clear it.
     */
    private boolean isFirst = true;
    /**
     * Codes of a previously chosen brand and series, used only to scroll the lists to them after
     * loading.
     */
    private String mPreBrand, mPreSeries;
    private String mAssessId;
    private String mStatus;
    private String mCityCode;
    private String mShopCode;

    /**
     * The context must be an Activity that implements ICarBrand.View. mView has to be assigned
     * before initDataFromAc, which pulls the adapters and views from it.
     */
    public CarBrandPresenter(Context context) {
        this.mContext = context;
        mView = (ICarBrand.View) mContext;
        mView.setPresenter(this);
        this.mLoadingDialog = new FCLoadingDialog(context);
        initDataFromAc();
    }

    public void setEnterCode(int enterCode) {
        this.mEnterCode = enterCode;
    }

    public void setPreInfos(String preBrand, String preSeries, String assessId) {
        this.mPreBrand = preBrand;
        this.mPreSeries = preSeries;
        this.mAssessId = assessId;
    }

    public void resetPreSeries() {
        this.mPreSeries = "";
    }

    private void initDataFromAc() {
        brandCode = ((Activity) mContext).getIntent().getStringExtra("on_store_plateform_code");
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
     * Splits raw brand names of the form "letter name" into an index letter and a display name, in
     * place. For "# 不限品牌" at position 0, the index becomes '#' and the name becomes the text after
     * the space. Each name needs a space followed by more text, otherwise names[1] throws; with
     * extra spaces only the second token is kept. Because it rewrites the names it splits, it must
     * run only once per list.
     */
    private void generateBrandsIndex(List<Brand> brands) {
        mBrandCodeIndex.clear();
        for (int i        = 0; i < brands.size(); i++) {
            Brand brand = brands.get(i);
            String temp = brand.getName();
            String[] names = temp.split(" ");
            Character c = names[0].charAt(0);
            if (!mIndex.containsKey(c)) {
                mIndex.put(c, i);
            }

            //更改名字
            brand.setIndex(c);
            brand.setName(names[1]);

            mBrandCodeIndex.put(brand.getCode(), i);
        }

        // The index bar shows the letters collected in mIndex and becomes visible only once a list
        // has been indexed.
        mCarIndexBar.setSections(mIndex);
        mCarIndexBar.setVisibility(View.VISIBLE);
    }

    /**
     * Maps each series code to its position so a previous series can be found; the placeholder's
     * empty code maps to 0.
     */
    private void generateSeriesCodeIndex(List<Brand> brands) {
        mSeriesCodeIndex.clear();
        for (int i = 0; i < brands.size(); i++) {
            Brand brand = brands.get(i);
            mSeriesCodeIndex.put(brand.getCode(), i);
        }
    }

    private void showLoading() {
        mLoadingDialog.show();
    }

    private void hideLoading() {
        mLoadingDialog.dismiss();
    }

    public void refreshCurBrand(RefreshCurBrandEvent event) {
        mCurCarBrand = event.mBrand;
    }

    /**
     * 级联选择完成后信息
     */
    public void selectOver(SelectEvent event) {
        // Packs the current brand into the event and returns it under "car_type" with RESULT_OK,
        // then closes the Activity, so the caller reads the whole selection from that one extra.
        Intent intent = new Intent();
        event.setBrand(mCurCarBrand);
        intent.putExtra("car_type", event);
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);

        ((Activity) mContext).finish();
    }

    @Override
    public void start() {
    }

    /**
     * Loads the series of the event's brand. The loading dialog stays up until the response or
     * failure arrives. The models list is hidden at once, before the response, so a model list for
     * an older series does not stay on screen.
     */
    public void selectBrand(BrandEvent event) {
        showLoading();
        if (!isFirst) {
            this.mPreSeries = "";
        } else {
            isFirst = false;
        }
        final Brand brand = event.getBrand();
        mBrandService = RetrofitFactory.getInstance().create(BrandApi.class);
        Call<StandRespS<List<BrandItem>>> callSeries = mBrandService.getSeriesList(brand.getCode());
        callSeries.enqueue(new Callback<StandRespS<List<BrandItem>>>() {
            @Override
            public void onResponse(Call<StandRespS<List<BrandItem>>> call, Response<StandRespS<List<BrandItem>>> response) {
                hideLoading();
                ResponseError e = StandRespS.parseResponse(response);
                if (e == null) {
                    List<BrandItem> series = response.body().getData();
                    // An empty result leaves the previous series list and title as they are.
                    if (series == null || series.isEmpty()) {
                        return;
                    }

                    mView.getTvTitleView().setText(R.string.baselib_car_assess_title_activity_car_series);

                    List<Brand> items = new ArrayList<>();
                    if (mEnterCode == 0 || mEnterCode == 3) {
                        Brand notBrand = new Brand();
                        notBrand.setName("不限车系");
                        notBrand.setCode("");
                        items.add(0, notBrand);
                    }


                    // Flattens the grouped response: each series carries its group's title and a
                    // digit index taken from the group number, so group 0 gets '1' and group 1
                    // gets '2'. Character.forDigit returns the null character from the tenth group
                    // on.
                    for (int i = 0; i < series.size(); i++) {
                        BrandItem brandItem = series.get(i);
                        for (Brand brand1 : brandItem.getItem()) {
                            brand1.setTitle(brandItem.getTitle());
                            brand1.setIndex(Character.forDigit(i + 1, 10));
                            items.add(brand1);
                        }
                    }
                    // The previous selection is cleared before the new items are set, so a
                    // highlighted series from another brand is not carried over.
                    mAdapterSeries.clearSelection();
                    generateSeriesCodeIndex(items);
                    mAdapterSeries.setItems(items, brand);
                    mRvSeries.setVisibility(View.VISIBLE);

                    //滚到正确的位置
                    if (!TextUtils.isEmpty(mPreSeries) && mSeriesCodeIndex.get(mPreSeries) != null) {
                        // Scrolls so the earlier series sits two rows below the top where
                        // possible: position 5 scrolls to 3, while positions 0 and 1 both scroll
                        // to 0.
                        mRvSeries.getLayoutManager().scrollToPosition(mSeriesCodeIndex.get(mPreSeries) == 1 ? mSeriesCodeIndex.get(mPreSeries) - 1 : mSeriesCodeIndex.get(mPreSeries) < 2 ? mSeriesCodeIndex.get(mPreSeries) : mSeriesCodeIndex.get(mPreSeries) - 2);
                    }

                    // Slides the list in from its own width to its place over 200 ms.
                    TranslateAnimation animationRight = new TranslateAnimation(mRvSeries.getWidth(), 0, 0, 0);
                    animationRight.setDuration(200);
                    mRvSeries.startAnimation(animationRight);
                } else {
                    Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<List<BrandItem>>> call, Throwable t) {
                hideLoading();
                Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
            }
        });
        //其它地方再选品牌，车型模板需要消失
        mRvModels.setVisibility(View.GONE);
    }

    /**
     * Loads the models of the event's series and shows them in the models list, with the same
     * loading, empty and error handling as selectBrand.
     */
    public void selectSeries(SeriesEvent event) {
        showLoading();
        final Brand brand = event.getSeries();
        mBrandService = RetrofitFactory.getInstance().create(BrandApi.class);
        Call<StandRespS<List<Brand>>> callSeries = mBrandService.getModelList(brand.getCode());
        callSeries.enqueue(new Callback<StandRespS<List<Brand>>>() {
            @Override
            public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                hideLoading();
                ResponseError e = StandRespS.parseResponse(response);
                if (e == null) {
                    List<Brand> series = response.body().getData();
                    if (series == null || series.isEmpty()) {
                        return;
                    }

                    mView.getTvTitleView().setText(R.string.baselib_car_assess_title_activity_car_model);

                    List<Brand> items      = new ArrayList<>();
                    if (mEnterCode == 0 || mEnterCode == 3) {
                        Brand notBrand = new Brand();
                        notBrand.setName("不限车型");
                        notBrand.setCode("");
                        items.add(0, notBrand);
                    }

                    // Walks the response backwards, so the last model returned is listed first
                    // after any placeholder. Each index digit still comes from the model's
                    // original position: the third of three models is listed first with index '3'.
                    for (int i = series.size() - 1; i >= 0; i--) {
                        Brand brand1 = series.get(i);
                        brand1.setTitle(brand1.getName());
                        brand1.setIndex(Character.forDigit(i + 1, 10));
                        items.add(brand1);
                    }
                    mAdapterModel.setItems(items, brand);
                    mRvModels.setVisibility(View.VISIBLE);

                    TranslateAnimation animationRight = new TranslateAnimation(mRvModels.getWidth(), 0, 0, 0);
                    animationRight.setDuration(200);
                    mRvModels.startAnimation(animationRight);
                } else {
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

    /**
     * Shows the loading state in the empty layout and fetches the brand list. Both branches pass
     * the body data, or null when there is no body, to onResponseBrandCall, and a transport
     * failure shows the error state.
     */
    public void doLoadBrand() {
        mBaseEmptyLayout.showLoading();

        // Enter code 3 uses the ERP service and filters by store, car status, city and assessment
        // from the intent; the assessment id read here replaces any value given to setPreInfos.
        if (mEnterCode == 3) {
            mBrandService = RetrofitFactory.getErpInstance().create(BrandApi.class);
            mShopCode = ((Activity) mContext).getIntent().getStringExtra("store_id");
            mCityCode = ((Activity) mContext).getIntent().getStringExtra("city_code");
            mStatus = ((Activity) mContext).getIntent().getStringExtra("car_status");
            mAssessId = ((Activity) mContext).getIntent().getStringExtra("assess_id");

            Call<StandRespS<List<Brand>>> callBrand = mBrandService.getBrandListByCondition(
                    mShopCode, mStatus, mCityCode, mAssessId, false);
            callBrand.enqueue(new Callback<StandRespS<List<Brand>>>() {
                @Override
                public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                    ResponseError e = StandRespS.parseResponse(response);
                    List<Brand> brands = response.body() == null ? null : response.body().getData();
                    onResponseBrandCall(e, brands);
                }

                @Override
                public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable t) {
                    mBaseEmptyLayout.showError();
                }
            });


        } else {
            mBrandService = RetrofitFactory.getInstance().create(BrandApi.class);
            Call<StandRespS<List<Brand>>> callBrand = mBrandService.getBrandList();
            callBrand.enqueue(new Callback<StandRespS<List<Brand>>>() {
                @Override
                public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                    ResponseError e = StandRespS.parseResponse(response);
                    List<Brand> brands = response.body() == null ? null : response.body().getData();
                    onResponseBrandCall(e, brands);
                }

                @Override
                public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable t) {
                    mBaseEmptyLayout.showError();
                }
            });
        }


    }

    /**
     * A parse error shows the error state and no brands show the empty state. Otherwise the list
     * is indexed, wired to the index bar, shown, and scrolled to mPreBrand.
     */
    private void onResponseBrandCall(ResponseError e, final List<Brand> brands) {
        if (e == null) {
            if (brands == null || brands.isEmpty()) {
                mBaseEmptyLayout.showEmpty();
                return;
            }

            if (mEnterCode == 0 || mEnterCode == 3) {
                Brand brand = new Brand();
                // The '#' before the space becomes this row's index letter in generateBrandsIndex,
                // placing it under '#' at the top.
                brand.setName("# 不限品牌");
                brand.setCode("");
                brands.add(0, brand);
            }
            generateBrandsIndex(brands);
            // Jumping puts the first brand of the chosen letter at the very top through
            // scrollToPositionWithOffset; a letter with no brands hides the tip letter and does
            // not scroll.
            mCarIndexBar.setIndexBarFilter(new BaseIndexBar.IIndexBarFilter() {
                @Override
                public void filterList(float selectedIndex, int selectedPosition, char selectedChar) {
                    Integer position = mIndex.get(selectedChar);
                    if (position == null) {
                        mTipLetter.setVisibility(View.GONE);
                    } else {
                        mTipLetter.setVisibility(View.VISIBLE);
                        mTipLetter.setText(String.valueOf(selectedChar));
                        ((LinearLayoutManager) mRvBrand.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    }
                }
            });
            if (brands.size() == 0) {
                mBaseEmptyLayout.showEmpty();
            } else {
                mAdapterBrand.setItems(brands);
                mBaseEmptyLayout.hide();
                //滚到正确的位置
                if (!TextUtils.isEmpty(mPreBrand)) {
                    // A previous brand that is not in the new list leaves the list at the top.
                    if (mBrandCodeIndex.get(mPreBrand) == null) {
                        return;
                    }
                    // Same offset rule as the series list: position 10 scrolls to 8, and positions
                    // 0 and 1 scroll to 0.
                    mRvBrand.getLayoutManager().scrollToPosition(mBrandCodeIndex.get(mPreBrand) == 1 ? mBrandCodeIndex.get(mPreBrand) - 1 : mBrandCodeIndex.get(mPreBrand) < 2 ? mBrandCodeIndex.get(mPreBrand) : mBrandCodeIndex.get(mPreBrand) - 2);
                }
            }
        } else {
            mBaseEmptyLayout.showError();
        }
    }

}
