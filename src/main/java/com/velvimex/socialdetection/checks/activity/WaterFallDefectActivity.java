/*
 * Shows the water-damage photo grid for one report, lets the inspector photograph each check item,
 * and keeps the edits as a local draft. init registers on the event bus and reads the extras. It
 * then loads a WaterDefecterBean, either from a saved JSON draft (entry types "1" and "4" only) or
 * from SocialDetectionPhotoModel, and setupDate binds it to the grid. Tapping a cell copies every
 * item into CameraBean objects and opens the camera screen; results come back as a bus event that
 * writes fields into the same bean and refreshes the adapter. Back navigation serializes that bean
 * into shared preferences, and the done button passes it to WaterUploadUtils.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.FreeCheckCameraActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.WaterdefectPicAdapter;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.ReferenceGalleryTurnUtils;
import com.velvimex.socialdetection.checks.utils.WaterUploadUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 泡水检测
 */
@NBSInstrumented
public class WaterFallDefectActivity extends BaseActivity {

    /**
     * 实体内容
     */
    @BindView(R.id.social_defect_water_bgv)
    BaseGridView social_defect_water_bgv;
    /**
     * Filler view whose height statuEdit sets to the value of calculheight().
     */
    @BindView(R.id.fill_rl)
    RelativeLayout fill_rl;
    /**
     * Done button; setListener closes the screen only when WaterUploadUtils accepts the current
     * data.
     */
    @BindView(R.id.social_defect_waterz_doneBtn)
    RelativeLayout social_defect_waterz_doneBtn;
    @BindView(R.id.check_empty_view_img)
    ImageView checkEmptyViewImg;
    @BindView(R.id.check_empty_reload)
    TextView checkEmptyReload;
    /**
     * Empty-state layout that showNoDataPage toggles; while it is shown, tapping it reruns
     * initdata.
     */
    @BindView(R.id.check_empty_view_layout)
    RelativeLayout checkEmptyViewLayout;
    /**
     * Reject banner, made visible by setupDate only when vtype is "2".
     */
    @BindView(R.id.fire_defect_reject_message_layout)
    RelativeLayout fire_defect_reject_message_layout;
    @BindView(R.id.fire_defect_reject_remark)
    TextView fire_defect_reject_remark;
    @BindView(R.id.fire_defect_reject_suggest)
    TextView fire_defect_reject_suggest;

    /**
     * 数据模型
     */
    WaterdefectPicAdapter waterdefectPicAdapter;
    /**
     * Data source used when no usable draft exists; its callback hands the result to setupDate.
     */
    SocialDetectionPhotoModel model;
    /**
     * The single data object shared by the adapter, savedraft, the done button and the
     * camera-result handler; it stays null until setupDate runs, so saving and the center icon do
     * nothing before data loads.
     */
    WaterDefecterBean bean;
    /**
     * 报告号
     */
    String reportcode;
    /**
     * Reject text from the extras, shown in the reject banner for vtype "2".
     */
    String rejectRemark;
    /**
     * Entry-type string from the extras; it decides between draft and fetch, the camera request
     * code, the adapter type and the reject banner. initdata calls vtype.equals directly, so the
     * extras must supply it.
     */
    String vtype;
    /**
     * Set only when the toolbar center icon is tapped, and read later by onRxBus when the gallery
     * event arrives; before that tap it is null.
     */
    String checkItemCode;//泡水检测项的code
    /**
     * Passed to the upload check on the done button; false unless the caller puts it in the
     * extras.
     */
    private boolean fromPreview = false;
    private List<Integer> taskIndex = new ArrayList<>();

    @Override
    protected int bindLayoutID() {
        return R.layout.social_check_water_defect_layout;
    }

    /**
     * Order matters: getinitdata must fill vtype and reportcode, and model must exist, before
     * initdata runs, because initdata uses all three.
     */
    @Override
    protected void init() {
        RxBus2.get().register(this);
        setToolBarVisible(true);
        setToolBarTitle("泡水检测");
        setCenterIconStatus(true);
        setToolbarRightTvText("");
        model = new SocialDetectionPhotoModel();
        getinitdata();
        initdata();
        setListener();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        // Guarded so that unregistering never runs for an object the bus does not hold.
        if (RxBus2.get().hasRegistered(this)){
            RxBus2.get().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void statuEdit() {
        // The new params replace any earlier ones, so only the width rule and the computed height
        // remain.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculheight());
        fill_rl.setLayoutParams(params);
    }

    private void setListener() {
        social_defect_waterz_doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The screen closes only when isCheck returns true; otherwise it stays open with
                // the current bean.
                if (WaterUploadUtils.getInstance().isCheck(vtype,reportcode,bean,fromPreview)) {
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void getinitdata() {
        // Assumes the intent has extras; getExtras() returning null would fail on the next line.
        Bundle extras = getIntent().getExtras();
        vtype = extras.getString("vtype");
        reportcode = extras.getString("reportcode");
        rejectRemark = extras.getString("rejectRemark");
        // Defaults to false when absent, for example when the screen is started through
        // startIntentdetect, which never sets it.
        fromPreview = extras.getBoolean("fromPreview",false);
        //埋点
        HashMap<String, String> params = new HashMap<>();
        // Entry analytics event keyed by report code and app code.
        params.put("reportCode", reportcode);
        params.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_WATER_ENTRY", params);
    }

    private void initdata() {

        // Drafts are stored per report under WATER_CHECK_DRAFT_KEY followed by the report code,
        // the same key savedraft writes.
        String data = SharedPrefersUtils.getValue(getBaseContext(), Constants.WATER_CHECK_DRAFT_KEY + reportcode, "");
        // A draft is used only for entry types "1" and "4", and only if the stored text is
        // non-empty and is not the literal "null" or "NULL"; every other case fetches from the
        // model.
        if ((vtype.equals("1") || vtype.equals("4")) && (!TextUtils.isEmpty(data)) && !("null".equals(data)) && !("NULL".equals(data))) {
            //试试是否有缓存数据
            try {
                Gson gson = new Gson();
                // If parsing the draft or binding it throws, the catch below falls back to a model
                // fetch, so a corrupt draft does not block the screen.
                WaterDefecterBean botherDefectInfoBean = gson.fromJson(data, WaterDefecterBean.class);
                setupDate(botherDefectInfoBean);
            } catch (Exception e) {
                // Same callback as the plain fetch path: success hides the empty view and binds,
                // failure shows a toast with the code and the empty view.
                model.initwaterdefectInfoMode(this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        showNoDataPage(false);
                        setupDate(result);
                    }

                    @Override
                    public void onFailure(String code, Exception e) {
                        Toast.makeText(WaterFallDefectActivity.this, code, Toast.LENGTH_SHORT).show();
                        showNoDataPage(true);
                    }
                });
            }
        } else {
            // The empty-report check runs only on the fetch path; with no report code it shows a
            // toast and leaves the grid unbound.
            if (reportcode == null || reportcode.equals("")) {
                ToastHelper.getInstance().showToast("报告号不能为空");
                return;
            }
            try {
                model.initwaterdefectInfoMode(this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        showNoDataPage(false);
                        setupDate(result);
                    }

                    @Override
                    public void onFailure(String code, Exception e) {
                        Toast.makeText(WaterFallDefectActivity.this, code, Toast.LENGTH_SHORT).show();
                        showNoDataPage(true);
                    }
                });
            } catch (Exception e) {
                // Only a synchronous throw from starting the fetch reaches here; callback failures
                // go through onFailure instead.
                showNoDataPage(true);
            }
        }

    }

    private void showNoDataPage(boolean show) {
        if (show) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            // A new listener is set on every failure, which replaces the old one rather than
            // stacking.
            checkEmptyViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    //两次点击时间间隔
                    if (DisplayUtil.isFastDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Retry reruns the whole load decision with the same extras, including the
                    // draft check.
                    initdata();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转拍照页面
     *
     * @param mBean
     * @param clickPhotoPosition
     * @param clickCheckItemCode
     */
    private void takepicture(WaterDefecterBean mBean, int clickPhotoPosition, String clickCheckItemCode) {
        // Copies every item in mBean.data into a CameraBean, so the camera screen gets the whole
        // list and can page to any item, not just the one tapped.
        ArrayList<CameraBean> mCameraBeanList = new ArrayList<>();
        List<WaterDefecterBean.DataBean> photoList = mBean.data;
        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(photoList.get(i).photoLocalPath);
                cameraBean.setPhotoNetPath(photoList.get(i).photoFullUrl);
                cameraBean.setPhotoNetHalfPath(photoList.get(i).photoUrl);
                cameraBean.setPhotoOnlyCode(photoList.get(i).photoCode);
                cameraBean.setPhotoType(photoList.get(i).photoId);
                cameraBean.setPhotoDesc(photoList.get(i).checkItemName);
                cameraBean.setExampleImageAddress(photoList.get(i).simpleUrl);
                cameraBean.setPhotoTypeDesc(photoList.get(i).checkItemCode);
                cameraBean.photoname = photoList.get(i).photoName;
                cameraBean.setRejectReason(photoList.get(i).rejectRemark);//拍照回显驳回原因
                cameraBean.setUploadStatus(photoList.get(i).getUploadStatus());
                // Rebuilds the defect option list with the item's selected options checked and its
                // saved marker positions restored.
                cameraBean.setRingCarDefectItemList(newDefectList(photoList.get(i).getDefectValues(), photoList.get(i).getEnableDefectItems(), photoList.get(i).getLabelAxisMap()));//回显击打点
                cameraBean.setUnEnableDefectItems(photoList.get(i).getUnEnableDefectItems());
                cameraBean.setAxisList(photoList.get(i).getAxisList());
                cameraBean.setLabelAxisChanged(photoList.get(i).getLabelAxisChanged());//标注点是否有变动
                cameraBean.setPhotoLabelFullUrl(photoList.get(i).getPhotoLabelFullURL());//站位高清(有标注点)
                cameraBean.setPhotoLabelSmallUrl(photoList.get(i).getPhotoLabelSmallURL());//站位略缩(有标注点)
                cameraBean.setPhotoLabelLocalFullUrl(photoList.get(i).getPhotoLabelLocalFullUrl());//站位高清(有标注点)本地
                cameraBean.setPhotoLabelLocalSmallUrl(photoList.get(i).getPhotoLabelLocalSmallUrl());//站位略缩(有标注点)本地
                mCameraBeanList.add(cameraBean);
            }
        }
        // defectLabelConfig is taken from the first item only; position tells the camera screen
        // which item to open first.
        takePhotoIntentBase(mCameraBeanList, clickPhotoPosition, photoList.get(0).getDefectLabelConfig(), clickCheckItemCode);
    }

    /**
     * Merges the full option list (defectValuesList) with the selected options (beanList). The
     * result keeps the order and count of defectValuesList, and selected entries carry their
     * selected name and measured value.
     */
    private ArrayList<DefectItemsBaseBean> newDefectList(List<DefectItemsBaseBean> defectValuesList, List<DefectItemsBaseBean> beanList, Map<String, String> labelAxisMap) {
        ArrayList<DefectItemsBaseBean> list = new ArrayList<>();
        try {
            List<String> codeList = new ArrayList<>();
            Map<String, DefectItemsBaseBean> beanMap = new HashMap<>();
            // Indexes the selected options by defect value code; with duplicate codes the later
            // entry wins in beanMap.
            if (beanList != null && beanList.size() > 0) {
                for (DefectItemsBaseBean beanView : beanList) {
                    codeList.add(beanView.getDefectValueCode());
                    beanMap.put(beanView.getDefectValueCode(), beanView);
                }
            }
            for (int i = 0; i < defectValuesList.size(); i++) {
                DefectItemsBaseBean baseBean = new DefectItemsBaseBean();
                baseBean.setDefectValueCode(defectValuesList.get(i).getDefectValueCode());
                // For a selected code, name and measured value come from the selected entry; all
                // other fields below always come from the full option list.
                if (codeList.contains(baseBean.getDefectValueCode())) {
                    baseBean.setDefectValueName(Objects.requireNonNull(beanMap.get(baseBean.getDefectValueCode())).getDefectValueName());
                    baseBean.setMeasuredValue(Objects.requireNonNull(beanMap.get(baseBean.getDefectValueCode())).getMeasuredValue());
                } else {
                    baseBean.setDefectValueName(defectValuesList.get(i).getDefectValueName());
                    baseBean.setMeasuredValue(defectValuesList.get(i).getMeasuredValue());
                }
                baseBean.setPhotoLimit(defectValuesList.get(i).getPhotoLimit());
                baseBean.setSort(defectValuesList.get(i).getSort());
                baseBean.setDefectLabelFlag(defectValuesList.get(i).getDefectLabelFlag());
                baseBean.setDefectType(defectValuesList.get(i).getDefectType());
                // An option is checked exactly when its code appears among the selected options;
                // an empty or null beanList leaves all unchecked.
                if (codeList.size() > 0 && codeList.contains(baseBean.getDefectValueCode())) {
                    baseBean.setCheck(true);
                } else {
                    baseBean.setCheck(false);
                }
                baseBean.setParentDefectValueCode(defectValuesList.get(i).getParentDefectValueCode());
                baseBean.setMeasureDimension(defectValuesList.get(i).getMeasureDimension());
                baseBean.setSizeType(defectValuesList.get(i).getSizeType());

                // labelAxisMap is keyed by defect name and holds "left,top" ratios; for example
                // "0.25,0.6" gives marked true, leftRatio 0.25 and topRatio 0.6.
                // refreshBasicPhotoGrid writes the map in this same format.
                if (labelAxisMap != null && labelAxisMap.containsKey(baseBean.getDefectValueName())) {//有标注点时，设置击打点
                    String defectAxis = labelAxisMap.get(baseBean.getDefectValueName());
                    String[] split = defectAxis.split(",");
                    baseBean.marked = true;
                    baseBean.leftRatio = Float.valueOf(split[0]);
                    baseBean.topRatio = Float.valueOf(split[1]);
                }
                list.add(baseBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 打开泡水检测拍照页
     *
     * @param mCameraBeanList
     * @param position
     * @param defectLabelConfig
     * @param clickCheckItemCode
     */
    private void takePhotoIntentBase(final ArrayList<CameraBean> mCameraBeanList, final int position, final int defectLabelConfig, String clickCheckItemCode) {

        // Request code stays 0 unless vtype maps to one of four cases: "6" gives 31006, "3" gives
        // 31007, "7" gives 31008 and "5" gives 31009. "2" maps to entry 4, which has no case, so
        // it also stays 0, as do "1", "4" and an empty vtype.
        int requestCode = 0;
        //根据进入方式 vtype 选择请求码
        if (!TextUtils.isEmpty(vtype)) {
            int entry = -1;
            switch (vtype) {
                case "6":
                    entry = 0;
                    break;
                case "3":
                    entry = 1;
                    break;
                case "7":
                    entry = 2;
                    break;
                case "5":
                    entry = 3;
                    break;
                case "2":
                    entry = 4;
                    break;
            }
            switch (entry) {
                case 0:
                    requestCode = 31006;
                    break;
                case 1:
                    requestCode = 31007;
                    break;
                case 2:
                    requestCode = 31008;
                    break;
                case 3:
                    requestCode = 31009;
                    break;
            }
        }
        // The report code is passed along, and the camera result event must carry it back for
        // refreshBasicPhotoGrid to accept it.
        FreeCheckCameraActivity.startWaterFreeCheckCameraActivity(this,
                mCameraBeanList, requestCode, position, "泡水检测", defectLabelConfig, clickCheckItemCode, reportcode);
    }

    /**
     * Opens this screen through the router path with report code, entry type and reject text;
     * fromPreview is not set, so it reads as false.
     */
    public static void startIntentdetect(Context activity, String reportcode, String vtype, String rejectRemark) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportcode);
        bundle.putString("vtype", vtype);
        bundle.putString("rejectRemark", rejectRemark);
        IntentUtil.aRouterIntent(activity, "/socialdetection/water_check", bundle);
    }

    private void setupDate(Object result) {
        // The cast assumes the model and the draft both produce a WaterDefecterBean.
        bean = ((WaterDefecterBean) result);
        // The adapter receives bean.data itself, so later writes to items in refreshBasicPhotoGrid
        // show up after a notify.
        waterdefectPicAdapter = new WaterdefectPicAdapter(WaterFallDefectActivity.this, bean.data, true);
        // vtype must be numeric here; Integer.valueOf throws on anything else.
        waterdefectPicAdapter.type = Integer.valueOf(vtype);
        waterdefectPicAdapter.setOnGridItemClickListener(new WaterdefectPicAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int Position) {
                // The click uses the current bean field, so it opens the camera with any edits
                // already merged from earlier camera results.
                takepicture(bean, Position, bean.data.get(Position).checkItemCode);
            }
        });
        social_defect_water_bgv.setAdapter(waterdefectPicAdapter);
        // Only vtype "2" shows the reject banner, with a fixed suggestion line; the remark line is
        // hidden when the remark is empty.
        if (!TextUtils.isEmpty(vtype) && vtype.equals("2")) {
            fire_defect_reject_message_layout.setVisibility(View.VISIBLE);
            fire_defect_reject_suggest.setText("驳回意见：整单驳回");
            fire_defect_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                fire_defect_reject_remark.setVisibility(View.GONE);
            }
        } else {
            fire_defect_reject_message_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on ACTION_DOWN so one back press logs and saves once instead of again on key
        // up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("back", "phone_back");
                params.put("reportCode", reportcode);
                params.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(WaterFallDefectActivity.this, "CHECK_SECOND_WATER_BACK", params);
                savedraft();
            }
        }
        // Always passes the event on, so back still closes the screen after the draft is saved.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onClickToolbarLeft() {
        // Same analytics and draft save as the hardware back key, tagged "top_left" instead of
        // "phone_back".
        super.onClickToolbarLeft();
        HashMap<String, String> params = new HashMap<>();
        params.put("back", "top_left");
        params.put("reportCode", reportcode);
        params.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(WaterFallDefectActivity.this, "CHECK_SECOND_WATER_BACK", params);
        savedraft();
    }

    private void savedraft() {
        // Writes the whole bean as JSON under the per-report draft key; initdata reads it back
        // only for entry types "1" and "4".
        if (bean != null) {
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            SharedPrefersUtils.putValue(getBaseContext(), Constants.WATER_CHECK_DRAFT_KEY + reportcode, json);
        }
    }

    /**
     * 中心按钮点击
     */
    @Override
    protected void onClickToolbarCenterIcon() {
        super.onClickToolbarCenterIcon();
        // Requires loaded data with at least one item, because the reference gallery is opened for
        // the first item's check code.
        if (bean != null && bean.data != null && bean.data.size() > 0) {
            WaterDefecterBean.DataBean dataBean = bean.data.get(0);
            if (dataBean != null) {
                // Stored in the field so onRxBus can put the same code in the reference gallery
                // bundle later.
                checkItemCode = dataBean.checkItemCode;
                ReferenceGalleryTurnUtils.getReportModelInfo(this,reportcode,"",checkItemCode,ReferenceGalleryTurnUtils.isFreeGalleryYes,"SDK_CKTK_PS");
            }
        }
    }


    /**
     * 拍照页面回调
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent baseEvent) {
        //拍照页面传回数据
        if (baseEvent != null && baseEvent.getId() != null && baseEvent.getId() == 31016) {
            // Accepts only camera events with id 31016 whose report code equals this screen's
            // report code, which keeps results meant for other reports out of this bean.
            String reportCode = baseEvent.getReportCode();
            if (!TextUtils.isEmpty(reportCode) && reportCode.equals(reportcode)) {
                if (bean != null) {
                    List<CameraBean> cameraBeans = baseEvent.getCameraBeanList();
                    if (cameraBeans != null && cameraBeans.size() > 0) {
                        int questionPosition = cameraBeans.get(0).questionposition;
                        int answerPosition = cameraBeans.get(0).answerposition;
                        for (int j = 0; j < cameraBeans.size(); j++) {
                            // Each returned photo is matched to data items by comparing its
                            // photoTypeDesc with the item's checkItemCode; a photo with no match
                            // changes nothing.
                            for (int k = 0; k < bean.data.size(); k++) {
                                WaterDefecterBean.DataBean chotosbean = bean.data.get(k);
                                if (cameraBeans.get(j).getPhotoTypeDesc().equals(chotosbean.getCheckItemCode())) {
                                    chotosbean.checkItemCode = cameraBeans.get(j).getPhotoTypeDesc();
                                    chotosbean.photoLocalPath = cameraBeans.get(j).getPhotoLocalPath();
                                    chotosbean.photoFullUrl = cameraBeans.get(j).getPhotoNetPath();
                                    chotosbean.photoUrl = cameraBeans.get(j).getPhotoNetHalfPath();
                                    chotosbean.photoSmallUrl = cameraBeans.get(j).getSmallPhotoPath();
                                    chotosbean.setPhotoLabelFullURL(cameraBeans.get(j).getPhotoLabelFullUrl());//站位高清(有标注点)
                                    chotosbean.setPhotoLabelSmallURL(cameraBeans.get(j).getPhotoLabelSmallUrl());//站位略缩(有标注点)
                                    chotosbean.setPhotoLabelLocalFullUrl(cameraBeans.get(j).getPhotoLabelLocalFullUrl());//站位高清(有标注点)本地
                                    chotosbean.setPhotoLabelLocalSmallUrl(cameraBeans.get(j).getPhotoLabelLocalSmallUrl());//站位略缩(有标注点)本地
                                    // Always set to 1 for every matched item, whether or not its
                                    // markers actually moved.
                                    chotosbean.setLabelAxisChanged(1);//图片有标注更新
                                    // Rebuilds the marker map from scratch, so markers the camera
                                    // screen cleared disappear; each marked option becomes name to
                                    // "left,top", for example 0.25 and 0.6 become "0.25,0.6".
                                    Map<String, String> map = new HashMap<>();
                                    for (DefectItemsBaseBean itemsBaseBean : cameraBeans.get(j).getRingCarDefectItemList()) {//缺陷打点回显
                                        if (itemsBaseBean.marked) {
                                            StringBuilder builder = new StringBuilder();
                                            builder.append(itemsBaseBean.leftRatio).append(",").append(itemsBaseBean.topRatio);
                                            String result = builder.toString();
                                            //缺陷项名 ： 打点比例
                                            map.put(itemsBaseBean.getDefectValueName(), result);
                                        }
                                    }
                                    chotosbean.setLabelAxisMap(map);

                                    chotosbean.checkItemCode = cameraBeans.get(j).getPhotoTypeDesc();
                                    chotosbean.checkItemName = cameraBeans.get(j).getPhotoDesc();
                                    chotosbean.photoName = cameraBeans.get(j).photoname;
                                    chotosbean.simpleUrl = cameraBeans.get(j).getExampleImageAddress();
                                    chotosbean.photoCode = cameraBeans.get(j).getPhotoOnlyCode();
                                    chotosbean.photoId = cameraBeans.get(j).getPhotoType();
                                    chotosbean.rejectRemark = cameraBeans.get(j).getRejectReason();
                                    // The full option list is stored as defect values, and only
                                    // its checked options become the enabled list; newDefectList
                                    // later merges these two the same way on the next camera
                                    // visit.
                                    chotosbean.setDefectValues(cameraBeans.get(j).getRingCarDefectItemList());
                                    ArrayList<DefectItemsBaseBean> list = new ArrayList<>();
                                    for (DefectItemsBaseBean itemsBaseBean : cameraBeans.get(j).getRingCarDefectItemList()) {
                                        if (itemsBaseBean.isCheck()) {
                                            list.add(itemsBaseBean);
                                        }
                                    }
                                    chotosbean.setEnableDefectItems(list);//已选中击打点
                                }
                            }
                        }
                        // The adapter is pointed at bean.data again and redrawn so the grid shows
                        // the new photos.
                        if (waterdefectPicAdapter != null) {
                            waterdefectPicAdapter.mUseNature = bean.data;
                            waterdefectPicAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void onRxBus(RxBusLicenceEvent event) {//选牌购
        // Event id 31041 carries the brand, series and model picked in the gallery flow; the
        // bundle uses the checkItemCode saved by the center icon tap, and areaCode is always
        // empty.
        if(event != null && event.getId() != null && event.getId() == 31041){
            String brandCode = event.getModelBean().getBrandId();
            String seriesCode = event.getModelBean().getNewSeriesId();
            String modelCode = event.getModelBean().getCarModelId();
            Bundle bundle = new Bundle();
            bundle.putString("areaCode","");//交易所编码
            bundle.putString("checkItemCode",checkItemCode);//检测项编码
            bundle.putString("reportCode",reportcode);
            bundle.putString("brandCode",brandCode);
            bundle.putString("seriesCode",seriesCode);
            bundle.putString("modelCode",modelCode);
            bundle.putString("brandName",event.getModelBean().getBrandName());//品牌名称
            bundle.putString("seriesName",event.getModelBean().getNewSeriesName());//车型名称
            bundle.putString("modelName",event.getModelBean().getModelName());//车款名称
            // Opens the reference gallery route with the picked car model and this report's code.
            IntentUtil.aRouterIntent(this, "/cloudcheck/reference_gallery", bundle);
        }
    }

    @Override
    protected void onStop() {
        // The instrumentation hook runs before the superclass stop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Lifecycle overrides here wrap the superclass call in begin and end instrumentation
        // hooks; init itself is driven from the base activity.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is recorded before normal handling, and the superclass result is returned
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart is bracketed by begin and end instrumentation calls like the other lifecycle
        // methods.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Start is bracketed by begin and end instrumentation calls.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
