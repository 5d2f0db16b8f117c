/*
 * Runs the "other defects" photo page for one report: it loads the photo list from a saved draft
 * or from the server, lets the user view, add and retake photos through the camera and viewer
 * screens, and submits the list. The list lives in the `bean` field and is shared by reference
 * with the grid adapter, and RxBus camera events replace, append or rebuild it. Submitting first
 * uploads every photo that has no server path, one at a time, and only then calls the submit
 * request. A round counter lets a cancelled upload ignore its late callbacks. When the camera flow
 * finishes, a second sequential upload queue sends the new photos for AI check items. Drafts are
 * kept in SharedPreferences as Gson JSON keyed by the report code.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoItemAdapter;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.OtherDefectGetAiStatusBean;
import com.velvimex.socialdetection.checks.bean.OtherDefecterBean;
import com.velvimex.socialdetection.checks.bean.OtherSyncAiBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.OtherPhotoUploadDialogUtils;
import com.velvimex.socialdetection.checks.utils.ReferenceGalleryTurnUtils;
import com.velvimex.socialdetection.checks.utils.UploadDialogUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Shows the photo grid, optional reject and AI banners, and a submit button whose label depends on
 * the upload status of the photos.
 */
public class OtherDefectActivity extends BaseActivity {

    @BindView(R.id.fire_defect_reject_message_layout)
    RelativeLayout fire_defect_reject_message_layout;
    @BindView(R.id.fire_defect_reject_suggest)
    TextView fire_defect_reject_suggest;
    @BindView(R.id.fire_defect_reject_remark)
    TextView fire_defect_reject_remark;

    @BindView(R.id.ai_message_layout)
    RelativeLayout ai_message_layout;

    @BindView(R.id.ai_message_layout_content)
    TextView ai_message_layout_content;

    @BindView(R.id.ai_message_layout_button)
    TextView ai_message_layout_button;

    @BindView(R.id.check_empty_view_layout)
    RelativeLayout checkEmptyViewLayout;

    @BindView(R.id.check_empty_reload)
    TextView checkEmptyReload;

    @BindView(R.id.check_empty_view_img)
    ImageView checkEmptyViewImg;

    @BindView(R.id.expand_lv_item_open_plat_form_child_bgv)
    public BaseGridView expand_lv_item_open_plat_form_child_bgv;

    @BindView(R.id.social_defect_waterz_doneBtn)
    RelativeLayout social_defect_waterz_doneBtn;

    @BindView(R.id.other_submit)
    TextView other_submit;
    /**
     * Performs the network calls: loading the list, AI status, uploads and the final submit.
     */
    SocialDetectionPhotoModel model;

    CloudDetectionAdditionalPhotoItemAdapter mCloudDetectionAdditionalPhotoItemAdapter;
    /**
     * Holds the current photo list in `data`. Several handlers replace `data` with a new list and
     * then point the adapter's `mAdditionalTypeListItem` at it, so the adapter and this field keep
     * showing the same list.
     */
    OtherDefecterBean bean = new OtherDefecterBean();
    /**
     * Read from the launch extras. The vtype string decides whether drafts are restored or saved,
     * whether the AI banner is queried, whether the reject banner shows, which photo type code the
     * camera and viewer get, and which submit checks run.
     */
    String vtype = "";
    String reportcode;
    String rejectRemark;
    /**
     * Passed to the submit call. When it equals "2", an empty photo list may be submitted without
     * any upload.
     */
    String other_ismust;
    private UploadDialogUtils mProgress;
    private OtherPhotoUploadDialogUtils oProgress;

    /**
     * Set from the launch extras. After a successful submit it makes the page post an
     * RxBusDefectEvent with id 10066.
     */
    private boolean fromPreview = false;
    /**
     * Becomes true only after a successful submit, so that onPause stops writing a draft that the
     * submit has just cleared.
     */
    private boolean isClickSubmit = false;
    /**
     * Incremented when the user cancels the upload dialog. Each upload captures the value at its
     * start and drops any callback whose captured value no longer matches, so stale callbacks
     * cannot move imageIndex or submit.
     */
    private int uploadRound = 0;
    /**
     * Index into imageList of the photo being uploaded before submit. It advances only after the
     * server returns both paths.
     */
    private int imageIndex = 0;
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> imageList = new ArrayList<>();

    /**
     * Cursor and queue for the background upload that starts after the camera flow finishes.
     * Unlike the submit upload, this queue marks a failed item and moves on to the next one.
     */
    private int imageIndexSync = 0;
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> imageListSync = new ArrayList<>();

    @Override
    protected int bindLayoutID() {
        return R.layout.social_check_other_defect_layout;
    }

    @Override
    protected void init() {
        // Registers the @Subscribe methods of this class. onDestroy unregisters them.
        RxBus2.get().register(this);
        setToolBarVisible(true);
        setToolBarTitle("其他缺陷");
        setCenterIconStatus(true);
        model = new SocialDetectionPhotoModel();
        // Must run before initdata, because initdata and the draft key both read vtype and
        // reportcode from the extras.
        getinitdata();
        initdata();
        setListener();
        // The dialogs are created after setListener because the button handlers only touch them
        // when clicked. initProgressDialog must come after this line, because it attaches a
        // listener to mProgress.
        mProgress = new UploadDialogUtils(this);
        oProgress = new OtherPhotoUploadDialogUtils(this);
        initProgressDialog();
    }

    @Override
    protected void onClickToolbarCenterIcon() {
        super.onClickToolbarCenterIcon();
        ReferenceGalleryTurnUtils.getReportModelInfo(this, reportcode, "", "", ReferenceGalleryTurnUtils.isFreeGalleryYes, "SDK_CKTK_QTJC");
    }

    private void initProgressDialog() {
        // 提示框消失监听事件
        setDialogOnKeyListener();
    }

    /**
     * Switches between the normal page and the retry view. While the retry view shows, the submit
     * button is hidden, and the reload button runs initdata again, which fetches both the data and
     * the AI status.
     */
    private void showNoDataPage(boolean isShow) {
        if (isShow) {
            social_defect_waterz_doneBtn.setVisibility(View.GONE);
            // 显示重试界面
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initdata();
                }
            });
        } else {
            social_defect_waterz_doneBtn.setVisibility(View.VISIBLE);
            // 不显示重试界面
            checkEmptyViewLayout.setVisibility(View.GONE);
            checkEmptyReload.setClickable(false);
        }
    }

    /**
     * 设置进度条监听
     */
    private void setDialogOnKeyListener() {
        // Lets the back key cancel an upload that is in progress. Cancelling bumps uploadRound,
        // re-enables the button and closes the dialog.
        mProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 点击返回事件，并且防止快速点击
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && mProgress != null && mProgress.isShowing()) {
                    // Reached when the back press comes within 1000 ms of the previous one. That
                    // press only shows a toast asking for one more press and does not cancel.
                    if (isFastMaxDrop()) {
                        Toast.makeText(OtherDefectActivity.this, "再按一次取消上传!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Invalidates the running upload chain, so its pending compression or
                        // upload callbacks return early.
                        uploadRound++;
                        setuploadenable(true);
                        mProgress.cancel();
                        LogComUtil.i("OnKeyListener->", "isCancleUpLoadPhoto");
                    }
                    LogComUtil.i("OnKeyListener->", "setDialogOnKeyListener");
                }
                return false;
            }
        });
    }

    /**
     * Shows a 1-based position. With three queued photos and imageIndex 1, the dialog shows item 2
     * of 3.
     */
    private void showProgress() {
        // 开启进度条
       mProgress.setCurrentIndex(imageIndex + 1);
       mProgress.setMax(imageList.size());
       mProgress.show();
    }

    /**
     * Passing true also closes the upload dialog. Passing false only disables the button and
     * leaves the dialog as it is.
     */
    private void setuploadenable(boolean b) {
        social_defect_waterz_doneBtn.setEnabled(b);
        if (b) {
            mProgress.dismiss();
        }
    }

    private long lastClickTime;

    /**
     * Returns true when less than 1000 ms have passed since the previous call. Every call stores
     * the current time. Example: calls at 5000 ms and 5600 ms give false and then true, and a
     * further call at 7000 ms gives false.
     */
    private boolean isFastMaxDrop() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private void setListener() {
        // Either submits straight away or first checks each photo, queues the photos that have no
        // server path, and uploads them one after another before submitting.
        social_defect_waterz_doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When other_ismust is "2" and there are no photos, the page submits at once with
                // confirmed "0" and skips every photo check.
                if ("2".equals(other_ismust) && (bean == null || bean.data == null || bean.data.size() == 0)) {
                    submit(other_ismust, "0");
                } else {

                    if (bean.data == null || bean.data.size() <= 0) {
                        Toast.makeText(OtherDefectActivity.this, "照片信息不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Resets the upload queue so that a fresh submit starts from the first photo
                    // that still needs uploading.
                    imageIndex = 0;
                    imageList.clear();
                    // Inside this loop, `bean` names the current photo item, not the page field.
                    // The loop header still reads the field's list.
                    for (CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean bean : bean.data) {
                        // For vtype 2, 5 and 6, a photo that has review remarks but no new local
                        // file has not been retaken yet, so submitting stops here.
                        if (("2".equals(vtype) || "5".equals(vtype) || "6".equals(vtype)) && TextUtils.isEmpty(bean.getAdditionalPhotoLocalPath())
                                && bean.getImageRemarks() != null && bean.getImageRemarks().size() > 0) {
                            Toast.makeText(OtherDefectActivity.this, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // A photo that still lists unenabled defects blocks the submit.
                            List<String> unEnableDefect = bean.getUnEnableDefect();
                            if (unEnableDefect != null && unEnableDefect.size() > 0) {
                                Toast.makeText(OtherDefectActivity.this, "您还有照片存在异常！", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // Each photo needs either a non-empty remark or at least one
                                // defect entry in the appearance, interior or skeleton list. A
                                // null photoDefect counts as having no defect entries.
                                if (((bean.getRemark() == null) || (bean.getRemark().equals("")))
                                        && ((bean.getPhotoDefect() == null)
                                        || (((bean.getPhotoDefect().getAppearance() == null) || (bean.getPhotoDefect().getAppearance().size() <= 0))
                                        && ((bean.getPhotoDefect().getInterior() == null) || (bean.getPhotoDefect().getInterior().size() <= 0))
                                        && ((bean.getPhotoDefect().getSkeleton() == null) || (bean.getPhotoDefect().getSkeleton().size() <= 0))))) {
                                    ToastHelper.getInstance().showToast("有缺陷项未备注");
                                    return;
                                } else {
                                    // Only photos without a full server path get queued. Photos
                                    // that are already on the server are sent as they are.
                                    if ((bean.getFullPhotoPath() == null) || (bean.getFullPhotoPath().equals(""))) {
                                        imageList.add(bean);
                                    }
                                }
                            }
                        }
                    }

                    // imageIndex was just reset to 0, so this is true only when the queue is
                    // empty, meaning every photo is already uploaded.
                    if (imageIndex == imageList.size()) {
                        // Each pass overwrites the label, so after the loop the label follows the
                        // upload status of the last photo in the list.
                        for (int i = 0; i < bean.data.size(); i++) {
                            if (bean.data.get(i).getUploadStatus() == 0) {
                                other_submit.setText("再次上传");
                            } else {
                                other_submit.setText("确认");
                            }
                        }
                        if (mCloudDetectionAdditionalPhotoItemAdapter != null) {
                            mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();
                        }
                        submit(other_ismust, "0");
                    } else {
                        // Disables the button so that a second tap cannot start a parallel upload
                        // chain. Every failure path turns it back on.
                        setuploadenable(false);
                        uploadImage();
                    }
                }
            }
        });


        // The AI banner's button runs the status query again. This is the refresh used while
        // analysis is still running.
        ai_message_layout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAiStatus();
            }
        });
    }

    private void uploadImage() {
        // Takes the queued photo at imageIndex. The chain continues from the upload callback, so
        // exactly one photo is in flight at a time.
        final CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean questionsBean = imageList.get(imageIndex);
        final int round = uploadRound;
        final File file = new File(questionsBean.getAdditionalPhotoLocalPath());
        // A missing local file stops the whole chain. The toast names every matching position in
        // the full list, counting from 1.
        if (!file.exists() || !file.isFile()) {
            this.setuploadenable(true);
            for (int i = 0; i < bean.data.size(); i++) {
                if (questionsBean.getAdditionalPhotoLocalPath().equals(bean.data.get(i).getAdditionalPhotoLocalPath())) {
                    Toast.makeText(OtherDefectActivity.this, "第" + (i + 1) + "照片有问题，请重新拍摄!", Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }
        // Luban compresses the file into the external cache directory. ignoreBy(2048) sets its
        // size threshold in kilobytes, below which it skips compression.
        Luban.with(this)
                .load(questionsBean.getAdditionalPhotoLocalPath())
                .ignoreBy(2048)
                .setTargetDir(getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("==压缩前==图片下标==", imageIndex + "");
                        Log.e("==压缩前==图片大小==", file.length() / 1024 + "kb");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Drops the result of an upload that was cancelled while compression was
                        // running.
                        if (round != uploadRound) {
                            return;
                        }
                        Log.e("==压缩后==图片大小==", file.length() / 1024 + "kb");
                        // 压缩后 判断图片是否大于4M
                        if ((file.length() / 1024) > (1024 * 4)) {
                            // Reached when the compressed file is still over 4096 KB. For example,
                            // 4,300,000 bytes gives 4199 KB, so that photo is rejected. Only the
                            // button is re-enabled here and the chain stops.
                            social_defect_waterz_doneBtn.setEnabled(true);
                            for (int i = 0; i < bean.data.size(); i++) {
                                if (questionsBean.getAdditionalPhotoLocalPath().equals(bean.data.get(i).getAdditionalPhotoLocalPath())) {
                                    Toast.makeText(OtherDefectActivity.this, "第" + (i + 1) + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                                }
                            }
                            return;
                        }
                        // The progress dialog first appears after the first compression succeeds,
                        // and then updates for each later photo.
                        showProgress();
                        SocialDetectionPhotoModel.updateImage(OtherDefectActivity.this, file, new InterfaceManage.CallBackUpdateImageResult() {
                            @Override
                            public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {
                                // Checks the round again, because the user may cancel during the
                                // network upload.
                                if (round != uploadRound) {
                                    return;
                                }
                                // This is the same item as questionsBean, because imageIndex only
                                // moves forward after this point.
                                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean questionsBean1 = imageList.get(imageIndex);
                                if (RelativePath != null && AbsolutePath != null) {
                                    questionsBean1.setFullPhotoPath(AbsolutePath);
                                    questionsBean1.setPhotoPath(RelativePath);
                                    // Writing both paths into the item also stops it from being
                                    // queued again on a later submit.
                                    imageIndex++;
                                    // When the last queued photo is done, the label is refreshed
                                    // and the submit request is sent.
                                    if (imageIndex == imageList.size()) {
                                        for (int i = 0; i < bean.data.size(); i++) {
                                            if (bean.data.get(i).getUploadStatus() == 0) {
                                                other_submit.setText("再次上传");
                                            } else {
                                                other_submit.setText("确认");
                                            }
                                        }
                                        if (mCloudDetectionAdditionalPhotoItemAdapter != null) {
                                            mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();
                                        }
                                        submit(other_ismust, "0");
                                    } else {
                                        uploadImage();
                                    }
                                } else {
                                    // A null path from the upload ends the chain. The photos
                                    // already uploaded keep their paths, so the next tap only
                                    // queues the rest.
                                    setuploadenable(true);
                                }
                            }
                        }, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stale round is ignored. Otherwise the chain stops and the user is
                        // asked to try again.
                        if (round != uploadRound) {
                            return;
                        }
                        setuploadenable(true);
                        Toast.makeText(OtherDefectActivity.this, "照片压缩失败，请重试!", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     * Sends the whole bean with the given must flag and confirmed value. Success clears the draft
     * and the exit flag, notifies the parent and closes the page. Failure only re-enables the
     * button and shows the message.
     */
    private void submit(String other_ismust, String confirmed) {
        // The upload dialog may still be showing after the last photo upload, so it is closed
        // before the request.
        mProgress.dismiss();
        model.otherupload(this, other_ismust, confirmed, reportcode, bean, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object object) {
                // A result of "700" means the server wants an explicit confirmation. Choosing 确定
                // resends the same bean with confirmed "1"; 取消 leaves the page open and re-enables
                // the button.
                if (object != null && "700".equals(object)) {
                    DialogUtilsNew.showTwoButtonDialog(OtherDefectActivity.this, "", "请确认无其他检测数据", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setuploadenable(true);
                        }
                    },  new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            submit(other_ismust, "1");
                        }
                    });
                    return;
                }
                // Set before finish() so that the onPause triggered by closing the page does not
                // save the bean back as a draft.
                isClickSubmit = true;
                if (fromPreview) {
                    RxBusDefectEvent event = new RxBusDefectEvent(10066);
                    RxBus2.get().post(event);
                }


                HashMap<String, String> map = new HashMap<>();
                map.put("isSubmit", "yes");
                map.put("reportCode", reportcode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(OtherDefectActivity.this,
                        "CHECK_SECOND_OTHER_SUBMIT", map);

                setuploadenable(true);
                ToastHelper.getInstance().showToast("提交成功");
                // Empties the draft and the unsubmitted-exit flag for this report, so that a later
                // visit loads from the server and a later back press needs no confirmation.
                SharedPrefersUtils.putValue(getBaseContext(), Constants.OTHER_CHECK_DRAFT_KEY + reportcode, "");
                SharedPrefersUtils.putValue(getBaseContext(), "other_defect_left_back_" + reportcode, "");
                // Tells the parent page through RxBus that this section is done.
                ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG, true);
                RxBus2.get().post(childSubmitToParentEvent);
                finish();
            }

            @Override
            public void onFailure(String msg, Exception e) {
                // Failure is logged with isSubmit "no", and the page stays open for another
                // attempt.
                HashMap<String, String> map = new HashMap<>();
                map.put("isSubmit", "no");
                map.put("reportCode", reportcode);
                map.put("appCode", CypAppUtils.getAppCode());

                SocialdDetectionPoints.uploadLogWithTypeId(OtherDefectActivity.this,
                        "CHECK_SECOND_OTHER_SUBMIT", map);

                setuploadenable(true);
                ToastHelper.getInstance().showToast("错误 :" + msg);
            }
        });
    }

    /**
     * Reads the launch extras into fields. startIntentdetect puts no fromPreview extra, so pages
     * opened through it read false.
     */
    private void getinitdata() {
        Bundle bundle = getIntent().getExtras();
        vtype = bundle.getString("vtype");
        reportcode = bundle.getString("reportcode");
        rejectRemark = bundle.getString("rejectRemark");
        other_ismust = bundle.getString("other_ismust");
        fromPreview = bundle.getBoolean("fromPreview", false);

        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportcode);
        map.put("appCode", CypAppUtils.getAppCode());

        // Logs an entry event with the report and app codes.
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_OTHER_ENTRY", map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the layout once super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when registered, so the bus is not asked to remove a subscriber it does
        // not know.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Chooses the data source, then asks for the AI status.
     */
    private void initdata() {
        String tempData = SharedPrefersUtils.getValue(getBaseContext(), Constants.OTHER_CHECK_DRAFT_KEY + reportcode, "");
        // A draft is restored only for vtype "1" or "4", and only when the stored string is
        // non-empty and not the literal text "null". Any other case loads from the server.
        if ((vtype.equals("4") || vtype.equals("1")) && (tempData != null && !tempData.equals("") && !tempData.equals("null"))) {
            Gson gson = new Gson();
            OtherDefecterBean beans = gson.fromJson(tempData, OtherDefecterBean.class);
            // A draft whose list is empty falls back to the server as well.
            if (beans.data != null && beans.data.size() > 0) {
                social_defect_waterz_doneBtn.setVisibility(View.VISIBLE);
                setupDate(beans);
            } else {
                getData();
            }
        } else {
            getData();
        }
        // AI 状态查询
        if (vtype.equals("3") || vtype.equals("6") || vtype.equals("7")) {
            // For vtype 3, 6 and 7 the AI banner stays hidden and no status request is sent. Other
            // vtypes query the status.
            ai_message_layout.setVisibility(View.GONE);
        } else {
            getAiStatus();
        }
    }

    /**
     * Loads the list from the server. Success hides the retry view and builds the grid, and
     * failure shows the retry view.
     */
    private void getData() {
        try {
            model.initotherdefectInfoMode(this, reportcode, new ICommonDataCallBack() {
                @Override
                public void onSuccess(Object object) {
                    showNoDataPage(false);
                    setupDate(object);
                }

                @Override
                public void onFailure(String msg, Exception e) {
                    showNoDataPage(true);
                }
            });
        } catch (Exception e) {
            Log.d("ddd", "initdata: e");
        }
    }

    /**
     * Shows the AI banner only when the server reports displayStatus 1. A failed call, a missing
     * body or a thrown exception hides the banner.
     */
    private void getAiStatus() {
        try {
            model.getOtherVideoAiStatus(this, reportcode, new ICommonDataCallBack() {
                @Override
                public void onSuccess(Object object) {
                    OtherDefectGetAiStatusBean otherDefectGetAiStatusBean = (OtherDefectGetAiStatusBean) object;
                    if (otherDefectGetAiStatusBean != null && otherDefectGetAiStatusBean.getData() != null) {

                        // changeAiToolbar may hide the banner again when the analysis status is
                        // not 2.
                        if (otherDefectGetAiStatusBean.getData().getDisplayStatus() == 1) {
                            ai_message_layout.setVisibility(View.VISIBLE);
                            changeAiToolbar(otherDefectGetAiStatusBean.getData().getAnalyseStatus());
                            // 解析照片完成
                            if (otherDefectGetAiStatusBean.getData() != null && otherDefectGetAiStatusBean.getData().getVideoAnalyseVOS() != null && otherDefectGetAiStatusBean.getData().getVideoAnalyseVOS().size() > 0) {
                                // 标记ai照片数据
                                for (int i = 0; i < otherDefectGetAiStatusBean.getData().getVideoAnalyseVOS().size(); i++) {
                                    // Marks every check item returned by the analysis as AI data
                                    // before passing it on.
                                    for (int j = 0; j < otherDefectGetAiStatusBean.getData().getVideoAnalyseVOS().get(i).getCheckItemList().size(); j++) {
                                        otherDefectGetAiStatusBean.getData().getVideoAnalyseVOS().get(i).getCheckItemList().get(j).setAiData(true);
                                    }
                                }
                                // Opens the AI photo screen whenever the analysis returns at least
                                // one entry.
                                OtherDefectGetAiPhotosActivity.startIntentOtherGetAiPhotoActivity(
                                        OtherDefectActivity.this,
                                        reportcode,
                                        otherDefectGetAiStatusBean.getData().getVideoAnalyseVOS()
                                );
                            }

                        } else {
                            ai_message_layout.setVisibility(View.GONE);
                        }
                    } else {
                        ai_message_layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(String msg, Exception e) {
                    ai_message_layout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            ai_message_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the server's AI result photos to the current list and turns on the edit action.
     */
    private void getAiResult() {
        try {
            model.getOtherVideoAiResult(this, reportcode, new ICommonDataCallBack() {
                @Override
                public void onSuccess(Object object) {
                    OtherDefecterBean otherDefecterBean = (OtherDefecterBean) object;
                    if (otherDefecterBean != null && otherDefecterBean.getData() != null && otherDefecterBean.getData().size() > 0) {
                        // Posts the edit flag. onChildSubmitToParentEvent on this page also
                        // receives it and sets the unsubmitted-exit flag.
                        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, true);
                        RxBus2.get().post(childSubmitToParentEvent);

                        ai_message_layout_button.setVisibility(View.GONE);
                        setRightViewStatus(true);
                        setToolbarRightTvText("编辑");
                        // Appends to the existing list in place, so the adapter sees the new items
                        // after the notify.
                        bean.data.addAll(otherDefecterBean.getData());
                        if (mCloudDetectionAdditionalPhotoItemAdapter != null) {
                            mCloudDetectionAdditionalPhotoItemAdapter.mAdditionalTypeListItem = bean.data;
                            mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(String msg, Exception e) {
                    Toast.makeText(OtherDefectActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Status 2 keeps the banner and labels its button for refreshing. Any other status hides the
     * banner.
     */
    private void changeAiToolbar(Integer analyseStatus) {
        if (analyseStatus == 2) {
            ai_message_layout_content.setText("AI视频解析中");
            ai_message_layout_button.setText("刷新");
        } else {
            ai_message_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the given bean, or keeps the current one when the argument is null, then rebuilds
     * the grid adapter and the reject banner from it.
     */
    private void setupDate(Object object) {
        if (object != null) {
            bean = (OtherDefecterBean) object;
        }
        // The edit action is offered only when there is at least one photo.
        if (bean.data.size() > 0) {
            setRightViewStatus(true);
            setToolbarRightTvText("编辑");
        } else {
            setRightViewStatus(false);
        }
        // Same rule as on submit: the last photo's upload status decides the label, with 0 giving
        // the re-upload text.
        for (int i = 0; i < bean.data.size(); i++) {
            if (bean.data.get(i).getUploadStatus() == 0) {
                other_submit.setText("再次上传");
            } else {
                other_submit.setText("确认");
            }

        }

        // Guards the adapter against a null list. The field itself is left as it is.
        ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mAdditionalTypeListItem = bean.data;
        if (mAdditionalTypeListItem == null) {
            mAdditionalTypeListItem = new ArrayList<>();
        }
        // 定义适配器
        mCloudDetectionAdditionalPhotoItemAdapter = new CloudDetectionAdditionalPhotoItemAdapter(getApplicationContext(), vtype, mAdditionalTypeListItem);
        // A new adapter is built on each call, and any earlier one is replaced.
        expand_lv_item_open_plat_form_child_bgv.setAdapter(mCloudDetectionAdditionalPhotoItemAdapter);
        expand_lv_item_open_plat_form_child_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {
                // Drops a tap that follows another too quickly, so only one camera or viewer
                // screen opens.
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mDataBean = bean.data;
                // A tap past the end of the list, or on an empty list, opens the camera to add a
                // photo.
                if (mDataBean == null || mDataBean.size() <= gridPosition) {
                    takePhotoIntent(true, 1, gridPosition);
                    return;
                }
                // 视频检测在线图片展示
                String photoNetPath = mDataBean.get(gridPosition).getFullPhotoPath();
                //照片本地路径
                String photoLocalPath = mDataBean.get(gridPosition).getAdditionalPhotoLocalPath();
                int remarkType = mDataBean.get(gridPosition).remarkType;
                // A photo with a local or server path opens the viewer. A photo with neither path
                // opens the camera for that position.
                if (!TextUtils.isEmpty(photoLocalPath)) {
                    seePhotoIntent(mDataBean.get(gridPosition), gridPosition);
                } else if (!TextUtils.isEmpty(photoNetPath)) {
                    seePhotoIntent(mDataBean.get(gridPosition), gridPosition);
                } else {
                    takePhotoIntent(true, 1, gridPosition);
                }
            }
        });

        // Only vtype "2" shows the reject banner. The remark line is hidden when there is no
        // reject remark.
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

    /**
     * Converts every photo in the list into a CameraBean for the viewer, which opens at the tapped
     * position.
     */
    private void seePhotoIntent(CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean mDataBean, int gridPosition) {
        if (mDataBean == null)
            return;
        String reportCode = this.reportcode;
        int mPhotoHeight = 0;
        int mPhotoWidth = 0;
        mPhotoWidth = DeviceUtils.getScreenWidth(this);
        // The photo area is treated as 4:3 of the screen width. A 1080-pixel wide screen gives a
        // height of 810.
        mPhotoHeight = mPhotoWidth * 3 / 4;
        List<CameraBean> mCameraBeanList = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mDataBeanS = this.bean.data;
        if (mDataBeanS != null && mDataBeanS.size() > 0) {
            // Every item gets its own CameraBean, so the viewer can page through the whole list.
            for (int s = 0; s < mDataBeanS.size(); s++) {
                ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList = mDataBeanS.get(s).getCheckItemList();
                //照片本地路径
                String photoLocalPath = mDataBeanS.get(s).getAdditionalPhotoLocalPath();
                //实例照路径
                String exampleImageAddress = mDataBeanS.get(s).getSamplePhotoUrl();
                //引导图路径
                String guidePath = mDataBeanS.get(s).getHelpPhotoUrl();
                //照片在线图片路径
                String photoNetPath = mDataBeanS.get(s).getFullPhotoPath();
                //照片在线标签图片路径
                String photoLabelNetPath = mDataBeanS.get(s).getFullPhotoLabelPath();
                //照片描述
                String photoDesc = mDataBeanS.get(s).getPhotoDesc();
                //照片描述code
                String photodesccode = mDataBeanS.get(s).getPhotoCode();
                //标签照片本地路径
                String photoLabelLocalPath = mDataBeanS.get(s).getSignPhotoPath();
                //照片备注信息
                String remarksInfo = mDataBeanS.get(s).getRemark();
                //照片完全标识码
                String itemCode = mDataBeanS.get(s).getSourcePhotoId();
                //缺陷信息
                CloudAddDefectDataBean.DataBean addDefectDataBean = mDataBeanS.get(s).getPhotoDefect();
                //照片点位信息
                List<CameraBean.PointBean> pointBeans = new ArrayList<>();
                //照片拒绝原因
                String rejectReason = "";
                // The review remarks are joined with trailing spaces. For example, "A" and "B"
                // become "A B ", and empty remarks are skipped.
                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> mImageRemarks = mDataBeanS.get(s).getImageRemarks();
                if (mImageRemarks != null && mImageRemarks.size() > 0) {
                    for (int w = 0; w < mImageRemarks.size(); w++) {
                        String rej = mImageRemarks.get(w).getRemark();
                        if (!TextUtils.isEmpty(rej)) {
                            rejectReason += rej + " ";
                        }
                    }
                }
                // Stored axes are fractions of the photo area. Axis (0.5, 0.25) on a 1080×810 area
                // gives pixel point (540, 202), because casting 202.5 to int truncates it.
                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList = mDataBeanS.get(s).getAxisList();
                if (axisList != null && axisList.size() > 0) {
                    for (int d = 0; d < axisList.size(); d++) {
                        CameraBean.PointBean point = new CameraBean.PointBean();
                        double x = axisList.get(d).getAxisX();
                        double y = axisList.get(d).getAxisY();
                        point.setxPoint((int) (x * mPhotoWidth));
                        point.setyPoint((int) (y * mPhotoHeight));
                        pointBeans.add(point);
                    }
                }
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoOnlyCode(itemCode);
                cameraBean.setPhotoGroupCode("");
                cameraBean.setPhotoDesc(photoDesc);
                cameraBean.setPhotoLocalPath(photoLocalPath);
                cameraBean.setExampleImageAddress(exampleImageAddress);
                cameraBean.setGuideAddress(guidePath);
                cameraBean.imageRemarks = mDataBeanS.get(s).getImageRemarks();
                cameraBean.setPhotoNetPath(photoNetPath);
                cameraBean.setSignPhotoNetPath(photoLabelNetPath);
                cameraBean.setSignPhotoPath(photoLabelLocalPath);
                cameraBean.setRemarksInfo(remarksInfo);
                cameraBean.photourl = mDataBeanS.get(s).getPhotoPath();
                cameraBean.setRejectReason(rejectReason);
                cameraBean.setPointBeans(pointBeans);
                cameraBean.setAddDefectDataBean(addDefectDataBean);
                cameraBean.setVoiceTextRemarks(1);
                cameraBean.setReportCode(reportcode);
                cameraBean.setEnableSearchCheckItem(1);
                cameraBean.setEnableSelectCheckItem(1);
                cameraBean.setOtherUnEnableDefect(mDataBeanS.get(s).getUnEnableDefect());
                // Every bean carries the tapped position, not its own index.
                cameraBean.answerposition = gridPosition;
                cameraBean.setCheckItemList(checkItemList);
                mCameraBeanList.add(cameraBean);
            }
        }
        int requestCode = 31002;
        // 按检测类型选择照片类型码
        int photoTypeCode = 0;
        // Maps vtype to the photo type code for the viewer. Unlisted vtypes send 0.
        if (!TextUtils.isEmpty(this.vtype)) {
            switch (this.vtype) {
                case "2":
                case "5":
                    photoTypeCode = 31009;
                    break;
                case "3":
                    photoTypeCode = 31007;
                    break;
                case "6":
                    photoTypeCode = 31006;
                    break;
                case "7":
                    photoTypeCode = 31008;
                    break;
                default:
                    break;
            }
        }
        // Uses request code 31002. The camera flow reports back with that same id through RxBus.
        PhotoSeeActivity.startOtherActivity(this, mCameraBeanList, gridPosition, requestCode, photoTypeCode, reportCode);
    }

    /**
     * Checks the edit action again on each return, because the camera or edit screens may have
     * changed the list. vtype 3, 6 and 7 never show the action here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (vtype.equals("3") || vtype.equals("6") || vtype.equals("7")) {
            setRightViewStatus(false);
        } else {
            if (bean.data.size() > 0) {
                setRightViewStatus(true);
                setToolbarRightTvText("编辑");
            } else {
                setRightViewStatus(false);
            }
        }
    }

    /**
     * Builds the same CameraBean list as seePhotoIntent, adds a sentinel entry and opens the
     * camera at the tapped position.
     */
    private void takePhotoIntent(boolean isTakePhoto, int show, int clickpo) {
        if (bean == null) {
            return;
        }
        KeyBoardUtils.closeSoftKeyboard(this);
        // The camera reports back with this id as an RxBusCameraEvent, which onRxBusCameraEvent
        // handles.
        int requestCode = 31002;

        String reportCode = this.reportcode;
        int mPhotoHeight = 0;
        int mPhotoWidth = 0;
        mPhotoWidth = DeviceUtils.getScreenWidth(this);
        mPhotoHeight = mPhotoWidth * 3 / 4;
        List<CameraBean> mCameraBeanList = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mDataBeanS = this.bean.data;
        if (mDataBeanS != null && mDataBeanS.size() > 0) {
            for (int s = 0; s < mDataBeanS.size(); s++) {
                ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList = mDataBeanS.get(s).getCheckItemList();
                //照片本地路径
                String photoLocalPath = mDataBeanS.get(s).getAdditionalPhotoLocalPath();
                //实例照路径
                String exampleImageAddress = mDataBeanS.get(s).getSamplePhotoUrl();
                //引导图路径
                String guidePath = mDataBeanS.get(s).getHelpPhotoUrl();
                //照片在线图片路径
                String photoNetPath = mDataBeanS.get(s).getFullPhotoPath();
                //照片在线标签图片路径
                String photoLabelNetPath = mDataBeanS.get(s).getFullPhotoLabelPath();
                //照片描述
                String photoDesc = mDataBeanS.get(s).getPhotoDesc();
                //照片描述code
                String photodesccode = mDataBeanS.get(s).getPhotoCode();
                //标签照片本地路径
                String photoLabelLocalPath = mDataBeanS.get(s).getSignPhotoPath();
                //照片备注信息
                String remarksInfo = mDataBeanS.get(s).getRemark();
                //照片完全标识码
                String itemCode = mDataBeanS.get(s).getSourcePhotoId();
                //缺陷信息
                CloudAddDefectDataBean.DataBean addDefectDataBean = mDataBeanS.get(s).getPhotoDefect();
                //照片点位信息
                List<CameraBean.PointBean> pointBeans = new ArrayList<>();
                //照片拒绝原因
                String rejectReason = "";
                // 照片备注信息
                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks = mDataBeanS.get(s).getImageRemarks();
                if (imageRemarks != null && imageRemarks.size() > 0) {
                    for (int w = 0; w < imageRemarks.size(); w++) {
                        String rej = imageRemarks.get(w).getRemark();
                        if (!TextUtils.isEmpty(rej)) {
                            rejectReason += rej + " ";
                        }
                    }
                }
                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList = mDataBeanS.get(s).getAxisList();
                if (axisList != null && axisList.size() > 0) {
                    for (int d = 0; d < axisList.size(); d++) {
                        CameraBean.PointBean point = new CameraBean.PointBean();
                        double x = axisList.get(d).getAxisX();
                        double y = axisList.get(d).getAxisY();
                        point.setxPoint((int) (x * mPhotoWidth));
                        point.setyPoint((int) (y * mPhotoHeight));
                        pointBeans.add(point);
                    }
                }
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoOnlyCode(itemCode);
                cameraBean.setCheckItemList(checkItemList);
                cameraBean.setPhotoDesc(photoDesc);
                cameraBean.setPhotoLocalPath(photoLocalPath);
                cameraBean.setExampleImageAddress(exampleImageAddress);
                cameraBean.setGuideAddress(guidePath);
                cameraBean.setPhotoNetPath(photoNetPath);
                cameraBean.setSignPhotoNetPath(photoLabelNetPath);
                cameraBean.setSignPhotoPath(photoLabelLocalPath);
                cameraBean.setRemarksInfo(remarksInfo);
                cameraBean.setRejectReason(rejectReason);
                cameraBean.setPointBeans(pointBeans);
                cameraBean.setAddDefectDataBean(addDefectDataBean);
                cameraBean.setVoiceTextRemarks(1);
                cameraBean.setReportCode(reportcode);
                cameraBean.photourl = mDataBeanS.get(s).getPhotoPath();
                cameraBean.imageRemarks = mDataBeanS.get(s).getImageRemarks();
                // Each bean carries the tapped position, so the camera knows which slot it started
                // from.
                cameraBean.answerposition = clickpo;
                cameraBean.setEnableSearchCheckItem(1);
                cameraBean.setEnableSelectCheckItem(1);
                cameraBean.setOtherUnEnableDefect(mDataBeanS.get(s).getUnEnableDefect());
                mCameraBeanList.add(cameraBean);
            }
        }

        // The trailing "CAMERA_ADD_ICON" entry has no photo paths. setAdditionalPhotoList uses
        // this code to detect a list that contains only the sentinel.
        CameraBean cameraBean = new CameraBean();
        cameraBean.answerposition = clickpo;
        cameraBean.setVoiceTextRemarks(1);
        cameraBean.setEnableSearchCheckItem(1);
        cameraBean.setEnableSelectCheckItem(1);
        cameraBean.setReportCode(reportCode);
        cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        mCameraBeanList.add(cameraBean);

        // 按检测类型选择照片类型码
        int photoTypeCode = 0;
        // Same vtype-to-code mapping as the viewer. This switch has no empty check, so a null
        // vtype would throw here.
        switch (this.vtype) {
            case "2":
            case "5":
                photoTypeCode = 31009;
                break;
            case "3":
                photoTypeCode = 31007;
                break;
            case "6":
                photoTypeCode = 31006;
                break;
            case "7":
                photoTypeCode = 31008;
                break;
            default:
                break;
        }
        // Opens the camera with the list, tapped position, type code, show flag and report code.
        CameraImplActivity.startOtherActivity(this, requestCode, mCameraBeanList, "2222", clickpo, photoTypeCode, show, reportCode, "");


    }

    /**
     * Handles camera results for this report only, matched by report code. Ids 31002 and 31017
     * rebuild the list, 31018 replaces it and 31019 appends to it.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent rxBusCameraEvent) {
        if (rxBusCameraEvent != null && rxBusCameraEvent.getId() != null) {
            String reportCode = rxBusCameraEvent.getReportCode();
            // The camera's full list comes back and is rebuilt into photo items. When the finish
            // flag is set, the background AI upload also starts.
            if (rxBusCameraEvent.getId() == 31002) {
                List<CameraBean> cameraBeanList = rxBusCameraEvent.getCameraBeanList();
                if (cameraBeanList != null && cameraBeanList.size() > 0) {
                    if (!TextUtils.isEmpty(reportCode) && reportCode.equals(reportcode)) {
                        String photoLocalPath = cameraBeanList.get(0).getPhotoLocalPath();
                        String photoNetPath = cameraBeanList.get(0).getPhotoNetPath();
                        // Both branches pass the same boolean, so the finish flag is forwarded as
                        // it is.
                        if (rxBusCameraEvent.isFinshClick()) {
                            setAdditionalPhotoList(cameraBeanList, rxBusCameraEvent.isFinshClick());
                        } else {
                            setAdditionalPhotoList(cameraBeanList, false);
                        }
                    }

                }
            } else if (rxBusCameraEvent.getId() == 31017) {
                // Builds a list that holds only the sentinel entry, which makes
                // setAdditionalPhotoList clear every photo.
                if (!TextUtils.isEmpty(reportCode) && reportCode.equals(reportcode)) {
                    List<CameraBean> cameraBeansList = new ArrayList<>();
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    cameraBean.setReportCode(rxBusCameraEvent.getCameraBeanList().get(0).getReportCode());
                    cameraBean.setRequire(0);//是否需要重拍
                    cameraBean.setVoiceTextRemarks(1);
                    cameraBean.setNumber(0);//重拍次数
                    cameraBean.setEnableSearchCheckItem(1);
                    cameraBean.setEnableSelectCheckItem(1);
                    cameraBean.answerposition = 0;
                    cameraBean.questionposition = 0;
                    cameraBean.setFromPanoramicPhoto(0);
                    cameraBean.rejecttype = 0;//是否重新操作过了
                    // The sentinel's unenabled-defect list is cleared before it is handed over.
                    cameraBean.getOtherUnEnableDefect().clear();
                    cameraBeansList.add(cameraBean);
                    setAdditionalPhotoList(cameraBeansList, false);
                }
            } else if (rxBusCameraEvent.getId() == 31018) {
                if (!TextUtils.isEmpty(reportCode) && reportCode.equals(reportcode)) {
                    // Replaces the list with the event's list and points the adapter at it.
                    bean.data = rxBusCameraEvent.getAdditionalTypeListItemBean();
                    if (mCloudDetectionAdditionalPhotoItemAdapter != null) {
                        mCloudDetectionAdditionalPhotoItemAdapter.mAdditionalTypeListItem = bean.data;
                        mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();
                    }
                }
            } else if (rxBusCameraEvent.getId() == 31019) {
                if (!TextUtils.isEmpty(reportCode) && reportCode.equals(reportcode)) {
                    // Appends the event's items to the current list in place.
                    bean.data.addAll(rxBusCameraEvent.getAdditionalTypeListItemBean());
                    if (mCloudDetectionAdditionalPhotoItemAdapter != null) {
                        mCloudDetectionAdditionalPhotoItemAdapter.mAdditionalTypeListItem = bean.data;
                        mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * The edit flag from getAiResult sets the "other_defect_left_back_" flag, which makes back
     * presses ask before leaving. A successful submit clears it again.
     */
    @Subscribe
    public void onChildSubmitToParentEvent(ChildSubmitToParentEvent childSubmitToParentEvent) {
        if (childSubmitToParentEvent.getId().equals(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT)) {
            SharedPrefersUtils.putValue(getBaseContext(), "other_defect_left_back_" + reportcode, "true");
        }
    }

    /**
     * Turns the camera's pixel points back into fractions of a 4:3 area of the screen width. This
     * is the inverse of the conversion in seePhotoIntent.
     */
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> getaxislist(List<CameraBean> mCameraBeanList, int position) {
        int mPhotoWidth = DeviceUtils.getScreenWidth(this);
        int mPhotoHeight = mPhotoWidth * 3 / 4;
        ArrayList<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisBeans = new ArrayList<>();
        if (mCameraBeanList.get(position).getPointBeans() != null && mCameraBeanList.size() > 0) {
            for (CameraBean.PointBean pointBean : mCameraBeanList.get(position).getPointBeans()) {
                //照片重新拍摄后的点位信息
                CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean axisListBean = new CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean();
                // Example: on a 1080-wide screen (height 810), point (540, 202) becomes (0.5,
                // about 0.249). The truncation from the earlier conversion stays.
                Double x = (double) pointBean.getxPoint() / mPhotoWidth;
                Double y = (double) pointBean.getyPoint() / mPhotoHeight; // 点位y坐标
                axisListBean.setAxisX(x);
                axisListBean.setAxisY(y);
                axisBeans.add(axisListBean);
            }
        }
        return axisBeans;
    }

    @Override
    protected void statuEdit() {
    }

    /**
     * Logs the back action, saves a draft for vtype 1, 4 and 5, and asks before leaving when the
     * exit flag is set.
     */
    @Override
    protected void onClickToolbarLeft() {

        HashMap<String, String> map = new HashMap<>();
        map.put("back", "top_left");
        map.put("reportCode", reportcode);
        map.put("appCode", CypAppUtils.getAppCode());

        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_OTHER_BACK", map);

        if (!TextUtils.isEmpty(vtype) && (vtype.equals("1") || vtype.equals("4") || vtype.equals("5"))) {
            savedraft();
        }
        // Any non-empty flag value triggers the dialog. Its first listener does nothing and leaves
        // the page open, and its second listener finishes the page.
        if (!TextUtils.isEmpty(SharedPrefersUtils.getValue(getBaseContext(), "other_defect_left_back_" + reportcode, ""))) {
            DialogUtils.showNoTitleDialog(this, "缺陷照片尚未提交，是否退出？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherDefectActivity.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onClickToolbarRightText() {
        super.onClickToolbarRightText();
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Hands the whole bean with the report code to the edit route.
        bundle.putSerializable("data_list", bean);
        bundle.putString("reportCode", reportcode);
        IntentUtil.aRouterIntent(OtherDefectActivity.this, "/socialdetection/edit_check", bundle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles the back key on key-down the same way as the toolbar back, with a different log
        // value.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("back", "phone_back");
            map.put("reportCode", reportcode);
            map.put("appCode", CypAppUtils.getAppCode());

            SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_OTHER_BACK", map);
            if (!TextUtils.isEmpty(vtype) && (vtype.equals("1") || vtype.equals("4") || vtype.equals("5"))) {
                savedraft();
            }
            if (!TextUtils.isEmpty(SharedPrefersUtils.getValue(getBaseContext(), "other_defect_left_back_" + reportcode, ""))) {
                DialogUtils.showNoTitleDialog(this, "缺陷照片尚未提交，是否退出？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OtherDefectActivity.this.finish();
                    }
                });
                // While the dialog is open the page stays. The method returns false, and the
                // finish happens only through the dialog.
                return false;
            }
            // With no flag set, the page closes and the back key is marked as consumed.
            finish();
            return true;
        }
        // Any other key goes to the normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves a draft for vtype 1, 4 and 5 each time the page pauses, unless a submit has
        // already succeeded.
        if (!TextUtils.isEmpty(vtype) && (vtype.equals("1") || vtype.equals("4") || vtype.equals("5")) && !isClickSubmit) {
            savedraft();
        }
    }

    /**
     * 新增照片列表
     */

    private void setAdditionalPhotoList(List<CameraBean> mCameraBeanList, boolean finsh) {
        // Rebuilds the photo list from the camera's CameraBeans. When the finish flag is set, it
        // also queues the photos that have no server path for the background AI upload.
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mAdditionalTypeListItem = bean.data;
        ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mDataBeaList = new ArrayList<>();
        // A result that holds only the sentinel means no photos remain. The list is replaced with
        // an empty one and the edit action is hidden.
        if (mCameraBeanList.size() == 1 && "CAMERA_ADD_ICON".equals(mCameraBeanList.get(0).getPhotoOnlyCode())) {
            setRightViewStatus(false);
            bean.data = mDataBeaList;
            if (mCloudDetectionAdditionalPhotoItemAdapter != null) {
                mCloudDetectionAdditionalPhotoItemAdapter.mAdditionalTypeListItem = bean.data;
                mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();
            }
        } else {

            setRightViewStatus(true);
            setToolbarRightTvText("编辑");

            for (int i = 0; i < mCameraBeanList.size(); i++) {
                String photoGroupCode = mCameraBeanList.get(i).getPhotoGroupCode();
                String photoLocalPath = mCameraBeanList.get(i).getPhotoLocalPath();
                String signPhotoPath = mCameraBeanList.get(i).getSignPhotoPath();
                String signPhotoNetPath = mCameraBeanList.get(i).getSignPhotoNetPath();
                String photoNetPath = mCameraBeanList.get(i).getPhotoNetPath();
                String remarksInfo = mCameraBeanList.get(i).getRemarksInfo();
                CloudAddDefectDataBean.DataBean addDefectDataBean = mCameraBeanList.get(i).getAddDefectDataBean();
                String itemCode = mCameraBeanList.get(i).getPhotoOnlyCode();
                // Entries with neither a server nor a local path are left out, which drops the
                // sentinel added in takePhotoIntent.
                if (!TextUtils.isEmpty(photoNetPath) || !TextUtils.isEmpty(photoLocalPath)) {
                    CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean itemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                    itemBean.setAdditionalPhotoLocalPath(photoLocalPath);
                    // The label path is set twice, and the later value from getSignPhotoNetPath is
                    // the one that stays.
                    itemBean.setFullPhotoLabelPath(mCameraBeanList.get(i).getSignPhotoNetPath());
                    itemBean.setHelpPhotoUrl(mCameraBeanList.get(i).getGuideAddress());
                    itemBean.setSignPhotoPath(signPhotoPath);
                    itemBean.setFullPhotoLabelPath(signPhotoNetPath);
                    itemBean.setRemark(remarksInfo);
                    itemBean.setSourcePhotoId(mCameraBeanList.get(i).getPhotoOnlyCode());
                    itemBean.setSamplePhotoUrl(mCameraBeanList.get(i).getExampleImageAddress());
                    itemBean.setFullPhotoPath(photoNetPath);
                    itemBean.setAxisList(getaxislist(mCameraBeanList, i));
                    itemBean.setPhotoDefect(addDefectDataBean);
                    itemBean.setPhotoPath(mCameraBeanList.get(i).photourl);
                    itemBean.setImageRemarks(mCameraBeanList.get(i).imageRemarks);
                    // The index follows positions in the filtered list. For example, if the first
                    // of three entries is dropped, the kept ones get 0 and 1.
                    itemBean.setIndex(mDataBeaList.size());
                    itemBean.setCheckItemList(mCameraBeanList.get(i).getCheckItemList());
                    itemBean.setUnEnableDefect(mCameraBeanList.get(i).getOtherUnEnableDefect());
                    mDataBeaList.add(itemBean);
                }
            }

            // Replaces the list instead of merging, so any item the camera did not return is gone.
            bean.data = mDataBeaList;
            if (mCloudDetectionAdditionalPhotoItemAdapter != null) {
                mCloudDetectionAdditionalPhotoItemAdapter.mAdditionalTypeListItem = bean.data;
                mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();
            }
            // Photos without a server path get status -1 and are queued. Photos that have one get
            // status 1. The queue runs only when it is not empty.
            if (finsh) {
                imageIndexSync = 0;
                imageListSync.clear();
                for (int i = 0; i < bean.data.size(); i++) {
                    if (TextUtils.isEmpty(bean.data.get(i).getFullPhotoPath())) {
                        bean.data.get(i).setUploadStatus(-1);
                        imageListSync.add(bean.data.get(i));
                    } else {
                        bean.data.get(i).setUploadStatus(1);
                    }
                }
                if (imageListSync.size() > 0) {
                    oProgress.show();
                    uploadImageSync();
                }
            }
        }
    }

    /**
     * Uploads the queued photos one at a time. A failed photo gets status 0 and the chain moves
     * on. When the cursor reaches the end, the dialog closes and the label and grid are refreshed.
     */
    private void uploadImageSync() {
        // This end check comes before the guard below, so a finished queue still refreshes the
        // label and the grid.
        if (imageIndexSync == imageListSync.size()) {
            // 关闭进度条
            if (oProgress != null && oProgress.isShowing()) {
                oProgress.dismiss();
            }
            for (int i = 0; i < bean.data.size(); i++) {
                if (bean.data.get(i).getUploadStatus() == 0) {
                    other_submit.setText("再次上传");
                } else {
                    other_submit.setText("确认");
                }
            }
            mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();
            return;
        }
        // Stops without refreshing when the queue is empty or the cursor has passed the end.
        if (imageListSync.size() <= 0 || imageIndexSync >= imageListSync.size()) {
            return;
        }
        final CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean questionsBean = imageListSync.get(imageIndexSync);

        // A photo with no local path, or a file that is gone, is marked 0 and skipped, so the
        // queue keeps going.
        if (TextUtils.isEmpty(questionsBean.getAdditionalPhotoLocalPath())) {
            questionsBean.setUploadStatus(0);
            imageIndexSync++;
            uploadImageSync();
            return;
        }

        final File file = new File(questionsBean.getAdditionalPhotoLocalPath());
        if (!file.exists() || !file.isFile()) {
            questionsBean.setUploadStatus(0);
            imageIndexSync++;
            uploadImageSync();
            return;
        }
        // Uses the same compression settings as the submit upload. This chain has no round check,
        // so it runs to the end of the queue.
        Luban.with(this)
                .load(questionsBean.getAdditionalPhotoLocalPath())
                .ignoreBy(2048)
                .setTargetDir(getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("==压缩前==图片下标==", questionsBean.getIndex() + "");
                        Log.e("==压缩前==图片大小==", file.length() / 1024 + "kb");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("==压缩后==图片大小==", file.length() / 1024 + "kb");
                        // 压缩后 判断图片是否大于4M
                        if ((file.length() / 1024) > (1024 * 4)) {
                            // Over 4096 KB after compression: the photo is marked 0 and skipped.
                            // The toast uses the item's 0-based list index.
                            questionsBean.setUploadStatus(0);
                            imageIndexSync++;
                            uploadImageSync();
                            Toast.makeText(OtherDefectActivity.this, "第" + questionsBean.getIndex() + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Sends the file to the upload-and-AI call, which returns the server paths
                        // together with the AI check items.
                        model.uploadImageAndAi(OtherDefectActivity.this, reportcode, file, new InterfaceManage.UICallBack() {
                            @Override
                            public void onResponse(int id, Object object) {
                                // A null response counts as a failure for this photo, and the
                                // chain continues.
                                if (object == null) {
                                    questionsBean.setUploadStatus(0);
                                    imageIndexSync++;
                                    uploadImageSync();
                                    return;
                                } else {
                                    OtherSyncAiBean otherSyncAiBean = (OtherSyncAiBean) object;
                                    String absolutePath = otherSyncAiBean.getData().getAbsolutePath();
                                    String relativePath = otherSyncAiBean.getData().getRelativePath();
                                    ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList = otherSyncAiBean.getData().getCheckItemList();
                                    // Every returned check item is marked as AI data before it is
                                    // stored on the photo.
                                    if (checkItemList != null && checkItemList.size() > 0) {
                                        for (CheckGetPhotoDefectFullInfoBean.DataBean ite : checkItemList) {
                                            ite.setAiData(true);
                                        }
                                    }
                                    // Success needs both paths. Only then are the paths and check
                                    // items stored and the status set to 1.
                                    if (!TextUtils.isEmpty(absolutePath) && !TextUtils.isEmpty(relativePath)) {
                                        questionsBean.setFullPhotoPath(absolutePath);
                                        questionsBean.setPhotoPath(relativePath);
                                        questionsBean.setCheckItemList(checkItemList);
                                        questionsBean.setUploadStatus(1);
                                    } else {
                                        questionsBean.setUploadStatus(0);
                                    }
                                    // Moves on to the next photo whatever the outcome, so one bad
                                    // photo cannot stall the queue.
                                    imageIndexSync++;
                                    uploadImageSync();
                                }
                            }
                        });


                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error marks the photo 0 and continues.
                        questionsBean.setUploadStatus(0);
                        imageIndexSync++;
                        uploadImageSync();
                    }
                }).launch();
    }


    /**
     * For event id 31041, opens the reference gallery for this report with the brand, series and
     * model codes and names from the event. Empty area and check-item codes are passed.
     */
    @Subscribe
    public void onRxBus(RxBusLicenceEvent rxBusEvent) {
        if (rxBusEvent != null && rxBusEvent.getId() != null) {
            if (rxBusEvent.getId() == 31041) {
                String brandId = rxBusEvent.getModelBean().getBrandId();
                String newSeriesId = rxBusEvent.getModelBean().getNewSeriesId();
                String carModelId = rxBusEvent.getModelBean().getCarModelId();

                Bundle bundle = new Bundle();
                bundle.putString("areaCode", "");
                bundle.putString("checkItemCode", "");
                bundle.putString("reportCode", reportcode);
                bundle.putString("brandCode", brandId);
                bundle.putString("seriesCode", newSeriesId);
                bundle.putString("modelCode", carModelId);
                bundle.putString("brandName", rxBusEvent.getModelBean().getBrandName());
                bundle.putString("seriesName", rxBusEvent.getModelBean().getNewSeriesName());
                bundle.putString("modelName", rxBusEvent.getModelBean().getModelName());
                IntentUtil.aRouterIntent(this, "/cloudcheck/reference_gallery", bundle);
            }
        }
    }

    /**
     * Builds the extras that getinitdata reads. The route path must resolve to this activity.
     */
    public static void startIntentdetect(Context mContext, String reportcode, String vtype, String rejectRemark, String other_ismust) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportcode);
        bundle.putString("vtype", vtype);
        bundle.putString("rejectRemark", rejectRemark);
        bundle.putString("other_ismust", other_ismust);
        IntentUtil.aRouterIntent(mContext, "/socialdetection/other_check", bundle);
    }

    /**
     * 页面停顿
     */

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 存草稿
     */
    private void savedraft() {
        // Stores the whole bean as Gson JSON under the draft key for this report. initdata
        // restores it only for vtype 1 and 4.
        if (bean != null) {
            Gson gson = new Gson();
            String tmp = gson.toJson(bean);
            //原样保留编辑输入
            SharedPrefersUtils.putValue(getBaseContext(), Constants.OTHER_CHECK_DRAFT_KEY + reportcode, tmp);
        }
    }

}
