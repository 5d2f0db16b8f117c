/*
 * Runs a single-page detection form: it gets a report code, loads that report's field
 * configuration from the server, and has a ViewComposer draw the fields into ll_social_info_views.
 * Startup runs onCreate, initView, an optional restore from saved state, then initdata. The config
 * callback stores bigConfigBean, fills fieldCodeMap, draws the header, rebuilds the composer and
 * may show an identity or energy-type dialog. Submitting validates required fields, sends a server
 * pre-check and then saves through the presenter, whose callbacks log the result and move on. Back
 * and the toolbar's right text save a draft instead, and RxBus events can reload or close the
 * page.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonOneSubmitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.GetProceduresVerifyResultBean;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionInfoSureBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionSubmitCheckBean;
import com.velvimex.socialdetection.checks.contract.SocialDetectionContract;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionConfigModel;
import com.velvimex.socialdetection.checks.model.SocialDetectionModel;
import com.velvimex.socialdetection.checks.presenter.SocialDetectionPresenter;
import com.velvimex.socialdetection.checks.utils.ViewComposer;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

//云检单一入口
@NBSInstrumented
public class SocialDetectionEntryActivity extends CypMvpBaseActivity<SocialDetectionContract.View, SocialDetectionPresenter>
        implements SocialDetectionContract.View {
    /**
     * Written only by showNoDataPage, so it is true exactly while the empty/reload view replaces
     * the form.
     */
    public boolean isshownodata = false;//判断配置中页面是否加载失败 默认否
    String uu_id;
    private final String TAG = SocialDetectionEntryActivity.class.getSimpleName();
    /**
     * Taken from the intent. When it is non-empty, setupDraftdata uses it to build the
     * SharedPreferences key "carId_" + carId.
     */
    public String carId;
    ImageView check_empty_view_img;//配置信息失败页面
    RelativeLayout check_empty_view_layout;//配置信息失败整体页面
    TextView check_empty_reload;//配置信息失败点击页面
    public ScrollView cloud_detection_sv;
    LinearLayout ll_social_info_views;
    RelativeLayout root;
    Button cloud_upload_btn;
    RelativeLayout social_detection_head;
    TextView social_detection_head_tv;
    LinearLayout social_detection_head_right_layout;
    TextView social_detection_head_right_text;
    ImageView social_detection_head_right_icon;
    ImageView social_detection_head_right_arrow;
    TextView social_detection_head_tv_below;
    ImageView social_detection_head_iv;
    /**
     * Comes from the intent or the saved state. It picks the toolbar title, the draft-on-back
     * behaviour and the submit path. initConfigApi overwrites it with "2" when the order status is
     * "5".
     */
    public String vType;
    /**
     * Replaced with a new instance each time initCloudDetection runs, and null until then, which
     * is why every handler null-checks it. Its mconfigBean is the field list that submit and the
     * draft builder read.
     */
    ViewComposer composer;
    /**
     * Latest configuration returned by initConfigApi. It is read by the submit guard,
     * initCloudDetection, the temp-product branches and the confirmation list.
     */
    SocialDetectionConfigBean bigConfigBean;
    /**
     * Filled by showInfoSureAfterVerify just before setSocialDetectionInfoSureBean reads it to
     * mark the licence and registration photos as uploaded or not.
     */
    private GetProceduresVerifyResultBean getProceduresVerifyResultBean;
    /**
     * Timestamp in milliseconds of the last submit tap, kept by isFastMaxDrop; it starts at 0.
     */
    private long lastClickTime;
    /**
     * mReportCode comes from the intent, from the saved state, or from the product/report request
     * in initProductandReport, and is sent with every request and log entry.
     */
    String mReportCode, detectionFlag, reservationsCode;
    /**
     * Maps each fieldCode to its index in the field config list and is passed to
     * composer.updataViews. Entries are overwritten rather than cleared on reload, so a duplicated
     * code keeps its last index.
     */
    private HashMap<String, Integer> fieldCodeMap = new HashMap<String, Integer>();
    /**
     * Set to 101 or 102 in initCloudDetection from detectionFlag. Any other flag leaves the
     * previous value, which starts at 0.
     */
    int modelCode;//检测单标识
    //行驶证数据库保存
    private final String drivingLicenseTable = "tb_drivingLicense";
    private final String drivingLicensePath = PathManagerBase.SDCARD_FJ_PATH;
    /**
     * Intent extra, default 0. It is forwarded to the pages opened from here and passed to
     * Router.invokeCallback after a draft save.
     */
    int requestCode;
    /**
     * Read by the vType "3" submit path and by saveCloudInfoSuccess to finish instead of opening
     * the second page.
     */
    private boolean fromPreview = false;//判读是来自预览页面过来的 如果来自预览页面过来的 then finish

    public SocialDetectionEntryActivity() {
    }

    @Override
    protected void init() {

    }

    /**
     * Order matters here. initView must read the intent before the mReportCode check, RxBus
     * registration comes before any loading so events are not missed, and setListener needs the
     * views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registers the @Subscribe methods below. onDestroy unregisters them.
        RxBus2.get().register(this);
        ARouter.getInstance().inject(this);
        initView();
        // Saved state is used only when the intent carried no report code. In that case vType is
        // restored as "4", the value onSaveInstanceState always writes.
        if (TextUtils.isEmpty(mReportCode)) {
            setSaveInstanceData(savedInstanceState);
        }
        initdata();
        setListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reads the launch extras and sets the toolbar. For example, vType "4" shows the "保存到草稿" right
     * text with the new-form title, while vType "2" or "3" hides the right view and uses the
     * update title.
     */
    private void initView() {
        vType = getIntent().getStringExtra("vType");
        carId = getIntent().getStringExtra("carId");
        mReportCode = getIntent().getStringExtra("mReportCode");
        requestCode = getIntent().getIntExtra("requestCode", 0);
        fromPreview = getIntent().getBooleanExtra("fromPreview", false);

        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            setRightViewStatus(true);
            setToolbarRightTextDirect("保存到草稿");
            setToolBarTitle("新建检测单");
        } else {
            setRightViewStatus(false);
            setToolBarTitle("更新检测单");
        }
        // Logs the entry only when the code is already known. A freshly created report logs the
        // same event in initProductandReport once the code arrives.
        if (!TextUtils.isEmpty(mReportCode)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("vType", vType);
            map.put("reportCode", mReportCode);
            map.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryActivity.this, "CHECK_ONE_ENTRY", map);
        }
        cloud_detection_sv = (ScrollView) findViewById(R.id.cloud_detection_sv);
        check_empty_view_img = (ImageView) findViewById(R.id.check_empty_view_img);
        check_empty_reload = (TextView) findViewById(R.id.check_empty_reload);
        check_empty_view_layout = (RelativeLayout) findViewById(R.id.check_empty_view_layout);
        cloud_upload_btn = (Button) findViewById(R.id.cloud_upload_btn);
        social_detection_head = (RelativeLayout) findViewById(R.id.social_detection_head);
        social_detection_head_tv = (TextView) findViewById(R.id.social_detection_head_tv);
        social_detection_head_right_layout = (LinearLayout) findViewById(R.id.social_detection_head_right_layout);
        social_detection_head_right_text = (TextView) findViewById(R.id.social_detection_head_right_text);
        social_detection_head_right_icon = (ImageView) findViewById(R.id.social_detection_head_right_icon);
        social_detection_head_right_arrow = (ImageView) findViewById(R.id.social_detection_head_right_arrow);
        social_detection_head_tv_below = (TextView) findViewById(R.id.social_detection_head_tv_below);
        social_detection_head_iv = (ImageView) findViewById(R.id.social_detection_head_iv);
        ll_social_info_views = (LinearLayout) findViewById(R.id.ll_social_info_views);
        root = (RelativeLayout) findViewById(R.id.root);
    }

    /**
     * Chooses how to load. vType "1" with no report code first requests a new code and builds an
     * empty composer right away; every other case fetches the config for the existing code. The
     * reload view and two RxBus events also rerun this.
     */
    private void initdata() {

        if (vType.equals("1")) {
            if (mReportCode == null || mReportCode.equals("")) {
                // The request is asynchronous, so initCloudDetection below runs before any config
                // exists. bigConfigBean is still null then, so the composer gets true unless vType
                // is "3", "6" or "7".
                initProductandReport();
                //配置页面
                initCloudDetection();
            } else {
                initConfigApi(mReportCode);
            }
        } else {
            initConfigApi(mReportCode);
        }
    }

    /**
     * 获取检测单ReportCode
     */
    private void initProductandReport() {
        SocialDetectionConfigModel.getInstance().getSocialDetectionProductAndReport(SocialDetectionEntryActivity.this, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object data) {
                mReportCode = (String) data;
                HashMap<String, String> map = new HashMap<>();
                map.put("vType", vType);
                map.put("reportCode", mReportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryActivity.this, "CHECK_ONE_ENTRY", map);
                initConfigApi(mReportCode);
            }

            @Override
            public void onCallBackFailure(String msg) {
                DialogUtils.showLongToast(SocialDetectionEntryActivity.this, msg);
            }
        });
    }

    /**
     * Blocks submit while the order is in status "5" with openReject 1 and rejectStatus 0, meaning
     * rejected photos are still unhandled. For example, rejectStatus 1 lets the tap reach submit.
     */
    private void setListener() {
        cloud_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bigConfigBean != null && bigConfigBean.getData() != null) {

                    String detectOrderStatus = bigConfigBean.getData().getDetectOrderStatus();
                    Integer rejectStatus = bigConfigBean.getData().getRejectStatus();
                    Integer openReject = bigConfigBean.getData().getOpenReject();

                    if ("5".equals(detectOrderStatus) && openReject == 1 && rejectStatus == 0) {
                        RingCarBlackToastUtils.show(SocialDetectionEntryActivity.this, "请先处理驳回照片");
                        return;
                    }
                }
                submit();
            }
        });
    }

    /**
     * vType "3" never sends data: it finishes when opened from the preview, otherwise it opens the
     * second page. Other types validate the required fields, send the fields to
     * cloudOneSubmitCheck and, depending on the answer, save directly or go through the
     * confirmation dialog.
     */
    private void submit() {
        if (vType.equals("3")) {

            if (fromPreview) {//来自预览页面
                finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("uu_id", "");
                bundle.putString("mReportCode", mReportCode);
                bundle.putString("vType", vType);
                bundle.putInt("requestCode", requestCode);
                IntentUtil.aRouterIntent(SocialDetectionEntryActivity.this, "/socialdetection/detection_second", bundle);
            }


        } else {
            //防止按钮连点
            if (isFastMaxDrop()) {
                ToastHelper.getInstance().showToast("请勿重复提交");
                return;
            }
            // Stays null if building fails, but the catch block returns before it could be sent.
            JSONObject mJSONObject = null;
            JSONArray mJSONArray = new JSONArray();
            try {
                mJSONObject = new JSONObject();
                mJSONObject.put("reportCode", mReportCode);
                mJSONObject.put("draft", "0");//0保存检测单 为了区分是提交还是草稿
                // Returns silently when no field config is loaded, so a tap before the config
                // arrives does nothing.
                if (composer != null && composer.mconfigBean != null && composer.mconfigBean.getData() != null
                        && composer.mconfigBean.getData().getFieldConfigList() != null
                        && composer.mconfigBean.getData().getFieldConfigList().size() > 0) {
                    int k = 0;
                    final List<String> fieldList = new ArrayList<>();
                    List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> beans = composer.mconfigBean.getData().getFieldConfigList();
                    for (int j = 0; j < beans.size(); j++) {
                        SocialDetectionConfigBean.DataBean.FieldConfigListBean bean = beans.get(j);
                        // Only fields with isVisible "0" and must 1 are checked. A required field
                        // without a pattern has its error flag cleared, and other fields keep
                        // whatever flag they had.
                        if ("0".equals(bean.getIsVisible()) && bean.getMust() == 1) {
                            //校验正则表达式规则
                            if (!TextUtils.isEmpty(bean.getRegexPattern())) {
                                Pattern mPattern = Pattern.compile(bean.getRegexPattern());
                                // A null value counts as a failure, and matches() needs the whole
                                // value to match. For example, pattern "\d+" with value "12a" adds
                                // one to k and shows that field's error.
                                if (bean.getFieldValue() == null || !mPattern.matcher(bean.getFieldValue()).matches()) {
                                    k++;
                                    fieldList.add(bean.getFieldCode());
                                    bean.setErrorIsVisible("1");
                                } else {
                                    bean.setErrorIsVisible("0");
                                }
                            } else {
                                bean.setErrorIsVisible("0");
                            }
                        }
                    }
                    // Falls back to building the index map here only if no config load has filled
                    // it yet.
                    if (fieldCodeMap == null || fieldCodeMap.size() <= 0) {
                        for (int i = 0; i < beans.size(); i++) {
                            SocialDetectionConfigBean.DataBean.FieldConfigListBean bean = beans.get(i);
                            fieldCodeMap.put(bean.getFieldCode(), i);
                        }
                    }
                    // Redraws before any early return so the error flags set above become visible.
                    composer.updataViews(composer.mconfigBean, fieldCodeMap);

                    if (k > 0) {

                        // The 100 ms delay lets the redraw lay out before composer.scrollUi
                        // computes the offset of the first failing field.
                        cloud_detection_sv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Integer scrollHeight = composer.scrollUi(fieldList);
                                cloud_detection_sv.scrollTo(0, scrollHeight);
                            }
                        }, 100);
                        return;
                    }
                    // groupTitle and scan entries are left out of the submitted list. With
                    // Android's JSONObject, a null fieldValue drops the fieldValue key from that
                    // entry.
                    for (SocialDetectionConfigBean.DataBean.FieldConfigListBean configBean : composer.mconfigBean.getData().getFieldConfigList()) {
                        if (!"groupTitle".equals(configBean.getFieldCode()) && !"scan".equals(configBean.getUiControl())) {
                            JSONObject json = new JSONObject();
                            json.put("fieldCode", configBean.getFieldCode());
                            json.put("fieldValue", configBean.getFieldValue());
                            mJSONArray.put(json);
                        }
                    }
                } else {
                    return;
                }
                mJSONObject.put("detectFieldList", mJSONArray);
            } catch (Exception e) {
                mJSONObject = null;
                DialogUtils.showLongToast(SocialDetectionEntryActivity.this, "检测单数据异常，请检查后重试");
                return;
            }
            // Effectively final copy so the anonymous callbacks below can use the payload.
            JSONObject finalMJSONObject = mJSONObject;
            SocialDetectionModel.cloudOneSubmitCheck(SocialDetectionEntryActivity.this, mJSONObject, new ICommonOneSubmitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // With tempProductFlag 1 the user must confirm in the verification dialog
                    // before saving. Any other flag saves immediately.
                    if (bigConfigBean.getData().getTempProductFlag() == 1) {
                        showInfoSureAfterVerify(finalMJSONObject);
                    } else {
                        if (finalMJSONObject != null && presenter != null) {
                            presenter.saveCloudInfoPresenter(SocialDetectionEntryActivity.this, finalMJSONObject);
                        }
                    }
                }

                @Override
                public void onFailure(Object data, Exception e) {
                    // Code "2000" opens a dialog with two choices. The first scrolls to the fields
                    // the server listed in getData(); the second continues exactly as onSuccess
                    // does. Any other code only shows the message.
                    SocialDetectionSubmitCheckBean bean = (SocialDetectionSubmitCheckBean) data;
                    if ("2000".equals(bean.getCode())) {
                        DialogUtils.showOneSubmitCheckDialog(SocialDetectionEntryActivity.this, bean.getMsg(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Integer scrollHeight = composer.scrollUi(bean.getData());
                                cloud_detection_sv.scrollTo(0, scrollHeight);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (bigConfigBean.getData().getTempProductFlag() == 1) {
                                    showInfoSureAfterVerify(finalMJSONObject);
                                } else {
                                    if (finalMJSONObject != null && presenter != null) {
                                        presenter.saveCloudInfoPresenter(SocialDetectionEntryActivity.this, finalMJSONObject);
                                    }
                                }
                            }
                        });
                    } else {
                        Toast.makeText(SocialDetectionEntryActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
    }

    //验证（是否可以进行表单提交）
    private void showInfoSureAfterVerify(final JSONObject payload) {
        // Fetches which document photos exist and stores the result in the field before building
        // the confirmation rows. The save runs only when the user confirms, using the payload
        // built in submit.
        SocialDetectionModel.getProceduresVerifyResult(SocialDetectionEntryActivity.this, mReportCode, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int id, Object data) {
                getProceduresVerifyResultBean = (GetProceduresVerifyResultBean) data;
                DialogUtilsNew.infoSureDialog(SocialDetectionEntryActivity.this, setSocialDetectionInfoSureBean(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (payload != null && presenter != null) {
                            presenter.saveCloudInfoPresenter(SocialDetectionEntryActivity.this, payload);
                        }
                    }
                });
            }
        });
    }

    /**
     * 表单验证弹框
     */
    private List<SocialDetectionInfoSureBean> setSocialDetectionInfoSureBean() {
        // Builds the rows of the confirmation dialog from bigConfigBean. The licence and
        // registration fields always get a row reading "已上传" only when the verify flag is 1,
        // otherwise "未上传". Any other field gets a row only when its description is non-empty,
        // shown as description plus unit, for example "120" and "km" give "120km".
        List<SocialDetectionInfoSureBean> list = new ArrayList<>();
        if (bigConfigBean != null && bigConfigBean.getData() != null) {
            for (SocialDetectionConfigBean.DataBean.FieldConfigListBean bean : bigConfigBean.getData().getFieldConfigList()) {
                SocialDetectionInfoSureBean infoBean = new SocialDetectionInfoSureBean();
                if (bean.getFieldCode().equals("lincenseRecogenize")) {
                    infoBean.setInfoName("行驶证");
                    if (getProceduresVerifyResultBean != null && getProceduresVerifyResultBean.getData() != null) {
                        if (getProceduresVerifyResultBean.getData().getLicensePhotoExisted() == 1) {
                            infoBean.setInfoContent("已上传");

                        } else {
                            infoBean.setInfoContent("未上传");
                        }
                    } else {
                        infoBean.setInfoContent("未上传");
                    }
                    list.add(infoBean);
                } else if (bean.getFieldCode().equals("Registration")) {
                    infoBean.setInfoName("登记证");
                    if (getProceduresVerifyResultBean != null && getProceduresVerifyResultBean.getData() != null) {
                        if (getProceduresVerifyResultBean.getData().getRegistrationPhotoExisted() == 1) {
                            infoBean.setInfoContent("已上传");
                        } else {
                            infoBean.setInfoContent("未上传");
                        }
                    } else {
                        infoBean.setInfoContent("未上传");
                    }
                    list.add(infoBean);
                } else {
                    if (!TextUtils.isEmpty(bean.getFieldValueDesc())) {
                        infoBean.setInfoName(bean.getFieldName());
                        infoBean.setInfoContent(bean.getFieldValueDesc() + bean.getUnit());
                        list.add(infoBean);
                    }

                }
            }
        }
        return list;
    }

    /**
     * 存草稿json
     *
     * @return
     */
    private JSONObject setupDraftdata() {
        // Unlike submit, the draft keeps every field, including groupTitle and scan, and writes
        // null or empty values as "". Exceptions are swallowed, so the caller may get an object
        // without detectFieldList. composer must already hold a config, which the callers check.
        JSONObject mJSONObject = null;
        JSONObject vinJson = new JSONObject();
        JSONArray mJSONArray = new JSONArray();
        try {
            mJSONObject = new JSONObject();
            mJSONObject.put("reportCode", mReportCode);
            mJSONObject.put("draft", "1");//1保存草稿 为了区分是提交还是草稿
            for (SocialDetectionConfigBean.DataBean.FieldConfigListBean configBean : composer.mconfigBean.getData().getFieldConfigList()) {
                JSONObject json = new JSONObject();
                json.put("fieldCode", configBean.getFieldCode());
                if (configBean.getFieldValue() == null || configBean.getFieldValue().equals("")) {
                    json.put("fieldValue", "");
                } else {
                    json.put("fieldValue", "" + configBean.getFieldValue());
                }
                mJSONArray.put(json);
                //存储车辆的vintype,authname,VIN信息
                if ("vin".equals(configBean.getFieldCode()) || "licenseModel".equals(configBean.getFieldCode()) || "license".equals(configBean.getFieldCode())) {
                    vinJson.put(configBean.getFieldCode(), configBean.getFieldValue());
                }
            }
            mJSONObject.put("detectFieldList", mJSONArray);
            // Without a carId nothing is stored locally; the returned payload is the same either
            // way.
            if (!TextUtils.isEmpty(carId)) {
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "carId_" + carId, vinJson.toString());
            }
        } catch (Exception e) {

        }

        return mJSONObject;
    }

    @Subscribe
    public void onRxBusEventBean(RxBusEventBean rxBusEventBean) {
        // Event id 21051 closes the page; every other id is ignored.
        switch (rxBusEventBean.getId()) {
            case 21051:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void statuEdit() {
        super.statuEdit();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public SocialDetectionPresenter initPresenter() {
        return new SocialDetectionPresenter(SocialDetectionEntryActivity.this);
    }

    /**
     * Returns true if any energyType field has a non-empty value. If there is no such field, or
     * all are empty, it returns false and initConfigApi shows the energy-type dialog.
     */
    private boolean checkEnergy(SocialDetectionConfigBean mconfigBean) {
        boolean enableStatus = false;
        for (int j = 0; j < mconfigBean.getData().getFieldConfigList().size(); j++) {
            SocialDetectionConfigBean.DataBean.FieldConfigListBean bean1 = mconfigBean.getData().getFieldConfigList().get(j);
            if ("energyType".equals(bean1.getFieldCode())) {
                if (!TextUtils.isEmpty(bean1.getFieldValue())) {
                    enableStatus = true;
                }
            }
        }
        return enableStatus;
    }

    /**
     * "燃油" picks dictionary entry 0 and "电动" picks entry 1, copying its code and name into the
     * field and marking it selected. Any other text leaves the field unchanged, and the dictionary
     * must hold at least two entries in that order.
     */
    private void changeEnergy(SocialDetectionConfigBean mconfigBean, String fieldValueDesc) {
        for (int j = 0; j < mconfigBean.getData().getFieldConfigList().size(); j++) {
            SocialDetectionConfigBean.DataBean.FieldConfigListBean bean1 = mconfigBean.getData().getFieldConfigList().get(j);
            if ("energyType".equals(bean1.getFieldCode())) {
                if ("燃油".equals(fieldValueDesc)) {
                    bean1.setFieldValue(bean1.getDictList().get(0).getFieldDictCode());
                    bean1.setFieldValueDesc(bean1.getDictList().get(0).getFieldDictName());
                    bean1.getDictList().get(0).selected = 1;
                } else if ("电动".equals(fieldValueDesc)) {
                    bean1.setFieldValue(bean1.getDictList().get(1).getFieldDictCode());
                    bean1.setFieldValueDesc(bean1.getDictList().get(1).getFieldDictName());
                    bean1.getDictList().get(1).selected = 1;
                }
            }
        }
    }

    /**
     * 判断头部样式
     *
     * @param mconfigBean
     */
    private void headerShow(SocialDetectionConfigBean mconfigBean) {
        // Status "5" shows the reject header with the remark line when there is one. openReject 0
        // is a whole-order reject with no right link and the light button. Otherwise rejectCount 3
        // shows "【整单驳回】共3张", with the right link hidden for video-only rejects or showing the
        // green handled or orange "去处理" state, and the button is light only when rejectStatus is
        // 1.
        if (mconfigBean.getData() != null && mconfigBean.getData().detectOrderStatus.equals("5")) {
            Integer openReject = mconfigBean.getData().getOpenReject();
            Integer rejectStatus = mconfigBean.getData().getRejectStatus();
            Integer rejectCount = mconfigBean.getData().getRejectCount();
            Integer onlyHaveVideo = mconfigBean.getData().getOnlyHaveVideo();
            social_detection_head.setVisibility(View.VISIBLE);
            social_detection_head_iv.setVisibility(View.VISIBLE);
            social_detection_head_tv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mconfigBean.getData().rejectRemark)) {//驳回备注不为空
                social_detection_head_tv_below.setVisibility(View.VISIBLE);
                social_detection_head_tv_below.setText("驳回备注 ：" + mconfigBean.getData().rejectRemark);
            }
            if (openReject == 0) {//整单驳回
                social_detection_head_tv.setText("【整单驳回】");
                social_detection_head_right_layout.setVisibility(View.GONE);
                cloud_upload_btn.setBackgroundResource(R.drawable.ring_car_list_next_button_background_light);
            } else {//新驳回模式
                // Zero rejected items falls back to the plain reject title with the right link
                // hidden.
                if (rejectCount > 0) {
                    social_detection_head_tv.setText("【整单驳回】共" + rejectCount + "张");
                    if (onlyHaveVideo == 1) {
                        social_detection_head_right_layout.setVisibility(View.GONE);
                    } else {

                        social_detection_head_right_layout.setVisibility(View.VISIBLE);
                        if (rejectStatus == 1) {
                            social_detection_head_right_icon.setVisibility(View.VISIBLE);
                            social_detection_head_right_text.setText("照片已处理");
                            social_detection_head_right_text.setTextColor(Color.parseColor("#07C160"));
                            social_detection_head_right_arrow.setBackgroundResource(R.mipmap.new_one_head_right_arrow_green);
                        } else {
                            social_detection_head_right_icon.setVisibility(View.GONE);
                            social_detection_head_right_text.setText("去处理");
                            social_detection_head_right_text.setTextColor(Color.parseColor("#ED6A0C"));
                            social_detection_head_right_arrow.setBackgroundResource(R.mipmap.new_one_head_right_arrow_red);
                        }
                    }
                } else {
                    social_detection_head_tv.setText("【整单驳回】");
                    social_detection_head_right_layout.setVisibility(View.GONE);
                }

                // Matches the submit guard: rejectStatus 0 keeps the dark button, and the guard
                // also blocks the tap.
                if (rejectStatus == 1) {
                    cloud_upload_btn.setBackgroundResource(R.drawable.ring_car_list_next_button_background_light);
                } else {
                    cloud_upload_btn.setBackgroundResource(R.drawable.ring_car_list_next_button_background_dark);

                }
            }
        } else if (mconfigBean.getData() != null && mconfigBean.getData().valuationUserName != null
                && !mconfigBean.getData().valuationUserName.equals("") && mconfigBean.getData().detectOrderStatus.equals("2") || mconfigBean.getData().detectOrderStatus.equals("3") || mconfigBean.getData().detectOrderStatus.equals("4")) {
            // The else-if above can also be entered for status "3" or "4" without an evaluator
            // name, so this second check hides the header when the name is empty.
            if (mconfigBean.getData().valuationUserName != null && !TextUtils.isEmpty(mconfigBean.getData().valuationUserName)) {
                social_detection_head.setVisibility(View.VISIBLE);
                social_detection_head_iv.setVisibility(View.GONE);
                social_detection_head_tv_below.setVisibility(View.GONE);
                social_detection_head_tv.setText("评估师" + mconfigBean.getData().valuationUserName + "正在评估中");
            } else {
                social_detection_head.setVisibility(View.GONE);
            }
        } else {
            social_detection_head.setVisibility(View.GONE);
        }
        // Re-attached on every config load, replacing the previous listener. It logs
        // CHECK_BHHZ_ENTRY and opens the reject-photo page with the report code and requestCode.
        social_detection_head_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("reportCode", mReportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryActivity.this, "CHECK_BHHZ_ENTRY", map);
                Bundle bundle = new Bundle();
                bundle.putString("reportCode", mReportCode);
                bundle.putInt("requestCode", requestCode);
                IntentUtil.aRouterIntent(SocialDetectionEntryActivity.this, "/cloudcheck/new_reject_photo", bundle);
            }
        });
    }

    //直接配置页面
    private void initCloudDetection() {
        // Builds a fresh composer each call. The flag is false for vType "3", "6" or "7", or for
        // status "5" with openReject 1 and rejectStatus 0, and true otherwise, including when no
        // config is loaded. For example, status "5", openReject 1, rejectStatus 1 gives true.
        if (!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))) {
            composer = new ViewComposer(SocialDetectionEntryActivity.this, ll_social_info_views, false);
        } else {
            if (bigConfigBean != null && bigConfigBean.getData() != null && bigConfigBean.getData().getRejectStatus() != null && bigConfigBean.getData().getOpenReject() != null) {
                Integer openReject = bigConfigBean.getData().getOpenReject();
                if ("5".equals(bigConfigBean.getData().getDetectOrderStatus()) && openReject == 1) {
                    if (bigConfigBean.getData().getRejectStatus() == 0) {
                        composer = new ViewComposer(SocialDetectionEntryActivity.this, ll_social_info_views, false);
                    } else {
                        composer = new ViewComposer(SocialDetectionEntryActivity.this, ll_social_info_views, true);
                    }

                } else {
                    composer = new ViewComposer(SocialDetectionEntryActivity.this, ll_social_info_views, true);
                }
            } else {
                composer = new ViewComposer(SocialDetectionEntryActivity.this, ll_social_info_views, true);
            }
        }
        // detectionFlag "1" gives 101 and "0" gives 102; any other value leaves modelCode
        // unchanged.
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            modelCode = 101;//新建检测单模式
        } else if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("0")) {
            modelCode = 102;//编辑保存检测单模式
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        // Taps that DisplayUtil reports as a fast double click are ignored. Otherwise the back is
        // logged, and draft-capable types (1, 4, 5) with any field or function config save a draft
        // through saveDraft; everything else simply finishes.
        if (!DisplayUtil.isFastDoubleClick()) {
            if (composer != null && composer.mconfigBean != null
                    && composer.mconfigBean.getData() != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("back", "top_left");
                map.put("reportCode", mReportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryActivity.this, "CHECK_ONE_BACK", map);
                //如果是草稿的时候，有标题跟扫码的功能的时候
                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))
                        && ((composer.mconfigBean.getData().getFieldConfigList() != null && composer.mconfigBean.getData().getFieldConfigList().size() > 0)
                        || (composer.mconfigBean.getData().getFunctionConfigList() != null && composer.mconfigBean.getData().getFunctionConfigList().size() > 0))) {
                    saveDraft();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Sends the draft only if at least one field has a non-empty value, and finishes without a
     * request otherwise. The outcome arrives in saveCloudDraftInfoSuccess or
     * saveCloudDraftInfoFailuer.
     */
    private void saveDraft() {
        boolean isSaveDraft = false;
        for (SocialDetectionConfigBean.DataBean.FieldConfigListBean configBean : composer.mconfigBean.getData().getFieldConfigList()) {
            if (configBean.getFieldValue() != null && !configBean.getFieldValue().equals("")) {
                isSaveDraft = true;
            }
        }
        //草稿状态 直接保存
        JSONObject mJSONObject = setupDraftdata();
        if (isSaveDraft) {
            presenter.saveCloudDraftInfoPresenter(SocialDetectionEntryActivity.this, mJSONObject);
        } else {
            finish();
        }
    }

    @Override
    protected void onClickToolbarRightIcon() {

    }

    @Override
    protected void onClickToolbarRightText() {
        // Saves a draft for types 1, 4 and 5 and sets isClickRight so a successful save keeps the
        // page open. Other types only log. Without a loaded config the page finishes.
        if (!DisplayUtil.isFastDoubleClick()) {
            if (composer != null && composer.mconfigBean != null
                    && composer.mconfigBean.getData() != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("reportCode", mReportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryActivity.this, "CHECK_ONE_SAVE", map);
                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                    isClickRight = true;
                    saveDraft();
                }
            } else {
                finish();
            }
        }

    }

    /**
     * True while a right-text draft save is pending. saveCloudDraftInfoSuccess reads it to stay on
     * the page and then resets it.
     */
    boolean isClickRight = false;

    //3.获取配置信息
    private void initConfigApi(String reportCode) {
        // Going offline shows the empty page, but the request is still sent, and a successful
        // answer hides the page again.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(SocialDetectionEntryActivity.this)) {
            showNoDataPage(true);
        }
        // On success the config is stored, the report code stamped into it, the index map filled,
        // the header drawn and the composer rebuilt and filled. After that cardNoCheckStatus
        // decides the next step: 0 or 3 asks for identity verification, 1 shows a waiting notice,
        // and 2 either shows the qualification notice when canDetect is 2 or asks for the energy
        // type when none is set. Any other status does nothing more.
        SocialDetectionConfigModel.getInstance().getCloudDetectionConfig(SocialDetectionEntryActivity.this, reportCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object data) {
                showNoDataPage(false);
                SocialDetectionConfigBean mconfigBean = (SocialDetectionConfigBean) data;
                bigConfigBean = mconfigBean;
                mconfigBean.getData().reprtcord = reportCode;
                //驳回状态，继续检测更新
                if ("5".equals(mconfigBean.getData().detectOrderStatus)) {
                    // After this, back and the right text no longer save drafts, because "2" is
                    // not among types 1, 4 and 5, and submit takes the normal validation path.
                    vType = "2";
                }
                List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> beans = mconfigBean.getData().getFieldConfigList();
                // Indices follow the list order handed to composer.updataViews just below.
                for (int i = 0; i < beans.size(); i++) {
                    SocialDetectionConfigBean.DataBean.FieldConfigListBean bean = beans.get(i);
                    fieldCodeMap.put(bean.getFieldCode(), i);
                }
                //头部是否显示
                headerShow(mconfigBean);
                //配置页面
                initCloudDetection();
                composer.updataViews(mconfigBean, fieldCodeMap);
                //判断实名认证
                Integer cardNoCheckStatus = mconfigBean.getData().getCardNoCheckStatus();
                Integer canDetect = mconfigBean.getData().getCanDetect();
                if (cardNoCheckStatus == 0) {
                    // Cancel finishes the page, and the confirm button opens the verification page
                    // with the current report code, vType and requestCode.
                    DialogUtilsNew.showTwoButtonDialog(SocialDetectionEntryActivity.this, "请完成实名认证", "此产品需完成实名及资质认证\n后才可使用，快去认证吧~", "取消", "去认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("reportCode", mReportCode);
                            bundle.putString("vType", vType);
                            bundle.putInt("requestCode", requestCode);
                            IntentUtil.aRouterIntent(SocialDetectionEntryActivity.this, "/socialdetection/get_collection_info", bundle);
                        }
                    });
                } else if (cardNoCheckStatus == 1) {
                    // Both buttons finish the page, since the form cannot be used while
                    // verification is pending.
                    DialogUtilsNew.ringCarDefectCloseDialog(SocialDetectionEntryActivity.this, "实名认证中", "还未完成实名认证审核，请耐\n心等待哦~", false, "", "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

                } else if (cardNoCheckStatus == 3) {
                    DialogUtilsNew.showTwoButtonDialog(SocialDetectionEntryActivity.this, "实名认证失败", "实名认证未通过审核，请重新\n开始实名认证!", "取消", "去认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("reportCode", mReportCode);
                            bundle.putString("vType", vType);
                            bundle.putInt("requestCode", requestCode);
                            IntentUtil.aRouterIntent(SocialDetectionEntryActivity.this, "/socialdetection/get_collection_info", bundle);
                        }
                    });
                } else if (cardNoCheckStatus == 2) {
                    if (canDetect == 2) {
                        DialogUtilsNew.ringCarDefectCloseDialog(SocialDetectionEntryActivity.this, "资质认证中", "请尽快联系区域运营人员完成\n268V检测资质认证~", false, "", "我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        // The energy type is asked only when verification passed and canDetect is
                        // not 2. Submitting fills energyType and redraws; the other button calls
                        // presenter.setBackStatus.
                        if (!checkEnergy(mconfigBean)) {
                            DialogUtilsNew.showEnergyDialog(SocialDetectionEntryActivity.this, new DialogUtilsNew.ShowEnergyDialogOnClickListener() {
                                @Override
                                public void onSubmitClick(String fieldValueDesc) {
                                    changeEnergy(mconfigBean, fieldValueDesc);
                                    composer.updataViews(mconfigBean, fieldCodeMap);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.setBackStatus();
                                }
                            });

                        }
                    }

                }
            }

            @Override
            public void onCallBackFailure(String msg) {
                // Shows the empty page with the server message, or "配置信息获取失败" when there is none.
                // A composer is still created, and retrying goes through the reload view.
                showNoDataPage(true);
                if (!TextUtils.isEmpty(msg)) {
                    DialogUtils.showLongToast(SocialDetectionEntryActivity.this, msg);
                } else {
                    DialogUtils.showLongToast(SocialDetectionEntryActivity.this, "配置信息获取失败");
                }
                initCloudDetection();
            }
        });
    }

    /**
     * Swaps the form root for the empty view. The reload listener calls initdata, so for vType "1"
     * without a code a retry also requests a new report code.
     */
    private void showNoDataPage(boolean show) {
        if (show) {
            isshownodata = true;

            check_empty_view_layout.setVisibility(View.VISIBLE);
            root.setVisibility(View.GONE);
            check_empty_reload.setClickable(true);
            check_empty_reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initdata();
                }
            });
        } else {
            isshownodata = false;
            check_empty_view_layout.setVisibility(View.GONE);
            root.setVisibility(View.VISIBLE);
            check_empty_reload.setClickable(false);
        }
    }

    private boolean isKeyboardShown(View rootView) {
        // Threshold is 100 dp scaled by density. For example, a root bottom of 2000 px and a
        // visible frame bottom of 1200 px give 800, and on density 3.0 that beats 300, so it
        // returns true.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is intercepted, and only once a config is loaded. Draft
        // types call presenter.setBackStatus and return false without passing the event to super.
        // Other types finish and return true, and a page without config gets default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // 拦截返回按钮事件
            if (composer != null && composer.mconfigBean != null
                    && composer.mconfigBean.getData() != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("back", "phone_back");
                map.put("reportCode", mReportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryActivity.this, "CHECK_ONE_BACK", map);
                //如果是草稿的时候，有标题跟扫码的功能的时候
                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                    presenter.setBackStatus();
                    return false;
                } else {
                    finish();
                }
            } else {
                return super.dispatchKeyEvent(event);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Feeds the touch to the monitoring hook, then hides the keyboard and clears focus when
        // KeyBoardUtils says the touch falls outside the focused input. The touch is still
        // dispatched normally afterwards.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        // 获得当前得到焦点的View
        View v = getCurrentFocus();
        if (v != null && KeyBoardUtils.isShouldHideInput(v, ev)) {
            KeyBoardUtils.hideSoftInput(v.getWindowToken(), this);
            v.clearFocus();
        }
        return super.dispatchTouchEvent(ev);
    }

    //接受扫描无返之后的通知
    @Subscribe
    public void onRxBusCameraEvent(RxBusLicenceEvent event) {
        // Events that arrive before a composer exists are dropped.
        if (composer != null) {
            composer.onRxBus(event);
        }

    }


    /**
     * 接受刷新页面的消息通知
     *
     * @param event
     */
    @Subscribe
    public void onRingCarEvent(RingCarEvent event) {
        // Four event ids are handled: a reject-mode return reloads, a collection-info return
        // finishes, another id shows the verification dialog, and a temp-product refresh reloads
        // only when the loaded config has tempProductFlag 1. Null events or ids are ignored.
        if (event != null && event.getId() != null && event.getId().equals(FlagBase.NEW_REJECT_MODE_BACK_EVENT)) {
            initdata();
        } else if (event != null && event.getId() != null && event.getId().equals(FlagBase.COLLECTION_INFO_BACK_EVENT)) {
            finish();
        } else if (event != null && event.getId() != null && event.getId().equals(FlagBase.COLLECTION_INFO_BACK_SHOW_DIALOG_EVENT)) {
            DialogUtilsNew.showTwoButtonDialog(SocialDetectionEntryActivity.this, "请完成实名认证", "此产品需完成资质认证后才可使用，快去认证吧~", "取消", "去认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", mReportCode);
                    bundle.putString("vType", vType);
                    bundle.putInt("requestCode", requestCode);
                    IntentUtil.aRouterIntent(SocialDetectionEntryActivity.this, "/socialdetection/get_collection_info", bundle);
                }
            });
        } else if (event != null && event.getId() != null && event.getId().equals(FlagBase.TEMP_PRODUCE_REFRESH)) {
            if (bigConfigBean != null && bigConfigBean.getData().getTempProductFlag() == 1) {//临时产品
                initdata();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("reportCode", mReportCode);
        outState.putString("vType", "4");

    }

    private void setSaveInstanceData(Bundle savedInstanceState) {
        // Restores nothing when the saved report code is missing or empty, leaving mReportCode and
        // vType as read from the intent.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("reportCode"))) {
            mReportCode = savedInstanceState.getString("reportCode");
            vType = savedInstanceState.getString("vType");
        }
    }

    /**
     * All three overloads open /socialdetection/detection_first. The "mReportCode" and "vType"
     * keys are the ones initView reads back.
     */
    public static void startIntentCloudDetectionActivity(Activity activity, String uu_id, String mReportCode, String vType, int modelCode) {
        Bundle bundle = new Bundle();
        bundle.putString("uu_id", uu_id);
        bundle.putString("mReportCode", mReportCode);
        bundle.putString("vType", vType);
        bundle.putInt("modelCode", modelCode);
        IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", bundle);
    }

    public static void startIntentCloudDetectionActivity(Activity activity, String mReportCode, String vType) {
        Bundle bundle = new Bundle();
        bundle.putString("mReportCode", mReportCode);
        bundle.putString("vType", vType);
        IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", bundle);
    }

    public static void startIntentCloudDetectionActivity(Activity activity, String uu_id, String mReportCode, String vType, String resCode, String detectionFlag) {
        Bundle bundle = new Bundle();
        bundle.putString("uu_id", uu_id);
        bundle.putString("mReportCode", mReportCode);
        bundle.putString("vType", vType);
        bundle.putString("reservationsCode", resCode);
        bundle.putString("detectionFlag", detectionFlag);
        IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", bundle);
    }

    /**
     * 行驶证拍照 获取的返回信息 callback
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode parameter here hides the field of the same name. Result 10062 with a
        // data URI hands the returned intent to composer.getDrivingLicenseInfo; for result 10099
        // the extras are read but nothing is stored.
        switch (requestCode) {
            case 10099:
                if (data != null) {
                    data.getExtras();
                }
                break;
            case 10062:
                if (data != null && data.getData() != null) {
                    composer.getDrivingLicenseInfo(data);
                }
                break;

        }
    }

    /**
     * 保存检测单成功
     *
     * @param data
     */
    @Override
    public void saveCloudInfoSuccess(String data) {
        // Logs a successful submit, then either finishes when opened from the preview or opens the
        // second page with the current report code and vType.
        HashMap<String, String> map = new HashMap<>();
        map.put("isSubmit", "yes");
        map.put("reportCode", mReportCode);
        map.put("appCode", CypAppUtils.getAppCode());

        SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryActivity.this, "CHECK_ONE_NEXT", map);

        if (fromPreview) {//来自预览页面
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("uu_id", "");
            bundle.putString("mReportCode", mReportCode);
            bundle.putString("vType", vType);
            bundle.putInt("requestCode", requestCode);
            IntentUtil.aRouterIntent(SocialDetectionEntryActivity.this, "/socialdetection/detection_second", bundle);
        }


        // Afterwards marks each energyType field with beedit 1 and recomposes the views, once for
        // every such field found.
        if (composer != null && composer.mconfigBean != null && composer.mconfigBean.getData().getFieldConfigList() != null) {
            for (int j = 0; j < composer.mconfigBean.getData().getFieldConfigList().size(); j++) {
                SocialDetectionConfigBean.DataBean.FieldConfigListBean bean1 = composer.mconfigBean.getData().getFieldConfigList().get(j);
                if (bean1.getFieldCode().equals("energyType")) {
                    bean1.beedit = 1;
                    composer.composeViews(0);
                }
            }
        }

    }

    /**
     * 保存失败调用
     *
     * @param data
     */
    @Override
    public void saveCloudInfoFailuer(String data) {
        HashMap<String, String> map = new HashMap<>();
        map.put("isSubmit", "no");
        map.put("reportCode", mReportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryActivity.this, "CHECK_ONE_NEXT", map);
        // A message containing "==" shows the 509 dialog with only the part before the first "==".
        // For example, "Busy==x" shows "Busy"; any other message becomes a long toast.
        if (data.contains("==")) {
            DialogUtils.submit509Dialog(SocialDetectionEntryActivity.this, data.split("==")[0]);
        } else {
            DialogUtils.showLongToast(SocialDetectionEntryActivity.this, data);
        }
    }

    /**
     * 保存草稿成功
     *
     * @param data
     */
    @Override
    public void saveCloudDraftInfoSuccess(String data) {
        // Logs and confirms the draft save, then reports "one_back" through Router.invokeCallback
        // for requestCode. A save started by the right text keeps the page open and resets the
        // flag, while a back-triggered save finishes.
        HashMap<String, String> map = new HashMap<>();
        map.put("isSubmit", "yes");
        map.put("reportCode", mReportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryActivity.this, "CHECK_ONE_SAVE", map);
        Toast.makeText(SocialDetectionEntryActivity.this, "保存草稿成功！", Toast.LENGTH_SHORT).show();

        Map<String, Object> params = new HashMap<>();
        params.put("backVaule", "one_back");
        Router.invokeCallback(requestCode, params);

        if (isClickRight) {
            isClickRight = false;
        } else {
            finish();
        }
    }

    /**
     * 保存草稿失败
     *
     * @param data
     */
    @Override
    public void saveCloudDraftInfoFailuer(String data) {
        // Shows the error and still reports "one_back" to the caller, then hands control to
        // presenter.setBackStatus instead of finishing here.
        HashMap<String, String> map = new HashMap<>();
        map.put("isSubmit", "no");
        map.put("reportCode", mReportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryActivity.this, "CHECK_ONE_SAVE", map);
        DialogUtils.showLongToast(SocialDetectionEntryActivity.this, data);
        Map<String, Object> params = new HashMap<>();
        params.put("backVaule", "one_back");
        Router.invokeCallback(requestCode, params);
        presenter.setBackStatus();
    }

    /**
     * 防止连点
     */
    private boolean isFastMaxDrop() {
        // The timestamp is updated even for rejected taps, so steady tapping keeps being blocked.
        // For example, taps at 5000, 5600 and 6500 ms give false, true and true, because 6500 is
        // only 900 ms after the blocked tap at 5600.
        long clickTime = System.currentTimeMillis();
        long timeDelta = clickTime - lastClickTime;
        if (timeDelta < 1000) {
            lastClickTime = clickTime;
            return true;
        }
        lastClickTime = clickTime;
        return false;
    }

    @Override
    protected int bindLayoutID() {
        // Layout resource handed to the base activity.
        return R.layout.social_activity_cloud_detection_entry;
    }

    @Override
    protected void onDestroy() {
        // Clears the Glide cache and, if still registered, removes this page from RxBus, pairing
        // with the register call in onCreate.
        super.onDestroy();
        //清理Glide缓存
        GlideUtils.getInstance().clearCache(this);
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key for monitoring, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    public void onResume() {
        // Each of these lifecycle overrides only brackets the super call with monitoring hooks.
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
