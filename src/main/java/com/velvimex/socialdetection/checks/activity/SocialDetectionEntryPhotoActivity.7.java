package com.velvimex.socialdetection.checks.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.velvimex.socialdetection.checks.presenter.SocialDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.MMKVUtils;
import com.velvimex.socialdetection.checks.utils.SocialDetectionPhotoUiUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.HashMap;

/**
 * Photo-check entry activity: upload-status updates for the photo sections,
 * ring-car point events, back and pause handling with draft saving, lifecycle hooks,
 * and accessors for the layout and status views.
 */
@NBSInstrumented
public class SocialDetectionEntryPhotoActivity extends CypMvpBaseActivity<SocialDetectionPhotoContract.View, SocialDetectionPhotoPresenter> implements SocialDetectionPhotoContract.View{

    @BindView(3269)
    LinearLayout car_data_search_layout;
    @BindView(3297)
    LinearLayout car_photo_info_layout;
    @BindView(3299)
    TextView car_photo_info_status;
    @BindView(3301)
    LinearLayout car_photo_layout;
    @BindView(3308)
    TextView car_photo_status;
    @BindView(3578)
    RelativeLayout car_remarks_layout;
    @BindView(3902)
    LinearLayout configure_fault_layout;
    @BindView(3903)
    TextView configure_fault_status;
    @BindView(3550)
    FrameLayout defect_detection_others_framelayout;
    @BindView(3556)
    TextView defect_info_car_condition_remarks_title;
    @BindView(3558)
    EditText defect_info_other_remarks_edit;
    @BindView(3559)
    RelativeLayout defect_info_other_remarks_layout;
    @BindView(3560)
    TextView defect_info_other_remarks_title;
    @BindView(3564)
    EditText defect_info_process_remarks_edit;
    @BindView(3565)
    RelativeLayout defect_info_process_remarks_layout;
    @BindView(3572)
    EditText defect_info_work_remarks_edit;
    @BindView(3573)
    RelativeLayout defect_info_work_remarks_layout;
    @BindView(3579)
    LinearLayout defect_information_layout;
    @BindView(3906)
    LinearLayout ecu_layout;
    @BindView(3912)
    LinearLayout film_layout;
    @BindView(3913)
    TextView film_status;
    @BindView(3915)
    LinearLayout hardware_detection_layout;
    @BindView(3938)
    CheckBox i_need_urgent_checkbox;
    @BindView(3939)
    LinearLayout i_need_urgent_layout;
    @BindView(3961)
    LinearLayout insurance_layout;
    @BindView(4051)
    LinearLayout maintenance_layout;
    @BindView(4167)
    LinearLayout new_video_layout;
    @BindView(4178)
    TextView new_video_status;
    private SocialDetectionPhotoBean photoBean;
    @BindView(4321)
    LinearLayout process_photo_layout;
    @BindView(4329)
    TextView process_photo_status;
    @BindView(3580)
    LinearLayout quick_choose_car_condition;
    @BindView(3581)
    LinearLayout quick_grading_layout;
    private String reportCode;
    @BindView(3582)
    LinearLayout ring_car_layout;
    @BindView(4867)
    LinearLayout trace_photo_layout;
    @BindView(4874)
    TextView trace_photo_status;
    @BindView(4880)
    LinearLayout transfer_table_layout;
    private String vType;
    @BindView(3918)
    LinearLayout zqy_layout;
    private String whereDraft = "";//草稿记录的位置 1.返回键phone_back  2.退出暂停 pause_back
    /**
     * These flags start false and become true only when a SUCCESS or finished event arrives for
     * their section. Each one is pushed into photoBean after it changes.
     */
    private boolean isProcessPhotoFinished = false;
    private boolean isCarPhotoFinished = false;
    private boolean isTracePhotoFinished = false;
    private boolean isNewVideoFinished = false;
    private boolean isConfigureFaultFinished = false;
    private boolean isFilmFinished = false;
    /**
     * While this is true, onPause skips draft saving.
     */
    private boolean isBigSubmitTrue = false;

    @Subscribe
    public void onChildSubmitToParentEvent(ChildSubmitToParentEvent event) {
        // For each photo or video section, the upload status sets the label, the colour and the
        // section's finished flag. The flag is then written into photoBean. EMPTY and WAIT share
        // the "请添加" label. #FF5833 marks pending or failed states, and #5E5E66 marks done.
        if (event.getId().equals(FlagBase.PROCESS_PHOTO_FINISHED_FLAG)) {
            UploadStatus uploadStatus = event.getUploadStatus();
            switch (uploadStatus) {
                case EMPTY:
                case WAIT:
                    process_photo_status.setText("请添加");
                    process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isProcessPhotoFinished = false;
                    break;
                case UPLOADING:
                    process_photo_status.setText("上传中");
                    process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isProcessPhotoFinished = false;
                    break;
                case FAIL:
                    process_photo_status.setText("上传失败");
                    process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isProcessPhotoFinished = false;
                    break;
                case SUCCESS:
                    process_photo_status.setText("已添加");
                    process_photo_status.setTextColor(Color.parseColor("#5E5E66"));
                    // Only SUCCESS counts as finished. UPLOADING and FAIL both keep the section
                    // incomplete.
                    isProcessPhotoFinished = true;
                    break;
            }
            SocialDetectionPhotoUiUtils.setUpdateProcessPhoto(photoBean, isProcessPhotoFinished);
        } else if (event.getId().equals(FlagBase.CAR_PHOTO_FINISHED_FLAG)) {
            UploadStatus uploadStatus = event.getUploadStatus();
            switch (uploadStatus) {
                case EMPTY:
                case WAIT:
                    car_photo_status.setText("请添加");
                    car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isCarPhotoFinished = false;
                    break;
                case UPLOADING:
                    car_photo_status.setText("上传中");
                    car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isCarPhotoFinished = false;
                    break;
                case FAIL:
                    car_photo_status.setText("上传失败");
                    car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isCarPhotoFinished = false;
                    break;
                case SUCCESS:
                    car_photo_status.setText("已添加");
                    car_photo_status.setTextColor(Color.parseColor("#5E5E66"));
                    isCarPhotoFinished = true;
                    break;
            }
            SocialDetectionPhotoUiUtils.setUpdateCarPhoto(photoBean, isCarPhotoFinished);
        } else if (event.getId().equals(FlagBase.TRACE_PHOTO_FINISHED_FLAG)) {
            UploadStatus uploadStatus = event.getUploadStatus();
            switch (uploadStatus) {
                case EMPTY:
                case WAIT:
                    trace_photo_status.setText("请添加");
                    trace_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isTracePhotoFinished = false;
                    break;
                case UPLOADING:
                    trace_photo_status.setText("上传中");
                    trace_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isTracePhotoFinished = false;
                    break;
                case FAIL:
                    trace_photo_status.setText("上传失败");
                    trace_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isTracePhotoFinished = false;
                    break;
                case SUCCESS:
                    trace_photo_status.setText("已添加");
                    trace_photo_status.setTextColor(Color.parseColor("#5E5E66"));
                    isTracePhotoFinished = true;
                    break;
            }
            SocialDetectionPhotoUiUtils.setUpdateTracePhoto(photoBean, isTracePhotoFinished);
        } else if (event.getId().equals(FlagBase.CAR_INFO_FINISHED_FLAG)) {
            // The label reads "已选择" whatever isFinished() returns. Only the bean receives the
            // actual flag.
            boolean finished = event.isFinished();
            car_photo_info_status.setText("已选择");
            car_photo_info_status.setTextColor(Color.parseColor("#5E5E66"));
            SocialDetectionPhotoUiUtils.setUpdateCarPhotoInfo(photoBean, finished);
        } else if (event.getId().equals(FlagBase.NEW_VIDEO_FINISHED_FLAG)) {
            UploadStatus uploadStatus = event.getUploadStatus();
            switch (uploadStatus) {
                case EMPTY:
                case WAIT:
                    new_video_status.setText("请添加");
                    new_video_status.setTextColor(Color.parseColor("#FF5833"));
                    isNewVideoFinished = false;
                    break;
                case UPLOADING:
                    new_video_status.setText("上传中");
                    new_video_status.setTextColor(Color.parseColor("#FF5833"));
                    isNewVideoFinished = false;
                    break;
                case FAIL:
                    new_video_status.setText("上传失败");
                    new_video_status.setTextColor(Color.parseColor("#FF5833"));
                    isNewVideoFinished = false;
                    break;
                case SUCCESS:
                    new_video_status.setText("已添加");
                    new_video_status.setTextColor(Color.parseColor("#5E5E66"));
                    isNewVideoFinished = true;
                    break;
            }
            SocialDetectionPhotoUiUtils.setUpdateNewVideo(photoBean, isNewVideoFinished);
        } else if (event.getId().equals(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG)) {
            // Unlike the photo sections, this flag comes straight from the event. The separate
            // un-finished flag is the only path that shows "请检测".
            isConfigureFaultFinished = event.isFinished();
            configure_fault_status.setText("已选择");
            configure_fault_status.setTextColor(Color.parseColor("#5E5E66"));
            SocialDetectionPhotoUiUtils.setUpdateConfigureFault(photoBean, isConfigureFaultFinished);
        } else if (event.getId().equals(FlagBase.CONFIGURE_FAULT_UN_FINISHED_FLAG)) {
            isConfigureFaultFinished = false;
            configure_fault_status.setText("请检测");
            configure_fault_status.setTextColor(Color.parseColor("#FF5833"));
            SocialDetectionPhotoUiUtils.setUpdateConfigureFault(photoBean, isConfigureFaultFinished);
        } else if (event.getId().equals(FlagBase.FILM_FINISHED_FLAG)) {
            // The label shows "已检测" for any value of isFinished(). The flag itself goes only to
            // the bean.
            isFilmFinished = event.isFinished();
            film_status.setText("已检测");
            film_status.setTextColor(Color.parseColor("#5E5E66"));
            SocialDetectionPhotoUiUtils.setUpdateFilm(photoBean, isFilmFinished);
        }
    }

    @Subscribe
    public void onRingCarListBigStatusEvent(RingCarListBigStatusEvent event) {
        // This null check runs before the list is read on every path below, so each branch can
        // assume the bean, its data and the point list exist.
        if (photoBean == null || photoBean.getData() == null || photoBean.getData().getAroundPointInfos() == null) {
            ring_car_layout.setVisibility(View.GONE);
            return;
        }
        // With fewer than seven ring-car points the event is ignored and the layout keeps its
        // current visibility. Only a missing bean, data or point list hides it.
        if(photoBean.getData().getAroundPointInfos().size()<7){
            return;
        }
        if (event != null && event.getId() != null && event.getId() == FlagBase.RING_CAR_NEXT_POINT_EVENT) {
            String pointCode =event.getPointCode();
            int status = event.getStatus();
            for (int i = 0; i < photoBean.getData().getAroundPointInfos().size(); i++) {
                // Every point whose code matches gets the new status, so duplicate codes are all
                // updated, not just the first.
                if (pointCode.equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {//配置点位
                    photoBean.getData().getAroundPointInfos().get(i).setPointStatus(status);
                }
            }
            initRingCarUi();
        } else if (event != null && event.getId() != null && event.getId() == FlagBase.RING_CAR_POINT_FINISHED_EVENT) {
            String pointCode =event.getPointCode();
            UploadStatus uploadStatus= event.getUploadStatus();
            for (int i = 0; i < photoBean.getData().getAroundPointInfos().size(); i++) {
                if (pointCode.equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {//配置点位
                    // Only SUCCESS (1) and FAIL (0) change a point's finished status. Any other
                    // upload status leaves the stored value and just redraws the list.
                    if (uploadStatus == UploadStatus.SUCCESS) {
                        photoBean.getData().getAroundPointInfos().get(i).setFinishedStatus(1);
                    } else if (uploadStatus == UploadStatus.FAIL) {
                        photoBean.getData().getAroundPointInfos().get(i).setFinishedStatus(0);
                    }
                }
            }
            initRingCarUi();
        } else if (event != null && event.getId() != null && event.getId() == FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT) {
            // Edit events affect the ring-car list only for vType "1" or "4". Other types leave it
            // as is.
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                int pointPosition =event.getPointPosition();
                // The event's position is used directly as an index into the point list, so it
                // must be within 0..size-1. Here the finished status is reset to 0 without
                // checking the point code.
                photoBean.getData().getAroundPointInfos().get(pointPosition).setFinishedStatus(0);
                initRingCarUi();
            }
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // This runs after super.onResume() so the ring-car list and status labels are redrawn each
        // time the activity comes back to the front.
        initRingCarUi();
        changeStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    //清除分散式照片草稿
    private void clearPartDraft() {
        //分散照片3个
        SharedPrefersUtils.putValue(this, "process_photo/" + reportCode, "");
        // Photo draft keys are per report: a fixed prefix plus "/" and reportCode. They are
        // cleared by writing an empty string, not by removing the key.
        SharedPrefersUtils.putValue(this, "car_photo/" + reportCode, "");
        SharedPrefersUtils.putValue(this, "new_video_detection/" + reportCode, "");

        //其他项目
        // 事故
        SharedPrefersUtils.putValue(this, Constants.ACCIDENT_CHECK_DRAFT_KEY + reportCode, "");
        // 外观
        SharedPrefersUtils.putValue(this, Constants.APPEARANCE_CHECK_DRAFT_KEY + reportCode, "");
        // 内装
        SharedPrefersUtils.putValue(this, Constants.INTERIOR_CHECK_DRAFT_KEY + reportCode, "");
        // 环车
        MMKVUtils.remove(Constants.RING_CAR_CHECK_DRAFT_KEY + reportCode);
        // 火烧
        SharedPrefersUtils.putValue(this, Constants.FIRE_CHECK_DRAFT_KEY + reportCode, "");
        // 泡水
        SharedPrefersUtils.putValue(this, Constants.WATER_CHECK_DRAFT_KEY + reportCode, "");
        // 强制进电
        SharedPrefersUtils.putValue(this, Constants.POWER_CHECK_DRAFT_KEY + reportCode, "");
        // 其他
        SharedPrefersUtils.putValue(this, Constants.OTHER_CHECK_DRAFT_KEY + reportCode, "");
    }

    /**
     * 监听back按键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled, so the back log and draft save run once per press and not
        // again on key up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                HashMap<String, String> pointParams = new HashMap<>();
                pointParams.put("back", "phone_back");
                pointParams.put("reportCode", reportCode);
                pointParams.put("appCode", CypAppUtils.getAppCode());
                // This back-press log entry is sent on every press, before the draft-or-finish
                // decision below.
                SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_BACK", pointParams);
                whereDraft = "phone_back";
                // Draft types "1", "4" and "5" with a loaded bean copy the three remark fields and
                // the urgent checkbox into the bean, then save a draft. The activity is not
                // finished here. Any other case finishes at once and posts a refresh event.
                if (photoBean != null && !TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                    SocialDetectionPhotoUiUtils.setUpdateCarRemark(photoBean,
                            defect_info_work_remarks_edit.getText().toString(), defect_info_process_remarks_edit.getText().toString(), defect_info_other_remarks_edit.getText().toString(), i_need_urgent_checkbox);
                    // This prepares the bean for the draft. The back path makes this call before
                    // saving, but the pause path below does not.
                    setSubmitBean(1,"", false);
                    saveSdDraft(photoBean);
                } else {
                    finish();
                    RingCarEvent addMarkerEvent = new RingCarEvent(FlagBase.TEMP_PRODUCE_REFRESH);
                    RxBus2.get().post(addMarkerEvent);
                }
            }
        }
        // The event always goes on to the superclass, so the platform's own back handling still
        // runs after the draft is saved or the activity is finished.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drafts are saved on pause only for vType "1", "4" or "5", and only while isBigSubmitTrue
        // is false. If a back press is followed by a pause, the draft is saved again and
        // whereDraft ends up as "pause_back".
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5")) && !isBigSubmitTrue) {
            whereDraft = "pause_back";
            if (photoBean != null ) {
                SocialDetectionPhotoUiUtils.setUpdateCarRemark(photoBean,
                        defect_info_work_remarks_edit.getText().toString(), defect_info_process_remarks_edit.getText().toString(), defect_info_other_remarks_edit.getText().toString(), i_need_urgent_checkbox);
                saveSdDraft(photoBean);
            }
        }
    }

    public LinearLayout getProcess_photo_layout() {
        return process_photo_layout;
    }

    public LinearLayout getCar_photo_layout() {
        return car_photo_layout;
    }

    public LinearLayout getNew_video_layout() {
        return new_video_layout;
    }

    public LinearLayout getHardware_detection_layout() {
        return hardware_detection_layout;
    }

    public LinearLayout getCar_data_search_layout() {
        return car_data_search_layout;
    }

    public LinearLayout getEcu_layout() {
        return ecu_layout;
    }

    public LinearLayout getConfigure_fault_layout() {
        return configure_fault_layout;
    }

    public LinearLayout getFilm_layout() {
        return film_layout;
    }

    public LinearLayout getDefect_information_layout() {
        return defect_information_layout;
    }

    public LinearLayout getQuick_grading_layout() {
        return quick_grading_layout;
    }

    public LinearLayout getQuick_choose_car_condition() {
        return quick_choose_car_condition;
    }

    public RelativeLayout getDefect_info_work_remarks_layout() {
        return defect_info_work_remarks_layout;
    }

    public RelativeLayout getDefect_info_process_remarks_layout() {
        return defect_info_process_remarks_layout;
    }

    public RelativeLayout getDefect_info_other_remarks_layout() {
        return defect_info_other_remarks_layout;
    }

    public RelativeLayout getCar_remarks_layout() {
        return car_remarks_layout;
    }

    public LinearLayout getI_need_urgent_layout() {
        return i_need_urgent_layout;
    }

    public LinearLayout getMaintenance_layout() {
        return maintenance_layout;
    }

    public LinearLayout getInsurance_layout() {
        return insurance_layout;
    }

    public LinearLayout getTransfer_table_layout() {
        return transfer_table_layout;
    }

    public FrameLayout getDefect_detection_others_framelayout() {
        return defect_detection_others_framelayout;
    }

    public TextView getDefect_info_car_condition_remarks_title() {
        return defect_info_car_condition_remarks_title;
    }

    public TextView getDefect_info_other_remarks_title() {
        return defect_info_other_remarks_title;
    }

    public TextView getProcess_photo_status() {
        return process_photo_status;
    }

    public TextView getNew_video_status() {
        return new_video_status;
    }

    public TextView getCar_photo_status() {
        return car_photo_status;
    }

    public TextView getConfigure_fault_status() {
        return configure_fault_status;
    }

    public TextView getFilm_status() {
        return film_status;
    }

    public LinearLayout getRing_car_layout() {
        return ring_car_layout;
    }

    public LinearLayout getTrace_photo_layout() {
        return trace_photo_layout;
    }

    public LinearLayout getCar_photo_info_layout() {
        return car_photo_info_layout;
    }

    public TextView getTrace_photo_status() {
        return trace_photo_status;
    }

    public TextView getCar_photo_info_status() {
        return car_photo_info_status;
    }

    public LinearLayout getZqy_layout() {
        return zqy_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registration check keeps unregister from running for an instance that never
        // registered or was already removed.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        // The Glide cache for this context is cleared after the superclass finishes its own
        // teardown.
        GlideUtils.getInstance().clearCache(this);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are passed to the gesture instrumentation first, then dispatched normally.
        // The return value comes from the superclass only.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Key-down actions are recorded for instrumentation and then handled by the superclass as
        // usual.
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
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop hook is a single call made before super, while start, restart and resume wrap
        // the superclass call in begin/end calls.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
