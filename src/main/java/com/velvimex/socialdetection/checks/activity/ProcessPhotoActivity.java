/*
 * Shows and edits the procedure photos of one report, chosen by the reportCode intent extra, with
 * behaviour switched by the vType extra. The data comes from a locally saved JSON draft or from
 * ProcessPhotoModel, is kept in processData and is drawn in a grid through ProcessPhotoAdapter.
 * Camera results arrive over RxBus2 and are merged into processData by photo code. After each
 * change the toolbar album button is re-evaluated, the adapter is refreshed and, for some vType
 * values, the draft is rewritten. Submitting first checks on a pool thread that each network photo
 * is close to 4:3, then passes the data to UploadImageUtil.
 */
package com.velvimex.socialdetection.checks.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.LogUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.checks.adapter.ProcessPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.dialogutils.RingCarUploadDialogUtils;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.BasicPhotoUpload;
import com.velvimex.socialdetection.checks.model.ProcessPhotoModel;
import com.velvimex.socialdetection.checks.model.UploadImageUtil;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

@NBSInstrumented
public class ProcessPhotoActivity extends BaseActivity {

    /**
     * View fields filled by ButterKnife.bind in onCreate; they are null until then, so nothing may
     * touch them earlier.
     */
    @BindView(R2.id.process_photo_checkbox)
    CheckBox process_photo_checkbox;
    @BindView(R2.id.process_photo_not_found_layout)
    RelativeLayout process_photo_not_found_layout;
    @BindView(R2.id.process_photo_list)
    BaseGridView process_photo_list;
    @BindView(R2.id.process_photo_submit)
    Button process_photo_submit;
    @BindView(R2.id.process_photo_reject_message_layout)
    RelativeLayout process_photo_reject_message_layout;
    @BindView(R2.id.process_photo_reject_remark)
    TextView process_photo_reject_remark;
    @BindView(R2.id.process_photo_reject_suggest)
    TextView process_photo_reject_suggest;
    @BindView(R2.id.process_photo_submit_layout)
    LinearLayout process_photo_submit_layout;
    @BindView(R2.id.no_data_layout)
    RelativeLayout no_data_layout;
    @BindView(R2.id.have_data_layout)
    RelativeLayout have_data_layout;

    /**
     * Working copy of the photo slots, shared by the UI, the camera callbacks, the draft and
     * submit; many methods return early while it is still null.
     */
    private ProcessPhotoBean.ProcessData processData;
    private String reportCode;
    private String vType;
    private String rejectRemark;
    private RingCarUploadDialogUtils uploadDialogUtils;
    private ProcessPhotoAdapter adapter;
    private BasicPhotoUpload basicPhotoUpload;
    /**
     * Stays empty until a submit passes the 4:3 check; once set, onPause stops posting completion
     * events.
     */
    private String submitType = "";
    private boolean fromPreview = false;

    /**
     * Slots that have neither a local path nor a small path, rebuilt from scratch by
     * changeRightStatus and onClickToolbarRightText.
     */
    private ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> emptyPitsList = new ArrayList<>();
    /**
     * Size of the last bitmap measured by submit's background loop.
     */
    int height = 0;
    int width = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife binds the views before the activity registers on RxBus2, so an event handled
        // later finds its views in place.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        RxBus2.get().register(this);
    }

    private void setlistener() {
        // Tapping the no-data placeholder retries the whole load: draft first, then the server.
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setData();
            }
        });

        process_photo_not_found_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing can be toggled until slot data has loaded.
                if (processData == null) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                // The checkbox state is logged before the user answers, so it is the value before
                // the toggle.
                map.put("not_see", String.valueOf(process_photo_checkbox.isChecked()));
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(ProcessPhotoActivity.this, "CHECK_SECOND_FORMALITIES_NULL", map);
                // Checked means the photos are already marked missing, so this branch asks to undo
                // the mark and the other branch asks to set it.
                if (process_photo_checkbox.isChecked()) {
                    DialogUtils.showNoTitleDialog(ProcessPhotoActivity.this, "确认重新采集车辆相关手续？", new View.OnClickListener() {
                        // The first listener does nothing here; only the second one changes the
                        // state.
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The checkbox and the flag on processData are changed together so the
                            // UI and the saved draft match.
                            process_photo_checkbox.setChecked(false);
                            processData.setProcedurePhotoNotFound(false);
                            dismissNotFoundImage();
                        }
                    });
                } else {
                    DialogUtils.showNoTitleDialog(ProcessPhotoActivity.this, "车辆相关手续无法采集，确认缺少手续？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            process_photo_checkbox.setChecked(true);
                            processData.setProcedurePhotoNotFound(true);
                            setNotFoundImage();
                        }
                    });
                }
            }
        });

        process_photo_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For vType "3" the submit button does nothing.
                if (!TextUtils.isEmpty(vType) && vType.equals("3")) {
                    return;
                }
                submit();
            }
        });
    }


    @Override
    protected void init() {
        setToolBarTitle("手续照片");
        setRightViewStatus(false);
        // All four extras are read before setData, because the draft key, the branch choice and
        // the adapter setup depend on them.
        reportCode = getIntent().getStringExtra("reportCode");
        vType = getIntent().getStringExtra("vType");
        rejectRemark = getIntent().getStringExtra("rejectRemark");
        fromPreview = getIntent().getBooleanExtra("fromPreview", false);

        // For vType "7" the submit area is hidden completely.
        if (!TextUtils.isEmpty(vType) && vType.equals("7")) {
            process_photo_submit_layout.setVisibility(View.GONE);
        } else {
            process_photo_submit_layout.setVisibility(View.VISIBLE);
        }

        uploadDialogUtils = new RingCarUploadDialogUtils(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_FORMALITIES_ENTRY", map);

        // The basicPhotoUpload field is set here and not used again in this class.
        basicPhotoUpload = new BasicPhotoUpload(this, "process_photo");
        // Data loads before the listeners are attached; the click handlers check processData
        // themselves, so an early tap is ignored.
        setData();
        setlistener();
    }

    private void setData() {
        String process_draft = getProcessDraft();
        // An empty value or the literal text "null" counts as no draft, and the data is fetched
        // from the server.
        if (TextUtils.isEmpty(process_draft) || process_draft == null || process_draft.equals("null")) {
            goGetData();
        } else {
            // A saved draft is only used for vType "1" or "4"; every other mode always reloads
            // from the server.
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                have_data_layout.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                Gson gson = new Gson();
                // The draft is the JSON that saveProcessDraft wrote, so it maps back onto the same
                // ProcessData type.
                processData = gson.fromJson(process_draft, ProcessPhotoBean.ProcessData.class);
                setUi(processData);
            } else {
                goGetData();
            }
        }
    }

    private void goGetData() {
        if (reportCode == null)
            Toast.makeText(this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
        // Forces log output on before the request.
        LogUtils.setShowLog(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        ProcessPhotoModel.getInstance().getProcessPhotoList(this, map, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int id, Object obj) {
                // A null response switches to the no-data layout, whose click listener calls
                // setData again.
                if (obj == null) {
                    have_data_layout.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    have_data_layout.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                }
                ProcessPhotoBean processPhotoBean = (ProcessPhotoBean) obj;
                // A response without a data part leaves the data layout showing but empty, and
                // processData keeps its old value.
                if (processPhotoBean != null && processPhotoBean.getData() != null) {
                    processData = processPhotoBean.getData();
                    setUi(processData);
                }
            }
        });
    }


    private void setUi(ProcessPhotoBean.ProcessData processData) {
        // For vType "2" the reject banner is shown. The remark line is hidden when rejectRemark is
        // empty, so only the fixed suggestion text remains.
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            process_photo_reject_message_layout.setVisibility(View.VISIBLE);
            process_photo_reject_suggest.setText("驳回意见：整单驳回");
            process_photo_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                process_photo_reject_remark.setVisibility(View.GONE);
            }
        } else {
            process_photo_reject_message_layout.setVisibility(View.GONE);
        }
        if (processData != null) {
            // The not-found toggle appears only in vTypes "1", "2", "4" and "5", and only when the
            // server reports the procedure switch as "1".
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("2") || vType.equals("4") || vType.equals("5"))) {
                if ("1".equals(processData.getProcedureIsOpen())) {
                    process_photo_not_found_layout.setVisibility(View.VISIBLE);
                } else {
                    process_photo_not_found_layout.setVisibility(View.GONE);
                }
            } else {
                process_photo_not_found_layout.setVisibility(View.GONE);
            }
            // This syncs the checkbox to the flag stored in the data, for example a draft saved
            // with the flag true.
            if (processData.isProcedurePhotoNotFound()) {
                process_photo_checkbox.setChecked(true);
                processData.setProcedurePhotoNotFound(true);
            } else {
                process_photo_checkbox.setChecked(false);
                processData.setProcedurePhotoNotFound(false);
            }
            // The adapter is created once with the real vType. Later refreshes reuse it through
            // updateListView and set its vType to "1".
            if (adapter == null) {
                adapter = new ProcessPhotoAdapter(this, processData);
                adapter.setvType(vType);
                adapter.setReportCode(reportCode);
                process_photo_list.setAdapter(adapter);
            } else {
                adapter.setvType("1");
                adapter.setReportCode(reportCode);
                adapter.updateListView(processData);
            }
        }
        // This runs even when processData is null, so the toolbar state is always recomputed after
        // a render attempt.
        changeRightStatus();
    }

    /**
     * Sets the toolbar album button. In vTypes "1", "2", "4" and "5" it is dark and clickable only
     * while some slot has no photo; otherwise it is grey and not clickable.
     */
    private void changeRightStatus() {
        emptyPitsList.clear();
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("2") || vType.equals("4") || vType.equals("5"))) {
            // Both early returns leave the right view as it was before. init hides it, so it can
            // stay hidden while there is no slot data.
            if (processData == null) {
                return;
            }
            if (processData.getPhotoes() == null || processData.getPhotoes().size() <= 0) {
                return;
            }
            for (int i = 0; i < processData.getPhotoes().size(); i++) {
                // A slot counts as empty only when both the local and the small path are empty.
                // For example, three slots where one has neither path give a list of size 1, and
                // the button is enabled.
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
        } else {
            setRightViewStatus(true);
            setToolbarRightTvText("相册");
            setToolbarRightTvTextColor("#999999");
            setRightViewClickStatus(false);

        }
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_process_photo;
    }

    @Subscribe
    public void onRxBusCameraEvent(final RxBusCameraEvent event) {
        // Event id 31001 only needs a matching report code; id 31005 also needs a non-empty camera
        // list.
        if (event != null && event.getId() != null && event.getId() == 31001) {
            String cameraReportCode = event.getReportCode();
            if (TextUtils.isEmpty(cameraReportCode)) {
                return;
            }
            // Events for other reports are ignored, so only results for this report touch the
            // grid.
            if (cameraReportCode.equals(reportCode)) {
                //处理回传图片
                refreshPhotoGrid(event);
            }
        } else if (event != null && event.getId() != null && event.getId() == 31005) {
            String cameraReportCode = event.getReportCode();
            if (event.getCameraBeanList() == null || event.getCameraBeanList().size() <= 0) {
                return;
            }
            if (TextUtils.isEmpty(cameraReportCode)) {
                return;
            }
            if (cameraReportCode.equals(reportCode)) {
                //处理回传图片
                refreshPhotoGrid(event);
            }
        }
    }

    /**
     * Same handling as the 31001 branch of onRxBusCameraEvent, but it has no Subscribe annotation,
     * so it runs only when called directly.
     */
    public void exceptionGlobalPhoto(RxBusCameraEvent event) {
        if (event != null && event.getId() != null && event.getId() == 31001) {
            String cameraReportCode = event.getReportCode();
            if (TextUtils.isEmpty(cameraReportCode)) {
                return;
            }
            if (cameraReportCode.equals(reportCode)) {
                //处理回传图片
                refreshPhotoGrid(event);

            }
        }
    }

    /**
     * Copies each returned camera photo into every slot with the same photo code. Then it
     * refreshes the album button and the grid and, for vTypes "1", "4" and "5", saves the draft.
     */
    private void refreshPhotoGrid(RxBusCameraEvent event) {
        List<CameraBean> cameraList = event.getCameraBeanList();
        if (cameraList != null && cameraList.size() > 0) {
            for (int i=0;i< cameraList.size();i++) {
                String path = cameraList.get(i).getPhotoLocalPath();
                if (!TextUtils.isEmpty(path)) {
                    // Logs the file size in whole KB by integer division; a file of 250000 bytes
                    // logs as 244kb.
                    Log.e("==压缩==回传照片大小=", "第" + i + "个==" + new File(path).length() / 1024 + "kb");
                }
                Integer photoNotFound = cameraList.get(i).getNotFound();
                String photoCode=cameraList.get(i).getPhotoOnlyCode();
                String photoHalfPath=cameraList.get(i).getPhotoNetHalfPath();
                String photoNetPath=cameraList.get(i).getPhotoNetPath();
                String smallPhotoPath=cameraList.get(i).getSmallPhotoPath();
                boolean not43=cameraList.get(i).isNot43();
                // With no slot data the method returns at once, and the toolbar, grid and draft
                // are not refreshed.
                if (processData == null) {
                    return;
                }
                List<ProcessPhotoBean.ProcessData.ProcessPhotos> photoes = processData.getPhotoes();
                if (photoes!=null&&photoes.size()>0){
                    for (int k=0;k<photoes.size();k++){
                        String photoCode1 = photoes.get(k).getPhotoCode();
                        // Both codes must be non-empty and equal. Camera beans with no code change
                        // no slot.
                        if (!TextUtils.isEmpty(photoCode)&&!TextUtils.isEmpty(photoCode1)&&photoCode.equals(photoCode1)){
                            photoes.get(k).setLocalPhotoPath(path);
                            photoes.get(k).setNotFound(photoNotFound);
                            photoes.get(k).setPhotoPath(photoHalfPath);
                            photoes.get(k).setFullPhotoPath(photoNetPath);
                            photoes.get(k).setSmallPhotoPath(smallPhotoPath);
                            // Every field of the slot, including delete and the not-4:3 mark, is
                            // replaced by the camera's values, so a retake clears an earlier
                            // not-4:3 mark.
                            photoes.get(k).setDelete(cameraList.get(i).isDelete());
                            photoes.get(k).setNot43(not43);
                        }
                    }
                }
            }
        }
        changeRightStatus();
        if (adapter != null && processData != null) {
            adapter.updateListView(processData);
        }
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            saveProcessDraft(processData);
        }
    }


    /**
     * Marks the missing procedure photos. A placeholder bitmap is written as a JPEG at quality 80
     * under a timestamp name, and its path is put into every slot that has neither a local path
     * nor a photo path.
     */
    private void setNotFoundImage() {
        Bitmap notImageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.not_image_photo);
        // If the resource cannot be decoded, no slot changes, though the caller has already ticked
        // the checkbox and set the data flag.
        if (notImageBitmap == null) {
            return;
        }
        String notFolderPaht = PathManagerBase.SDCARD_PHOTO_PATH + "attachment/";
        File notFolderFile = new File(notFolderPaht);
        if (!notFolderFile.exists()) {
            notFolderFile.mkdirs();
        }
        String notImagePath = notFolderPaht + Utils.getTimestampFileName() + ".jpg";
        // Slots are only changed when the file was written; when the write fails, the rest of the
        // method is skipped.
        if (Utils.saveBitmapToSDCard(notImageBitmap, 80, 0, notImagePath)) {
            // 空缺的照片位用占位图填充
            if (processData != null && processData.getPhotoes() != null && processData.getPhotoes().size() > 0) {
                processData.setProcedurePhotoNotFound(true);
                List<ProcessPhotoBean.ProcessData.ProcessPhotos> photoes = processData.getPhotoes();
                for (int i = 0; i < photoes.size(); i++) {
                    String localPhotoPath = photoes.get(i).getLocalPhotoPath();
                    String photoPath = photoes.get(i).getPhotoPath();
                    // This test uses photoPath, while changeRightStatus uses smallPhotoPath. A
                    // slot that already has a server photo keeps it.
                    if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(photoPath)) {
                        photoes.get(i).setLocalPhotoPath(notImagePath);
                        // notFound 1 marks a slot filled by the placeholder, which
                        // dismissNotFoundImage looks for.
                        photoes.get(i).setNotFound(1);
                    }
                }
            }
            changeRightStatus();
            if (adapter != null && processData != null) {
                adapter.updateListView(processData);
            }
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                saveProcessDraft(processData);
            }
        }
    }

    /**
     * Removes the missing mark. Only slots with notFound 1 go back to 0; the local paths set by
     * setNotFoundImage stay as they are.
     */
    private void dismissNotFoundImage() {
        if (processData != null && processData.getPhotoes() != null && processData.getPhotoes().size() > 0) {
            processData.setProcedurePhotoNotFound(false);
            List<ProcessPhotoBean.ProcessData.ProcessPhotos> photoes = processData.getPhotoes();
            for (int i = 0; i < photoes.size(); i++) {
                // Slots with notFound 0, or any value other than 1, are not changed.
                if (photoes.get(i).getNotFound() == 1) {
                    photoes.get(i).setNotFound(0);
                }
            }
        }
        changeRightStatus();
        if (adapter != null && processData != null) {
            adapter.updateListView(processData);
        }
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            saveProcessDraft(processData);
        }
    }


    /**
     * The draft is keyed by reportCode, so each report keeps its own saved state. A null argument
     * writes nothing and leaves the old draft in place.
     */
    private void saveProcessDraft(ProcessPhotoBean.ProcessData data) {
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        String processPhotoData = gson.toJson(data);
        SharedPrefersUtils.putValue(this, "process_photo/" + reportCode, processPhotoData);
    }

    private String getProcessDraft() {
        // Returns an empty string when no draft has been saved for this report.
        return SharedPrefersUtils.getValue(this, "process_photo/" + reportCode, "");
    }

    private void submit() {
        if (processData == null) {
            return;
        }
        final List<ProcessPhotoBean.ProcessData.ProcessPhotos> photos = processData.getPhotoes();
        if (photos == null || photos.size() == 0) {
            return;
        }
        // The loading dialog is shown before the background work, and only the UI-thread callback
        // dismisses it.
        uploadDialogUtils.setImageId(R.mipmap.ring_car_uploading);
        uploadDialogUtils.setContent("加载中...");
        uploadDialogUtils.show();
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<String> errorPhoto = new ArrayList<>();
                // Each slot's not-4:3 mark is cleared first, so only photos that fail this run are
                // marked.
                for (int i = 0; i < photos.size(); i++) {
                    String photoFullPath = photos.get(i).getFullPhotoPath();
                    String desc = photos.get(i).getPhotoDesc();
                    photos.get(i).setNot43(false);
                    if (!TextUtils.isEmpty(photoFullPath)) {
                        // Only slots with a full network path are measured. Slots with only a
                        // local file are skipped and cannot fail the check.
                        FutureTarget<Bitmap> target = Glide.with(ProcessPhotoActivity.this).asBitmap().load(photoFullPath).submit();
                        try {
                            // target.get blocks the pool thread until Glide has decoded the
                            // bitmap, which is why the loop runs off the UI thread.
                            Bitmap bitmap = target.get();
                            height = bitmap.getHeight();
                            width = bitmap.getWidth();
                            boolean isCloseToFourThree = InsertImageUtils.isAspectRatioCloseToFourThreeAlbum(width, height);
                            if (!isCloseToFourThree) {
                                errorPhoto.add(desc);
                                photos.get(i).setNot43(true);
                            }
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Dialogs, the adapter and finish are UI calls, so the result is handled back on
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
                            uploadDialogUtils.dismiss();
                        }
                        if (errorPhoto.size() > 0) {
                            String errorPhotoNames = "";
                            for (int i = 0; i < errorPhoto.size(); i++) {
                                // The names are joined with a full-width comma and the trailing
                                // one is cut off, so ["A", "B"] becomes "A，B".
                                errorPhotoNames = errorPhotoNames + errorPhoto.get(i) + "，";
                            }
                            if (errorPhotoNames.endsWith("，")) {
                                errorPhotoNames = errorPhotoNames.substring(0, errorPhotoNames.length() - 1);
                            }
                            DialogUtilsNew.contentLeftCloseDialog(ProcessPhotoActivity.this, "以下照片不符合标准，请编辑或重拍", errorPhotoNames, false, "", "确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On confirm the grid is redrawn so the slots now marked
                                    // not-4:3 show it.
                                    if (adapter != null && processData != null) {
                                        adapter.updateListView(processData);
                                    }
                                }
                            });
                        } else {
                            // Maps the mode to an upload type: vTypes "1" and "4" give "1"; "2",
                            // "5" and "6" give "2". Any other vType leaves submitType as it was.
                            if ("1".equals(vType) || "4".equals(vType)) {
                                submitType = "1";
                            } else if ("2".equals(vType) || "5".equals(vType) || "6".equals(vType)) {
                                submitType = "2";
                            }
                            boolean uploadresult = UploadImageUtil.getInstance().checkImages("process_photo", submitType, processData, fromPreview);
                            // The screen closes only when the upload check returns true; otherwise
                            // it stays open.
                            if (uploadresult) {
                                finish();
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onClickToolbarLeft() {
        super.onClickToolbarLeft();
        HashMap<String, String> map = new HashMap<>();
        map.put("back", "top_left");
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_FORMALITIES_BACK", map);
        // In vTypes "1", "4" and "5" the screen reports its status and saves the draft here
        // instead of finishing. Any other vType finishes at once.
        if ("1".equals(vType) || "4".equals(vType) || "5".equals(vType)) {
            isCheckPhotoStatus();
            saveProcessDraft(processData);
        } else {
            finish();
        }
    }

    @Override
    protected void onClickToolbarRightText() {
        super.onClickToolbarRightText();
        // The empty-slot list is rebuilt here for any vType, with the same test as
        // changeRightStatus, so the album screen gets the current empty slots.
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
     * Posts a ChildSubmitToParentEvent with the finished flag and false for each slot that has a
     * local photo, is a required slot with no photo at all, or is marked deleted. A slot that
     * matches none of these posts nothing.
     */
    private void isCheckPhotoStatus() {
        if (processData == null) {
            return;
        }
        if (processData.getPhotoes() == null) {
            return;
        }
        // A slot that matches a branch posts its own event, so several slots give several events.
        for (ProcessPhotoBean.ProcessData.ProcessPhotos photo : processData.getPhotoes()) {
            if (!TextUtils.isEmpty(photo.getLocalPhotoPath())) {
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.PROCESS_PHOTO_FINISHED_FLAG, false);
                RxBus2.get().post(event);
            } else if (photo.getRequire() == 1 && TextUtils.isEmpty(photo.getLocalPhotoPath()) && TextUtils.isEmpty(photo.getPhotoPath())) {
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.PROCESS_PHOTO_FINISHED_FLAG, false);
                RxBus2.get().post(event);
            } else if (photo.isDelete()) {
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.PROCESS_PHOTO_FINISHED_FLAG, false);
                RxBus2.get().post(event);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back is handled, so one press is logged once and not again on
        // key-up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("back", "phone_back");
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_FORMALITIES_BACK", map);
                //判断是否需要提交给父fragment
                if ("1".equals(vType) || "4".equals(vType) || "5".equals(vType)) {
                    isCheckPhotoStatus();
                    saveProcessDraft(processData);
                } else {
                    finish();
                }
            }
        }
        // The event always goes on to the superclass, including back presses already handled
        // above.
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // While no submit has passed the 4:3 check in vTypes "1", "4" and "5", each pause posts
        // the slot status to the parent again.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5")) && TextUtils.isEmpty(submitType)) {
            isCheckPhotoStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering twice; registration happens in onCreate.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
    }
}
