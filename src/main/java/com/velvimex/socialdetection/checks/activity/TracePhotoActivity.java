/*
 * Shows a grid of trace photos for one report code read from the Intent extras, then lets the user
 * fill them in and submit. On init, setData uses a JSON draft stored in shared preferences under
 * "trace_photo/<reportCode>" when vType is "1" or "4", and otherwise fetches the list through
 * TracePhotoModel; both paths end in setUi, which builds or refreshes the adapter. Camera events
 * on RxBus2 with id 31020 merge captured photo paths into processData by matching photo codes,
 * then refresh the grid and, for vType "1", "4" or "5", save the draft back. Submit passes
 * processData to TraceUploadImageUtil and finishes when it returns true; the back key,
 * toolbar-left and pause paths instead post ChildSubmitToParentEvent(false) for photos that match
 * the checks in isCheckPhotoStatus. The activity registers on the bus in onCreate and unregisters
 * in onDestroy.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.LogUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.TracePhotoAdapter;
import com.velvimex.socialdetection.checks.bean.TracePhotoBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.TracePhotoModel;
import com.velvimex.socialdetection.checks.utils.TraceUploadImageUtil;
import com.velvimex.socialdetection.checks.view.MyGridLayoutManager;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("all")
@NBSInstrumented
public class TracePhotoActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and must stay non-private, because
     * TracePhotoActivity_ViewBinding in the same package assigns them directly.
     */
    @BindView(R2.id.trace_photo_have_data)
    RelativeLayout have_data_layout;//有数据
    @BindView(R2.id.check_empty_view_layout)
    RelativeLayout no_data_layout;//无数据
    @BindView(R2.id.trace_photo_list)
    RecyclerView car_photo_list;//照片列表
    @BindView(R2.id.trace_photo_submit)
    Button car_photo_submit;//提交按钮

    @BindView(R2.id.trace_photo_reject_message_layout)
    RelativeLayout car_photo_reject_message_layout;//驳回意见
    @BindView(R2.id.trace_photo_reject_suggest)
    TextView car_photo_reject_suggest;//驳回意见
    @BindView(R2.id.trace_photo_reject_remark)
    TextView car_photo_reject_remark;//驳回原因

    @BindView(R2.id.trace_photo_submit_layout)
    LinearLayout car_photo_submit_layout;//底部layout

    /**
     * Read from the "reportCode" extra in init; it keys both the server request and the stored
     * draft, and is null when the extra is absent.
     */
    private String reportCode;
    /**
     * Read from the "vType" extra and compared only as a string: "1"/"4" allow loading a draft,
     * "2" shows the reject banner, "3" makes submit do nothing, "7" hides the submit bar, and
     * "1"/"4"/"5" save drafts and report photo status on leaving.
     */
    private String vType;
    /**
     * Created lazily by the first setUi call that gets non-null data; later calls reuse it.
     */
    private TracePhotoAdapter adapter;
    /**
     * Shared model for the screen: loaded by setData or goGetData, changed in place by
     * refreshPhotoGrid, saved as the draft and handed to the upload check on submit.
     */
    private TracePhotoBean.TraceData processData;
    /**
     * Stays empty until submit() maps vType to "1" or "2"; while it is empty, onPause still
     * reports photo status.
     */
    private String submitType = "";
    private String rejectRemark;//驳回原因

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets the @Subscribe method onRxBusCameraEvent receive camera events; it is
        // paired with the guarded unregister in onDestroy.
        RxBus2.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * A draft is used only if it is non-empty, not the literal "null", and vType is "1" or "4".
     * For example, vType "2" with a saved draft still goes to the server. Tapping the empty layout
     * calls this again as a retry.
     */
    private void setData() {
        String processDraft = getProcessDraft();
        if (!TextUtils.isEmpty(processDraft) && processDraft != null && !processDraft.equals("null")) {
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                have_data_layout.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                Gson gs = new Gson();
                processData = gs.fromJson(processDraft, TracePhotoBean.TraceData.class);
                setUi(processData);
            } else {
                goGetData();
            }
        } else {
            goGetData();
        }
    }

    /**
     * Requests the photo list for reportCode. A null response shows the empty layout, which can be
     * tapped to retry. A response whose data is null shows the data layout but leaves processData
     * and the grid unchanged.
     */
    private void goGetData() {
        if (reportCode == null) {
            RingCarBlackToastUtils.show(this, "报告号不能为空！");
        }
        LogUtils.setShowLog(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        TracePhotoModel.getInstance().getTracePhotoList(this, params, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int id, Object response) {
                if (response == null) {
                    have_data_layout.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                    return;
                }
                have_data_layout.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                TracePhotoBean photoBean = (TracePhotoBean) response;
                if (photoBean != null && photoBean.getData() != null) {
                    processData = photoBean.getData();
                    setUi(processData);
                }
            }
        });

    }

    /**
     * Only vType "2" shows the reject banner, and the remark line is hidden when rejectRemark is
     * empty. The first call with data builds the adapter on a three-column grid with scrolling
     * switched off. Later calls reuse the adapter, set its vType to "1" and push the new data
     * through updateListView. Null data changes only the banner.
     */
    private void setUi(TracePhotoBean.TraceData data) {
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            car_photo_reject_message_layout.setVisibility(View.VISIBLE);
            car_photo_reject_suggest.setText("驳回意见：整单驳回");
            car_photo_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                car_photo_reject_remark.setVisibility(View.GONE);
            }
        } else {
            car_photo_reject_message_layout.setVisibility(View.GONE);
        }
        if (data != null) {
            if (adapter == null) {
                adapter = new TracePhotoAdapter(data, data.getPhotoes());
                adapter.setvType(vType);
                MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 3, MyGridLayoutManager.VERTICAL, false);
                layoutManager.setScrollEnabled(false);
                car_photo_list.setLayoutManager(layoutManager);
                car_photo_list.setAdapter(adapter);
            } else {
                adapter.setvType("1");
                adapter.updateListView(data);
            }
        }

    }

    private void setlistener() {
        // Re-running setData may load the stored draft again, or start another request.
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                setData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // With vType "3" the tap does nothing, but the instrumentation exit and click-tracking
        // calls still run, so every enter is matched by an exit.
        car_photo_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (!TextUtils.isEmpty(vType) && vType.equals("3")) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                submit();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void init() {
        setToolBarTitle("留痕照片");
        setRightViewStatus(false);
        // The extras must be read before setData, because the draft key, the request parameter and
        // each vType branch depend on them.
        reportCode = getIntent().getStringExtra("reportCode");
        vType = getIntent().getStringExtra("vType");
        rejectRemark = getIntent().getStringExtra("rejectRemark");
        if (!TextUtils.isEmpty(vType) && vType.equals("7")) {
            car_photo_submit_layout.setVisibility(View.GONE);
        } else {
            car_photo_submit_layout.setVisibility(View.VISIBLE);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        params.put("appCode", CypAppUtils.getAppCode());
        // Logs an entry event carrying the report code and the app code.
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_LHZ_ENTRY", params);
        setData();
        setlistener();

    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_trace_photo;
    }

    /**
     * @param event 拍摄事件接收
     */
    @Subscribe
    public void onRxBusCameraEvent(final RxBusCameraEvent event) {
        // Null events, and events without an id, are ignored before the id is unboxed. Only id
        // 31020 reaches refreshPhotoGrid.
        if (event == null) {
            return;
        }
        if (event.getId() == null) {
            return;
        }

        if (event.getId().intValue() == 31020) {
            refreshPhotoGrid(event);
        }
    }

    public void exceptionGlobalPhoto(RxBusCameraEvent event) {
        if (event == null) {
            return;
        }
        if (event.getId() == null) {
            return;
        }
        if (event.getId().intValue() == 31001) {
            refreshPhotoGrid(event);
        }

    }

    /**
     * For each camera bean, copies the local, half, full and small paths and the delete flag onto
     * every photo entry whose photoCode equals the bean's photoOnlyCode; empty codes never match.
     * For example, a bean with code "A" updates only the entries coded "A". Afterwards it redraws
     * the grid and, for vType "1", "4" or "5", saves the draft.
     */
    private void refreshPhotoGrid(RxBusCameraEvent event) {
        List<CameraBean> cameraBeanList = event.getCameraBeanList();
        if (cameraBeanList != null && cameraBeanList.size() > 0) {
            for (int i = 0; i < cameraBeanList.size(); i++) {
                String photoPath = cameraBeanList.get(i).getPhotoLocalPath();
                String photoNumber = cameraBeanList.get(i).getPhotoOnlyCode();
                String photoNetHalfPath = cameraBeanList.get(i).getPhotoNetHalfPath();
                String photoNetPath = cameraBeanList.get(i).getPhotoNetPath();
                String SmallPhotoNetPath = cameraBeanList.get(i).getSmallPhotoPath();
                // When no data is loaded yet, this leaves the whole method, so the grid refresh
                // and the draft save are both skipped.
                if (processData == null) {
                    return;
                }
                List<TracePhotoBean.TraceData.TracePhotos> photoes = processData.getPhotoes();
                if (photoes != null && photoes.size() > 0) {
                    for (int j = 0; j < photoes.size(); j++) {
                        String alpha = photoes.get(j).getPhotoCode();
                        if (!TextUtils.isEmpty(photoNumber) && !TextUtils.isEmpty(alpha) && photoNumber.equals(
                                alpha)) {
                            photoes.get(j).setLocalPhotoPath(photoPath);
                            photoes.get(j).setPhotoPath(photoNetHalfPath);
                            photoes.get(j).setFullPhotoPath(photoNetPath);
                            photoes.get(j).setSmallPhotoPath(SmallPhotoNetPath);
                            photoes.get(j).setDelete(cameraBeanList.get(i).isDelete());
                        }

                    }
                }

            }
        }
        if (adapter != null && processData != null) {
            adapter.updateListView(processData);
        }
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            saveProcessDraft(processData);
        }
    }

    /**
     * Each report gets its own key, "trace_photo/" plus reportCode, which becomes
     * "trace_photo/null" when reportCode is null. Null data writes nothing, so an existing draft
     * is kept.
     */
    private void saveProcessDraft(TracePhotoBean.TraceData processData) {
        if (processData == null) {
            return;
        }
        Gson gs = new Gson();
        String data = gs.toJson(processData);
        SharedPrefersUtils.putValue(this, "trace_photo" + "/" + reportCode, data);
    }

    /**
     * Returns "" when nothing is stored, which setData treats as having no draft.
     */
    private String getProcessDraft() {
        return SharedPrefersUtils.getValue(this, "trace_photo" + "/" + reportCode, "");
    }

    /**
     * Maps vType "1"/"4" to submitType "1", and "2"/"5"/"6" to "2"; any other value leaves
     * submitType as it was, initially "". The screen closes only when checkImages returns true.
     * Setting submitType also stops onPause from reporting status afterwards.
     */
    private void submit() {
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
            submitType = "1";
        } else if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("5") || vType.equals("6"))) {
            submitType = "2";
        }
        boolean checkTrace = TraceUploadImageUtil.getInstance().checkImages(submitType, processData);
        if (checkTrace) {
            finish();
        }
    }

    /**
     * 工具栏左边点击事件
     */
    @Override
    protected void onClickToolbarLeft() {
        super.onClickToolbarLeft();
        // For vType "1", "4" or "5" this override only posts photo status and does not call finish
        // itself; any other vType finishes here.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            isCheckPhotoStatus();
        } else {
            finish();
        }

    }

    /**
     * 工具栏右边点击事件
     */
    @Override
    protected void onClickToolbarRightText() {
        super.onClickToolbarRightText();
    }

    /**
     * Posts one ChildSubmitToParentEvent(TRACE_PHOTO_FINISHED_FLAG, false) for each photo that has
     * a local path, or is required (require == 1) with neither a local nor a network path, or is
     * flagged deleted. It never posts true, and with no photos it posts nothing. For example,
     * three photos of which two have local paths give two posts.
     */
    private void isCheckPhotoStatus() {
        if (processData != null && processData.getPhotoes() != null) {
            for (TracePhotoBean.TraceData.TracePhotos subPhotos : processData.getPhotoes()) {
                if (!TextUtils.isEmpty(subPhotos.getLocalPhotoPath())) {
                    ChildSubmitToParentEvent msgEvent = new ChildSubmitToParentEvent(FlagBase.TRACE_PHOTO_FINISHED_FLAG,
                            false);
                    RxBus2.get().post(msgEvent);
                } else if (subPhotos.getRequire() == 1 && TextUtils.isEmpty(subPhotos.getLocalPhotoPath())
                        && TextUtils.isEmpty(subPhotos.getPhotoPath())) {  //必拍照片没有本地和网络照片
                    ChildSubmitToParentEvent msgEvent = new ChildSubmitToParentEvent(FlagBase.TRACE_PHOTO_FINISHED_FLAG,
                            false);
                    RxBus2.get().post(msgEvent);
                } else if (subPhotos.isDelete()) {
                    ChildSubmitToParentEvent msgEvent = new ChildSubmitToParentEvent(FlagBase.TRACE_PHOTO_FINISHED_FLAG,
                            false);
                    RxBus2.get().post(msgEvent);
                }

            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(vType) &&
                (vType.equals("1") || vType.equals("4") || vType.equals("5")) && TextUtils.isEmpty(submitType)) {
            isCheckPhotoStatus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On ACTION_DOWN of the back key this follows the same vType rule as the toolbar-left
        // button. The event is still passed to super afterwards, so the default back handling also
        // receives it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {//返回键
                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                    isCheckPhotoStatus();
                } else {
                    finish();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when this activity is not currently registered on the bus.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records the gesture for instrumentation before normal dispatch; the result from super is
        // returned unchanged.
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
