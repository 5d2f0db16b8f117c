/*
 * Shows a camera preview under a template overlay and turns a tap on the record button into a
 * photo, a hold into a video, or an album pick into a media path, then hands the result to
 * ChartletVideoEditorActivity as a RecordBean. Nothing camera-related starts until all three
 * permissions are granted: templates then load once, and the preview opens either at once or when
 * the TextureView's surface becomes available. The template list comes from ChartletVideoNetHelper
 * and lives in the shared ChartletVideoManager. Every selection change, whether from the dialog, a
 * fling or a return from the editor, goes through updateTemplate, which also resizes the preview.
 * The isRecording and isCapturing flags are shared between the click handlers and the
 * RecorderEngine callbacks so a photo and a video never run at once, and a Timer drives the
 * progress bar and the automatic stop.
 */
package com.lanvitor.android.marketing.chartletvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.marketing.chartletvideo.bean.PicBean;
import com.lanvitor.android.marketing.chartletvideo.bean.PicListBean;
import com.lanvitor.android.marketing.chartletvideo.bean.RecordBean;
import com.lanvitor.android.marketing.chartletvideo.network.ChartletVideoNetHelper;
import com.lanvitor.lib.maket.copydialog.utils.BuryUtils;
import com.lanvitor.android.marketing.chartletvideo.widgets.AutoFitFrameLayout;
import com.lanvitor.android.marketing.chartletvideo.widgets.AutoFitImageView;
import com.lanvitor.android.marketing.chartletvideo.widgets.AutoFitTextureView;
import com.lanvitor.android.marketing.chartletvideo.widgets.ChartletGestureDetectorListener;
import com.lanvitor.android.marketing.chartletvideo.widgets.ChartletVideoLoadingDialog;
import com.lanvitor.android.marketing.chartletvideo.widgets.RecordingProgressBar;
import com.lanvitor.android.marketing.chartletvideo.widgets.TemplateDialog;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.scmedia.editor.videochartlet.SCVideoChartletCallback;
import com.lanvitor.fengche.fcmnetwork.res.ResponseError;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click, long-click and touch listener, so the record button's tap, hold
 * and finger-up all arrive at this one instance; the other views share onClick and are told apart
 * by view id.
 */
@NBSInstrumented
public class ChartletVideoRecorderActivity extends Activity implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {

    /**
     * Stored in RecordBean so the editor knows whether the path points to a video or a photo.
     */
    public static final int RECORD_TYPE_VIDEO = 1;
    public static final int RECORD_TYPE_PHOTO = 2;
    /**
     * Maximum of the recording progress bar. The timer adds 10 every 100 ms, so 1500 is reached
     * after 150 ticks, about 15 seconds, and recording then stops on its own.
     */
    private static final int MAX_RECORD_DURATION = 1500;
    /**
     * Request code set by gotoEditor and matched in onActivityResult.
     */
    private static final int EDITOR_CODE = 2;
    /**
     * Templates load, the preview opens and onPause forwards to the engine only when every
     * permission in this array is granted.
     */
    private static final String[] VIDEO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Shared by the first batch request and the single-permission re-requests from the permission
     * panel; the outcome is read back through hasPermissionsGranted on the next onResume.
     */
    private static final int REQUEST_VIDEO_PERMISSIONS = 1;
    private AutoFitFrameLayout mRecorderLayout;
    private AutoFitTextureView mRecorderTextureView;
    private FrameLayout mRecordBtn;
    private ImageView mRecordIv;
    private ImageView mRecordingIv;
    private ImageView mAlbumIv;
    private LinearLayout mPermissionLlyt;
    private TextView mPermissionCameraTv;
    private TextView mPermissionCameraGrantedTv;
    private TextView mPermissionAudioTv;
    private TextView mPermissionAudioGrantedTv;
    private TextView mPermissionFileTv;
    private TextView mPermissionFileGrantedTv;
    private RecorderEngine mCameraEngine;
    private RecordingProgressBar mRecordingProgressBar;
    private SharedPreferences mSharedPreferences;
    private LinearLayout mGuideLlyt;
    private TextView mGuideTv;
    private ImageView mCloseIv;
    private ImageView mFlashIv;
    private ImageView mFacingIv;
    private ImageView mTemplateIv;
    private TemplateDialog mTemplateDialog;
    private ChartletVideoManager mVideoManager;
    private ChartletVideoLoadingDialog mLoadingDialog;
    private AutoFitImageView mTemplateSelectedIv;
    /**
     * Gates onTouchEvent, so template flings work only once the guide has been dismissed or was
     * already seen on an earlier launch.
     */
    private boolean init;
    private PicBean mSelectedTemplate;
    private ChartletGestureDetectorListener mDetectorListener;
    /**
     * Makes initTemplate run once, either from onCreate when permissions are already granted or
     * from the first onResume after they are granted.
     */
    private boolean hasInitTemplate;
    GestureDetector detector;

    /**
     * The first resume without permissions raises the system request; every later resume without
     * them shows the in-app permission panel instead.
     */
    private boolean checkPermision = false;
    /**
     * Set only in onStartRecord and cleared on stop or error; it blocks taps and holds while
     * recording and decides whether a finger-up stops recording.
     */
    private boolean isRecording;
    /**
     * Non-null only while the recording tick is scheduled; every cancel path also nulls it.
     */
    private Timer mTimer;
    /**
     * Set when onClick asks for a picture and cleared in onCapture, onCaptureError or
     * onPreviewError, so a second tap cannot start another capture.
     */
    private boolean isCapturing;
    /**
     * Engine callbacks installed by initCamera; they keep the button visuals, the flags, the timer
     * and the loading dialog consistent with the engine's state.
     */
    private RecorderEngine.RecorderCallback mRecordCallback = new RecorderEngine.RecorderCallback() {
        @Override
        public void onStartRecord() {
            final long start = System.currentTimeMillis();
            // Runs on the Timer's thread, so it only reads the progress there and posts every view
            // change to the UI thread.
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    // Once progress reaches the maximum, the stop is posted to the UI thread and
                    // the timer cancels itself from inside its own task so no further ticks
                    // arrive.
                    if (mRecordingProgressBar.getProgress() >= mRecordingProgressBar.getMax()) {
                        runOnUiThread(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                long end = System.currentTimeMillis();
                                stopRecord();
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                // Each 100 ms tick adds 10, matching the 1500 maximum to a
                                // duration of about 15 seconds.
                                mRecordingProgressBar.setProgress(mRecordingProgressBar.getProgress() + 10);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    }
                }
            };

            mTimer = new Timer();
            // First tick at once, then every 100 ms.
            mTimer.schedule(task, 0, 100);
            mRecordIv.setVisibility(View.GONE);
            mRecordingIv.setVisibility(View.VISIBLE);
            mRecordingProgressBar.setVisibility(View.VISIBLE);
            //保持屏幕长亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Set only after the engine confirms the start, so a finger-up that comes before this
            // does not call stopRecord.
            isRecording = true;
        }

        @Override
        public void onStopRecord(String path) {
            // Swaps the recording visuals back to the idle record icon before the editor opens.
            mRecordingIv.setVisibility(View.GONE);
            mRecordingProgressBar.setVisibility(View.GONE);
            mRecordIv.setVisibility(View.VISIBLE);
            isRecording = false;
            RecordBean recordBean = new RecordBean(RECORD_TYPE_VIDEO, path);
            recordBean.isRecorded = true;
            // Output size is the template's own size. If no template is selected, or the selected
            // one is the empty template with id -1, it falls back to 1080 by 1920 portrait; for
            // example, a 720 by 720 template gives 720 by 720, while the empty template gives 1080
            // by 1920.
            PicBean template = mVideoManager.getSelectedTemplate();
            if (template != null) {
                recordBean.width = template.width;
                recordBean.height = template.height;
                if (template.shortVideoConfigPicId == -1) {
                    recordBean.width = 1080;
                    recordBean.height = 1920;
                }
            } else {
                recordBean.width = 1080;
                recordBean.height = 1920;
            }

            // Passes the engine's current mirror state along with the file.
            recordBean.isMirror = mCameraEngine.isMirror();
            gotoEditor(recordBean);
            // Undoes the keep-screen-on flag set in onStartRecord and closes the processing dialog
            // that stopRecord opened.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }

        @Override
        public void onPreviewError() {
            // Clears both flags so the record button accepts a tap or a hold again after the
            // preview fails.
            isRecording = false;
            isCapturing = false;
        }

        @Override
        public void onRecordError() {
            isRecording = false;
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            Toast.makeText(ChartletVideoRecorderActivity.this, "拍摄失败，请重试", Toast.LENGTH_SHORT).show();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        public void onCaptureError() {
            // Clears the capture flag so another tap can retry.
            isCapturing = false;
            Toast.makeText(ChartletVideoRecorderActivity.this, "拍摄失败，请重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCapture(String localPath) {
            // A photo goes through a crop before the editor opens: show the processing dialog,
            // size the bean with the same rule as video, crop on a new thread, then pass the
            // cropped output on.
            isCapturing = false;
            if (mLoadingDialog == null) {
                mLoadingDialog = new ChartletVideoLoadingDialog(ChartletVideoRecorderActivity.this);
            }
            mLoadingDialog.setLoadingText("正在处理");
            mLoadingDialog.show();

            final RecordBean recordBean = new RecordBean(RECORD_TYPE_PHOTO, localPath);
            recordBean.isRecorded = true;
            final PicBean template = mVideoManager.getSelectedTemplate();
            if (template != null) {
                recordBean.width = template.width;
                recordBean.height = template.height;
                if (template.shortVideoConfigPicId == -1) {
                    recordBean.width = 1080;
                    recordBean.height = 1920;
                }
            } else {
                recordBean.width = 1080;
                recordBean.height = 1920;
            }
            recordBean.isMirror = mCameraEngine.isMirror();
            // The crop runs off the UI thread; the loading dialog opened above stays visible until
            // the crop callback reports an error or completion.
            new Thread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    mVideoManager.crop(ChartletVideoRecorderActivity.this, recordBean, new SCVideoChartletCallback() {
                        @Override
                        public void onError(int e) {
                            mLoadingDialog.dismiss();
                            Toast.makeText(ChartletVideoRecorderActivity.this, "图片处理失败，请重新拍摄", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCompletion(String outputPath) {
                            mLoadingDialog.dismiss();
                            // Swaps the raw capture path for the cropped output before the bean
                            // reaches the editor.
                            recordBean.path = outputPath;
                            gotoEditor(recordBean);
                        }

                        @Override
                        public void onProgress(int percentage) {

                        }
                    });
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }).start();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.chartlet_video_activity_recorder);
        mSharedPreferences = getSharedPreferences("chartlet_video_sp", MODE_PRIVATE);
        mVideoManager = ChartletVideoManager.getInstance();
        mDetectorListener = new ChartletGestureDetectorListener();
        // Fed from onTouchEvent; its listener gets a fling callback only after parseTemplate
        // registers one.
        detector = new GestureDetector(this, mDetectorListener);
        BuryUtils.bury(this, "APP_MKT_TOOL_SHORT_VIDEO_ENTER_C");
        initView();
        initCamera();
        if (hasPermissionsGranted(VIDEO_PERMISSIONS)) {
            initTemplate();
        }
        initDialog();
        NBSAppInstrumentation.activityCreateEndIns();

    }

    private void initTemplate() {
        // Set first so onResume does not start a second load while this one runs.
        hasInitTemplate = true;
        // The outer layout is fixed at 9:16; updateTemplate later adjusts the preview and the
        // overlay inside it.
        mRecorderLayout.setAspectRatio(9, 16);
        // Shows the newest gallery image on the album button when one exists.
        String latestPhotoPath = queryLatestPhoto();
        if (latestPhotoPath != null) {
            mAlbumIv.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeFile(latestPhotoPath));
        }
        requestTemplateData();
    }

    private void requestTemplateData() {
        // Each request creates a fresh dialog in the shared field; stopRecord and onCapture reuse
        // whatever instance it holds.
        mLoadingDialog = new ChartletVideoLoadingDialog(this);
        mLoadingDialog.show();
        ChartletVideoNetHelper.getInstance().getPicList(new StandSCallback<PicListBean>() {
            @Override
            protected void onSuccess(PicListBean picListBean) {
                // On success the dialog stays open until the generateTemplateFile callback in
                // parseTemplate dismisses it.
                parseTemplate(picListBean);
            }

            @Override
            protected void onFailed(ResponseError responseError) {
                mLoadingDialog.dismiss();
                Toast.makeText(ChartletVideoRecorderActivity.this, "模板资源请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void parseTemplate(PicListBean bean) {
        // Order: store the list, add the empty template, select the first, then let a nonzero
        // selectedTemplateId extra override that choice before the overlay file is generated for
        // the selection.
        mVideoManager.setPicListBean(bean);
        mVideoManager.addEmptyTemplate();
        mVideoManager.selectFirstTemplate();

        if (getIntent().hasExtra("selectedTemplateId")) {
            int templateId = getIntent().getIntExtra("selectedTemplateId", 0);
            // An id of 0 is treated as no preselection, so the first template stays selected.
            if (templateId != 0) {
                mVideoManager.selectTemplateById(templateId);
            }
        }

        mVideoManager.generateTemplateFile(this, new TangramResultCallback<PicBean>() {
            @Override
            public void drawSucceed(PicBean template) {
                // Applied with force so the preview ratio is recomputed even when the size matches
                // the current selection.
                updateTemplate(template, true);
                mLoadingDialog.dismiss();
            }

            @Override
            public void drawFailed(String s) {
                mLoadingDialog.dismiss();
                Toast.makeText(ChartletVideoRecorderActivity.this, "模板加载失败", Toast.LENGTH_SHORT).show();
            }
        });

        // Registered only once a template list exists, and registered again on each successful
        // reload.
        mDetectorListener.setOnFlingListener(new ChartletGestureDetectorListener.OnFlingListener() {
            @Override
            public void onLeft() {
                // The manager moves the selection; without force, the preview is resized only if
                // the new template's size differs.
                PicBean selectedTemplate = mVideoManager.selectLeftTemplate();
                updateTemplate(selectedTemplate, false);
            }

            @Override
            public void onRight() {
                PicBean selectedTemplate = mVideoManager.selectRightTemplate();
                updateTemplate(selectedTemplate, false);
            }
        });
    }

    private void initDialog() {
        mTemplateDialog = new TemplateDialog(this);
        mTemplateDialog.setItemClickListener(new TemplateDialog.OnItemClickListener() {
            @Override
            public void onClick(int pos, PicBean bean) {
                // Applies the tapped template, then reports its id with the click event.
                updateTemplate(bean, false);
                Map params = new HashMap<>();
                params.put("id", "" + bean.shortVideoConfigPicId);
                BuryUtils.bury(ChartletVideoRecorderActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_TEMPLATE_CLICK", params);
            }

            @Override
            public void onRetry() {
                // Retry reloads the list through the same path as the first load and closes the
                // dialog.
                requestTemplateData();
                mTemplateDialog.dismiss();
            }
        });
    }

    public int dip2px(float dpValue) {
        // Scales by screen density and rounds to nearest; for example, 10 dp at density 3.0 gives
        // 30 + 0.5 = 30.5, which truncates to 30 px.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 查询最后一张图片
     */
    private String queryLatestPhoto() {
        // Asks MediaStore for JPEG or PNG images, newest modified first, and returns the file path
        // of the first row; it returns null when the query gives no cursor or no rows.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(uri, projection,
                MediaStore.Images.Media.MIME_TYPE + "=?" + " or " +
                        MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor == null) {
            return null;
        }
        String photoPath = null;
        // The break makes this read only the first row, the most recently modified image.
        while (cursor.moveToNext()) {
            photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            break;
        }
        cursor.close();
        return photoPath;
    }

    private void initGuide() {
        // On first launch the guide is shown and the flag is saved at once, so it never shows
        // again even if it is not dismissed; init then stays false until guide_tv is tapped.
        if (!mSharedPreferences.getBoolean("chartlet_video_guide_show", false)) {
            mGuideLlyt.setVisibility(View.VISIBLE);
            mSharedPreferences.edit().putBoolean("chartlet_video_guide_show", true).apply();
        } else {
            mGuideLlyt.setVisibility(View.GONE);
            // When the guide was already seen, gestures are enabled immediately.
            init = true;
        }
    }

    private void initView() {
        mRecorderLayout = (AutoFitFrameLayout) findViewById(R.id.recorder_layout);
        mRecorderTextureView = (AutoFitTextureView) findViewById(R.id.recorder_view);
        mRecordBtn = (FrameLayout) findViewById(R.id.record_btn);
        mRecordIv = (ImageView) findViewById(R.id.record_iv);
        mRecordingIv = (ImageView) findViewById(R.id.recording_iv);
        mRecordingProgressBar = (RecordingProgressBar) findViewById(R.id.recording_progress);
        // The record button gets all three listeners: a tap takes a photo, a hold starts video,
        // and a finger-up stops it.
        mRecordBtn.setOnClickListener(this);
        mRecordBtn.setOnLongClickListener(this);
        mRecordBtn.setOnTouchListener(this);
        // The progress bar's maximum is set before any recording starts so the timer's comparison
        // has a fixed limit.
        mRecordingProgressBar.setMax(MAX_RECORD_DURATION);
        mRecordingProgressBar.setProgress(0);
        mPermissionLlyt = (LinearLayout) findViewById(R.id.permission_llyt);
        mPermissionCameraTv = (TextView) findViewById(R.id.permission_camera_tv);
        mPermissionCameraGrantedTv = (TextView) findViewById(R.id.permission_camera_granted_tv);
        mPermissionAudioTv = (TextView) findViewById(R.id.permission_audio_tv);
        mPermissionAudioGrantedTv = (TextView) findViewById(R.id.permission_audio_granted_tv);
        mPermissionFileTv = (TextView) findViewById(R.id.permission_file_tv);
        mPermissionFileGrantedTv = (TextView) findViewById(R.id.permission_file_granted_tv);
        mGuideLlyt = (LinearLayout) findViewById(R.id.guide_llyt);
        mGuideTv = (TextView) findViewById(R.id.guide_tv);
        mGuideTv.setOnClickListener(this);
        mCloseIv = (ImageView) findViewById(R.id.close_iv);
        mCloseIv.setOnClickListener(this);
        mPermissionCameraTv.setOnClickListener(this);
        mPermissionAudioTv.setOnClickListener(this);
        mPermissionFileTv.setOnClickListener(this);
        mFlashIv = (ImageView) findViewById(R.id.flash_iv);
        mFacingIv = (ImageView) findViewById(R.id.camera_facing_iv);
        mFlashIv.setOnClickListener(this);
        mFacingIv.setOnClickListener(this);
        mTemplateIv = (ImageView) findViewById(R.id.template_iv);
        mTemplateIv.setOnClickListener(this);
        mAlbumIv = (ImageView) findViewById(R.id.album_iv);
        mAlbumIv.setOnClickListener(this);
        mTemplateSelectedIv = (AutoFitImageView) findViewById(R.id.template_selected_iv);
    }

    private void initCamera() {
        // The engine is bound to the texture view and the callback before anything opens the
        // camera.
        mCameraEngine = new RecorderEngine(this);
        mCameraEngine.setTextureView(mRecorderTextureView);
        mCameraEngine.setRecorderCallback(mRecordCallback);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Without every permission the method returns early, before the guide, the templates or
        // the camera.
        if (!hasPermissionsGranted(VIDEO_PERMISSIONS)) {
            if (!checkPermision) {
                checkPermision = true;
                ActivityCompat.requestPermissions(this, VIDEO_PERMISSIONS, REQUEST_VIDEO_PERMISSIONS);
            } else {
                showPermissionView();
            }
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        // Once permissions are granted: show or skip the guide, load templates if they are not
        // loaded yet, hide the permission panel, resume the engine, then open the camera.
        initGuide();
        if (!hasInitTemplate) {
            initTemplate();
        }
        closePermissionView();
        mCameraEngine.onResume();
        // When the screen is turned off and turned back on, the SurfaceTexture is already
        // available, and "onSurfaceTextureAvailable" will not be called. In that case, we can open
        // a camera and start preview from here (otherwise, we wait until the surface is ready in
        // the SurfaceTextureListener).
        if (mRecorderTextureView.isAvailable()) {
            // The surface already exists, so the camera opens here using the view's current size.
            mCameraEngine.openCamera(mRecorderTextureView.getWidth(), mRecorderTextureView.getHeight());
        } else {
            // The listener below opens the camera once the surface becomes available.
            mRecorderTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void closePermissionView() {
        mPermissionLlyt.setVisibility(View.GONE);
    }

    private void showPermissionView() {
        // Each permission row shows either its request text or its granted text, chosen per
        // permission at the moment the panel is shown.
        mPermissionLlyt.setVisibility(View.VISIBLE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mPermissionCameraTv.setVisibility(View.VISIBLE);
            mPermissionCameraGrantedTv.setVisibility(View.GONE);
        } else {
            mPermissionCameraTv.setVisibility(View.GONE);
            mPermissionCameraGrantedTv.setVisibility(View.VISIBLE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            mPermissionAudioTv.setVisibility(View.VISIBLE);
            mPermissionAudioGrantedTv.setVisibility(View.GONE);
        } else {
            mPermissionAudioTv.setVisibility(View.GONE);
            mPermissionAudioGrantedTv.setVisibility(View.VISIBLE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionFileTv.setVisibility(View.VISIBLE);
            mPermissionFileGrantedTv.setVisibility(View.GONE);
        } else {
            mPermissionFileTv.setVisibility(View.GONE);
            mPermissionFileGrantedTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The engine is paused only when permissions are granted, which mirrors onResume, where it
        // is only resumed in that case.
        if (!hasPermissionsGranted(VIDEO_PERMISSIONS)) {
            return;
        }
        if (mCameraEngine != null) {
            mCameraEngine.onPause();
        }
    }

    /**
     * Reached from a finger-up while recording or from the timer at its maximum; onStopRecord or
     * onRecordError later closes the dialog shown here.
     */
    private void stopRecord() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ChartletVideoLoadingDialog(this);
        }
        mLoadingDialog.setLoadingText("正在处理");
        mLoadingDialog.show();
        mCameraEngine.stopRecordingVideo();
    }

    private void gotoEditor(RecordBean recordBean) {
        // Remembers the selected template before leaving, because onActivityResult restores it
        // when the editor returns.
        mSelectedTemplate = mVideoManager.getSelectedTemplate();
        Intent intent = new Intent(this, ChartletVideoEditorActivity.class);
        intent.putExtra("recordBean", recordBean);
        startActivityForResult(intent, EDITOR_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the editor, whatever its resultCode, restores the remembered template or
        // else the first one, with force so the preview ratio is applied again.
        if (requestCode == EDITOR_CODE) {
            if (mSelectedTemplate != null) {
                mVideoManager.selectTemplate(mSelectedTemplate);
                updateTemplate(mSelectedTemplate, true);
            } else {
                mVideoManager.selectFirstTemplate();
                updateTemplate(mVideoManager.getSelectedTemplate(), true);
            }
        }
    }

    /**
     * Checks whether all of the given permissions are granted.
     *
     * @param permissions The permissions to check.
     * @return Whether every permission is granted.
     */
    private boolean hasPermissionsGranted(String[] permissions) {
        // Returns false at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.record_btn) {
            // A tap takes a photo only when neither a recording nor a capture is in progress.
            if (!isRecording && !isCapturing) {
                mCameraEngine.takePicture();
                isCapturing = true;
                BuryUtils.bury(ChartletVideoRecorderActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_SHOT_C");
            }
        } else if (v.getId() == R.id.permission_camera_tv) {
            // Each panel row asks again for just its own permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_VIDEO_PERMISSIONS);
        } else if (v.getId() == R.id.permission_audio_tv) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_VIDEO_PERMISSIONS);
        } else if (v.getId() == R.id.permission_file_tv) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_VIDEO_PERMISSIONS);
        } else if (v.getId() == R.id.close_iv) {
            finish();
        } else if (v.getId() == R.id.guide_tv) {
            // Dismissing the guide enables fling gestures through the init flag.
            mGuideLlyt.setVisibility(View.GONE);
            init = true;
        } else if (v.getId() == R.id.camera_facing_iv) {
            mCameraEngine.changeFacing();
            BuryUtils.bury(ChartletVideoRecorderActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_SWITCH_CAMERAS_C");
        } else if (v.getId() == R.id.flash_iv) {
            // changeFlash returns the new flash state, and the icon follows it.
            boolean isFlashOn = mCameraEngine.changeFlash();
            if (isFlashOn) {
                mFlashIv.setImageResource(R.drawable.chartlet_video_flash_on_icon);
            } else {
                mFlashIv.setImageResource(R.drawable.chartlet_video_flash_off_icon);
            }
            BuryUtils.bury(ChartletVideoRecorderActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_TURNUP_LIGHT_C");
        } else if (v.getId() == R.id.template_iv) {
            // The dialog gets the current list each time it opens, so a reload is reflected in it.
            mTemplateDialog.setData(mVideoManager.getTemplateList());
            mTemplateDialog.show();
            BuryUtils.bury(ChartletVideoRecorderActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_CHOOSE_TEMPLATE_C");
        } else if (v.getId() == R.id.album_iv) {
            // Opens the media picker limited to one item and reads the first entry of the returned
            // medias list. Only extensions in all lower case or all upper case are accepted, so
            // ".mov" and ".MOV" pass but ".Mov" gets the unsupported-type toast.
            Router.parse("scc://open/selectMedia?maxPicCount=1&maxVideoNum=1&supportVideo=1&supportPhoto=1&pickerType=album&videoMaxDuration=300000")
                    .call(this, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> map) {
                            List<Map<String, Object>> medias = (List<Map<String, Object>>) map.get("medias");
                            Map<String, Object> media = medias.get(0);
                            String path = (String) media.get("path");
                            String type = (String) media.get("mediaType");
                            if ("video".equals(type)) {
                                if (path.endsWith(".mp4") || path.endsWith(".mov") || path.endsWith(".MOV") || path.endsWith(".MP4")) {
                                    // Album picks create a RecordBean with only a type and a path,
                                    // unlike camera captures, which also set size, mirror and
                                    // isRecorded.
                                    gotoEditor(new RecordBean(RECORD_TYPE_VIDEO, path));
                                } else {
                                    Toast.makeText(ChartletVideoRecorderActivity.this, "不支持的媒体类型", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } else if ("image".equals(type)) {
                                if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".JPG") || path.endsWith(".PNG") || path.endsWith(".JPEG")) {
                                    gotoEditor(new RecordBean(RECORD_TYPE_PHOTO, path));
                                } else {
                                    Toast.makeText(ChartletVideoRecorderActivity.this, "不支持的媒体类型", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } else {
                                Toast.makeText(ChartletVideoRecorderActivity.this, "不支持的媒体类型", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    });
            BuryUtils.bury(ChartletVideoRecorderActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_UPLOAD_C");
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateTemplate(PicBean bean, boolean force) {
        // A null template is ignored, so a failed left or right selection leaves everything
        // unchanged.
        if (bean == null) {
            return;
        }
        // Disk caching is off, so a regenerated overlay file at the same path is read again.
        Glide.with(this).load(bean.localFile).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(mTemplateSelectedIv);
        // The empty template with id -1 shows a bundled icon on the template button instead of a
        // network thumbnail.
        if (bean.shortVideoConfigPicId == -1) {
            Glide.with(this).load(R.drawable.chartlet_video_template_2_icon).into(mTemplateIv);
        } else {
            Glide.with(this).load(bean.picUrl).into(mTemplateIv);
        }
        PicBean selectedTemplate = mVideoManager.getSelectedTemplate();
        // Resizes only when forced or when the size differs from the current selection; for
        // example, going from 720x1280 to 1080x1920 resizes even though both are 9:16. The empty
        // template uses 9:16.
        if (force || selectedTemplate == null || selectedTemplate.width != bean.width || selectedTemplate.height != bean.height) {
            int width = bean.width;
            int height = bean.height;
            if (bean.shortVideoConfigPicId == -1) {
                width = 9;
                height = 16;
            }
            mRecorderTextureView.setAspectRatio(width, height);
            mTemplateSelectedIv.setAspectRatio(width, height);
            // The transform needs the size after layout, so it waits one layout pass, removes
            // itself, and then applies the measured size.
            mRecorderTextureView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mRecorderTextureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Re-apply the preview transform once the new aspect ratio has been laid out
                    mCameraEngine.configureTransform(mRecorderTextureView.getMeasuredWidth(), mRecorderTextureView.getMeasuredHeight());
                }
            });
        }
        // The selection is recorded last because the size comparison above must read the previous
        // selection.
        mVideoManager.setSelectedTemplate(bean);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long click, so the button's onClick does not also take a
        // photo when the finger lifts.
        NBSActionInstrumentation.onLongClickEventEnter(v);
        if (v.getId() == R.id.record_btn) {
            if (!isRecording && !isCapturing) {
                // Progress is reset before each recording so the timer starts counting from zero.
                mRecordingProgressBar.setProgress(0);
                mCameraEngine.startRecordingVideo();
                BuryUtils.bury(ChartletVideoRecorderActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_PHOTOGRAPH");
            }
        }
        NBSActionInstrumentation.onLongClickEventExit();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Finger-up ends a recording. Returning false lets the button's click and long-click
        // detection still run.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isRecording) {
                stopRecord();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach here, and they go to the fling detector only
        // after init is set.
        if (!init) {
            return false;
        }
        return detector.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending tick so it cannot post UI work to a destroyed activity; the shared
        // manager is then released.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mVideoManager != null) {
            mVideoManager.release();
        }
        BuryUtils.bury(ChartletVideoRecorderActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_EXIT_C");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes each touch event to the instrumentation hook, then dispatches it as usual.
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
        // This override and the start and stop overrides below only wrap super calls with
        // instrumentation begin and end hooks.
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Installed only when the surface was not ready at onResume; it opens the camera once the
     * surface exists.
     */
    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // Requests 1080 by 1920 regardless of the reported texture size.
            mCameraEngine.openCamera(1080, 1920);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            // Any size change of the surface reapplies the preview transform.
            mCameraEngine.configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }

    };
}
