/*
 * Drives a three-level car picker: a lettered brand list under a header of recent brands, a
 * slide-out drawer of series, and a third panel of models, plus a keyword search that jumps
 * straight to a brand and series. requestBrandData flattens the brand groups and hands them to
 * bindBrandList. Tapping a brand runs requestSeriesData and bindSeriesList. Tapping a series
 * either runs requestModelsData and bindModelList, when mtype is 1, or posts a
 * CloudCheckFilmDetectionEvent and finishes the activity; tapping a model posts an
 * RxBusLicenceEvent and finishes. The outside* fields make each bind step preselect and open the
 * next level, while allSelectInfo, brandSeriesCheck and mSparseBrandHistroy carry check marks
 * between drawer openings.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.stickydecoration.StickyDecoration;
import com.velvimex.core.base.stickydecoration.listener.GroupListener;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.ViewHolder;
import com.velvimex.socialdetection.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.basecomponents.view.DrawerLayout;
import com.velvimex.socialdetection.basecomponents.view.GloriousRecyclerView;
import com.velvimex.socialdetection.basecomponents.view.SideBarLetter;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.BaseListAdapter;
import com.velvimex.socialdetection.checks.adapter.BrandSearchAdapter;
import com.velvimex.socialdetection.checks.adapter.GatherBrandAdapter;
import com.velvimex.socialdetection.checks.adapter.GatherBrandSeriesAdapter;
import com.velvimex.socialdetection.checks.adapter.GatherBrandSeriesModelsAdapter;
import com.velvimex.socialdetection.checks.bean.BrandBean;
import com.velvimex.socialdetection.checks.bean.BrandInfo;
import com.velvimex.socialdetection.checks.bean.BrandListInfo;
import com.velvimex.socialdetection.checks.bean.BrandSearchBean;
import com.velvimex.socialdetection.checks.bean.BrandSeriesBean;
import com.velvimex.socialdetection.checks.bean.ModelBean;
import com.velvimex.socialdetection.checks.bean.ModelInfo;
import com.velvimex.socialdetection.checks.bean.ModelsListInfo;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.bean.SeriesBean;
import com.velvimex.socialdetection.checks.bean.SeriesInfo;
import com.velvimex.socialdetection.checks.bean.SeriesListInfo;
import com.velvimex.socialdetection.checks.event.CloudCheckFilmDetectionEvent;
import com.velvimex.socialdetection.checks.model.BrandSearchModel;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 车型选择
 */

@NBSInstrumented
public class BrandSeriesFragment extends AbsBaseFragment implements DrawerLayout.OnCloseListener {

    /**
     * Adapter position 0 holds the history header added by initHeader, so brand i of mBrandList
     * sits at position i + 1; the side bar scroll and the sticky group lookup both apply this
     * offset.
     */
    @BindView(R.id.gather_brand_lv)
    GloriousRecyclerView gather_brand_lv;//品牌列表
    /**
     * Its close callback is routed to onClose, because bindBrandList registers this fragment as
     * the listener.
     */
    @BindView(R.id.gather_brand_series_drawer)
    DrawerLayout gather_brand_series_drawer;//系列的抽屉
    @BindView(R.id.gather_series_xrv)
    GloriousRecyclerView gather_series_xrv;//系列列表
    @BindView(R.id.gather_brand_series_title_tv)
    TextView gather_brand_series_title_tv;//系列 标题
    @BindView(R.id.gatherBrandModelTitleTv)
    TextView gatherBrandModelTitleTv;//车型 标题
    @BindView(R.id.gather_brand_center_letter_tv)
    TextView gather_brand_center_letter_tv;//拼音首字母大写
    @BindView(R.id.gather_brand_letter_sbl)
    SideBarLetter gather_brand_letter_sbl;//拼音定位
    @BindView(R.id.modelList)
    LinearLayout modelList;//车型
    /**
     * Panel holding the model list. A series tap shows it only when mtype is 1; a brand tap, a
     * history tap or the model back button hides it.
     */
    @BindView(R.id.rlThird)
    RelativeLayout rlThird;
    @BindView(R.id.gatherModelXrv)
    GloriousRecyclerView gatherModelXrv;//车型列表
    @BindView(R.id.gatherSeriseBackTv)
    TextView gatherSeriseBackTv;
    @BindView(R.id.gatherModelBackTv)
    TextView gatherModelBackTv;

//搜索页面控件初始化

    @BindView(R.id.brand_search_nodata)
    TextView brand_search_nodata;

    /**
     * The cursor stays hidden until the touch counter in setListener opens the search panel, and
     * the cancel button hides it again.
     */
    @BindView(R.id.brand_search_edit)
    EditText brand_search_edit;

    @BindView(R.id.brand_search_cancle)
    TextView brand_search_cancle;

    @BindView(R.id.brand_search_list)
    RecyclerView brand_search_list;

    @BindView(R.id.brand_search_layout)
    RelativeLayout brand_search_layout;

    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;

    private BrandSearchAdapter searchAdapter;

    /**
     * History brands from the last brand response. Their row positions, not brand ids, are the
     * keys of mSparseBrandHistroy.
     */
    private ArrayList<BrandBean> mBrandhistoryList;
    private GatherBrandAdapter mBrandAdapter;//品牌适配器
    /**
     * Flattened brand rows without the header row, so an index here is the list adapter position
     * minus one.
     */
    private List<BrandBean> mBrandList;//品牌列表
    /**
     * Includes the synthetic title rows built by getSeriesFormatData, so its indexes line up with
     * the series adapter positions used in click callbacks.
     */
    private List<SeriesBean> mSeriesList;//系列列表
    private List<ModelBean> mModelsList;//车型列表

    private BaseGridView histroyBrands;//品牌历史
    private GatherBrandSeriesAdapter mBrandSeriesAdapter;//品牌 - 系列 适配器
    private GatherBrandSeriesModelsAdapter mModelsAdapter;//车型 适配器
    private LinearLayoutManager mBrandLinearLayoutManager;//品牌 线性布局
    Unbinder unbinder;
    private boolean mDrawerShow = false;//记录当前 Drawer是否显示,主要用在 选择完系列后 再点击历史车型的判断
    /**
     * -1 means no brand has been tapped yet. getAllSelectInfo returns null in that state.
     */
    private int brandCurrentPostion = -1;//点击品牌的的position

    /*存储已经选中的品牌的车型*/
    private List<BrandSeriesBean> allSelectInfo = new ArrayList<>();
    /*记录每个品牌下 系列的checkbox选择状态*/
    private HashMap<String, SparseBooleanArray> brandSeriesCheck = new HashMap<>();

    /*存储历史车型*/
    SparseBooleanArray mSparseBrandHistroy = new SparseBooleanArray();

    /*品牌首字母列表，用于侧边字母栏*/
    private ArrayList<String> mBrandFirstByteList = new ArrayList<>();

    /**
     * Used as the series drawer title. Either a brand row tap, a history tap or a search hit
     * (through outsideBrandName) sets it.
     */
    private String mBrandName;
    private String mBrandID;
    /**
     * Used as the model panel title by bindModelList.
     */
    private String mseriasName;
    private Context mContext;
    /**
     * Each wrapper is captured right after its list's setAdapter call and used for
     * notifyDataSetChanged; it stays null until that list has been bound once.
     */
    GloriousRecyclerView.GloriousAdapter mGloriousBrandAdapter;
    GloriousRecyclerView.GloriousAdapter mGloriousSerieAdapter;
    GloriousRecyclerView.GloriousAdapter mGloriousModelAdapter;
    private HistoryBrandAdapter mHistoryBrandAdapter;

    /**
     * Kept so that bindModelList can remove the previous decoration before adding a new one;
     * otherwise the decorations would stack on every rebind.
     */
    StickyDecoration Decoration;
    StickyDecoration seriesDecoration;

    /**
     * Preselection ids. A non-empty outsideBrandId makes bindBrandList open that brand's series,
     * and a non-empty outsideSeriasId makes bindSeriesList open its models. outsideModelId marks a
     * model row the first time the model adapter is created. A brand tap or a search hit clears
     * all five.
     */
    private String outsideBrandId;
    /**
     * Only a search hit sets these names; init reads just the ids from the arguments.
     */
    private String outsideBrandName;
    private String outsideSeriasId;
    private String outsideSeriasName;
    private String outsideModelId;

    private TextView gatherBrandHistoryTitleTv;
    private View header;

    /**
     * onAttach overwrites mContext, so the context passed here only matters before the fragment is
     * attached.
     */
    public BrandSeriesFragment(Context context) {
        mContext = context;
    }

    /**
     * Android recreates fragments through the public no-argument constructor. mContext then stays
     * null until onAttach.
     */
    public BrandSeriesFragment() {
        super();
    }

    /**
     * The instance gets no arguments here, but init reads getArguments() directly. The caller must
     * therefore attach a bundle before the fragment is shown.
     */
    public static BrandSeriesFragment getInstance(Context context) {
        return new BrandSeriesFragment(context);
    }

    //为 1 时选完车系后继续选择车型，否则选完车系即返回
    int mtype = 0;
    /**
     * Both come from the arguments bundle. Only the model click handler reads them, to pick the
     * event code.
     */
    private String isGallery;
    private String isFreeGalleryYes;

    /**
     * Can be called at any point before the user taps a series or a search hit, since the value is
     * read lazily.
     */
    public void settype(int type) {
        mtype = type;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_gather_brand_series;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // The guard keeps a second init from registering twice; onDestroyView undoes the
        // registration.
        if (!RxBus2.get().hasRegistered(this)) {
            RxBus2.get().register(this);
        }
        ButterKnife.bind(this, view);
        setFragmentStatus(3);
        // Reads the preselection ids and gallery flags. A missing key leaves the field null, which
        // TextUtils.isEmpty treats like an empty id.
        outsideBrandId = getArguments().getString("outsideBrandId");
        outsideSeriasId = getArguments().getString("outsideSeriasId");
        outsideModelId = getArguments().getString("outsideModelId");
        isGallery = getArguments().getString("isGallery");
        isFreeGalleryYes = getArguments().getString("isFreeGalleryYes");

        gather_brand_letter_sbl.setLetterColor(R.color.color_right_letter);
        // Starts the brand request before the side bar is wired. The letters themselves are only
        // supplied later, by initSideBarLetter, when the response arrives.
        requestBrandData();
        gather_brand_letter_sbl.setTextView(gather_brand_center_letter_tv);
        gather_brand_letter_sbl.setOnTouchingLetterChangedListener(new SideBarLetter.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (TextUtils.isEmpty(s) || !(s.length() > 0)) {
                    return;
                }

                int postion = 0;
                if (mBrandAdapter != null) {
                    // Position stays 0 when the brand adapter does not exist yet; only a -1 from
                    // getPositionForSection sends control to the fallback branch below.
                    postion = mBrandAdapter.getPositionForSection(s);
                }
                if (postion != -1) {
                    if (mBrandLinearLayoutManager != null) {
                        // Adds 1 to skip the history header row. For example, a section starting
                        // at brand index 4 scrolls adapter row 5 to the top.
                        mBrandLinearLayoutManager.scrollToPositionWithOffset(postion + 1, 0);
                    }
                } else {
                    if (mBrandLinearLayoutManager != null) {
                        // Offset that leaves only the bottom 72dp of the header visible. With a
                        // 500px header at density 3, 500 - 216 = 284, so row 0 starts 284px above
                        // the top and 216px of it shows.
                        int position = gather_brand_lv.getChildAt(0).getHeight() - DeviceUtils.dp2px(72.0f);
                        if (s.equals("*")) {
                            mBrandLinearLayoutManager.scrollToPositionWithOffset(0, -position);
                        } else
                            mBrandLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                    }

                }
            }
        });

        // The no-data page doubles as a retry button: tapping it repeats the brand request, and a
        // successful response hides it again.
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBrandData();
            }
        });
        setListener();
    }

    public void setListener() {
        // Builds the search list and wires the search box, the cancel button and the result
        // clicks. init calls it once, after the brand request has started.
        searchAdapter = new BrandSearchAdapter(R.layout.brand_search_item);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        brand_search_list.setLayoutManager(manager);
        brand_search_list.setAdapter(searchAdapter);
        brand_search_edit.setOnTouchListener(new View.OnTouchListener() {

            // Counts every MotionEvent the box receives, not taps. Every second event opens the
            // search panel, which for a plain down/up tap is the ACTION_UP.
            int count = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                count++;
                if (count == 2) {
                    brand_search_edit.setCursorVisible(true);
                    brand_search_cancle.setVisibility(View.VISIBLE);
                    brand_search_list.setVisibility(View.VISIBLE);
                    // Clears any results left from an earlier search, so the panel opens empty.
                    searchAdapter.setNewData(null);
                    count = 0;
                }

                // Returning false leaves normal EditText handling (focus, cursor placement,
                // keyboard) untouched.
                return false;
            }
        });
        brand_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty change sends a new search request, so each keystroke produces
                // its own callback.
                if (s.length() > 0) {
                    showSoftKeyboard(brand_search_edit);
                    BrandSearchModel.getInstance().getBrandSearchData(getContext(), s + "", new InterfaceManage.UICallBack() {
                        @Override
                        public void onResponse(int code, Object data) {
                            // A null result hides the list and shows only the no-data label; a
                            // non-null one always shows the list, even when it turns out empty.
                            if (data != null) {
                                brand_search_nodata.setVisibility(View.GONE);
                                brand_search_list.setVisibility(View.VISIBLE);
                                BrandSearchBean brandSearchBean = (BrandSearchBean) data;
                                // A response whose data list is empty or missing clears the
                                // previous results and shows the no-data label.
                                if (brandSearchBean.getData() != null && brandSearchBean.getData().size() > 0) {
                                    searchAdapter.setNewData(brandSearchBean.getData());
                                } else {
                                    searchAdapter.setNewData(null);
                                    brand_search_nodata.setVisibility(View.VISIBLE);
                                }
                            } else {
                                brand_search_nodata.setVisibility(View.VISIBLE);
                                brand_search_list.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Clearing the box empties the result list without sending a request.
                    searchAdapter.setNewData(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        brand_search_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all search views and resets the box. Because setText("") fires
                // onTextChanged with empty text, that also clears the adapter.
                brand_search_cancle.setVisibility(View.GONE);
                brand_search_list.setVisibility(View.GONE);
                brand_search_nodata.setVisibility(View.GONE);
                closeSoftKeyboard(brand_search_edit);
                brand_search_edit.setText("");
                brand_search_edit.setCursorVisible(false);
            }
        });

        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing first makes sure outsideModelId stays empty for a search hit, so no
                // model row gets preselected.
                outsideBrandId = "";
                outsideBrandName = "";
                outsideSeriasId = "";
                outsideSeriasName = "";
                outsideModelId = "";
                List<BrandSearchBean.BrandSearchData> data = adapter.getData();
                brand_search_cancle.setVisibility(View.GONE);
                brand_search_list.setVisibility(View.GONE);
                brand_search_nodata.setVisibility(View.GONE);
                closeSoftKeyboard(brand_search_edit);
                brand_search_edit.setText("");
                brand_search_edit.setCursorVisible(false);
                outsideBrandId = data.get(position).getBrandCode();
                outsideBrandName = data.get(position).getBrandName();
                outsideSeriasId = data.get(position).getSeriesCode();
                outsideSeriasName = data.get(position).getSeriesName();
                // With mtype 1 the brand list is reloaded; bindBrandList then sees outsideBrandId
                // and opens that brand's series, and bindSeriesList sees outsideSeriasId and opens
                // its models.
                if (mtype == 1) {
                    requestBrandData();
                } else {
                    // Event 31012 carries the series name, series code, brand code and brand name,
                    // in that order. The series click in bindSeriesList posts the same code with
                    // the same field order.
                    CloudCheckFilmDetectionEvent cloudCheckFilmDetectionEvent = new CloudCheckFilmDetectionEvent(31012,
                            data.get(position).getSeriesName(), data.get(position).getSeriesCode(),
                            data.get(position).getBrandCode(), data.get(position).getBrandName());
                    RxBus2.get().post(cloudCheckFilmDetectionEvent);
                    getActivity().finish();
                }
            }
        });
    }

    private void showSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up while the user types, since the search views are
        // revealed by the touch counter rather than by focus alone.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    private void closeSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the view's window token; flags 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    public void showNodatePage(boolean isShow) {
        // ButterKnife unbinding nulls the bound views. This guard lets a network callback that
        // arrives after onDestroyView return quietly.
        if (no_data_layout == null) {
            return;
        }
        if (isShow) {
            no_data_layout.setVisibility(View.VISIBLE);
        } else {
            no_data_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取品牌
     */
    private void requestBrandData() {
        try {

            // Brand loading runs without the loading indicator, unlike the series and model
            // requests. The empty anonymous map means no query parameters.
            RetrofitClinetImpl.getInstance(mContext).setRetrofitTimeOut(3000).setRetrofitLoading(false).newRetrofitClient().getL(mContext.getString(R.string.get_brand), new HashMap<String, String>() {
            }, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody response) {
                    try {
                        // Decodes the body with the platform default charset before Gson parses
                        // it.
                        String jsonStr = new String(response.bytes());
                        BrandListInfo brandInfo = new Gson().fromJson(jsonStr, BrandListInfo.class);
                        if (brandInfo != null) {
                            String errorCode = brandInfo.getCode();
                            // Only the string code "200" counts as success. Any other code, a null
                            // parse result, an IOException, a failure callback or an exception
                            // while building the request all lead to the no-data page.
                            if (TextUtils.equals(errorCode, "200")) {
                                showNodatePage(false);
                                BrandListInfo.BrandData data = brandInfo.getData();
                                ArrayList<BrandBean> formatList = getBrandFormatData(data.getBrandGroups());
                                // A response with no brands or no history list goes to
                                // bindBrandList(null, null), which returns at once. The current
                                // list stays as it is, and the no-data page remains hidden.
                                if (formatList == null || formatList.size() <= 0 || data.getHistoryBrands() == null) {
                                    bindBrandList(null, null);
                                } else {
                                    // Must follow getBrandFormatData, because that call fills
                                    // mBrandFirstByteList as a side effect.
                                    initSideBarLetter(mBrandFirstByteList);
                                    bindBrandList(formatList, data.getHistoryBrands());
                                }
                                // Returning here keeps the success path from reaching the
                                // showNodatePage(true) call below.
                                return;
                            }
                        }
                        showNodatePage(true);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showNodatePage(true);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    showNodatePage(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showNodatePage(true);
        }

    }


    private void initSideBarLetter(ArrayList<String> b) {

        // The contains check keeps "历" from being prepended twice when the same list instance is
        // reused.
        if (!b.contains("历")) {
            b.add(0, "历");
        }
        gather_brand_letter_sbl.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams viewParams = gather_brand_letter_sbl.getLayoutParams();
        // Height grows with the letter count: 20dp per letter plus 50px. For example, 21 letters
        // at density 3 give 21 * 60 + 50 = 1310px.
        viewParams.height = b.size() * DeviceUtils.dp2px(mContext, 20) + 50;
        gather_brand_letter_sbl.setLayoutParams(viewParams);
        gather_brand_letter_sbl.setLetters(b.toArray(new String[b.size()]));
    }

    /**
     * 获取系列
     * brandId
     */
    private void requestSeriesData(final String brandId) {

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("brandId", brandId);
            // Same 3000 timeout as the brand call, but with the loading indicator turned on. The
            // brand id goes out as the brandId query parameter.
            RetrofitClinetImpl.getInstance(mContext).setRetrofitTimeOut(3000).setRetrofitLoading(true).newRetrofitClient().getL(mContext.getString(R.string.get_series_by_brand), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody response) {
                    Logger.d("BrandSeries--->");
                    try {
                        String jsonStr = new String(response.bytes());

                        SeriesListInfo seriesInfo = new Gson().fromJson(jsonStr, SeriesListInfo.class);
                        if (seriesInfo != null) {
                            String errorCode = seriesInfo.getCode();
                            if (TextUtils.equals(errorCode, "200") && seriesInfo.getData() != null) {
                                // The drawer opens before the list is bound, and only on a "200"
                                // response with data, so a failed request leaves it as it was.
                                if (!gather_brand_series_drawer.isShown()) {
                                    gather_brand_series_drawer.openDrawer();
                                }
                                ArrayList<SeriesBean> seriesData = getSeriesFormatData(seriesInfo.getData());
                                bindSeriesList(seriesData);
                            } else {
                                // A non-200 code or missing data shows the server message.
                                // bindSeriesList(null) then returns at once and leaves the
                                // previous series in place.
                                Toast.makeText(mContext, seriesInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                bindSeriesList(null);
                            }

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        DialogUtils.showToast(mContext, mContext.getString(R.string.toast_exception));
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    // Transport failures only show a toast; the drawer and lists stay as they
                    // were.
                    DialogUtils.showToast(mContext, mContext.getString(R.string.toast_port_error));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(mContext, mContext.getString(R.string.toast_exception));
        }


    }

    /**
     * 获取车型
     * SeriesId
     */
    private void requestModelsData(final String SeriesId) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("seriesId", SeriesId);
            // The series id is sent as the seriesId query parameter. Success is judged by the same
            // "200" code rule used for series.
            RetrofitClinetImpl.getInstance(mContext).setRetrofitTimeOut(3000).setRetrofitLoading(true).newRetrofitClient().getL(mContext.getString(R.string.get_model_by_series), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody response) {
                    try {
                        String jsonStr = new String(response.bytes());
                        ModelsListInfo seriesInfo = new Gson().fromJson(jsonStr, ModelsListInfo.class);
                        if (seriesInfo != null) {
                            String errorCode = seriesInfo.getCode();
                            if (TextUtils.equals(errorCode, "200") && seriesInfo.getData() != null) {
                                ArrayList<ModelBean> seriesData = getModelsFormatData(seriesInfo.getData());
                                bindModelList(seriesData);
                            } else {
                                // As with series, an error shows the server message and leaves the
                                // existing model list unchanged.
                                Toast.makeText(mContext, seriesInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                bindModelList(null);
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        DialogUtils.showToast(mContext, mContext.getString(R.string.toast_exception));
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    DialogUtils.showToast(mContext, mContext.getString(R.string.toast_port_error));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(mContext, mContext.getString(R.string.toast_exception));
        }


    }

    /*处理品牌数据*/
    private ArrayList<BrandBean> getBrandFormatData(ArrayList<BrandInfo> brandInfos) {

        ArrayList<BrandBean> brandBeanArrayList = new ArrayList<BrandBean>();
        // Returns null rather than an empty list. requestBrandData treats null and empty the same
        // way.
        if (brandInfos == null || brandInfos.size() <= 0) {
            return null;
        }
        // The letter list is rebuilt from scratch on every load, one label per group, in response
        // order.
        mBrandFirstByteList.clear();
        for (int ii = 0; ii < brandInfos.size(); ii++) {
            BrandInfo bi = brandInfos.get(ii);
            mBrandFirstByteList.add(bi.getLabel());
            List<BrandBean> brandBeen = bi.getOptions();
            bi.getLabel();
            // Brands are appended group by group, so the flattened order matches the letter order
            // used by the side bar.
            for (int i = 0; i < brandBeen.size(); i++) {
                BrandBean brandBean = brandBeen.get(i);
                brandBeanArrayList.add(brandBean);
            }
        }
        return brandBeanArrayList;

    }

    /*处理系列数据*/
    private ArrayList<SeriesBean> getSeriesFormatData(ArrayList<SeriesInfo> seriesInfos) {
        ArrayList<SeriesBean> seriesBeanArrayList = new ArrayList<SeriesBean>();
        // Unlike the brand version, an empty input gives an empty list. bindSeriesList then binds
        // an empty drawer instead of skipping the bind.
        if (seriesInfos == null || seriesInfos.size() <= 0) {
            return seriesBeanArrayList;

        }
        for (int ii = 0; ii < seriesInfos.size(); ii++) {
            SeriesInfo bi = seriesInfos.get(ii);
            List<SeriesBean> seriesBeen = bi.getOptions();
            String label = bi.getLabel();
            // Each group becomes a title row (istitle true, label stored as the sub-series name)
            // followed by its options. For example, groups A:{s1,s2} and B:{s3} become [A, s1, s2,
            // B, s3].
            SeriesBean bb = new SeriesBean();
            bb.istitle = true;
            bb.setSubSeriesNameCH(label);
            seriesBeanArrayList.add(bb);
            for (int i = 0; i < seriesBeen.size(); i++) {
                SeriesBean seriesBean = seriesBeen.get(i);
                // Every real series row is stamped with its group label as the manufacturer name.
                seriesBean.setManufacturerName(label);
                seriesBean.istitle = false;
                seriesBeanArrayList.add(seriesBean);
            }
        }
        return seriesBeanArrayList;
    }

    /*处理车型数据*/
    private ArrayList<ModelBean> getModelsFormatData(ArrayList<ModelInfo> seriesInfos) {
        ArrayList<ModelBean> modelsBeanArrayList = new ArrayList<ModelBean>();
        if (seriesInfos == null || seriesInfos.size() <= 0) {
            return modelsBeanArrayList;
        }
        for (int ii = 0; ii < seriesInfos.size(); ii++) {
            ModelInfo bi = seriesInfos.get(ii);
            List<ModelBean> modelBeen = bi.getOptions();
            String label = bi.getLabel();
            // Model title rows keep the group label in the endurance-mileage field, and istitle
            // marks them apart from model rows.
            ModelBean bb = new ModelBean();
            bb.istitle = true;
            bb.setMiitEnduranceMileage(label);
            modelsBeanArrayList.add(bb);

            for (int i = 0; i < modelBeen.size(); i++) {
                ModelBean modelBean = modelBeen.get(i);
                modelBean.istitle = false;
                modelBean.setModelName(modelBeen.get(i).getModelName());
                modelsBeanArrayList.add(modelBean);
            }
        }
        return modelsBeanArrayList;
    }

    /**
     * 车型树形品牌列表
     */

    private void bindBrandList(final List<BrandBean> brandBeanList, ArrayList<BrandBean> historyList) {
        // A null list means the brand response had nothing usable; all later steps here depend on
        // mBrandList being set.
        if (brandBeanList == null) {
            return;
        }
        mBrandList = brandBeanList;
        // Registered on every bind; onClose only resets mDrawerShow.
        gather_brand_series_drawer.setOnCloseListener(this);
        initBrandAdapter();
        // A preselected brand from the arguments or a search hit is marked in the adapter and its
        // series are requested right away, with the model panel hidden.
        if (!TextUtils.isEmpty(outsideBrandId)) {
            mBrandAdapter.setOutsideBrandId(outsideBrandId);
            mBrandName = outsideBrandName;
            rlThird.setVisibility(View.GONE);
            requestSeriesData(outsideBrandId);
        }

        mBrandAdapter.setOnItemClickListener(new GatherBrandAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, int prePosition) {
                try {
                    // A manual brand choice drops every preselection, so the coming bindSeriesList
                    // and bindModelList calls do not drill down by themselves.
                    outsideBrandId = "";
                    outsideBrandName = "";
                    outsideSeriasId = "";
                    outsideSeriasName = "";
                    outsideModelId = "";
                    mBrandID = mBrandList.get(position).getBrandId();
                    mBrandName = mBrandList.get(position).getChineseName();
                    // Remembered so that savePreviousSelect and getAllSelectInfo know which brand
                    // row to uncheck.
                    brandCurrentPostion = position;
                    rlThird.setVisibility(View.GONE);
                    requestSeriesData(mBrandID);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        gather_brand_lv.setAdapter(mBrandAdapter);
        gather_brand_lv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll of the brand list closes an open series drawer.
                if (Math.abs(dy) > 0) {
                    if (gather_brand_series_drawer.isShown()) {
                        gather_brand_series_drawer.closeDrawer();
                    }
                }
            }
        });

        mGloriousBrandAdapter = gather_brand_lv.getGloriousAdapter();
        // Without a history list the header is never added. requestBrandData only calls with a
        // null history when it also passes a null brand list.
        if (historyList == null) {
            return;
        }

        mBrandhistoryList = historyList;


        // The header is inflated and attached once; later loads only refresh its grid and title
        // visibility.
        initHeader();

        if (mBrandhistoryList != null && mBrandhistoryList.size() > 0) {
            histroyBrands.setVisibility(View.VISIBLE);
            gatherBrandHistoryTitleTv.setVisibility(View.VISIBLE);
            mHistoryBrandAdapter = new HistoryBrandAdapter(mBrandhistoryList, mContext);
            histroyBrands.setAdapter(mHistoryBrandAdapter);
        } else {
            histroyBrands.setVisibility(View.GONE);
            gatherBrandHistoryTitleTv.setVisibility(View.GONE);

        }
        // Check marks from allSelectInfo are reapplied only once both the adapter and the history
        // adapter exist.
        if (mBrandList != null && mBrandList.size() > 0) {
            setBrandCheck();
        }

    }

    private void initBrandAdapter() {
        try {
            // Only the first call builds the layout manager, the sticky decoration and the
            // adapter; later loads just swap the data.
            if (mBrandAdapter == null) {
                StickyDecoration decoration1 =
                        StickyDecoration.Builder.init(new GroupListener() {
                            @Override
                            public String getGroupName(int position) {
                                // Adapter position 1 maps to mBrandList[0], because position 0 is
                                // the header; setHeaderCount(1) below tells the decoration about
                                // that row.
                                if (mBrandList.size() > position - 1 && position > -1) {
                                    return mBrandList.get(position - 1).getFirstLetter();
                                } else {
                                    return null;
                                }
                            }
                        }).
                                setGroupBackground(Color.parseColor("#F2F2F2")).
                                setGroupHeight(DeviceUtils.dp2px(getActivity(), 28)).
                                setDivideColor(Color.parseColor("#D9D9D9")).
                                setDivideHeight(DeviceUtils.dp2px(0.5f)).
                                setDivideLeft(DeviceUtils.dp2px(getActivity(), 60)).
                                setGroupTextColor(Color.BLACK).
                                setGroupTextSize(DeviceUtils.dp2px(getActivity(), 12)).
                                setTextSideMargin(DeviceUtils.dp2px(getActivity(), 16)).
                                setHeaderCount(1).
                                build();

                mBrandLinearLayoutManager =
                        new LinearLayoutManager(mContext);
                gather_brand_lv.setLayoutManager(mBrandLinearLayoutManager);
                gather_brand_lv.addItemDecoration(decoration1);
                mBrandAdapter = new GatherBrandAdapter(getActivity(), mBrandList);
            } else {
                // The group lookup above reads the field mBrandList, so the new data is grouped
                // correctly without rebuilding the decoration.
                mBrandAdapter.setData(mBrandList);
            }

        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    private void initHeader() {
        if (header == null) {
            // Inflated with attachToRoot false, because addHeaderView attaches it to the list.
            header = LayoutInflater.from(mContext).inflate(R.layout.gather_brand_adapterr_history, gather_brand_lv, false);
            histroyBrands = header.findViewById(R.id.gather_brand_histroy_scan_gv);
            gatherBrandHistoryTitleTv = header.findViewById(R.id.gather_brand_history_title_tv);
            gather_brand_lv.addHeaderView(header);
        }
    }


    /**
     * 车系树形系列列表
     *
     * @param seriesBeanList
     */
    private void bindSeriesList(final List<SeriesBean> seriesBeanList) {
        // A null list comes from an error response and leaves the drawer unchanged.
        if (seriesBeanList == null) {
            return;
        }
        try {
            mSeriesList = seriesBeanList;
            // Uses mBrandName as it stands when the response arrives.
            gather_brand_series_title_tv.setText(mBrandName);
            if (seriesDecoration != null) {
                gather_series_xrv.removeItemDecoration(seriesDecoration);
            }
            seriesDecoration =
                    StickyDecoration.Builder.init(new GroupListener() {
                        @Override
                        public String getGroupName(int position) {
                            if (mSeriesList.size() > position) {
                                return mSeriesList.get(position).getManufacturerName();
                            } else {
                                return null;
                            }

                        }
                    }).
                            setGroupBackground(Color.parseColor("#F2F2F2")).
                            setGroupHeight(DeviceUtils.dp2px(getActivity(), 49)).
                            setDivideColor(Color.parseColor("#D9D9D9")).
                            setDivideHeight(DeviceUtils.dp2px(0.5f)).
                            setDivideLeft(DeviceUtils.dp2px(getActivity(), 10)).
                            setGroupTextColor(Color.parseColor("#666666")).
                            setGroupTextSize(DeviceUtils.dp2px(getActivity(), 12)).
                            setTextSideMargin(DeviceUtils.dp2px(getActivity(), 10)).
                            build();


            if (mBrandSeriesAdapter == null) {
                gather_series_xrv.setLayoutManager(new LinearLayoutManager(mContext));
                // Only the first bind creates the adapter and its click listener; later binds go
                // through setData below.
                mBrandSeriesAdapter = new GatherBrandSeriesAdapter(getActivity(), seriesBeanList, mBrandID, mBrandName);
                try {
                    mBrandSeriesAdapter.setOnItemClickListener(new GatherBrandSeriesAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // Reads the field, so clicks always resolve against the latest bound
                            // series.
                            SeriesBean seriesBean = mSeriesList.get(position);
                            if (seriesBean == null) {
                                return;
                            }

                            mseriasName = seriesBean.getMainSeriesNameCH();
                            // mtype 1 keeps the user in the picker and loads models by the main
                            // series id; otherwise event 31012 goes out with the sub-series name
                            // and id, and the activity closes.
                            if (mtype == 1) {
                                rlThird.setVisibility(View.VISIBLE);
                                requestModelsData(seriesBean.getMainSeriesId());
                            } else {
                                CloudCheckFilmDetectionEvent cloudCheckFilmDetectionEvent = new CloudCheckFilmDetectionEvent(
                                        31012, seriesBean.getSubSeriesNameCH(),
                                        seriesBean.getSubSeriesId(), seriesBean.getBrandId(), seriesBean.getBrandName());
                                RxBus2.get().post(cloudCheckFilmDetectionEvent);
                                getActivity().finish();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                gather_series_xrv.setAdapter(mBrandSeriesAdapter);
                mGloriousSerieAdapter = gather_series_xrv.getGloriousAdapter();
            } else {
                // Hands back the saved check state for mBrandID. get returns null for a brand that
                // has no snapshot, the same as the empty-map case.
                if (brandSeriesCheck.size() == 0) {
                    mBrandSeriesAdapter.setData(seriesBeanList, null, mBrandID, mBrandName);
                } else {
                    mBrandSeriesAdapter.setData(seriesBeanList, brandSeriesCheck.get(mBrandID), mBrandID, mBrandName);
                }

                if (mGloriousSerieAdapter != null) {
                    mGloriousSerieAdapter.notifyDataSetChanged();
                }
            }
            // Reapplies checks stored in allSelectInfo on top of whatever the adapter state is.
            setSeriesCheck(mBrandID);

            // Runs after the series are bound, so the preselected series can be marked in the
            // adapter before its models are requested.
            if (!TextUtils.isEmpty(outsideSeriasId)) {
                mBrandSeriesAdapter.setOutsideSeriasId(outsideSeriasId);
                mseriasName = outsideSeriasName;
                rlThird.setVisibility(View.VISIBLE);
                requestModelsData(outsideSeriasId);
            }

        } catch (Exception E) {
            E.printStackTrace();
        }
    }


    /**
     * 车型树形车型列表
     *
     * @param seriesBeanList
     */
    private void bindModelList(final List<ModelBean> seriesBeanList) {
        // A null list comes from an error response and leaves the model panel unchanged.
        if (seriesBeanList == null) {
            return;
        }


        try {
            mModelsList = seriesBeanList;
            gatherBrandModelTitleTv.setText(mseriasName);
            if (Decoration != null) {

                gatherModelXrv.removeItemDecoration(Decoration);
            }
            // The group lookup reads the list passed to this call, not mModelsList, so each rebind
            // gets its own decoration.
            Decoration =
                    StickyDecoration.Builder.init(new GroupListener() {
                        @Override
                        public String getGroupName(int position) {

                            if (seriesBeanList.size() > position) {
                                return seriesBeanList.get(position).getManufacturerName();
                            } else {
                                return null;
                            }
                        }
                    }).
                            setGroupBackground(Color.parseColor("#F2F2F2")).
                            setGroupHeight(DeviceUtils.dp2px(getActivity(), 28)).
                            setDivideColor(Color.parseColor("#D9D9D9")).
                            setDivideHeight(DeviceUtils.dp2px(0.5f)).
                            setDivideLeft(DeviceUtils.dp2px(getActivity(), 10)).
                            setGroupTextColor(Color.parseColor("#666666")).
                            setGroupTextSize(DeviceUtils.dp2px(getActivity(), 12)).
                            setTextSideMargin(DeviceUtils.dp2px(getActivity(), 10)).
                            build();

            // Added after the old one was removed above, so at most one model decoration is
            // attached.
            gatherModelXrv.addItemDecoration(Decoration);
            if (mModelsAdapter == null) {
                gatherModelXrv.setLayoutManager(new LinearLayoutManager(mContext));
                mModelsAdapter = new GatherBrandSeriesModelsAdapter(getActivity(), seriesBeanList, 23, "");
                // The preselected model id is applied only when the adapter is first created.
                if (!TextUtils.isEmpty(outsideModelId)) {
                    mModelsAdapter.setOutsideModelId(outsideModelId);
                }
                mModelsAdapter.setOnItemClickListener(new GatherBrandSeriesModelsAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        ModelBean modelBean = mModelsList.get(position);
                        if (modelBean == null) {
                            return;
                        }
                        // Logs the model submission point, with the app code as its only argument,
                        // before the event is posted.
                        HashMap<String, String> args=new HashMap<>();
                        args.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(getContext(), "CHECK_ONE_TYPE_SUBMIT",args);


                        // The first matching flag wins. isGallery is checked first; then
                        // isFreeGalleryYes picks 31041 or 31042 by its value; anything else gets
                        // 31011. Every branch sends the tapped model in an RxBusLicenceEvent.
                        if ("isGalleryYes".equals(isGallery)) {
                            RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(31040, modelBean);
                            RxBus2.get().post(rxBusLicenceEvent);
                        } else if ("isFreeGalleryYes".equals(isFreeGalleryYes)) {
                            RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(31041, modelBean);
                            RxBus2.get().post(rxBusLicenceEvent);
                        } else if ("isFreeCameraGalleryYes".equals(isFreeGalleryYes)) {
                            RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(31042, modelBean);
                            RxBus2.get().post(rxBusLicenceEvent);
                        } else {
                            RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(31011, modelBean);
                            RxBus2.get().post(rxBusLicenceEvent);
                        }
                        // The activity closes after the post, so the event must be handled by a
                        // listener outside this screen.
                        getActivity().finish();
                    }
                });
                gatherModelXrv.setAdapter(mModelsAdapter);
            } else {
                mModelsAdapter.setData(seriesBeanList);
                // setAdapter is called again even on reuse, which rebinds the list to the updated
                // data.
                gatherModelXrv.setAdapter(mModelsAdapter);

            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 当有历史车型数据保存的情况下，获取到品牌数据后 为它们打勾
     */
    private void setBrandCheck() {
        try {
            if (allSelectInfo == null || allSelectInfo.size() <= 0) {
                return;
            }
            for (int i = 0; i < allSelectInfo.size(); i++) {
                BrandSeriesBean brandSeriesBean = allSelectInfo.get(i);
                // Each stored brand is checked in the main list, found by id. Its position in the
                // history grid, when present, is marked in mSparseBrandHistroy.
                int currentBrand = elementBrandIndex(mBrandList, brandSeriesBean.BrandID);
                mBrandAdapter.setItemChecked(currentBrand, true);
                if (mBrandhistoryList != null && mBrandhistoryList.size() > 0) {
                    int historyBrand = elementBrandIndex(mBrandhistoryList, brandSeriesBean.BrandID);
                    if (historyBrand > -1) {
                        mSparseBrandHistroy.put(historyBrand, true);
                    }
                    if (mHistoryBrandAdapter != null) {
                        mHistoryBrandAdapter.notifyDataSetChanged();
                    }
                }
            }
            // The wrapper adapter is notified once, after all checks are set.
            mGloriousBrandAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当有历史车型数据保存的情况下，获取到系列数据后 为它们打勾
     */
    private void setSeriesCheck(String brandID) {
        try {
            if (allSelectInfo == null || allSelectInfo.size() <= 0) {
                return;
            }
            for (int i = 0; i < allSelectInfo.size(); i++) {
                BrandSeriesBean brandSeriesBean = allSelectInfo.get(i);
                // Only entries for the given brand count. Each stored series id is mapped to its
                // row in mSeriesList and checked.
                if (brandID.equals(brandSeriesBean.BrandID)) {
                    List<BrandSeriesBean.SeriesBean> seriesBeans = brandSeriesBean.SeriesList;
                    if (seriesBeans != null && seriesBeans.size() > 0) {
                        for (int j = 0; j < seriesBeans.size(); j++) {
                            int currentSeries = elementSeriesIndex(mSeriesList, seriesBeans.get(j).SeriesID);
                            mBrandSeriesAdapter.setItemChecked(currentSeries, true);
                        }
                    }
                }
            }
            mGloriousSerieAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*记录之前选择的车型，*/
    private void savePreviousSelect(boolean isExit) {
        try {
            // Snapshot of the brand checks taken before any changes below; updateState restores it
            // at the end.
            SparseBooleanArray currentBrandCheck2 = mBrandAdapter.getSelectedBrandPositions();//当前品牌数据的状态
            if (mBrandSeriesAdapter != null) {
                HashMap<Integer, SeriesBean> seriesCheckedMap2 = mBrandSeriesAdapter.getSeriesCheckedMap(); //当前系列数据
                String brandId = mBrandSeriesAdapter.getBrandId();
                // No series checked means the brand's record is dropped: its allSelectInfo entry,
                // its saved check snapshot and its history mark.
                if (seriesCheckedMap2 == null || seriesCheckedMap2.size() == 0) {
                    int exitBrand = elementIndex(allSelectInfo, brandId);//当前品牌是否存在
                    if (exitBrand > -1) {
                        allSelectInfo.remove(exitBrand);
                    }
                    brandSeriesCheck.remove(brandId);

                    // isExit also unchecks the brand row itself, at the last tapped brand
                    // position.
                    if (isExit) {
                        mBrandAdapter.setItemChecked(brandCurrentPostion, false);
                    }
                    int historyBrand = elementBrandIndex(mBrandhistoryList, brandId);
                    mSparseBrandHistroy.put(historyBrand, false);
                    if (mHistoryBrandAdapter != null) {
                        mHistoryBrandAdapter.notifyDataSetChanged();
                    }
                } else {
                    SparseBooleanArray currentSeriesCheck2 = mBrandSeriesAdapter.getSelectedPositions();//当前系列数据
                    // Cloned so that later checks in the adapter do not change the snapshot stored
                    // for this brand.
                    currentSeriesCheck2 = currentSeriesCheck2.clone();
                    brandSeriesCheck.put(brandId, currentSeriesCheck2);
                    ArrayList<BrandSeriesBean.SeriesBean> seriesBeans = new ArrayList<>();
                    for (Integer key : seriesCheckedMap2.keySet()) {
                        SeriesBean seriesBean = seriesCheckedMap2.get(key);
                        BrandSeriesBean brandSeriesBean1 = new BrandSeriesBean();
                        BrandSeriesBean.SeriesBean ss = brandSeriesBean1.new SeriesBean(seriesBean.getSubSeriesId(), seriesBean.getSubSeriesNameCH());
                        seriesBeans.add(ss);
                    }

                    BrandSeriesBean brandSeriesBean = new BrandSeriesBean();
                    // The record is filled only when a brand row has been tapped; otherwise an
                    // empty record is what gets added.
                    if (brandCurrentPostion > -1) {
                        brandSeriesBean.BrandID = mBrandSeriesAdapter.getBrandId();
                        brandSeriesBean.Brand = mBrandSeriesAdapter.getBrandName();
                        brandSeriesBean.SeriesList = seriesBeans;
                    }
                    // contains relies on BrandSeriesBean equality, so a brand is not added again
                    // when an equal record is already stored.
                    if (!allSelectInfo.contains(brandSeriesBean)) {
                        allSelectInfo.add(brandSeriesBean);
                    }
                }
            } else {
                //未展开系列列表的品牌
                mBrandAdapter.setItemChecked(brandCurrentPostion, false);
            }

            mBrandAdapter.updateState(currentBrandCheck2);
            if (mGloriousBrandAdapter != null) {
                mGloriousBrandAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClose() {
        // The drawer close callback only clears this flag. The history click reads it to decide
        // whether a second tap unmarks a brand.
        mDrawerShow = false;
    }

    /*判断当前选择的品牌是否存在*/
    private int elementIndex(List<BrandSeriesBean> allSelectInfo, String brandId) {

        // Linear scan by brand id. Returns the first match, or -1 when no entry has that id.
        for (int i = 0; i < allSelectInfo.size(); i++) {
            BrandSeriesBean brandSeriesBean = allSelectInfo.get(i);
            if (brandSeriesBean.BrandID.equals(brandId)) {
                return i;
            }
        }
        return -1;
    }

    /*判断当前品牌的位置*/
    private int elementBrandIndex(List<BrandBean> brandList, String brandId) {
        // A null list falls back to the full brand list.
        if (brandList == null) {
            brandList = mBrandList;
        }
        for (int i = 0; i < brandList.size(); i++) {
            BrandBean brandBean = brandList.get(i);
            if (brandBean.getBrandId().equals(brandId)) {
                return i;
            }
        }
        return -1;
    }

    /*判断当前系列的位置*/
    private int elementSeriesIndex(List<SeriesBean> seriesList, String seriesId) {

        if (seriesList == null) {
            seriesList = mSeriesList;
        }
        for (int i = 0; i < seriesList.size(); i++) {
            SeriesBean seriesBean = seriesList.get(i);
            // The string concatenation turns a null id into "null", so the comparison itself never
            // throws.
            if (("" + seriesId).equals(seriesBean.getSubSeriesId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The performance-monitoring session calls wrap the base onCreateView.
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder kept here is the one onDestroyView uses to release the views.
        unbinder = ButterKnife.bind(this, view);
        gatherModelBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Model back hides only the third panel, leaving the series drawer open.
                rlThird.setVisibility(View.GONE);
            }
        });

        gatherSeriseBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Series back closes the drawer only when it is visible.
                if (gather_brand_series_drawer.isShown()) {
                    gather_brand_series_drawer.closeDrawer();
                }
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are null, which is why showNodatePage checks for that.
        unbinder.unbind();
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
    }

    /*读取历史车型*/
    private ArrayList<BrandBean> getHistoryBrand() {
        List<String> histroyBrandbeanList = (List<String>) SharedPreferencesUtils.readObject(mContext, "brand_histroy");
        if (histroyBrandbeanList == null || histroyBrandbeanList.size() < 1) {
            return null;
        }
        Collections.reverse(histroyBrandbeanList);
        ArrayList<BrandBean> historyBrandBeans = new ArrayList<>();
        for (int i = 0; i < histroyBrandbeanList.size(); i++) {
            String[] brandString = histroyBrandbeanList.get(i).split(",");
            if (brandString.length > 2) {
                BrandBean brandBean = new BrandBean();
                brandBean.setChineseName(brandString[0]);
                brandBean.setLogoImageUri(brandString[1]);
                brandBean.setBrandId(brandString[2]);
                historyBrandBeans.add(brandBean);
            }
        }
        return historyBrandBeans;

    }


    /*用户选择车型  记录*/
    public void saveData() {
        // Walks every stored selection. Only ids equal to "0" that are also found in mBrandList
        // are passed to saveHistoryBrand.
        if (allSelectInfo != null && allSelectInfo.size() > 0) {
            for (BrandSeriesBean brandSeriesBean : allSelectInfo) {
                String BrandID = brandSeriesBean.BrandID;
                if (BrandID != null && BrandID.equals("0")) {
                    int historyBrand = elementBrandIndex(mBrandList, BrandID);
                    if (historyBrand > -1) {
                        BrandBean brandBean = mBrandList.get(historyBrand);
                        if (brandBean != null) {
                            saveHistoryBrand(brandBean.getChineseName(), brandBean.getLogoImageUri(), brandBean.getBrandId() + "");
                        }
                    }
                }
            }

        }
    }


    private void saveHistoryBrand(String brandName, String brandImageUrl, String brandId) {
        // History is a list of "name,url,id" strings in shared preferences under "brand_histroy";
        // a missing or empty list starts fresh.
        List<String> histroyBrandbeanList = (List<String>) SharedPreferencesUtils.readObject(mContext, "brand_histroy");
        if (histroyBrandbeanList == null || histroyBrandbeanList.size() < 1) {
            histroyBrandbeanList = new ArrayList<>();
        }
        String setHistroyBrand = brandName + "," + brandImageUrl + "," + brandId;

        // Lookup ignores case. A new entry evicts the oldest one at index 0 once 10 are stored, so
        // the list never grows past 10.
        if (!contains(setHistroyBrand.toLowerCase(), histroyBrandbeanList)) {
            if (histroyBrandbeanList.size() >= 10) {
                histroyBrandbeanList.remove(0);
            }
            histroyBrandbeanList.add(setHistroyBrand.trim());
        } else {
            // An entry already present is moved to the end, making the last element the most
            // recent.
            histroyBrandbeanList.remove(setHistroyBrand.trim());
            histroyBrandbeanList.add(setHistroyBrand.trim());
        }
        SharedPreferencesUtils.saveObject(mContext, "brand_histroy", histroyBrandbeanList);

    }

    /**
     * Case-insensitive membership test. A null list or null string yields false.
     */
    private boolean contains(String s, List<String> set) {
        boolean match = false;
        if (set == null) {
            return match;
        }
        if (s == null) {
            return match;
        }
        for (String se : set) {
            if (s.equalsIgnoreCase(se)) {
                match = true;
                break;
            }
        }
        return match;
    }

    /*历史品牌适配器*/
    private class HistoryBrandAdapter extends BaseListAdapter<BrandBean> {

        HistoryBrandAdapter(List<BrandBean> mBrandBeens, Context mContext) {
            super(mBrandBeens, mContext);
        }

        @Override
        protected View inflateView(final int position, View view, ViewGroup parent) {
            // Inflates only when there is no convertView; ViewHolder.get then looks up the child
            // views.
            if (null == view) {
                view = View.inflate(getActivity(), R.layout.item_gathe_car_history, null);
            }

            TextView name = ViewHolder.get(view, R.id.txt_hot_brands_name);
            ImageView logo = ViewHolder.get(view, R.id.imv_hot_brand_icon);
            BrandBean info = (BrandBean) getItem(position);

            if (null != info) {
                final BrandBean bean = info;
                name.setText(info.getChineseName());
                Glide.with(getActivity()).load(info.getLogoImageUri()).into(logo);
                final String brandId = bean.getBrandId();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A history tap opens the drawer, hides the model panel and checks the
                        // matching row of the main brand list.
                        if (!gather_brand_series_drawer.isShown()) {
                            gather_brand_series_drawer.openDrawer();
                        }
                        rlThird.setVisibility(View.GONE);
                        int currentBrand = -1;
                        if (mBrandAdapter != null) {
                            currentBrand = elementBrandIndex(mBrandList, brandId);
                            brandCurrentPostion = currentBrand;
                            mBrandAdapter.setItemChecked(currentBrand, true);
                        }
                        // The first tap marks this history position. A repeat tap unmarks it only
                        // while mDrawerShow is false.
                        if (!mSparseBrandHistroy.get(position)) {
                            mSparseBrandHistroy.put(position, true);
                        } else {
                            if (!mDrawerShow) {
                                mSparseBrandHistroy.put(position, false);
                            }
                        }
                        // Series are requested only when the brand differs from the adapter's
                        // previous position, so tapping the same brand again does not refetch.
                        if (brandCurrentPostion != mBrandAdapter.getPrePosition()) {
                            requestSeriesData(brandId);
                        }
                        mBrandID = bean.getBrandId();
                        mBrandName = bean.getChineseName();
                        // The main brand row's check follows the history mark for this position.
                        mBrandAdapter.setItemChecked(currentBrand, mSparseBrandHistroy.get(position));
                        mGloriousBrandAdapter.notifyDataSetChanged();
                        if (mHistoryBrandAdapter != null) {
                            mHistoryBrandAdapter.notifyDataSetChanged();
                        }
                        // Stored as the previous position, for the refetch check on the next
                        // history tap.
                        mBrandAdapter.setPrePosition(brandCurrentPostion);
                    }
                });
            }

            return view;
        }

    }

    public List<BrandSeriesBean> getAllSelectInfo() {
        List<BrandSeriesBean> allSelectedPostsion = new ArrayList<>();
        // Nothing is returned until brands are loaded and at least one brand row has been tapped.
        if (mBrandList == null || brandCurrentPostion == -1) {
            return null;
        }
        // Saves the open drawer's state (unchecking the brand if it has no series) and records
        // history before copying.
        savePreviousSelect(true);
        saveData();
        for (int i = 0; i < allSelectInfo.size(); i++) {
            allSelectedPostsion.add(allSelectInfo.get(i));
        }
        // The returned copy belongs to the caller. Clearing the internal list means a second call
        // only sees selections made after this one.
        allSelectInfo.clear();
        return allSelectedPostsion;
    }

    public void setAllSelectInfo(List<BrandSeriesBean> allSelectInfo) {
        // Keeps the caller's list itself, so later saves and getAllSelectInfo change that list in
        // place. setBrandCheck only applies it on the next brand bind.
        this.allSelectInfo = allSelectInfo;
    }

    @Override
    public void onResume() {
        // Performance-monitoring begin/end calls wrap the base lifecycle method; onStart below is
        // wrapped the same way.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
