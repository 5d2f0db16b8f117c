/*
 * Loads a vehicle-information form for one report and lets the user submit it or leave a draft.
 * init reads the report code and mode flags from the Intent, CarPhotoInfoModel fetches the field
 * configuration, and setUi builds a CarPhotoUiUtils that renders the fields into
 * ll_social_info_views. The submit and draft paths both read values back from
 * carPhotoUiUtils.mconfigBean. Submit validates visible required fields by regex, then scrolls to
 * any failures or uploads with draft "0"; leaving in vType 1, 4 or 5 uploads the values with draft
 * "1" when any field is filled. RxBus2 registration spans onCreate to onDestroy, and a successful
 * submit posts a completion event.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonOneSubmitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionResultBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.model.CarPhotoInfoModel;
import com.velvimex.socialdetection.checks.utils.CarPhotoUiUtils;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 云检---车辆信息
 * */
@NBSInstrumented
public class CarPhotoInfoActivity extends BaseActivity {

    /**
     * Scrolled to the vertical offset that CarPhotoUiUtils.scrollUi returns for the fields that
     * failed validation in submit.
     */
    @BindView(R2.id.cloud_detection_sv)
    ScrollView cloud_detection_sv;
    /**
     * Its tap runs submit; the listener is attached in onClick.
     */
    @BindView(R2.id.car_info_submit)
    Button car_info_submit;

    /**
     * Report number taken from the Intent extra reportCode; it is sent with the config request and
     * as reportCode in both the submit and draft payloads.
     */
    private String reportCode;
    /**
     * Replaced by setUi on every load attempt, whether it succeeds or fails. Submit, draft saving
     * and back handling read field values from its mconfigBean.
     */
    private CarPhotoUiUtils carPhotoUiUtils;
    /**
     * The last successfully loaded configuration. setUi reads its order status and reject flags,
     * and it stays null when the first load fails.
     */
    private SocialDetectionConfigBean bigConfigBean;
    /**
     * Time of the previous submit tap in milliseconds. It starts at 0, so the first tap always
     * passes isFastMaxDrop.
     */
    private long lastClickTime;
    /**
     * Container the field views are built into; it is hidden while the empty page shows.
     */
    @BindView(R2.id.car_info_big_layout)
    LinearLayout ll_social_info_views;
    @BindView(R2.id.check_empty_reload)
    TextView checkEmptyReload;
    @BindView(R2.id.check_empty_view_layout)
    RelativeLayout checkEmptyViewLayout;
    /**
     * Mode taken from the Intent extra vType. Values 3, 6 and 7 take the first branch of setUi; 1,
     * 4 and 5 enable draft saving on back; 3 makes submit just close. A loaded order status of 5
     * overwrites it with 2.
     */
    private String vType;
    private String rejectRemark;
    /**
     * When true, a successful draft save also posts an RxBusDefectEvent before the screen closes.
     */
    private boolean fromPreview = false;
    /**
     * <fieldCode,位置>
     */
    private HashMap<String, Integer> fieldCodeMap = new HashMap<>();

    /**
     * Binds the annotated views and registers for RxBus2 events after the base class creation,
     * between the instrumentation begin and end calls; onDestroy undoes the registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(CarPhotoInfoActivity.this);
        RxBus2.get().register(CarPhotoInfoActivity.this);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    protected int bindLayoutID() {
        // Layout that holds the scroll view, field container, submit button and empty page bound
        // above.
        return R.layout.activity_car_photo_info;
    }


    /**
     * All extras are read before setData because the load callbacks and setUi depend on reportCode
     * and vType. The submit listener is attached right after the request starts, not after it
     * returns.
     */
    @Override
    protected void init() {
        setToolBarTitle("车辆信息");
        setRightViewStatus(false);
        reportCode = CarPhotoInfoActivity.this.getIntent().getStringExtra("reportCode");
        vType = CarPhotoInfoActivity.this.getIntent().getStringExtra("vType");
        rejectRemark = CarPhotoInfoActivity.this.getIntent().getStringExtra("rejectRemark");
        fromPreview = CarPhotoInfoActivity.this.getIntent().getBooleanExtra("fromPreview", false);
        setData();
        onClick();
    }

    private void setData() {
        goGetData();
    }

    /**
     * Requests the configuration for reportCode asynchronously; the result arrives in exactly one
     * of the two callbacks below.
     */
    private void goGetData() {
        if (reportCode == null) {
            RingCarBlackToastUtils.show(CarPhotoInfoActivity.this, "报告号不能为空！");
        }

        CarPhotoInfoModel.getInstance().getCarInfoConfig(CarPhotoInfoActivity.this, reportCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object configObject) {
                // A successful load hides the empty page before the views are built.
                showNoDataPage(false);
                SocialDetectionConfigBean socialDetectionConfigBean = (SocialDetectionConfigBean) configObject;
                // Kept so that setUi can read the order and reject state of this load.
                bigConfigBean = socialDetectionConfigBean;

                // Stamps the requested report code onto the loaded data.
                bigConfigBean.getData().reprtcord = reportCode;
                // Order status 5 forces vType to 2, which moves setUi past its 3/6/7 branch into
                // the reject checks. For example, a screen opened with vType 3 on a status-5 order
                // follows the status-5 rules, and submit no longer just closes.
                if ("5".equals(bigConfigBean.getData().detectOrderStatus)) {
                    vType = "2";
                }
                List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fieldConfigList = socialDetectionConfigBean.getData().getFieldConfigList();
                // Maps each fieldCode to its list index, so codes [vin, license] give {vin=0,
                // license=1}. A repeated code keeps its last index, and old entries are not
                // removed between loads.
                for (int i = 0; i < fieldConfigList.size(); i++) {
                    fieldCodeMap.put(fieldConfigList.get(i).getFieldCode(), i);
                }
                // setUi must run before updataViews, because it replaces carPhotoUiUtils with a
                // fresh helper that then receives the config and the index map.
                setUi();
                carPhotoUiUtils.updataViews(socialDetectionConfigBean, fieldCodeMap);

            }

            @Override
            public void onCallBackFailure(String errMsg) {
                // Shows the reload page, whose tap repeats the request.
                showNoDataPage(true);
                if (!TextUtils.isEmpty(errMsg)) {
                    RingCarBlackToastUtils.show(CarPhotoInfoActivity.this, errMsg);
                } else {
                    RingCarBlackToastUtils.show(CarPhotoInfoActivity.this, "配置信息获取失败");
                }
                // Still builds a helper, so later code finds a non-null carPhotoUiUtils even
                // though updataViews is not called on this path.
                setUi();
            }
        });
    }


    /*根据vType、订单状态及驳回状态，设置字段是否可编辑
     * */
    private void setUi() {
        // Checks run in order. vType 3, 6 or 7 passes false. Otherwise, when reject status and
        // openReject are both present, an order status of 5 with openReject 1 passes false if
        // rejectStatus is 0 and true for any other value. Every remaining case passes true; for
        // example, status 5, openReject 1 and rejectStatus 2 give true.
        if (!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))) {
            carPhotoUiUtils = new CarPhotoUiUtils(CarPhotoInfoActivity.this, ll_social_info_views, false);
        } else if (bigConfigBean != null && bigConfigBean.getData() != null && bigConfigBean.getData().getRejectStatus() != null && bigConfigBean.getData().getOpenReject() != null) {
            // Both Integers were null-checked in the condition above, so the unboxing comparisons
            // below cannot throw.
            Integer getOpenReject = bigConfigBean.getData().getOpenReject();
            if ("5".equals(bigConfigBean.getData().getDetectOrderStatus()) && getOpenReject == 1) {
                if (bigConfigBean.getData().getRejectStatus() == 0) {
                    carPhotoUiUtils = new CarPhotoUiUtils(CarPhotoInfoActivity.this, ll_social_info_views, false);
                } else {
                    carPhotoUiUtils = new CarPhotoUiUtils(CarPhotoInfoActivity.this, ll_social_info_views, true);
                }
            } else {
                carPhotoUiUtils = new CarPhotoUiUtils(CarPhotoInfoActivity.this, ll_social_info_views, true);
            }
        } else {
            carPhotoUiUtils = new CarPhotoUiUtils(CarPhotoInfoActivity.this, ll_social_info_views, true);
        }
    }


    private void showNoDataPage(boolean isShow) {
        // Each time the empty page appears, a fresh listener on the reload text restarts the load
        // through setData.
        if (isShow) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            ll_social_info_views.setVisibility(View.GONE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    setData();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
            ll_social_info_views.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(false);
        }
    }

    /*点击事件*/
    private void onClick() {
        // Taps are forwarded to submit, between the instrumentation and click-tracking hooks.
        car_info_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                submit();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /*提交*/
    private void submit() {
        // Counts visible required fields whose value fails their regex; any failure stops the
        // upload.
        int error_count = 0;

        // vType 3 closes the screen without validating or uploading.
        if ("3".equals(vType)) {
            finish();
        } else {
            // Taps less than one second apart are rejected with a toast; see isFastMaxDrop.
            if (isFastMaxDrop()) {
                RingCarBlackToastUtils.show(CarPhotoInfoActivity.this, "请勿重复提交");
                return;
            }
            JSONObject commonoObject = new JSONObject();
            JSONArray fileJSONArray = new JSONArray();
            try {
                commonoObject.put("reportCode", reportCode);
                commonoObject.put("draft", "0");
                // Without a loaded config, or with an empty field list, the tap does nothing.
                if (carPhotoUiUtils == null || carPhotoUiUtils.mconfigBean == null) {
                    return;
                }
                if (carPhotoUiUtils.mconfigBean.getData() == null) {
                    return;
                }
                if (carPhotoUiUtils.mconfigBean.getData().getFieldConfigList() == null) {
                    return;
                }
                if (carPhotoUiUtils.mconfigBean.getData().getFieldConfigList().size() <= 0) {
                    return;
                }
                List fieldList = new ArrayList<>();
                List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fieldConfigList = carPhotoUiUtils.mconfigBean.getData().getFieldConfigList();
                for (int i = 0; i < fieldConfigList.size(); i++) {
                    SocialDetectionConfigBean.DataBean.FieldConfigListBean configList = fieldConfigList.get(i);
                    // Only fields with isVisible "0" and must 1 are checked. A required field with
                    // no pattern has its error cleared even when empty, and a null value counts as
                    // a mismatch. For example, pattern \d{4} with value 12a4 fails, so the field's
                    // code is queued for scrolling and errorIsVisible becomes 1.
                    if ("0".equals(configList.getIsVisible())) {
                        //如果为必填项
                        if (configList.getMust() == 1) {
                            String regexPattern = configList.getRegexPattern();
                            //正则校验
                            if (regexPattern == null || regexPattern.equals("")) {
                                configList.setErrorIsVisible("0");
                            } else {
                                boolean isMatched = configList.getFieldValue() != null && Pattern.compile(regexPattern)
                                        .matcher(configList.getFieldValue())
                                        .matches();
                                if (!isMatched) {
                                    fieldList.add(configList.getFieldCode());
                                    configList.setErrorIsVisible("1");
                                    error_count++;
                                } else {
                                    configList.setErrorIsVisible("0");
                                }
                            }
                        }
                    }
                }

                // Rebuilds the index map if the load never filled it, since updataViews takes the
                // map together with the config.
                if (fieldCodeMap == null || fieldCodeMap.size() <= 0) {
                    for (int i = 0; i < fieldConfigList.size(); i++) {
                        fieldCodeMap.put(fieldConfigList.get(i).getFieldCode(), i);
                    }
                }
                // Redraws the fields so the new errorIsVisible flags show, whether or not any
                // check failed.
                carPhotoUiUtils.updataViews(carPhotoUiUtils.mconfigBean, fieldCodeMap);

                if (error_count > 0) {
                    final List finalFieldList = fieldList;
                    // Scrolls 100 ms later on the UI thread, after the redraw call has returned,
                    // to the offset scrollUi computes from the failed field codes. The method then
                    // returns without uploading.
                    cloud_detection_sv.postDelayed(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            Integer top = carPhotoUiUtils.scrollUi(finalFieldList);
                            cloud_detection_sv.scrollTo(0, top);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, 100);
                    return;
                }

                // Builds the upload list from every field except group-title rows and scan
                // controls, each entry holding fieldCode and fieldValue.
                for (SocialDetectionConfigBean.DataBean.FieldConfigListBean dataBean : carPhotoUiUtils.mconfigBean.getData().getFieldConfigList()) {
                    if ("groupTitle".equals(dataBean.getFieldCode())) {
                        continue;
                    }
                    if ("scan".equals(dataBean.getUiControl())) {
                        continue;
                    }
                    JSONObject fieldObject = new JSONObject();
                    fieldObject.put("fieldCode", dataBean.getFieldCode());
                    fieldObject.put("fieldValue", dataBean.getFieldValue());
                    fileJSONArray.put(fieldObject);
                }
                commonoObject.put("detectFieldList", fileJSONArray);
            } catch (Exception e) {
                // A JSON error abandons the submit with a failure toast, so goSubmit is never
                // reached with a partial payload.
                commonoObject = null;
                RingCarBlackToastUtils.show(CarPhotoInfoActivity.this, "提交失败");
                return;
            }

            // On success the screen closes and a ChildSubmitToParentEvent carrying the car-info
            // flag is posted, so bus subscribers learn this step is done. On failure the message
            // from the returned SocialDetectionResultBean is shown and the form stays open.
            CarPhotoInfoModel.goSubmit(CarPhotoInfoActivity.this, commonoObject, new ICommonOneSubmitCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    RingCarBlackToastUtils.show(CarPhotoInfoActivity.this, "提交成功");
                    CarPhotoInfoActivity.this.finish();
                    ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.CAR_INFO_FINISHED_FLAG, true);
                    RxBus2.get().post(childSubmitToParentEvent);
                }

                @Override
                public void onFailure(Object object, Exception e) {
                    SocialDetectionResultBean socialDetectionResultBean = (SocialDetectionResultBean) object;
                    RingCarBlackToastUtils.show(CarPhotoInfoActivity.this, socialDetectionResultBean.getMsg());
                }
            });
        }

    }

    /*
     * 防止重复点击
     * */
    private boolean isFastMaxDrop() {
        // Returns true when less than 1000 ms have passed since the previous call, and records the
        // time in both cases, so steady rapid tapping stays blocked. After a long pause, calls at
        // 0.0, 0.6, 1.4 and 2.5 s give false, true, true and false.
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < 1000) {
            lastClickTime = curClickTime;
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /*
     * 保存草稿
     * */
    private void saveDraft() {
        // Uploads a draft only when at least one field has a non-empty value. Either way the
        // screen closes, after the reply when a request was sent.
        boolean isHasData = false;


        for (SocialDetectionConfigBean.DataBean.FieldConfigListBean dataBean : carPhotoUiUtils.mconfigBean.getData().getFieldConfigList()) {
            if (dataBean.getFieldValue() != null && !dataBean.getFieldValue().equals("")) {
                isHasData = true;
            }
        }
        JSONObject draftJsonobject = setupDraftdata();
        if (isHasData) {
            CarPhotoInfoModel.goSubmit(CarPhotoInfoActivity.this, draftJsonobject, new ICommonOneSubmitCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    RingCarBlackToastUtils.show(CarPhotoInfoActivity.this, "保存草稿成功！");
                    // When the screen was opened from the preview, the save is also announced with
                    // an RxBusDefectEvent carrying code 10066.
                    if (fromPreview) {
                        RxBusDefectEvent rxBusDefectEvent = new RxBusDefectEvent(10066);
                        RxBus2.get().post(rxBusDefectEvent);
                    }
                    CarPhotoInfoActivity.this.finish();
                }

                @Override
                public void onFailure(Object o, Exception e) {
                    // A failed draft save still closes the screen, without a message.
                    CarPhotoInfoActivity.this.finish();
                }
            });
        } else {
            CarPhotoInfoActivity.this.finish();
        }
    }

    /**
     * 组装草稿数据
     */
    private JSONObject setupDraftdata() {
        /*车架号*/
        JSONObject chejiahaojson = new JSONObject();
        // Lists every field with draft "1", including group titles and scan controls. Null or
        // empty values are sent as an empty string, and any other value as its string form.
        JSONObject commonoJSONObject0 = new JSONObject();
        JSONArray fileJSONArray0 = new JSONArray();
        try {
            commonoJSONObject0.put("reportCode", reportCode);
            commonoJSONObject0.put("draft", "1");
            for (SocialDetectionConfigBean.DataBean.FieldConfigListBean fieldConfigListBean : carPhotoUiUtils.mconfigBean.getData().getFieldConfigList()) {
                JSONObject object = new JSONObject();
                object.put("fieldCode", fieldConfigListBean.getFieldCode());
                if (fieldConfigListBean.getFieldValue() != null && !fieldConfigListBean.getFieldValue().equals("")) {
                    object.put("fieldValue", "" + fieldConfigListBean.getFieldValue());
                } else {
                    object.put("fieldValue", "");
                }
                fileJSONArray0.put(object);
                if ("vin".equals(fieldConfigListBean.getFieldCode()) || "licenseModel".equals(fieldConfigListBean.getFieldCode()) || "license".equals(fieldConfigListBean.getFieldCode())) {
                    chejiahaojson.put(fieldConfigListBean.getFieldCode(), fieldConfigListBean.getFieldValue());
                }
            }
            commonoJSONObject0.put("detectFieldList", fileJSONArray0);
        } catch (Exception e) {
        }
        // If a JSON error occurs, the object is returned as far as it was filled.
        return commonoJSONObject0;
    }

    @Override
    protected void onClickToolbarLeft() {
        // Ignores a quick second tap, then closes directly when no config data is loaded.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        if (carPhotoUiUtils == null || carPhotoUiUtils.mconfigBean == null) {
            CarPhotoInfoActivity.this.finish();
            return;
        }


        if (carPhotoUiUtils.mconfigBean.getData() == null) {
            CarPhotoInfoActivity.this.finish();
            return;
        }

        // Only vType 1, 4 or 5 with a non-empty field list or function list saves a draft first;
        // every other case simply closes.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            if (carPhotoUiUtils != null && carPhotoUiUtils.mconfigBean != null && ((carPhotoUiUtils.mconfigBean.getData().getFieldConfigList() != null && carPhotoUiUtils.mconfigBean.getData().getFieldConfigList().size() > 0) || (carPhotoUiUtils.mconfigBean.getData().getFunctionConfigList() != null && carPhotoUiUtils.mconfigBean.getData().getFunctionConfigList().size() > 0))) {
                saveDraft();
            } else {
                CarPhotoInfoActivity.this.finish();
            }
        } else {
            CarPhotoInfoActivity.this.finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles only the back key's down event, and only once config data is loaded; before
        // that, back goes to default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (carPhotoUiUtils != null && carPhotoUiUtils.mconfigBean != null && carPhotoUiUtils.mconfigBean.getData() != null) {
                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                    // With empty field and function lists, the back press is consumed and the
                    // screen closes.
                    if (carPhotoUiUtils == null || carPhotoUiUtils.mconfigBean == null || ((carPhotoUiUtils.mconfigBean.getData().getFieldConfigList() == null || carPhotoUiUtils.mconfigBean.getData().getFieldConfigList().size() <= 0) && (carPhotoUiUtils.mconfigBean.getData().getFunctionConfigList() == null || carPhotoUiUtils.mconfigBean.getData().getFunctionConfigList().size() <= 0))) {
                        CarPhotoInfoActivity.this.finish();
                        return true;
                    }
                    // After the draft save starts, the event still goes on to the default handler
                    // below.
                    saveDraft();
                } else {
                    CarPhotoInfoActivity.this.finish();
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        // A touch that KeyBoardUtils.isShouldHideInput judges to need it hides the soft keyboard
        // and clears focus before normal dispatch.
        View view = getCurrentFocus();
        if (view != null && KeyBoardUtils.isShouldHideInput(view, ev)) {
            KeyBoardUtils.hideSoftInput(view.getWindowToken(), this);
            view.clearFocus();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard ensures only a registered instance is unregistered; this pairs with the
        // registration in onCreate.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key for instrumentation and otherwise keeps default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the lifecycle methods below only wrap the base calls with instrumentation timing.
     */
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
