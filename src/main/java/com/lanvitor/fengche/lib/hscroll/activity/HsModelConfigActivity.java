/*
 * Shows a side-by-side configuration table for several car models looked up by a models string,
 * and lets the user pick one model as the result. onCreate finds views, reads intent extras, picks
 * the API host and starts the request. The response fills two lists, one with all rows and one
 * without rows marked alike, and the toggle swaps the adapter between them. One header cell is
 * built per model; tapping a cell toggles its selection, clears the others and switches the title
 * bar to a submit action. submit either routes to another page or hands the chosen model back to
 * the caller, then records an event keyed by the entry type.
 */
package com.lanvitor.fengche.lib.hscroll.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.lanvitor.fengche.lib.hscroll.HscrollSdk;
import com.lanvitor.fengche.lib.hscroll.R;
import com.lanvitor.fengche.lib.hscroll.adapter.HsModelConfigAdapter;
import com.lanvitor.fengche.lib.hscroll.api.VinScanApi;
import com.lanvitor.fengche.lib.hscroll.model.HsModelConfigBean;
import com.lanvitor.fengche.lib.hscroll.router.HsScrollRouterSend;
import com.lanvitor.fengche.lib.hscroll.widget.HsScrollView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 同款车型配置
 */
@NBSInstrumented
public class HsModelConfigActivity extends FCBaseActivity {

    /**
     * Intent extra key for the entry type; the int constants below are its values, and
     * ENTER_TYPE_DEFEAT is used when the extra is absent.
     */
    public static String ENTER_TYPE = "enterType";
    public static final int ENTER_TYPE_DEFEAT = 0;
    public static final int ENTER_TYPE_ASSESS = 1;
    public static final int ENTER_TYPE_PRICE = 2;
    public static final int ENTER_TYPE_RECORD = 3;
    /**
     * Starts false, but setUpData sets it to true, so the filtered list is shown first; the toggle
     * flips it.
     */
    public boolean isHideSameItems = false;//是否需要隐藏相同的数据
    private RecyclerView mConfigValueRv;//多车型配置的rv
    private LinearLayout mHeaderModelLl;//车型的选项
    private EmptyLayout mEmptyLayout;//加载loading
    private HsScrollView mHsScrollView;
    private TextView mShowOperateTv;//隐藏展示相同item
    private TextView mSubTitle;
    private VinScanApi mApi;
    private HsModelConfigAdapter mModelConfigAdapter;
    /**
     * Every row from the response; getConfigSuccess replaces it wholesale, and it becomes null if
     * the response has no items.
     */
    private List<HsModelConfigBean.ItemsBean> mAllList = new ArrayList<>();
    /**
     * Filled by setPartList appending to it; stays empty until a response with items arrives.
     */
    private List<HsModelConfigBean.ItemsBean> mList = new ArrayList<>();//隐藏后剩下来的list
    private String vinCode;
    private String models;
    /**
     * Set on both select and deselect of a header cell; submit reads the chosen model's codes and
     * names from it.
     */
    private HsModelConfigBean.HeadersBean mHeadsBean;//点击的车型item
    private int mEnterType;//请求来源
    /**
     * Router callback id from the __RouterId__ extra, -1 when absent; submit passes the result
     * back through Router.invokeCallback with it.
     */
    private int mReqCode;//将结果回传到上一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hslib_activity_model_config);
        enableNormalTitle();
        // Order matters: views must be found before setUpData configures them, and the adapter and
        // API must exist before the listeners and the request use them.
        initView();
        setUpData();
        setUpListener();
        getConfigByModel();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mTitle.setText("识别结果");
        mHsScrollView = findViewById(R.id.hslib_horizontal_touchable_sv);
        mConfigValueRv = findViewById(R.id.hslib_config_value_rv);
        mEmptyLayout = findViewById(R.id.hslib_empty_layout);
        mHeaderModelLl = findViewById(R.id.hslib_content_touchable_ll);
        mShowOperateTv = findViewById(R.id.hslib_show_operate_tv);
        mSubTitle = findViewById(R.id.hslib_sub_title_tv);
        // One specific host app gets a white toolbar, dark title and back text, and its own
        // subtitle; other hosts keep the base style.
        if (TextUtils.equals("mars", Sdk.getHostInfo().getAppName())) {
            mToolbar.setBackgroundColor(Color.WHITE);
            mTitle.setTextColor(Color.parseColor("#1B1C33"));
            mTitleBack.setTextColor(Color.parseColor("#1B1C33"));
            mSubTitle.setText("根据选择的配置，有如下符合条件的车型");
        }
    }

    private void setUpData(){
        mEmptyLayout.showLoading();
        vinCode = getIntent().getStringExtra("vin_code");
        models = getIntent().getStringExtra("car_models");
        mEnterType = getIntent().getIntExtra(ENTER_TYPE, ENTER_TYPE_DEFEAT);
        mReqCode = getIntent().getIntExtra("__RouterId__", -1);
        mShowOperateTv.setText(R.string.hslib_show_all_item);
        isHideSameItems = true;
        // The same host check chooses which Retrofit instance builds the API, so requests go to a
        // different backend per host.
        if (TextUtils.equals("mars", Sdk.getHostInfo().getAppName())) {
            mApi = RetrofitFactory.getDanubePlugInWebInstance().create(VinScanApi.class);
        } else {
            mApi = RetrofitFactory.getErpInstance().create(VinScanApi.class);
        }
        mModelConfigAdapter = new HsModelConfigAdapter(this);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mModelConfigAdapter);
        mConfigValueRv.addItemDecoration(headersDecor);
        mConfigValueRv.setLayoutManager(new LinearLayoutManager(this));
        mConfigValueRv.setAdapter(mModelConfigAdapter);
        // The sticky header decoration caches header views; clearing that cache on each full
        // onChanged notification keeps the headers in step after resetItems swaps lists.
        mModelConfigAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

    }

    private void setUpListener(){
        mConfigValueRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every touch on the list is also fed to the horizontal scroll view; returning
                // false leaves the event for the list's own handling.
                mHsScrollView.onTouchEvent(motionEvent);
                return false;
            }
        });
        mShowOperateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // When true, mList (alike rows removed) is shown and the label offers to show all;
                // when false, mAllList is shown and the label offers to hide the same rows.
                isHideSameItems = !isHideSameItems;
                if(isHideSameItems){//显示全部
                    mShowOperateTv.setText(R.string.hslib_show_all_item);
                    mModelConfigAdapter.resetItems(mList);//重置list
                }else{
                    mShowOperateTv.setText(R.string.hslib_hide_same_item);
                    mModelConfigAdapter.resetItems(mAllList);//重置list
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 根据车型查询配置数据
     */
    private void getConfigByModel() {
        mApi.getConfigByModels(models).enqueue(new Callback<StandRespS<HsModelConfigBean>>() {
            @Override
            public void onResponse(Call<StandRespS<HsModelConfigBean>> call, Response<StandRespS<HsModelConfigBean>> response) {
                // A non-null result from StandRespS.parseResponse counts as a failure, as does a
                // body without data; either way the error state replaces the loading view.
                if (StandRespS.parseResponse(response) != null || response.body().getData() == null) {
                    mEmptyLayout.showError();
                } else {
                    mEmptyLayout.hide();
                    getConfigSuccess(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<StandRespS<HsModelConfigBean>> call, Throwable t) {
                // A network or conversion failure shows the same error state as a bad response.
                mEmptyLayout.showError();
            }
        });
    }

    /**
     * Runs on a successful response: it builds the filtered list, gives the adapter whichever list
     * the toggle selects, sizes the scroll view and builds the model headers.
     */
    private void getConfigSuccess(HsModelConfigBean bean) {
        mAllList = bean.getItems();
        // With no items, mList stays empty and mAllList is null, which is what the adapter gets if
        // the toggle is switched to show all.
        if(mAllList != null)
        setPartList(mAllList);//隐藏列处理
        if(isHideSameItems){
            mModelConfigAdapter.resetItems(mList);
        }else{
            mModelConfigAdapter.resetItems(mAllList);
        }
        if (bean.getItems() != null) {
            // The size is the count of all items, not of the filtered list.
            mHsScrollView.setSize(bean.getItems().size());
        }
        mModelConfigAdapter.setHscrollView(mHsScrollView);
        setUpHeaderModel(bean);
    }

    /**
     * 去除掉相同的配置项之后展示
     */
    private void setPartList(List<HsModelConfigBean.ItemsBean> list){
        // Works on a copy so mAllList keeps its alike rows; for example, rows A, B (alike) and C
        // leave A and C.
        List<HsModelConfigBean.ItemsBean> templist = new ArrayList<>();
        templist.addAll(list);
        for (Iterator iterator = templist.iterator(); iterator.hasNext(); ) {//迭代删除相同item
            HsModelConfigBean.ItemsBean item = (HsModelConfigBean.ItemsBean) iterator.next();
            if(item.isAlike()){
                iterator.remove();
            }
        }
        // Appends rather than replaces, so mList holds the result of every call; here it is called
        // once per response.
        mList.addAll(templist);
    }

    /**
     * Returns early when there is no header list, leaving any cells already built in place.
     */
    private void setUpHeaderModel(HsModelConfigBean bean) {
        if (bean.getHeader() == null) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Clearing first keeps child index j matched to headersBeans index j, which the click
        // handler relies on.
        mHeaderModelLl.removeAllViews();
        final List<HsModelConfigBean.HeadersBean> headersBeans = bean.getHeader();
        for (int i = 0; i < headersBeans.size(); i++) {
            HsModelConfigBean.HeadersBean headerBean = headersBeans.get(i);
            RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.hslib_item_horizontal_table_header, null);
            TextView tv = view.findViewById(R.id.hslib_item_horizontal_table_header_tv);
            tv.setText(headerBean.getModelName());
            // The bean and the index ride on the view as tags; the click handler reads only the
            // index.
            tv.setTag(R.id.tag_headerBean, headerBean);
            tv.setTag(R.id.tag_position, i);
            mHeaderModelLl.addView(view);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    int clickPosition = (int) view.getTag(R.id.tag_position);
                    // Walks every cell: the tapped one flips its selection and all others are
                    // deselected, so at most one model stays selected. For example, with cell 1
                    // selected, tapping cell 1 deselects it and restores the plain title, while
                    // tapping cell 2 selects 2 and clears 1.
                    for (int j = 0; j < mHeaderModelLl.getChildCount(); j++) {
                        HsModelConfigBean.HeadersBean hb = headersBeans.get(j);
                        RelativeLayout childAt = (RelativeLayout) mHeaderModelLl.getChildAt(j);
                        // Relies on the header item layout having the text as first child and the
                        // check image as second.
                        TextView childText = (TextView) childAt.getChildAt(0);
                        ImageView childImage = (ImageView) childAt.getChildAt(1);
                        if (j == clickPosition) {
                            mHeadsBean = hb;
                            // The title changes before the flag flips, so it reflects the new
                            // state: a cell that was not selected becomes selected and submit is
                            // offered.
                            if(!hb.isSelected()){
                                enableTitleSubmit();
                                selecteBrand(childImage,childText);
                            }else{
                                enableTitle();
                                unSelectBrand(childImage,childText);
                            }
                            hb.setIsSelected(!hb.isSelected());
                        } else {
                            hb.setIsSelected(false);
                            unSelectBrand(childImage,childText);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Restores the plain title bar with no confirm action.
     */
    private void enableTitle(){
        enableNormalTitle();
        mTitle.setText("识别结果");
    }

    /**
     * Shows the title bar with a confirm action, which leads to submit.
     */
    private void enableTitleSubmit(){
        enableNormalTitle("确认选择");
        mTitle.setText("识别结果");
    }

    private void selecteBrand(ImageView childImage, TextView childText) {
        childImage.setVisibility(View.VISIBLE);
        childText.setSelected(true);
    }

    private void unSelectBrand(ImageView childImage,TextView childText) {
        childImage.setVisibility(View.GONE);
        childText.setSelected(false);
    }

    @Override
    protected void submit() {
        // The default entry type opens the next page through the router with the chosen model plus
        // the original models string and VIN, and this screen stays open.
        if(mEnterType == ENTER_TYPE_DEFEAT){
            HsScrollRouterSend.goOtherPage(this,HsScrollRouterSend.setJumpParams(mHeadsBean.getBrandCode(),mHeadsBean.getBrandName(),
                    mHeadsBean.getSeriesCode(),mHeadsBean.getSeriesName(),mHeadsBean.getModelCode(),mHeadsBean.getModelName(),
                    models,vinCode),0);
        }else{
            // Other entry types return the model both as an activity result and through the router
            // callback keyed by mReqCode, then close.
            Intent intent = new Intent();
            intent.putExtra("headers_bean", mHeadsBean);
            setResult(RESULT_OK,intent);
            Map<String,Object> map = HsScrollRouterSend.setJumpParamsForDFCScanResult(mHeadsBean.getBrandCode(),mHeadsBean.getBrandName(),
                    mHeadsBean.getSeriesCode(),mHeadsBean.getSeriesName(),mHeadsBean.getModelCode(),mHeadsBean.getModelName());
            Router.invokeCallback(mReqCode,map);
            finish();
        }
        // The event is recorded after either branch, including after finish() has been called.
        addBury();
    }

    private void addBury(){
        // Skips tracking when no host callback has been registered.
        if(HscrollSdk.sHscrollInitInterface == null){
            return;
        }
        // Each entry type maps to its own event name; ENTER_TYPE_DEFEAT and any unknown value use
        // the default.
        switch (mEnterType){
            case ENTER_TYPE_ASSESS:
                HscrollSdk.sHscrollInitInterface.addBury("ERP_APP_PG_COMFIRMING_MORECAR");
                break;
            case ENTER_TYPE_PRICE:
                HscrollSdk.sHscrollInitInterface.addBury("ERP_APP_GJ_COMFIRMING_MORECAR");
                break;
            case ENTER_TYPE_RECORD:
                HscrollSdk.sHscrollInitInterface.addBury("ERP_APP_FC_COMFIRMING_MORECAR");
                break;
            default:
                HscrollSdk.sHscrollInitInterface.addBury("ERP_APP_SCAN_COMFIRMING_MORECAR");
                break;
        }
    }

    /**
     * This override and the lifecycle overrides below wrap the normal calls with the monitoring
     * agent's hooks and leave behaviour to the superclass.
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
        // Stop reports only once, before the superclass call, with no matching end hook.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
