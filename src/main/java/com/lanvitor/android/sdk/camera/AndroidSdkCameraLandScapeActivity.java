/*
 * Runs a full-screen landscape camera screen whose capture modes come from plugins listed in the
 * launching intent. onCreate must build the CameraContext first, because initData creates each
 * plugin from the registry with that context; initViews then wires the views, and the first main
 * type's first plugin is entered. The camera starts only after a Router privacy route reports
 * granted=true, both in onCreate and in onResume. Preview frames, the shutter, the action views
 * and the tool list all go to the current plugin in mCurCameraPlugin. Pinch gestures write
 * mFactor, which calNewValue turns into a clamped zoom level for the Camera1 controller.
 */
package com.lanvitor.android.sdk.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.camera.adapter.ToolsPluginAdapter;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.model.VideoModel;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.CameraPluginBean;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;
import com.lanvitor.android.sdk.camera.util.DensityUtils;
import com.lanvitor.android.sdk.camera.views.CameraMaskView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 横屏拍照页面
 */
@NBSInstrumented
public class AndroidSdkCameraLandScapeActivity extends AppCompatActivity
        implements View.OnClickListener, CameraContext.CameraContextController {

    /**
     * Holds the current plugin's mask view, tips view and touch handling; its rect drives the crop
     * that getRect gives to preview callbacks.
     */
    private CameraMaskView mCustomViewContainer;// 自定义view容器
    private CameraView mCameraView;
    private CameraContext mCameraContext;
    /**
     * Every plugin built from the intent, in intent order; findFirstPlugin searches this list.
     */
    private List<CameraPlugin> mCameraPluginList;
    /**
     * Distinct main types in first-seen order; onCreate enters the first one.
     */
    private List<MainType> mMainTypeList;
    private RecyclerView mToolsRecyclerView;
    private ToolsPluginAdapter mToolsAdapter;
    /**
     * Plugin now shown. It stays null until enterCameraPlugin runs, so callbacks that may fire
     * earlier check it first.
     */
    private CameraPlugin mCurCameraPlugin;
    private ImageView mImgTakePicture;
    private View mRootView;
    private FrameLayout flCenterButton;
    private TextView mTxtSkip;
    private String mSkipProtocol;
    /**
     * Router id read from the intent; onDestroy removes the Router callback stored under it.
     */
    private int mRequestCode;
    private View mTopBarView, mBottomBarView;
    private LinearLayout mLayoutAction, mAssistLayoutAction;
    private View ivBack;
    /**
     * Taken from the controller on the first record click and then reused, so the max duration is
     * set only once.
     */
    private VideoRecorderController mediaRecorder;
    private FrameLayout bottomPlugin ;

    /**
     * Last zoom step from the pinch listener, equal to twice (scale factor − 1); calNewValue adds
     * it to the current zoom.
     */
    private float mFactor;

    /**
     * A child screen that returns this result code makes this screen finish too, in
     * onActivityResult.
     */
    public static final int RESULT_CODE_FINISH = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Instrumentation begin/end calls wrap the body so creation time is measured from here.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the camera is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to be called before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_landscape_android_camera);
        // Order matters: initData passes mCameraContext to every plugin factory, and enterMainType
        // needs the views that initViews found.
        initCameraContext();
        initData();
        initViews();
        if (mMainTypeList != null && !mMainTypeList.isEmpty()) {
            enterMainType(mMainTypeList.get(0));
        }

        // The camera starts only when the route's result map has granted=true; any other result
        // shows a toast asking to enable camera permission and closes the screen.
        Router.parse("shcheme://apply/su_privacy?code=0").call(this, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                if (result.containsKey("granted") && (boolean) result.get("granted")){
                    mCameraView.start();
                } else {
                    Toast.makeText(AndroidSdkCameraLandScapeActivity.this, "请在系统设置中开启相机权限", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Called by plugins through CameraContext to show or hide the action layout next to the
     * shutter.
     */
    @Override
    public void setActionVisibility(boolean visibility) {
        mLayoutAction.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setToolVisibility(boolean visibility) {
        mToolsRecyclerView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Lets a plugin block the shutter, for example while it is handling a result.
     */
    @Override
    public void setTokePhotoEnable(boolean enable) {
        mImgTakePicture.setEnabled(enable);
    }

    private void initCameraContext() {
        mCameraView = findViewById(R.id.camera_view);
        mCustomViewContainer = findViewById(R.id.layout_custom_container);
        // The context gets the camera controller and the mask container, so plugins reach both
        // through it.
        mCameraContext = new CameraContext(this, mCameraView.getCameraController(), mCustomViewContainer);
        // One pointer: ACTION_DOWN focuses at the touch point. More pointers: the event feeds the
        // scale detector and the zoom is updated. Returning false lets the container's own click
        // handling still run.
        mCustomViewContainer.setOnTouchListener(new View.OnTouchListener() {
            float oldValue;
            float newValue;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getPointerCount() == 1) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mCameraView.getCameraController().handleFocus(v, event);
                    }
                } else {
                    mGestureDetector.onTouchEvent(event);
                    if (mCurCameraPlugin.isSupportZoom() && mCurCameraPlugin.isSupportZoom()) {
                        // Zoom works on a 0..1 scale read from and written to Camera1; zoomCamera
                        // is called only when calNewValue returns a different value.
                        Camera1 c = (Camera1) mCameraView.getCameraController();
                        oldValue = c.getOldValue();
                        newValue = calNewValue(oldValue, 0, 1);
                        Log.d("zoom", "onTouch: " + "oldValue = " + oldValue + " newValue = " + newValue);
                        if (newValue != oldValue) {
                            c.zoomCamera(newValue);
                        }
                    }
                }

                return false;
            }
        });
    }

    private void initData() {
        // Falls back to -1 when the intent carries no router id.
        mRequestCode = getIntent().getIntExtra("__RouterId__", -1);
        List<CameraPluginBean> cameraPluginBeans = getIntent().getParcelableArrayListExtra("extra_camera_plugins");
        mSkipProtocol = getIntent().getStringExtra("extra_skip_protocol");
        mCameraPluginList = new ArrayList<>();
        mMainTypeList = new ArrayList<>();
        // Each bean names a registered camera plugin by id. An unknown id finishes the screen and
        // returns at once, so the later context setup below is skipped.
        for (CameraPluginBean cameraPluginBean : cameraPluginBeans) {
            ICameraPluginFactory factory = CameraPluginRegistry.getCameraPluginFactory(cameraPluginBean.getCameraPluginID());
            if (factory == null) {
                Log.e("CameraSDK", "camera plugin " + cameraPluginBean.getCameraPluginID() + " not register");
                finish();
                return;
            }
            CameraPlugin cameraPlugin = factory.newInstance(mCameraContext);
            // Each optional view is inflated only when its layout id is not 0. attachToRoot is
            // false, so the view takes layout params from the container but is added later, in
            // enterCameraPlugin.
            if (cameraPlugin.getMaskViewLayoutRes() != 0) {
                cameraPlugin.setMaskView(LayoutInflater.from(this).inflate(cameraPlugin.getMaskViewLayoutRes(), mCustomViewContainer, false));
            }
            if (cameraPlugin.getTipsViewLayoutRes() != 0) {
                cameraPlugin.setTipsView(LayoutInflater.from(this).inflate(cameraPlugin.getTipsViewLayoutRes(), mCustomViewContainer, false));
            }
            if (cameraPlugin.getActionViewLayoutRes() != 0) {
                cameraPlugin.setActionView(LayoutInflater.from(this).inflate(cameraPlugin.getActionViewLayoutRes(), mCustomViewContainer, false));
            }
            if (cameraPlugin.getmAssistActionViewLayoutRes() != 0) {
                cameraPlugin.setAssistActionView(LayoutInflater.from(this).inflate(cameraPlugin.getmAssistActionViewLayoutRes(), mCustomViewContainer, false));
            }
            if (cameraPlugin.getmBottomCenterViewLayoutRes() != 0) {
                cameraPlugin.setBottomCenterView(LayoutInflater.from(this).inflate(cameraPlugin.getmBottomCenterViewLayoutRes(), mCustomViewContainer, false));
            }

            // A tool list given in the bean replaces the plugin's default list; a null list in the
            // bean keeps the default.
            List<ToolsPlugin> toolsPlugins = getToolsList(cameraPluginBean.getToolsList() == null ?
                    cameraPlugin.getDefaultToolsList() : cameraPluginBean.getToolsList());

            // A null code type becomes an empty string, so plugins never receive null here.
            cameraPlugin.setCodeType(cameraPluginBean.getCodeType() == null ? "" : cameraPluginBean.getCodeType());
            cameraPlugin.setToolsPluginList(toolsPlugins);
            cameraPlugin.setResultProtocol(cameraPluginBean.getResultProtocol());
            cameraPlugin.setCustomParam(cameraPluginBean.getCustomParam());
            cameraPlugin.setBucketName(cameraPluginBean.getBucketName());

            // A main type is added only once, however many plugins share it.
            if (!mMainTypeList.contains(cameraPlugin.getMainType())) {
                mMainTypeList.add(cameraPlugin.getMainType());
            }
            mCameraPluginList.add(cameraPlugin);
            // createPlugin runs after every setter, so the plugin already has its views, tools and
            // parameters.
            cameraPlugin.createPlugin(mCameraContext);
        }

        mCameraContext.setRequestCode(mRequestCode);
        // Lets a plugin ask, through the context, for the tool list to redraw; mToolsAdapter is
        // created in initViews, before any such call can come.
        mCameraContext.setToolsChangeListener(new CameraContext.NotifyToolsChangeListener() {
            @Override
            public void onNotifyToolsChange() {
                mToolsAdapter.notifyToolsChangeList();
            }
        });
        // The detector is created here even though the touch listener set earlier uses it; touches
        // can only arrive after onCreate returns.
        mGestureDetector = new ScaleGestureDetector(this, new ScaleGestureListener());
    }

    private void initViews() {
        mRootView = findViewById(R.id.layout_root);
        mImgTakePicture = findViewById(R.id.iv_take_picture);
        flCenterButton = findViewById(R.id.fl_center_button);
        bottomPlugin = findViewById(R.id.bottom_plugin) ;
        mToolsRecyclerView = findViewById(R.id.rv_tools);
        mBottomBarView = findViewById(R.id.layout_bottom_bar);
        mTopBarView = findViewById(R.id.layout_top_bar);

        mTxtSkip = findViewById(R.id.tv_skip);
        mLayoutAction = findViewById(R.id.layout_action);
        mAssistLayoutAction = findViewById(R.id.assist_layout_action);
        ivBack = findViewById(R.id.iv_back);
        // The back icon may be absent from this layout, so it is wired only when found.
        if(ivBack != null){
            ivBack.setOnClickListener(this);
        }
        mImgTakePicture.setOnClickListener(this);
        mCustomViewContainer.setOnClickListener(this);
        mTxtSkip.setOnClickListener(this);
        mLayoutAction.setOnClickListener(this);
        mAssistLayoutAction.setOnClickListener(this);

        // Skip is shown only when the intent gave a skip route to open.
        if (!TextUtils.isEmpty(mSkipProtocol)) {
            mTxtSkip.setVisibility(View.VISIBLE);
        }
        // Frames reach a plugin only while one is current; each frame also carries the mask rect
        // mapped into preview pixels by getRect.
        mCameraView.setAsyncPreviewListener(new CameraView.PreviewListener() {
            @Override
            public void onPreviewFrame(byte[] data, int width, int height, int angle) {
                if (mCurCameraPlugin != null) {
                    PreviewData previewData = new PreviewData(data, width, height, angle);
                    previewData.setRect(getRect());
                    mCurCameraPlugin.previewCallback(previewData, mCameraContext);
                }
            }
        });
        mToolsAdapter = new ToolsPluginAdapter();
        // Tool taps are ignored while a video is recording.
        mToolsAdapter.setOnToolsClickListener(new ToolsPluginAdapter.OnToolsClickListener() {
            @Override
            public void onToolsClick(ToolsPlugin toolsPlugin, int position) {
                if(mediaRecorder!= null && mediaRecorder.isRecord()){
                    return;
                }
                toolsPlugin.clickTools(mCameraContext, mCurCameraPlugin);
            }
        });

        // Tools are stacked vertically along the landscape edge.
        mToolsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mToolsRecyclerView.setAdapter(mToolsAdapter);
    }

    private ScaleGestureDetector mGestureDetector;

    /**
     * Maps the mask rect from view pixels into preview-frame pixels, turned 90 degrees: view
     * top/bottom become left/right, and view right/left become top/bottom mirrored against the
     * preview height. Example: preview 1280x960, mask width 1920, so scale = 0.5; surface
     * 2160x1080 gives 2.0 / 0.75 ≈ 2.67, so no correction. Mask (100,200,900,700) then becomes
     * (100, 960−450=510, 350, 960−50=910).
     */
    private Rect getRect() {
        CameraMaskView cameraMaskView = mCameraContext.getCustomViewContainer();
        Rect rect = cameraMaskView.getMaskViewRect();
        Size size = mCameraContext.getCameraController().getPreviewSize();
        Size surfaceSize = mCameraContext.getCameraController().getSurfaceSize();
        float scale = size.height * 1.0f / cameraMaskView.getWidth();
        float scaleSurface = surfaceSize.width * 1.0f / surfaceSize.height;
        float scalePre = size.height * 1.0f / size.width;
        // When the surface is narrower than the preview, for example 600x1000 giving 0.6 / 0.75 =
        // 0.8, the scale shrinks by that ratio.
        float finalScale = scaleSurface / scalePre;
        if (finalScale < 1) {
            scale = scale * finalScale;
        }
        int left = (int) (rect.top * scale);
        int top = (int) (size.height - rect.right * scale);
        int right = (int) (rect.bottom * scale);
        int bottom = (int) (size.height - rect.left * scale);
        return new Rect(left, top, right, bottom);
    }

    /**
     * Window in milliseconds within which a later click is dropped.
     */
    private static final long TIME = 800;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The skip branch still calls the exit and tracking hooks, so each instrumented enter is
        // matched by an exit.
        if (isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else if (v.getId() == R.id.iv_take_picture) {
            if (mCurCameraPlugin != null) {
                // A second privacy route must grant before capture. Video mode goes to the
                // recording flow; any other mode takes a bitmap and passes it to the plugin. A
                // refusal only shows a toast asking to enable file read/write permission.
                Router.parse("shcheme://apply/su_privacy?code=3").call(this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        if (result.containsKey("granted") && (boolean) result.get("granted")){
                            final CameraController c = mCameraView.getCameraController();
                            if (mCurCameraPlugin.getMainType() == MainType.TYPE_RECORD_VIDEO) {
                                handleVideoRecordClick();
                            } else {
                                c.takePicture(new CameraController.CameraTakePictureListener() {
                                    @Override
                                    public void onPictureTaken(Bitmap bitmap) {
                                        mCurCameraPlugin.takePicture(mCameraContext, bitmap);
                                    }
                                });
                            }
                        } else {
                            Toast.makeText(AndroidSdkCameraLandScapeActivity.this, "请在系统设置中开启文件读写权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_skip) {
            // The screen closes only if the skip route call does not throw; a failure is only
            // printed.
            try {
                Router.parse(mSkipProtocol).call(AndroidSdkCameraLandScapeActivity.this);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.layout_action) {
            mCurCameraPlugin.clickAction(mCameraContext);
        } else if (v.getId() == R.id.assist_layout_action) {
            mCurCameraPlugin.clickAssistAction(mCameraContext);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only an accepted click updates lastClickTime, so drops are timed from the last accepted
     * click. Example: accepted at 1000 ms, then 1500 is dropped (500 < 800) and 1850 is accepted
     * (850 ≥ 800).
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Two routes are checked in turn. A refusal of the first closes the screen after a
     * camera-permission toast; a refusal of the second only shows a recording-permission toast.
     */
    private void handleVideoRecordClick(){
        Router.parse("shcheme://apply/su_privacy?code=0").call(this, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                if (result.containsKey("granted") && (boolean) result.get("granted")){
                    Router.parse("shcheme://apply/su_privacy?code=2").call(AndroidSdkCameraLandScapeActivity.this, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> result) {
                            if (result.containsKey("granted") && (boolean) result.get("granted")){
                                doVideoRecordClick();
                            } else {
                                Toast.makeText(AndroidSdkCameraLandScapeActivity.this, "请在系统设置中开启录音权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(AndroidSdkCameraLandScapeActivity.this, "请在系统设置中开启相机权限", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
    /**
     * Toggles recording. A running recording is paused and the plugin told; otherwise a fresh
     * record listener is set, recording starts, and the shutter shows the pause icon.
     */
    private void doVideoRecordClick(){
        final CameraController c = mCameraView.getCameraController();
        // This listener is read once per click and captured by the max-time and finish callbacks
        // below, while onTimeChanged reads the plugin's current listener again on each tick.
        final CameraPlugin.OnRecordVideoListener listener = mCurCameraPlugin.getRecordVideoListener();
        if(mediaRecorder == null){
            mediaRecorder = c.getMediaRecorder();
            mediaRecorder.setMaxDuration(mCurCameraPlugin.getMaxVideoDuration());
        }
        if(mediaRecorder.isRecord()){
            mediaRecorder.pauseRecord();
            if(listener != null){
                listener.onPauseRecord(mCameraContext, mCurCameraPlugin);
            }
        } else {
            mediaRecorder.setRecordListener(new VideoRecorderController.RecordListener() {
                @Override
                public void onTimeChanged(int currentTime) {
                    CameraPlugin.OnRecordVideoListener listener = mCurCameraPlugin.getRecordVideoListener();
                    if(listener!=null){
                        listener.onRecordTimeChange(mCameraContext, mCurCameraPlugin, currentTime);
                    }
                }

                @Override
                public void onVideoReachMaxTime() {
                    // At the time limit the recorder is stopped here and its VideoModel is handed
                    // to the plugin; the shutter goes back to the start icon.
                    VideoModel videoModel = mediaRecorder.stopRecord();
                    if(listener!=null){
                        listener.onRecordFinished(mCameraContext, mCurCameraPlugin, videoModel);
                    }
                    mImgTakePicture.setImageResource(R.drawable.kirin_video_button_start);
                }

                @Override
                public void onRecordFinished(VideoModel videoModel) {
                    if(listener!=null){
                        listener.onRecordFinished(mCameraContext, mCurCameraPlugin, videoModel);
                    }
                    mImgTakePicture.setImageResource(R.drawable.kirin_video_button_start);
                }
            });
            mediaRecorder.startRecord();
            if(listener != null){
                listener.onStartRecordVideo(mCameraContext, mCurCameraPlugin);
            }
            mImgTakePicture.setImageResource(R.drawable.kirin_video_button_pause);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Checks permission again on each resume and starts the preview when granted. When refused
        // it shows a toast and goes back. In both cases the current plugin then gets cameraResume.
        Router.parse("shcheme://apply/su_privacy?code=0").call(this, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                if (result.containsKey("granted") && (boolean) result.get("granted")){
                    mCameraView.start();
                } else {
                    Toast.makeText(AndroidSdkCameraLandScapeActivity.this, "请在系统设置中开启相机权限", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
                if (mCurCameraPlugin != null) {
                    mCurCameraPlugin.cameraResume(mCameraContext);
                }
            }
        });
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCameraView != null) {
            // The preview stops before the plugin is told about the pause.
            mCameraView.stop();
        }
        // When the current plugin has a record listener, it gets onCancelRecord and the shutter is
        // reset to the start icon.
        CameraPlugin.OnRecordVideoListener listener = mCurCameraPlugin == null ? null : mCurCameraPlugin.getRecordVideoListener();
        if(listener != null){
            listener.onCancelRecord(mCameraContext, mCurCameraPlugin);
            mImgTakePicture.setImageResource(R.drawable.kirin_video_button_start);
        }
        if (mCurCameraPlugin != null) {
            mCurCameraPlugin.cameraPause(mCameraContext);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCameraView != null) {
            // The controller is released before the view is destroyed.
            this.mCameraView.getCameraController().release();
            this.mCameraView.destroy();
        }
        Router.removeCallback(mRequestCode);
        if (mCurCameraPlugin != null) {
            mCurCameraPlugin.releasePlugin(mCameraContext);
        }
    }

    /**
     * Example: a scale factor of 1.05 gives mFactor 0.1, and 0.9 gives −0.2. Returning true
     * consumes the step, so the next factor is measured from this event.
     */
    class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mFactor = (detector.getScaleFactor() - 1);
            mFactor *= 2;
            return true;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same pinch-zoom path as the mask container's listener, for multi-pointer touches the
        // views did not consume.
        if (event.getPointerCount() != 1) {
            mGestureDetector.onTouchEvent(event);
            if (mCurCameraPlugin.isSupportZoom()) {
                Camera1 c = (Camera1) mCameraView.getCameraController();
                float oldValue = c.getOldValue();
                float newValue = calNewValue(oldValue, 0, 1);
                Log.d("zozoomom", "onTouch: " + "oldValue = " + oldValue + " newValue = " + newValue);
                if (newValue != oldValue) {
                    c.zoomCamera(newValue);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Adds mFactor times the range to c, clamps the sum to min..max, and returns c unchanged when
     * the move is within half of one fiftieth of the range. Example with 0..1: c = 0.5 and mFactor
     * 0.1 give 0.6, outside 0.49..0.51, so 0.6 is returned; mFactor 0.004 gives 0.504, so 0.5 is
     * returned; c = 0.95 and mFactor 0.2 clamp to 1.
     */
    private float calNewValue(float c, int min, int max) {
        float value = c + mFactor * (max - min);
        if (value < min){
            value = min;
        }
        if (value > max) {
            value = max;
        }
        float scale = (max - min) / 50.0f;
        if (value >= c - (scale / 2) && value <= c + (scale / 2)) {
            return c;
        } else {
            return value;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CODE_FINISH) {
            finish();
        }
    }

    /**
     * Picture, scan and video ask for a 1280x960 (4:3) preview; other types ask for 1280x720. When
     * the root has no height yet, relayout is posted to run after layout, but the plugin is
     * entered right away.
     */
    private void enterMainType(final MainType type) {
        final CameraPlugin cameraPlugin = findFirstPlugin(type);
        if (type == MainType.TYPE_TAKE_PICTURE || type == MainType.TYPE_TAKE_SCAN || type == MainType.TYPE_RECORD_VIDEO) {
            mCameraView.getCameraController().setPreviewParameters(cameraPlugin.isCameraFacingFront(), new Size(1280, 960));
        } else {
            mCameraView.getCameraController().setPreviewParameters(cameraPlugin.isCameraFacingFront(), new Size(1280, 720));
        }
        if (mRootView.getHeight() == 0) {
            mRootView.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    relayout(type);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } else {
            relayout(type);
        }
        enterCameraPlugin(cameraPlugin, false);
    }

    /**
     * Splits the width into the 4:3 preview area and a side strip for the controls. Example: root
     * 2340x1080 gives 2340 − 1440 = 900. The ratio 2.17 > 1.8, so the top bar width, say 120,
     * moves to the left margin and leaves 780; if 780 ≥ 160dp the center button becomes 65dp
     * square.
     */
    private void relayout(final MainType type) {
        int width = mRootView.getWidth();
        int height = mRootView.getHeight();
        int space = width - height * 4 / 3;
        int btnSpace = 0;

        // At 1920x1080 the ratio is 1.78, so the left margin stays 0 and the strip is 1920 − 1440
        // = 480.
        if (width * 1.0f / height > 1.8) {
            btnSpace = mTopBarView.getWidth();
            space -= btnSpace;
            if (space >= DensityUtils.dp2px(this, 160)) {
                ViewGroup.LayoutParams params = flCenterButton.getLayoutParams();
                int size = DensityUtils.dp2px(this, 65);
                params.width = size;
                params.height = size;
                flCenterButton.setLayoutParams(params);
            }
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTopBarView.getLayoutParams();
        params.leftMargin = btnSpace;
        mTopBarView.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) mCameraView.getLayoutParams();
        if (params.leftMargin != btnSpace) {
            params.leftMargin = btnSpace;
            mCameraView.setLayoutParams(params);
        }
        int rightSpace;
        // Only the capture types keep the mask clear of the strip by a right margin; other types
        // let the mask span to the right edge.
        if (type == MainType.TYPE_TAKE_SCAN || type == MainType.TYPE_TAKE_PICTURE || type == MainType.TYPE_RECORD_VIDEO) {
            rightSpace = space;
        } else {
            rightSpace = 0;
        }

        params = (ViewGroup.MarginLayoutParams) mCustomViewContainer.getLayoutParams();
        // Layout params are set only when a margin or width changes, which avoids needless layout
        // passes.
        if (params.rightMargin != rightSpace || params.leftMargin != btnSpace) {
            params.rightMargin = rightSpace;
            params.leftMargin = btnSpace;
            mCustomViewContainer.setLayoutParams(params);
        }

        ViewGroup.LayoutParams lp = mBottomBarView.getLayoutParams();
        if (lp.width != space) {
            lp.width = space;
            mBottomBarView.setLayoutParams(lp);
        }
        // Video mode shows the start-record icon; picture and scan show the take-picture selector;
        // every other type hides the shutter.
        if(type == MainType.TYPE_RECORD_VIDEO){
            mImgTakePicture.setVisibility(View.VISIBLE);
            mImgTakePicture.setImageResource(R.drawable.kirin_video_button_start);
        } else {
            if (type == MainType.TYPE_TAKE_PICTURE || type == MainType.TYPE_TAKE_SCAN) {
                mImgTakePicture.setVisibility(View.VISIBLE);
            } else {
                mImgTakePicture.setVisibility(View.GONE);
            }
            mImgTakePicture.setImageResource(R.drawable.selector_camera_btn_take_pic);
        }
    }

    /**
     * force is false on the call from enterMainType, so the camera side is not switched there. The
     * old plugin leaves before the new one enters; then each slot is cleared and refilled with the
     * new plugin's views.
     */
    private void enterCameraPlugin(CameraPlugin cameraPlugin, boolean force) {
        CameraController controller = mCameraView.getCameraController();
        // Flash is turned off whenever a plugin is entered.
        controller.setFlashMode("off");
        // toggle cameras
        if (force
                && controller.isFacingFront() != cameraPlugin.isCameraFacingFront()) {
            controller.toggleCamera();
        }
        if (mCurCameraPlugin != null) {
            mCurCameraPlugin.leavePlugin(mCameraContext);
        }
        cameraPlugin.enterPlugin(mCameraContext);

        // 即使plugin相同 mask也做一次更新
        mCustomViewContainer.removeAllViews();
        if (cameraPlugin.getMaskView() != null) {
            mCustomViewContainer.addMaskView(cameraPlugin.getMaskView(), cameraPlugin.getBgColor());
        }
        bottomPlugin.removeAllViews();
        if(bottomPlugin.getChildCount() > 1) {
            bottomPlugin.removeViewAt(1);
        }
        if (cameraPlugin.getBottomPluginView() != null) {
            bottomPlugin.addView(cameraPlugin.getBottomPluginView());
        }
        if (cameraPlugin.getTipsView() != null) {
            mCustomViewContainer.addView(cameraPlugin.getTipsView());
        }
        mLayoutAction.removeAllViews();
        if (cameraPlugin.getActionView() != null) {
            mLayoutAction.addView(cameraPlugin.getActionView());
            mLayoutAction.setVisibility(View.VISIBLE);
        }

        // The center button keeps its child at index 0 and drops the one at index 1, which holds
        // the previous plugin's center view.
        if(flCenterButton.getChildCount() != 1){
            flCenterButton.removeViewAt(1);
        }
        if (cameraPlugin.getBottomCenterView() != null) {
            flCenterButton.addView(cameraPlugin.getBottomCenterView());
        }
        mAssistLayoutAction.removeAllViews();
        if (cameraPlugin.getAssistActionView() != null) {
            mAssistLayoutAction.addView(cameraPlugin.getAssistActionView());
            mAssistLayoutAction.setVisibility(View.VISIBLE);
        }

        if(ivBack != null){
            ivBack.setVisibility(cameraPlugin.isShowBackIcon()? View.VISIBLE : View.INVISIBLE);
        }

        // The field is set only after the views are swapped, so frames and clicks reach the new
        // plugin only from here on.
        mCurCameraPlugin = cameraPlugin;
        showTools(mCurCameraPlugin.getToolsPluginArray());
        // Preview callbacks are turned on only for plugins that supply one.
        mCameraView.setNeedPreviewCallback(mCurCameraPlugin.getPreviewCallback()== null ? false : true);
    }

    /**
     * Empty ids are skipped. An unregistered id finishes the screen and returns the tools built so
     * far. A null list gives an empty list.
     */
    private List<ToolsPlugin> getToolsList(List<String> toolsPluginIDs) {
        List<ToolsPlugin> toolsPluginList = new ArrayList<>();
        if(toolsPluginIDs!=null){
            for (String id : toolsPluginIDs) {
                if (!TextUtils.isEmpty(id)) {
                    IToolsPluginFactory factory = CameraPluginRegistry.getToolsPluginFactory(id);
                    if (factory == null) {
                        Log.e("CameraSDK", "tools  " + id + " not register");
                        finish();
                        return toolsPluginList;
                    }
                    toolsPluginList.add(factory.newInstance());
                }
            }
        }
        return toolsPluginList;
    }

    private void showTools(List<ToolsPlugin> list) {
        mToolsAdapter.updateList(list);
    }

    /**
     * Returns the first plugin of the type in intent order, or null when none has it.
     */
    private CameraPlugin findFirstPlugin(MainType type) {
        for (CameraPlugin plugin : mCameraPluginList) {
            if (plugin.getMainType() == type) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * Returns a new list of every plugin with the type, in intent order; it is empty when none
     * match.
     */
    private List<CameraPlugin> findCameraPluginList(MainType type) {
        List<CameraPlugin> list = new ArrayList<>();
        for (CameraPlugin plugin : mCameraPluginList) {
            if (plugin.getMainType() == type) {
                list.add(plugin);
            }
        }
        return list;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the gesture for instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key for instrumentation and keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The remaining lifecycle overrides only wrap the super call with instrumentation begin
        // and end calls.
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
}
