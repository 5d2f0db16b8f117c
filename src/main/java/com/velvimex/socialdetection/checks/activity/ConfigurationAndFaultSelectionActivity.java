/*
 * Shows a selection page for one report. It loads three item lists for the report code passed in
 * the intent, shows each in its own collapsible RecyclerView, and on submit checks that required
 * items are answered before sending the selected values as JSON. init reads the intent extras,
 * logs an entry event, starts the load and wires the listeners. getDataInfo fills the three list
 * fields and setUi builds adapters over them, and checkStatus and goSubmit later read the same
 * lists. The submit result goes to other screens as RxBus2 events, and most taps and back presses
 * upload a tracking event with the report code and app code.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.ConfigurationAndFaultSelectionAdapter;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionSubmitBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.model.ConfigurationAndFaultSelectionModel;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class ConfigurationAndFaultSelectionActivity extends BaseActivity {

    @BindView(R2.id.configuration_basic_arrow)
    ImageView configuration_basic_arrow;
    @BindView(R2.id.configuration_basic_layout)
    RelativeLayout configuration_basic_layout;
    @BindView(R2.id.configuration_basic_list)
    RecyclerView configuration_basic_list;
    @BindView(R2.id.configuration_fault_arrow)
    ImageView configuration_fault_arrow;
    @BindView(R2.id.configuration_fault_layout)
    RelativeLayout configuration_fault_layout;
    @BindView(R2.id.configuration_fault_list)
    RecyclerView configuration_fault_list;
    @BindView(R2.id.have_data_layout)
    RelativeLayout have_data_layout;
    @BindView(R2.id.configuration_high_arrow)
    ImageView configuration_high_arrow;
    @BindView(R2.id.configuration_high_layout)
    RelativeLayout configuration_high_layout;
    @BindView(R2.id.configuration_high_list)
    RecyclerView configuration_high_list;
    @BindView(R2.id.configuration_submit)
    Button configuration_submit;
    @BindView(R2.id.no_data_layout)
    RelativeLayout no_data_layout;


    /**
     * One adapter per list. All three are created anew in setUi on every successful load, so
     * earlier adapter instances are dropped.
     */
    private ConfigurationAndFaultSelectionAdapter basicAdapter,highAdapter,faultAdapter;
    /**
     * Null until the first response that carries all three lists. The same list objects are handed
     * to the adapters and later read by checkStatus and goSubmit, so the submitted selections are
     * whatever isSelected the beans hold at that time.
     */
    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean>
            configItems,advanceConfigItems,defectItems;
    /**
     * Taken from the intent extras in init. It may be null, which getDataInfo treats like an empty
     * code.
     */
    private String reportCode;
    private String vType;
    /**
     * When true, a successful submit also posts an extra RxBusDefectEvent besides the usual parent
     * event.
     */
    private boolean fromPreview = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views in the current content view. Until this runs those
        // fields are null.
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_configuration_and_fault_selection;
    }

    @Override
    protected void init() {
        setToolBarTitle("配置及故障选择");
        setRightViewStatus(false);
        reportCode = getIntent().getStringExtra("reportCode");
        vType = getIntent().getStringExtra("vType");
        // Falls back to false when the extra is absent, so the extra defect event is only posted
        // when a caller asks for it.
        fromPreview = getIntent().getBooleanExtra("fromPreview", false);
        HashMap<String , String> trackMaps = new HashMap<>();
        trackMaps.put("reportCode",reportCode);
        trackMaps.put("appCode", CypAppUtils.getAppCode());
        // Entry tracking event. Every event in this class carries the same reportCode and appCode
        // pair, plus event-specific keys.
        SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this,"CHECK_SECOND_CONFIGURATIONS_ENTRY",trackMaps);
        getDataInfo();
        setlistener();
    }

    private void getDataInfo(){
        // An empty or null report code sends no request, shows the no-data layout and a toast.
        // Tapping that layout retries, but it lands here again because reportCode never changes
        // after init.
        if(TextUtils.isEmpty(reportCode)){
            have_data_layout.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            Toast.makeText(ConfigurationAndFaultSelectionActivity.this,"报告号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode",reportCode);
        ConfigurationAndFaultSelectionModel.getInstance().getConfigurationList(ConfigurationAndFaultSelectionActivity.this, map, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int type, Object mData) {
                // A null response shows the no-data layout, whose click listener calls getDataInfo
                // again as a retry.
                if(mData == null){
                    have_data_layout.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                }else {
                    have_data_layout.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                    ConfigrationAndFaultSelectionBean configrationAndFaultSelectionBean = ((ConfigrationAndFaultSelectionBean)mData);
                    // The method returns unless all three lists are non-null. The fields are
                    // therefore either all replaced or all left as they were. In that case, if
                    // nothing was loaded yet the no-data layout is shown so the user can reload;
                    // otherwise the data layout stays visible but no adapters are rebuilt.
                    if(configrationAndFaultSelectionBean.getData() == null || configrationAndFaultSelectionBean.getData().getConfigItems() == null || configrationAndFaultSelectionBean.getData().getAdvanceConfigItems() == null
                        || configrationAndFaultSelectionBean.getData().getDefectItems() == null){
                        if(configItems == null){
                            have_data_layout.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    // Reached only when all three lists are non-null. They are replaced together,
                    // so the fields never mix lists from different responses.
                    configItems = configrationAndFaultSelectionBean.getData().getConfigItems();
                    advanceConfigItems = configrationAndFaultSelectionBean.getData().getAdvanceConfigItems();
                    defectItems = configrationAndFaultSelectionBean.getData().getDefectItems();
                    // Adapters are rebuilt only after the fields hold the new lists, since setUi
                    // passes the fields to the adapter constructors.
                    setUi();
                }
            }
        });
    }

    private void setUi(){
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time; sharing one would throw.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        configuration_basic_list.setLayoutManager(layoutManager);
        // All three lists use the same item layout and adapter class and receive the same vType.
        // They differ only in which bean list they show.
        basicAdapter = new ConfigurationAndFaultSelectionAdapter(R.layout.activity_configuration_item, configItems);
        basicAdapter.setvType(vType);
        // Turns off nested scrolling so this list does not take part in nested scrolling of its
        // parent while being scrolled.
        configuration_basic_list.setNestedScrollingEnabled(false);
        configuration_basic_list.setAdapter(basicAdapter);

        LinearLayoutManager layoutHighlManager = new LinearLayoutManager(this);
        layoutHighlManager.setOrientation(LinearLayoutManager.VERTICAL);
        configuration_high_list.setLayoutManager(layoutHighlManager);
        highAdapter = new ConfigurationAndFaultSelectionAdapter(R.layout.activity_configuration_item, advanceConfigItems);
        highAdapter.setvType(vType);
        configuration_high_list.setNestedScrollingEnabled(false);
        configuration_high_list.setAdapter(highAdapter);

        LinearLayoutManager faultManager = new LinearLayoutManager(this);
        faultManager.setOrientation(LinearLayoutManager.VERTICAL);
        configuration_fault_list.setLayoutManager(faultManager);
        faultAdapter = new ConfigurationAndFaultSelectionAdapter(R.layout.activity_configuration_item, defectItems);
        faultAdapter.setvType(vType);
        configuration_fault_list.setNestedScrollingEnabled(false);
        configuration_fault_list.setAdapter(faultAdapter);
    }

    private void setlistener(){
        // Retry path: tapping the no-data placeholder repeats the load with the same report code.
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                getDataInfo();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        configuration_basic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // The list is toggled before its visibility is read, so the event name matches the
                // new state. For example, a visible list becomes GONE on tap and BASE_CLOSE is
                // logged.
                setListVisibility(configuration_basic_list, configuration_basic_arrow);
                HashMap<String , String> basicMaps = new HashMap<>();
                basicMaps.put("reportCode",reportCode);
                basicMaps.put("appCode", CypAppUtils.getAppCode());
                if(configuration_basic_list.getVisibility() == View.VISIBLE){
                    SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this,"CHECK_SECOND_CONFIGURATIONS_BASE_OPEN",basicMaps);
                }else {
                    SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this,"CHECK_SECOND_CONFIGURATIONS_BASE_CLOSE",basicMaps);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        configuration_high_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Same toggle-then-log order as the first section, with the ADVANCED event names.
                setListVisibility(configuration_high_list, configuration_high_arrow);
                HashMap<String , String> highMaps = new HashMap<>();
                highMaps.put("reportCode",reportCode);
                highMaps.put("appCode", CypAppUtils.getAppCode());
                if(configuration_high_list.getVisibility() == View.VISIBLE){
                    SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this,"CHECK_SECOND_CONFIGURATIONS_ADVANCED_OPEN",highMaps);
                }else {
                    SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this,"CHECK_SECOND_CONFIGURATIONS_ADVANCED_CLOSE",highMaps);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        configuration_fault_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Same toggle-then-log order as the first section, with the FAULT event names.
                setListVisibility(configuration_fault_list, configuration_fault_arrow);
                HashMap<String , String> faultMaps = new HashMap<>();
                faultMaps.put("reportCode",reportCode);
                faultMaps.put("appCode", CypAppUtils.getAppCode());
                if(configuration_fault_list.getVisibility() == View.VISIBLE){
                    SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this,"CHECK_SECOND_CONFIGURATIONS_FAULT_OPEN",faultMaps);
                }else {
                    SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this,"CHECK_SECOND_CONFIGURATIONS_FAULT_CLOSE",faultMaps);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        configuration_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // vType 3, 6 and 7 are not submitted from this page
                if(! TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))){
                    // The early return still closes the click instrumentation and reports the
                    // click, keeping enter and exit calls paired.
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return ;
                }
                // The lists are checked in order and the chain stops at the first one that fails,
                // so at most one toast appears per tap. goSubmit runs only when all three pass.
                // This relies on the three lists having been filled by a successful load.
                if(checkStatus(configItems, "one")){
                    if( checkStatus(advanceConfigItems, "two")){
                        if(checkStatus(defectItems, "three")){
                            goSubmit();
                        }
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Counts the items whose operateType is "1" and how many of them have an accepted selection.
     * Returns true when the counts match; otherwise it toasts the name of the first unanswered
     * required item and returns false. An empty list, or one with no required items, gives 0 == 0
     * and passes.
     */
    private boolean checkStatus(List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> configItems, String isWhere){
        int requiredTotalCount = 0;
        int requiredCount = 0;
        String missingItemName = null;
        for(ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean bean : configItems){
            if("1".equals(bean.getOperateType())){
                requiredTotalCount++;
            } else { // 非必须的跳过
                continue;
            }

            // For the "three" list any selected value satisfies the item. For the other lists the
            // selected value must also have valueType "1". The break makes each item add at most
            // one to requiredCount, even with several selected values.
            for(ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean valuesBean : bean.getDefectValues()){
                if("three".equals(isWhere) && valuesBean.isSelected()){

                    requiredCount++;
                    break;
                }else if("1".equals(valuesBean.getValueType()) && valuesBean.isSelected()){
                    requiredCount++;
                    break;
                }
            }

            // Once one required item is missed, requiredTotalCount stays ahead of requiredCount
            // for every later item, and the null check keeps only the first missed name. Example:
            // A (required, valueType "1" selected), B (required, nothing selected), C (not
            // required) gives total 2 and count 1, and B's name is shown.
            if(requiredTotalCount > requiredCount && missingItemName == null){
                missingItemName = bean.getCheckItemName();
            }
        }

        // Whenever the counts differ, at least one item was missed, so missingItemName is set by
        // the time the toast uses it.
        if(requiredCount == requiredTotalCount){
            return true;
        }else {
            Toast.makeText(ConfigurationAndFaultSelectionActivity.this,missingItemName+"尚未确认，暂时无法提交",Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Builds the submit request from all three lists and sends it through the model. The callback
     * either finishes the page on success or posts an unfinished flag and stays open.
     */
    private void goSubmit(){
        ConfigrationAndFaultSelectionSubmitBean configrationAndFaultSelectionSubmitBean = new ConfigrationAndFaultSelectionSubmitBean();
        List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> newList = new ArrayList<>();
        // The request lists items in the order of the three lists above, without merging
        // duplicates across lists.
        newList.addAll(configItems);
        newList.addAll(advanceConfigItems);
        newList.addAll(defectItems);
        List<ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO> checkItemsList = new ArrayList<>();
        for(ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean bean : newList){
            ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO checkItemsBean = new ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO();
            List<ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO.CheckFaultValueReqVO> checkFaultValueReqVOList = new ArrayList<>();
            for(int i = 0;i<bean.getDefectValues().size();i++){
                ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO.CheckFaultValueReqVO valueReqVOBean = new ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO.CheckFaultValueReqVO();
                // Only selected values are copied, with just their code and name. A new value
                // object is still created on every pass but is discarded when the value is not
                // selected.
                if(bean.getDefectValues().get(i).isSelected()){
                    valueReqVOBean.setDefectValueCode(bean.getDefectValues().get(i).getDefectValueCode());
                    valueReqVOBean.setDefectValueName(bean.getDefectValues().get(i).getDefectValueName());
                    checkFaultValueReqVOList.add(valueReqVOBean);
                }
            }
            // Items with no selected value are left out of the request entirely, so an empty
            // checkItems list is possible when nothing is selected.
            if(checkFaultValueReqVOList.size() > 0){
                checkItemsBean.setCheckItemCode(bean.getCheckItemCode());
                checkItemsBean.setCheckItemName(bean.getCheckItemName());
                checkItemsBean.setDefectValues(checkFaultValueReqVOList);
                checkItemsList.add(checkItemsBean);
            }

        }

        configrationAndFaultSelectionSubmitBean.setReportCode(reportCode);
        // Draft is always sent as "0" from this page.
        configrationAndFaultSelectionSubmitBean.setDraft("0");
        configrationAndFaultSelectionSubmitBean.setCheckItems(checkItemsList);

        Gson gson = new Gson();
        // Gson serializes the whole request bean to the JSON string the model sends.
        String json = gson.toJson(configrationAndFaultSelectionSubmitBean);

        ConfigurationAndFaultSelectionModel.getInstance().goSubmit(ConfigurationAndFaultSelectionActivity.this,
                json, new InterfaceManage.UICallBack() {
                    @Override
                    public void onResponse(int type, Object mData) {
                        // A non-null response counts as success. The cast on a null reference does
                        // not throw, so null goes to the failure branch.
                        if(( (ProcessPhotoSubmitBean)mData ) != null){ // 提交成功
                            HashMap<String , String> submitMaps = new HashMap<>();
                            submitMaps.put("isSubmit","yes");
                            submitMaps.put("reportCode",reportCode);
                            submitMaps.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this,"CHECK_SECOND_CONFIGURATIONS_SUBMIT",submitMaps);
                            // Tells the listening parent screen that this step is finished. On
                            // failure the same event type carries the unfinished flag instead.
                            ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG, true);
                            RxBus2.get().post(childSubmitToParentEvent);
                            if (fromPreview) {
                                // Posted only when opened with fromPreview, after the finished
                                // event.
                                RxBusDefectEvent rxBusDefectEvent = new RxBusDefectEvent(10066);
                                RxBus2.get().post(rxBusDefectEvent);
                            }
                            // The page closes only on success. On failure it stays open with the
                            // current selections so the user can submit again.
                            ConfigurationAndFaultSelectionActivity.this.finish();
                        }else {
                            HashMap<String , String> submitMaps = new HashMap<>();
                            submitMaps.put("isSubmit","no");
                            submitMaps.put("reportCode",reportCode);
                            submitMaps.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this,"CHECK_SECOND_CONFIGURATIONS_SUBMIT",submitMaps);
                            ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.CONFIGURE_FAULT_UN_FINISHED_FLAG, true);
                            RxBus2.get().post(childSubmitToParentEvent);
                        }
                    }
                });
    }

    /**
     * Toggles the list between VISIBLE and GONE and switches the arrow icon to match: up when
     * open, down when closed.
     */
    private void setListVisibility(RecyclerView recyclerView, ImageView imageView){
        if(recyclerView.getVisibility() == View.VISIBLE){
            recyclerView.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.arrow_down);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.arrow_up);
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        // The base toolbar handling runs first and the back event is logged after it, with
        // "top_left" telling it apart from the hardware back key.
        super.onClickToolbarLeft();
        HashMap<String , String> maps = new HashMap<>();
        maps.put("back","top_left");
        maps.put("reportCode",reportCode);
        maps.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this,"CHECK_SECOND_CONFIGURATIONS_BACK",maps);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Logs only on ACTION_DOWN, so one press of the back key, which also sends an ACTION_UP,
        // is logged once.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            HashMap<String , String> maps = new HashMap<>();
            maps.put("back","phone_back");
            maps.put("reportCode",reportCode);
            maps.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(this,"CHECK_SECOND_CONFIGURATIONS_BACK",maps);
        }
        // The event is always passed on, so logging never blocks normal back handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent ev ) {
        // The gesture hook sees every touch before normal dispatch. The return value comes only
        // from the superclass.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent( ev );
    }

    @Override
    public boolean onKeyDown( int keyCode , KeyEvent event )  {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown( keyCode , event );
    }

    @Override
    public void onRestart() {
        // The begin and end instrumentation calls wrap the superclass call so its time is
        // measured. onResume and onStart follow the same pattern.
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
        // Unlike the other lifecycle hooks, stop uses a single instrumentation call placed before
        // the superclass call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
