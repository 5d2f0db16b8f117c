/*
 * Shows the vehicle photo slots of one report code as a grid, keeps them in one in-memory
 * ProcessData, and hands them to a shared checker on submit. For vType 1 or 4, setData first tries
 * a JSON draft stored under "car_photo/<reportCode>"; otherwise, or when no draft exists,
 * goGetData asks CarPhotoModel for the list. Camera results arrive as RxBus2 events, are merged
 * into processData by photo code, redrawn through the adapter and saved back as a draft. When the
 * event asks for it and an analysis flag is set, goPhotoAi starts a chain in which uploadImageSync
 * compresses, uploads and checks one photo at a time, advancing the shared imageIndex. Back
 * presses and onPause post ChildSubmitToParentEvent with a false flag for photos that still count
 * as unfinished.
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
import android.widget.Toast;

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
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.ProcessPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CarPhotoSyncAiBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.BasicPhotoUpload;
import com.velvimex.socialdetection.checks.model.CarPhotoModel;
import com.velvimex.socialdetection.checks.model.ProcessPhotoModel;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.model.UploadImageUtil;
import com.velvimex.socialdetection.checks.utils.CarPhotoUploadDialogUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/*
车辆照片
 */
@NBSInstrumented
public class CarPhotoActivity extends BaseActivity {
    SocialDetectionPhotoModel model;
    private String reportCode;//报告号
    /**
     * Mode code from the intent; branches compare it with "1" to "7" to choose draft loading, the
     * reject banner, submit visibility, submitType and whether leaving saves a draft.
     */
    private String vType;
    /**
     * Shown in the reject banner only when vType is "2"; the remark line is hidden when this is
     * empty.
     */
    private String rejectRemark;
    /**
     * Progress dialog shown when the AI chain starts and dismissed once imageIndex reaches the end
     * of photosList.
     */
    private com.velvimex.socialdetection.checks.utils.CarPhotoUploadDialogUtils oProgress;
    private BasicPhotoUpload basicPhotoUpload;
    /**
     * have_data_layout and no_data_layout are always toggled as a pair, so exactly one of them is
     * visible after a load.
     */
    @BindView(R2.id.have_data_layout)
    RelativeLayout have_data_layout;
    @BindView(R2.id.no_data_layout)
    RelativeLayout no_data_layout;
    @BindView(R2.id.car_photo_reject_remark)
    TextView car_photo_reject_remark;
    @BindView(R2.id.car_photo_reject_suggest)
    TextView car_photo_reject_suggest;
    @BindView(R2.id.car_photo_reject_message_layout)
    RelativeLayout car_photo_reject_message_layout;//驳回意见
    @BindView(R2.id.car_photo_list)
    BaseGridView car_photo_list;
    @BindView(R2.id.car_photo_submit)
    Button car_photo_submit;//车辆照片提交按钮
    @BindView(R2.id.car_photo_submit_layout)
    LinearLayout car_photo_submit_layout;//车辆照片提交按钮布局

    /**
     * Created on the first setUi call and then reused; later refreshes go through updateListView.
     */
    private ProcessPhotoAdapter adapter;
    /**
     * The one working copy of the photo slots; camera events and AI results change its photo
     * objects in place, and the draft and submit both read it.
     */
    private ProcessPhotoBean.ProcessData processData;
    /**
     * Stays empty until submit maps vType to "1" or "2"; once set, onPause no longer posts
     * unfinished events.
     */
    private String submitType = "";
    /**
     * Only passed on to UploadImageUtil.checkImages.
     */
    private boolean fromPreview = false;
    /**
     * Rebuilt from scratch before each use: photos with neither a local path nor a small
     * (thumbnail) path.
     */
    private ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> emptyPitsList = new ArrayList<>();
    /**
     * With dashBoardPhotoAnalyse, gates goPhotoAi; when both are false no AI chain is ever
     * started.
     */
    private boolean fortyFivePhotoAnalyse = false;
    private boolean dashBoardPhotoAnalyse = false;
    /**
     * Cursor into photosList; every outcome of a step, success or failure, increments it so the
     * chain always reaches its end.
     */
    private int imageIndex = 0;
    private List<ProcessPhotoBean.ProcessData.ProcessPhotos> photosList = new ArrayList<>();//待AI识别的照片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets onRxBusCameraEvent receive camera results; onDestroy undoes it.
        RxBus2.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    /*
    刷新界面
     */
    private void setData() {

        // The draft is used only when it is non-empty, not the literal text "null", and vType is
        // "1" or "4"; every other case fetches from the server.
        String processDraft = getProcessDraft();
        if (!TextUtils.isEmpty(processDraft) && processDraft != null && !processDraft.equals("null")) {
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                have_data_layout.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                // The draft holds ProcessData itself rather than the wrapper bean, matching what
                // saveProcessDraft writes.
                processData = new Gson().fromJson(processDraft, ProcessPhotoBean.ProcessData.class);
                setUi(processData);
            } else {
                goGetData();
            }
        } else {
            goGetData();
        }

    }

    /**
     * Sends reportCode to CarPhotoModel; the toast for a null code does not stop the request.
     */
    private void goGetData() {
        if (reportCode == null) {
            Toast.makeText(CarPhotoActivity.this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
        }
        LogUtils.setShowLog(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);

        CarPhotoModel.getInstance().getCarPhotoList(this, map, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int resId, Object obj) {
                // A null response shows the empty layout, whose click listener calls setData again
                // as a retry.
                if (obj == null) {
                    have_data_layout.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    have_data_layout.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                    ProcessPhotoBean bean = (ProcessPhotoBean) obj;
                    // A bean without data leaves the grid layout visible but keeps the previous
                    // processData.
                    if (bean != null && bean.getData() != null) {
                        processData = bean.getData();
                        setUi(processData);
                    }
                }

            }
        });

    }

    private void setUi(ProcessPhotoBean.ProcessData data) {


        //驳回原因和具体意见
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
            // The first call builds the adapter with the intent's vType; later calls reuse it and
            // set its type to "1" before updating the list.
            if (adapter == null) {
                adapter = new ProcessPhotoAdapter(this, data);
                adapter.setvType(vType);
                adapter.setReportCode(reportCode);
                car_photo_list.setAdapter(adapter);
            } else {
                adapter.setvType("1");
                adapter.setReportCode(reportCode);
                adapter.updateListView(data);
            }
        }

        changeRightStatus();


    }

    /**
     * Drives the "album" text button on the toolbar, which is clickable only when vType is 1, 2, 4
     * or 5 and at least one slot is empty. Example: three slots, one with no local and no small
     * path, gives emptyPitsList size 1, dark text #1A1A1A and clicks enabled. With those types but
     * no photos at all, the toolbar is left as it was.
     */
    private void changeRightStatus() {
        emptyPitsList.clear();
        //相册按钮的显示与点击处理
        if (!TextUtils.isEmpty(vType) && (vType.equals("1")
                || vType.equals("2")
                || vType.equals("4")
                || vType.equals("5"))) {

            if (processData != null && processData.getPhotoes() != null && processData.getPhotoes().size() > 0) {
                for (int i = 0; i < processData.getPhotoes().size(); i++) {
                    // A slot counts as empty only when both the local file path and the server
                    // thumbnail path are blank.
                    if (TextUtils.isEmpty(processData.getPhotoes().get(i).getLocalPhotoPath()) && TextUtils.isEmpty(processData.getPhotoes().get(i).getSmallPhotoPath())) {
                        emptyPitsList.add(processData.getPhotoes().get(i));
                    }
                }
                if (emptyPitsList != null && emptyPitsList.size() > 0) {
                    setRightViewStatus(true);
                    setToolbarRightTvText("相册");
                    setToolbarRightTvTextColor("#1A1A1A");
                    setRightViewClickStatus(true);
                } else {
                    setRightViewStatus(true);
                    setToolbarRightTvText("相册");
                    setToolbarRightTvTextColor("#999999");
                    setRightViewClickStatus(false);
                }
            }

        } else {
            setRightViewStatus(true);
            setToolbarRightTvText("相册");
            setToolbarRightTvTextColor("#999999");
            setRightViewClickStatus(false);
        }

    }

    private void setlistener() {

        // Tapping the empty layout reloads through setData, so a saved draft can win over the
        // server on retry.
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                setData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        car_photo_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // vType "3" makes submit a no-op; the exit and tracking calls are still made so
                // enter and exit stay paired.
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
        setToolBarTitle("车辆照片");
        setRightViewStatus(false);

        // Extras must be read before setData, since the draft key needs reportCode and the
        // branching needs vType.
        reportCode = getIntent().getStringExtra("reportCode");
        vType = getIntent().getStringExtra("vType");
        rejectRemark = getIntent().getStringExtra("rejectRemark");
        fortyFivePhotoAnalyse = getIntent().getBooleanExtra("fortyFivePhotoAnalyse", false);
        dashBoardPhotoAnalyse = getIntent().getBooleanExtra("dashBoardPhotoAnalyse", false);
        fromPreview = getIntent().getBooleanExtra("fromPreview", false);
        // vType "7" hides the submit bar completely.
        if (!TextUtils.isEmpty(vType) && vType.equals("7")) {
            car_photo_submit_layout.setVisibility(View.GONE);
        } else {
            car_photo_submit_layout.setVisibility(View.VISIBLE);
        }


        //埋点
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_VEHICLE_ENTRY", map);

        basicPhotoUpload = new BasicPhotoUpload(this, "car_photo");
        // The progress dialog has to exist before any camera event can reach goPhotoAi.
        oProgress = new CarPhotoUploadDialogUtils(this);
        model = new SocialDetectionPhotoModel();
        setData();
        setlistener();

    }


    @Override
    protected int bindLayoutID() {
        return R.layout.activity_car_photo;
    }


    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {

        // Both event ids are handled only when the event's report code equals this screen's, so
        // results for other reports are ignored; isFinshClick decides whether the AI step runs.
        if (event != null && event.getId() != null && event.getId().intValue() == 31001) {

            String reportCode = event.getReportCode();

            if (TextUtils.isEmpty(reportCode) || !reportCode.equals(this.reportCode)) {
                return;
            }
            refreshPhotoGrid(event, event.isFinshClick());

        } else if (event != null && event.getId() != null && event.getId().intValue() == 31005) {

            String reportCode = event.getReportCode();
            // Id 31005 is also dropped when it carries no camera beans.
            if (event.getCameraBeanList() == null || event.getCameraBeanList().size() <= 0) {
                return;
            }
            if (TextUtils.isEmpty(reportCode) || !reportCode.equals(this.reportCode)) {
                return;
            }
            refreshPhotoGrid(event, event.isFinshClick());

        }


    }

    /**
     * Same filter and merge as the 31001 branch above, without the Subscribe annotation and
     * without handling 31005.
     */
    public void exceptionGlobalPhoto(RxBusCameraEvent event) {

        if (event != null && event.getId() != null && event.getId().intValue() == 31001) {

            String reportCode = event.getReportCode();

            if (TextUtils.isEmpty(reportCode) || !reportCode.equals(this.reportCode)) {
                return;
            }
            refreshPhotoGrid(event, event.isFinshClick());

        }


    }

    /**
     * Matches each camera bean to slots by comparing photoOnlyCode with photoCode, copying local,
     * half, full and small paths, aiStatus and the delete flag. Example: a bean with code "SP2"
     * updates only the slot whose code is "SP2"; beans with a blank code or no matching slot
     * change nothing. The redraw, empty-slot state and draft save then run even when no bean
     * matched.
     */
    private void refreshPhotoGrid(RxBusCameraEvent event, boolean isAi) {

        if (processData == null) {
            return;
        }

        List<CameraBean> cameraBeanList = event.getCameraBeanList();
        if (cameraBeanList != null && cameraBeanList.size() > 0) {

            for (int i = 0; i < cameraBeanList.size(); i++) {

                String photoLocalPath = cameraBeanList.get(i).getPhotoLocalPath();
                String photoOnlyCode = cameraBeanList.get(i).getPhotoOnlyCode();
                String photoNetHalfPath = cameraBeanList.get(i).getPhotoNetHalfPath();
                String photoNetPath = cameraBeanList.get(i).getPhotoNetPath();
                String smallPhotoPath = cameraBeanList.get(i).getSmallPhotoPath();
                int aiStatus = cameraBeanList.get(i).getAiStatus();

                if (processData == null) {
                    return;
                }

                List<ProcessPhotoBean.ProcessData.ProcessPhotos> photoes = processData.getPhotoes();

                if (photoes != null && photoes.size() > 0) {

                    for (int j = 0; j < photoes.size(); j++) {

                        String photoCode = photoes.get(j).getPhotoCode();

                        if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(photoCode) && photoOnlyCode.equals(photoCode)) {
                            photoes.get(j).setLocalPhotoPath(photoLocalPath);
                            photoes.get(j).setPhotoPath(photoNetHalfPath);
                            photoes.get(j).setFullPhotoPath(photoNetPath);
                            photoes.get(j).setSmallPhotoPath(smallPhotoPath);
                            photoes.get(j).setAiStatus(aiStatus);
                            photoes.get(j).setDelete(cameraBeanList.get(i).isDelete());
                        }

                    }

                }


            }

        }

        changeRightStatus();

        if (adapter != null && processData != null) {
            adapter.updateListView(processData);
        }

        // Drafts are saved for vType 1, 4 and 5, while setData reads them back only for 1 and 4.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            saveProcessDraft(processData);
        }

        if (isAi) {
            goPhotoAi();
        }


    }

    /**
     * Picks photos still waiting for analysis: SP1 and SP2 when fortyFivePhotoAnalyse is set, SP10
     * when dashBoardPhotoAnalyse is set, and only those with a local path but no server photoPath.
     * Example: SP1 freshly shot and SP2 already uploaded gives photosList = [SP1]. The index and
     * list are reset first so a new run never continues an old one.
     */
    private void goPhotoAi() {
        if (!fortyFivePhotoAnalyse && !dashBoardPhotoAnalyse) {
            return;
        }

        imageIndex = 0;
        photosList.clear();

        List<ProcessPhotoBean.ProcessData.ProcessPhotos> photoes = processData.getPhotoes();

        for (int i = 0; i < photoes.size(); i++) {

            String photoCode = photoes.get(i).getPhotoCode();
            String localPhotoPath = photoes.get(i).getLocalPhotoPath();
            String photoPath = photoes.get(i).getPhotoPath();

            if (fortyFivePhotoAnalyse && ("SP1".equals(photoCode) || "SP2".equals(photoCode))) {
                if (!TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(photoPath)) {
                    photosList.add(photoes.get(i));
                }

            }

            if (dashBoardPhotoAnalyse) {

                if ("SP10".equals(photoCode) && !TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(photoPath)) {
                    photosList.add(photoes.get(i));
                }

            }

        }

        //调用AI接口
        if (photosList.size() > 0) {
            oProgress.show();
            uploadImageSync();
        }

    }

    /**
     * Handles photosList[imageIndex], then calls itself again once that photo reaches any outcome,
     * so photos are processed strictly one after another through asynchronous callbacks. The call
     * where imageIndex equals the list size ends the run.
     */
    private void uploadImageSync() {
        try {

            if (imageIndex == photosList.size()) {
                //如果已经上传完了图片，关闭AI进度条
                if (oProgress != null) {
                    if (oProgress.isShowing()) {
                        oProgress.dismiss();
                    }
                }
                // Collects the descriptions of photos whose check returned "0" into one warning.
                // Example: descriptions A and B build "A、B、", which the trailing trim turns into
                // "A、B".
                String exceptionVal = "";
                for (int i = 0; i < photosList.size(); i++) {
                    if (photosList.get(i).getAiStatus() == 0) {
                        exceptionVal += photosList.get(i).getPhotoDesc() + "、";
                    }
                }
                if (!TextUtils.isEmpty(exceptionVal)) {
                    if (exceptionVal.endsWith("、")) {
                        exceptionVal = exceptionVal.substring(0, exceptionVal.length() - 1);
                    }

                    // The dialog's button only records the click; it changes no photo data.
                    DialogUtilsNew.carPhotoAiDialog(CarPhotoActivity.this, exceptionVal + "照片不符合中台审核标准，有被驳回的风险，建议重新拍摄", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                }

                // The redraw and draft save happen once at the end, after every AI status has been
                // written.
                if (adapter != null && processData != null) {
                    adapter.updateListView(processData);
                }

                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                    saveProcessDraft(processData);
                }
                return;
            }

            ProcessPhotoBean.ProcessData.ProcessPhotos processPhotos = photosList.get(imageIndex);

            // A blank path or a missing file is marked -1 and skipped at once, without compressing
            // or uploading.
            if (TextUtils.isEmpty(processPhotos.getLocalPhotoPath())) {
                processPhotos.setAiStatus(-1);
                imageIndex++;
                uploadImageSync();
                return;
            }


            final File file = new File(processPhotos.getLocalPhotoPath());
            if (!file.exists() || !file.isFile()) {
                processPhotos.setAiStatus(-1);
                imageIndex++;
                uploadImageSync();
                return;
            }
            // Compresses into the external cache directory before upload; ignoreBy(2048) sets the
            // size in KB below which Luban leaves the file as it is.
            Luban.with(this)
                    .load(processPhotos.getLocalPhotoPath())
                    .ignoreBy(2048)
                    .setTargetDir(getExternalCacheDir().getPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file1) {
                            //  压缩成功后调用，返回压缩后的图片文件
                            //大于4M
                            if ((file1.length() / 1024) > 2048 * 2) {
                                processPhotos.setAiStatus(-1);
                                imageIndex++;
                                uploadImageSync();
                                Toast.makeText(CarPhotoActivity.this, "第" + imageIndex + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Uploads the compressed file together with the report code and slot
                            // code; the server's reply carries the stored paths and the check
                            // result.
                            ProcessPhotoModel.getInstance().uploadImageAndAi(CarPhotoActivity.this, reportCode, processPhotos.getPhotoCode(), file1, new InterfaceManage.UICallBack() {
                                @Override
                                public void onResponse(int resId, Object obj) {

                                    //失败
                                    if (obj == null) {
                                        processPhotos.setAiStatus(-1);
                                        imageIndex++;
                                        uploadImageSync();
                                    } else {
                                        CarPhotoSyncAiBean bean = (CarPhotoSyncAiBean) obj;
                                        String absolutePath = bean.getData().getAbsolutePath();
                                        String relativePath = bean.getData().getRelativePath();
                                        String checkResult = bean.getData().getCheckResult();
                                        // Both paths must be present; the absolute path fills both
                                        // the full and small paths, and the relative path becomes
                                        // photoPath, so goPhotoAi will not pick this photo again.
                                        if (!TextUtils.isEmpty(absolutePath) && !TextUtils.isEmpty(relativePath)) {
                                            processPhotos.setFullPhotoPath(absolutePath);
                                            processPhotos.setSmallPhotoPath(absolutePath);
                                            processPhotos.setPhotoPath(relativePath);
                                            // checkResult "1" maps to status 1 and "0" to status
                                            // 0; any other or missing value gives -1, as every
                                            // skipped or failed step does.
                                            if (!TextUtils.isEmpty(checkResult)) {
                                                if ("1".equals(checkResult)) {
                                                    processPhotos.setAiStatus(1);
                                                } else if ("0".equals(checkResult)) {
                                                    processPhotos.setAiStatus(0);
                                                } else {
                                                    processPhotos.setAiStatus(-1);
                                                }
                                            } else {
                                                processPhotos.setAiStatus(-1);
                                            }
                                        } else {
                                            processPhotos.setAiStatus(-1);
                                        }
                                        // Moves on only after this response is applied, which
                                        // keeps the uploads in order.
                                        imageIndex++;
                                        uploadImageSync();

                                    }


                                }
                            });


                        }

                        @Override
                        public void onError(Throwable e) {
                            //  当压缩过程出现问题时调用
                            processPhotos.setAiStatus(-1);
                            imageIndex++;
                            uploadImageSync();

                        }
                    }).launch(); //启动压缩

        } catch (Exception e) {

        }
    }


    /**
     * Overwrites the single draft for this report code; the key matches the one getProcessDraft
     * reads.
     */
    private void saveProcessDraft(ProcessPhotoBean.ProcessData processData) {
        if (processData == null) {
            return;
        }

        //保存草稿
        Gson gson = new Gson();
        String drafts = gson.toJson(processData);
        SharedPrefersUtils.putValue(CarPhotoActivity.this, "car_photo" + "/" + reportCode, drafts);

    }

    private String getProcessDraft() {
        // Returns an empty string when no draft exists, which sends setData to the server.
        return SharedPrefersUtils.getValue(CarPhotoActivity.this, "car_photo" + "/" + reportCode, "");
    }


    //提交图片数据
    private void submit() {
        // vType 1 or 4 submits as "1" and 2, 5 or 6 as "2"; any other vType keeps the previous
        // submitType, which starts empty.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
            submitType = "1";
        } else if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("5") || vType.equals("6"))) {
            submitType = "2";
        }
        // The screen closes only when checkImages returns true; otherwise it stays open.
        boolean checkStatus = UploadImageUtil.getInstance().checkImages("car_photo", submitType, processData, fromPreview);
        if (checkStatus) {
            finish();
        }

    }


    @Override
    protected void onClickToolbarLeft() {
        super.onClickToolbarLeft();
        //埋点
        HashMap<String, String> map = new HashMap<>();
        // Tracks the top-left back press; the phone back key sends the same event id with
        // "phone_back".
        map.put("back", "top_left");
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_VEHICLE_BACK", map);
        // For vType 1, 4 and 5 the state is posted and the draft saved, and this method itself
        // calls finish only for the other types.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            //判断图片数据状态
            isCheckPhotoStatus();
            if (processData != null) {
                saveProcessDraft(processData);
            }
        } else {
            finish();
        }

    }

    @Override
    protected void onClickToolbarRightText() {
        super.onClickToolbarRightText();
        // Recomputes the empty slots at the moment of the tap, so the album screen gets the
        // current list rather than the one from the last redraw.
        emptyPitsList.clear();
        if (processData != null && processData.getPhotoes() != null && processData.getPhotoes().size() > 0) {
            for (int i = 0; i < processData.getPhotoes().size(); i++) {
                if (TextUtils.isEmpty(processData.getPhotoes().get(i).getLocalPhotoPath()) && TextUtils.isEmpty(processData.getPhotoes().get(i).getSmallPhotoPath())) {
                    emptyPitsList.add(processData.getPhotoes().get(i));
                }
            }
        }

        ProcessPhotoAlbumActivity.startIntentImgsActivity(this, emptyPitsList, reportCode);

    }

    /**
     * Posts one false CAR_PHOTO_FINISHED_FLAG event for each photo that has a local path, is
     * required with neither path set, or is marked deleted. Example: one local photo, one empty
     * required slot and one uploaded-only photo give two posts. Photos that are only on the
     * server, not deleted, post nothing.
     */
    private void isCheckPhotoStatus() {

        if (processData == null || processData.getPhotoes() == null) {
            return;
        }
        List<ProcessPhotoBean.ProcessData.ProcessPhotos> photoes = processData.getPhotoes();
        for (ProcessPhotoBean.ProcessData.ProcessPhotos photo : photoes) {
            if (!TextUtils.isEmpty(photo.getLocalPhotoPath())) {
                ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, false);
                RxBus2.get().post(childSubmitToParentEvent);
            } else if (photo.getRequire() == 1 && TextUtils.isEmpty(photo.getLocalPhotoPath()) && TextUtils.isEmpty(photo.getPhotoPath())) {
                ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, false);
                RxBus2.get().post(childSubmitToParentEvent);
            } else if (photo.isDelete()) {
                ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, false);
                RxBus2.get().post(childSubmitToParentEvent);
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            // After submit has set submitType, pausing no longer reports the photos as unfinished.
            if (!TextUtils.isEmpty(submitType)) {
                return;
            }
            //判断图片数据状态
            isCheckPhotoStatus();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of the back key is handled here, and super is still called so the
        // normal back handling runs as well.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                //埋点
                HashMap<String, String> map = new HashMap<>();
                map.put("back", "phone_back");
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_VEHICLE_BACK", map);
                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                    isCheckPhotoStatus();
                    if (processData != null) {
                        saveProcessDraft(processData);
                    }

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
        // The check keeps unregister from running when this instance is not registered.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Feeds each touch to gesture instrumentation before normal dispatch.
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
        // Instrumentation begin and end calls wrap super so the measured span covers the framework
        // work.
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
        // Stop is reported before super, in a single call with no end marker.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
