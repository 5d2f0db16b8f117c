/*
 * Hosts a camera screen whose behaviour comes from camera plugins, grouped by main type and built
 * from intent extras through CameraPluginRegistry. onCreate builds the shared CameraContext, turns
 * each CameraPluginBean into a configured plugin, wires the views, then enters the first main
 * type, which sets preview size and layout and activates that type's first plugin. The active
 * plugin, held in mCurCameraPlugin, receives preview frames, captured bitmaps, action clicks, tool
 * clicks, zoom and lifecycle callbacks. Camera start and picture capture only go ahead after a
 * Router permission callback reports "granted" as true.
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
import com.lanvitor.android.sdk.camera.adapter.CameraPluginAdapter;
import com.lanvitor.android.sdk.camera.adapter.MainTypeAdapter;
import com.lanvitor.android.sdk.camera.adapter.ToolsPluginAdapter;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.CameraPluginBean;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;
import com.lanvitor.android.sdk.camera.views.CameraMaskView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that also acts as the CameraContext controller, so plugins can toggle the action area,
 * the tools row and the capture button through the context.
 */
@NBSInstrumented
public class AndroidSdkCameraActivity extends AppCompatActivity implements View.OnClickListener,
        CameraContext.CameraContextController {

    /**
     * Intent extra holding the parcelable list of CameraPluginBean entries; initData iterates it
     * to build the plugins.
     */
    public final static String EXTRA_CAMERA_PLUGINS = "extra_camera_plugins";
    /**
     * Intent extra holding a serializable String-to-String map, passed to MainTypeAdapter with the
     * main types; an absent map becomes empty.
     */
    public final static String EXTRA_TYPE_TEXT_MAP = "extra_type_text_map";
    /**
     * Intent extra holding the router URI opened by the skip button; the button is only shown when
     * this value is non-empty.
     */
    public final static String EXTRA_SKIP_PROTOCOL = "extra_skip_protocol";
    /**
     * Result code that makes onActivityResult close this screen.
     */
    public final static int RESULT_CODE_FINISH = 17;
    /**
     * Debounce window in milliseconds used by isFastDoubleClick.
     */
    private static final long TIME = 800;
    private List<CameraPlugin> mCameraPluginList;
    private List<MainType> mMainTypeList;
    private CameraView mCameraView;
    private CameraMaskView mCustomViewContainer;
    private View mTopBarView, mBottomBarView;
    private RecyclerView mMainTypeRecyclerView, mCameraPluginRecyclerView, mToolsRecyclerView;
    private LinearLayout mLayoutAction, mAssistLayoutAction;
    private CameraPlugin mCurCameraPlugin;
    private CameraPluginAdapter mPluginAdapter;
    private ToolsPluginAdapter mToolsAdapter;
    private ImageView mImgTakePicture;
    private TextView mTxtSkip;
    private Map<String, String> mTypeTextMap;
    private String mSkipProtocol;
    private View mRootView;
    private CameraContext mCameraContext;
    private FrameLayout flCenterButton;
    /**
     * Router request id read from the "__RouterId__" extra (-1 if absent), shared with
     * CameraContext and used to remove the router callback in onDestroy.
     */
    private int mRequestCode;
    //双击
    private long lastClickTime;
    // 控制缩放数值
    private float mFactor;
    // 监听缩放
    private ScaleGestureDetector mGestureDetector;
    private float oldDist = 1f;

    /**
     * The setup order matters: initCameraContext must come first because plugins are created with
     * mCameraContext, initData fills the lists and skip protocol that initViews reads, and
     * enterMainType needs the adapters and root view created in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the camera screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_android_camera);
        initCameraContext();
        initData();
        initViews();
        // The first main type is the main type of the first plugin bean, since initData adds types
        // in first-seen order.
        if (mMainTypeList != null && !mMainTypeList.isEmpty()) {
            enterMainType(mMainTypeList.get(0));
        }
        // The camera preview only starts once the router callback reports "granted" as true;
        // otherwise a toast asks the user to enable the camera permission in system settings and
        // the screen closes.
        Router.parse("shcheme://apply/su_privacy?code=0")
                .call(AndroidSdkCameraActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        if (map.containsKey("granted") && (Boolean) map.get("granted")) {
                            mCameraView.start();
                        } else {
                            Toast.makeText(AndroidSdkCameraActivity.this, "请在系统设置中开启相机权限", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Lets a plugin show or hide the container that holds its action view.
     */
    @Override
    public void setActionVisibility(boolean visible) {
        mLayoutAction.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setToolVisibility(boolean visible) {
        mToolsRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables or disables the capture button; a disabled view does not deliver clicks to onClick.
     */
    @Override
    public void setTokePhotoEnable(boolean isEnable) {
        mImgTakePicture.setEnabled(isEnable);
    }

    /**
     * Creates the CameraContext over the camera view's controller and the mask container, and
     * installs the container's touch handling for focus and pinch zoom.
     */
    private void initCameraContext() {
        mCameraView = findViewById(R.id.camera_view);
        mCustomViewContainer = findViewById(R.id.layout_custom_container);
        mCameraContext = new CameraContext(this, mCameraView.getCameraController(), mCustomViewContainer);

        mCustomViewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // One finger triggers a focus on ACTION_DOWN only; two or more fingers feed the
                // scale detector, which updates mFactor before the zoom value is recomputed.
                if (motionEvent.getPointerCount() == 1) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        mCameraView.getCameraController().handleFocus(view, motionEvent);
                    }
                } else {
                    mGestureDetector.onTouchEvent(motionEvent);
                    // Zooming casts the controller to Camera1, so it relies on the active plugin
                    // only reporting zoom support while a Camera1 controller is in use.
                    if(mCurCameraPlugin.isSupportZoom()){
                        Camera1 camera1 = (Camera1) mCameraView.getCameraController();
                        float oldValue = camera1.getOldValue();
                        // The current zoom value is moved by mFactor within the 0 to 1 range, and
                        // the camera is only told when calNewValue returns a different value.
                        float newValue = calNewValue(oldValue, 0, 1);
                        Log.d("zoom","onTouch: oldValue = "+oldValue+ " newValue = "+newValue);
                        if (newValue != oldValue) {
                            camera1.zoomCamera(newValue);
                        }
                    }
                }
                // Returning false lets the container's own touch handling run, so the click
                // listener set in initViews still fires.
                return false;
            }
        });
    }

    /**
     * Reads the intent extras and builds one CameraPlugin per bean, in bean order, plus the list
     * of distinct main types.
     */
    private void initData() {
        mRequestCode=getIntent().getIntExtra("__RouterId__", -1);
        List<CameraPluginBean> list = getIntent().getParcelableArrayListExtra(EXTRA_CAMERA_PLUGINS);
        mSkipProtocol = getIntent().getStringExtra(EXTRA_SKIP_PROTOCOL);
        mTypeTextMap = (Map<String, String>) getIntent().getSerializableExtra(EXTRA_TYPE_TEXT_MAP);
        if (mTypeTextMap == null) {
            mTypeTextMap = new HashMap<>();
        }
        mCameraPluginList = new ArrayList<>();
        mMainTypeList = new ArrayList<>();
        // An unregistered plugin id logs an error, finishes the activity and returns at once, so
        // later beans are not built and the listeners below are not set.
        for (CameraPluginBean cameraPluginBean : list) {
            ICameraPluginFactory cameraPluginFactory = CameraPluginRegistry.getCameraPluginFactory(cameraPluginBean.getCameraPluginID());
            if (cameraPluginFactory == null) {
                Log.e("CameraSDK", "camera plugin " + cameraPluginBean.getCameraPluginID() + " not register");
                finish();
                return;
            }
            CameraPlugin cameraPlugin = cameraPluginFactory.newInstance(mCameraContext);
            // A layout resource id of 0 means the plugin has no such view. Each view is inflated
            // with the container as parent for its layout params but not attached;
            // enterCameraPlugin attaches it when the plugin becomes active.
            if (cameraPlugin.getMaskViewLayoutRes() != 0) {
                cameraPlugin.setMaskView(LayoutInflater.from(this).inflate(cameraPlugin.getMaskViewLayoutRes(), mCustomViewContainer, false));
            }
            if (cameraPlugin.getTipsViewLayoutRes() != 0) {
                cameraPlugin.setTipsView(LayoutInflater.from(this).inflate(cameraPlugin.getTipsViewLayoutRes(), mCustomViewContainer, false));
            }
            if (cameraPlugin.getActionViewLayoutRes() != 0) {
                cameraPlugin.setActionView(LayoutInflater.from(this).inflate(cameraPlugin.getActionViewLayoutRes(), mCustomViewContainer, false));
            }
            if(cameraPlugin.getmAssistActionViewLayoutRes() != 0){
                cameraPlugin.setAssistActionView(LayoutInflater.from(this).inflate(cameraPlugin.getmAssistActionViewLayoutRes(), mCustomViewContainer, false));
            }
            if(cameraPlugin.getmBottomCenterViewLayoutRes() != 0){
                cameraPlugin.setBottomCenterView(LayoutInflater.from(this).inflate(cameraPlugin.getmBottomCenterViewLayoutRes(), mCustomViewContainer, false));
            }

            // Tools listed in the bean take priority; the plugin's default tools are used only
            // when the bean's list is null.
            cameraPlugin.setToolsPluginList(getToolsList(cameraPluginBean.getToolsList() == null ? cameraPlugin.getDefaultToolsList() : cameraPluginBean.getToolsList()));
            cameraPlugin.setCodeType(cameraPluginBean.getCodeType() == null ? "" :cameraPluginBean.getCodeType());
            cameraPlugin.setResultProtocol(cameraPluginBean.getResultProtocol());
            cameraPlugin.setCustomParam(cameraPluginBean.getCustomParam());
            cameraPlugin.setBucketName(cameraPluginBean.getBucketName());

            // Keeps each main type once, in the order first seen, so the type selector lists types
            // in bean order.
            if (!mMainTypeList.contains(cameraPlugin.getMainType())) {
                mMainTypeList.add(cameraPlugin.getMainType());
            }
            mCameraPluginList.add(cameraPlugin);
            // createPlugin runs after all setters above, so the plugin sees its views, tools and
            // bean settings when it is created.
            cameraPlugin.createPlugin(mCameraContext);
        }
        mCameraContext.setRequestCode(mRequestCode);
        // The callback refreshes mToolsAdapter, which is assigned later in initViews, so it
        // depends on being fired only after initViews has run.
        mCameraContext.setToolsChangeListener(new CameraContext.NotifyToolsChangeListener() {
            @Override
            public void onNotifyToolsChange() {
                mToolsAdapter.notifyToolsChangeList();
            }
        });
        // The scale detector writes its result to mFactor through ScaleGestureListener.
        mGestureDetector = new ScaleGestureDetector(this, new ScaleGestureListener());
    }

    /**
     * Finds the views, routes clicks to onClick and sets up the three horizontal lists for main
     * types, plugins of the chosen type and the active plugin's tools.
     */
    private void initViews() {
        mRootView = findViewById(R.id.layout_root);
        mImgTakePicture = findViewById(R.id.iv_take_picture);
        mMainTypeRecyclerView = findViewById(R.id.rv_main);
        mCameraPluginRecyclerView = findViewById(R.id.rv_camera_plugin);
        mToolsRecyclerView = findViewById(R.id.rv_tools);
        mBottomBarView = findViewById(R.id.layout_bottom_bar);
        mTopBarView = findViewById(R.id.layout_top_bar);
        mTxtSkip = findViewById(R.id.tv_skip);
        mLayoutAction = findViewById(R.id.layout_action);
        flCenterButton = findViewById(R.id.fl_center_button);
        mAssistLayoutAction = findViewById(R.id.assist_layout_action);

        findViewById(R.id.iv_back).setOnClickListener(this);
        mImgTakePicture.setOnClickListener(this);
        mCustomViewContainer.setOnClickListener(this);
        mTxtSkip.setOnClickListener(this);
        mLayoutAction.setOnClickListener(this);
        mAssistLayoutAction.setOnClickListener(this);

        if (!TextUtils.isEmpty(mSkipProtocol)) {
            mTxtSkip.setVisibility(View.VISIBLE);
        }

        // Each preview frame goes to the active plugin together with a crop rect computed from the
        // current mask by getRect; frames arriving before a plugin is active are dropped.
        mCameraView.setAsyncPreviewListener(new CameraView.PreviewListener() {
            @Override
            public void onPreviewFrame(byte[] data, int width, int height, int elapsed) {
                if (mCurCameraPlugin != null) {
                    PreviewData previewData = new PreviewData(data, width, height, elapsed);
                    previewData.setRect(getRect());
                    mCurCameraPlugin.previewCallback(previewData, mCameraContext);
                }
            }
        });

        // The main type selector is hidden when there is exactly one type.
        if (mMainTypeList == null || mMainTypeList.size() == 1) {
            mMainTypeRecyclerView.setVisibility(View.GONE);
        } else {
            mMainTypeRecyclerView.setVisibility(View.VISIBLE);
        }

        MainTypeAdapter mainTypeAdapter = new MainTypeAdapter(mMainTypeList, mTypeTextMap);
        mainTypeAdapter.setMainTypeSelectedListener(new MainTypeAdapter.OnMainTypeSelectedListener() {
            @Override
            public void onMainTypeSelected(MainType mainType, int position) {
                enterMainType(mainType);
            }
        });
        mMainTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mMainTypeRecyclerView.setAdapter(mainTypeAdapter);

        mPluginAdapter = new CameraPluginAdapter();
        // Choosing a plugin from the list passes true so the camera flips if the new plugin wants
        // the other facing.
        mPluginAdapter.setOnPluginSelectedListener(new CameraPluginAdapter.OnPluginSelectedListener() {
            @Override
            public void onPluginSelected(CameraPlugin cameraPlugin, int position) {
                enterCameraPlugin(cameraPlugin, true);
            }
        });
        mCameraPluginRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCameraPluginRecyclerView.setAdapter(mPluginAdapter);

        mToolsAdapter = new ToolsPluginAdapter();
        mToolsAdapter.setOnToolsClickListener(new ToolsPluginAdapter.OnToolsClickListener() {
            @Override
            public void onToolsClick(ToolsPlugin toolsPlugin, int position) {
                // A tool click acts on whichever plugin is active when the click happens.
                toolsPlugin.clickTools(mCameraContext, mCurCameraPlugin);
            }
        });
        mToolsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mToolsRecyclerView.setAdapter(mToolsAdapter);
    }

    /**
     * Maps the mask rectangle from view coordinates into preview frame coordinates with a
     * 90-degree turn, since preview frames are wider than tall while the view is portrait.
     * Example: preview 1280x960, container width 1080 gives scale 960/1080 ≈ 0.889; with a
     * 1080x1440 surface both aspect ratios are 0.75, so no correction. A mask (100,200,980,800)
     * becomes left 200*0.889=177, top 960-980*0.889=89, right 800*0.889=711, bottom
     * 960-100*0.889=871.
     */
    private Rect getRect(){
        CameraMaskView customViewContainer = mCameraContext.getCustomViewContainer();
        Rect maskViewRect = customViewContainer.getMaskViewRect();
        Size previewSize = mCameraContext.getCameraController().getPreviewSize();
        Size surfaceSize = mCameraContext.getCameraController().getSurfaceSize();

        float dstCenterToPreviewRatio = previewSize.height * 1.0f / customViewContainer.getWidth();

        float previewAspectRatio = previewSize.height * 1.0f / previewSize.width;
        float viewAspectRatio = surfaceSize.width * 1.0f / surfaceSize.height;

        // When the surface is relatively narrower than the preview (ratio below 1), the scale is
        // reduced by that ratio; a ratio of 1 or more leaves it unchanged.
        float centerRatio = viewAspectRatio / previewAspectRatio;

        if (centerRatio < 1) {
            dstCenterToPreviewRatio *= centerRatio;
        }

        // View top and bottom become frame left and right, and view right and left are mirrored
        // against the preview height to become frame top and bottom.
        int left = (int)(maskViewRect.top        * dstCenterToPreviewRatio);
        int top = (int)(previewSize.height - maskViewRect.right  * dstCenterToPreviewRatio);
        int right = (int)(maskViewRect.bottom * dstCenterToPreviewRatio);
        int bottom = (int)(previewSize.height - maskViewRect.left   * dstCenterToPreviewRatio);

        return new Rect(left, top, right , bottom );

    }

    /**
     * Every path, including the debounced early return, closes the click instrumentation and
     * reports the click for tracking.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Capture first asks the router for a permission; only on "granted" true is the picture
        // taken and the bitmap handed to the active plugin, otherwise a toast asks the user to
        // enable file read and write permission.
        if (view.getId() == R.id.iv_take_picture) {
            if (mCurCameraPlugin != null) {
                Router.parse("shcheme://apply/su_privacy?code=3")
                        .call(AndroidSdkCameraActivity.this, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> map) {
                                if (map.containsKey("granted") && (Boolean) map.get("granted")) {
                                    mCameraView.getCameraController().takePicture(new CameraController.CameraTakePictureListener() {
                                        @Override
                                        public void onPictureTaken(Bitmap bitmap) {
                                            mCurCameraPlugin.takePicture(mCameraContext, bitmap);
                                        }
                                    });
                                } else {
                                    Toast.makeText(AndroidSdkCameraActivity.this, "请在系统设置中开启文件读写权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } else if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_skip) {
            // The activity only closes if the skip protocol was routed without an exception; a
            // failure is printed and the screen stays.
            try {
                Router.parse(mSkipProtocol).call(this);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.layout_action) {
            mCurCameraPlugin.clickAction(mCameraContext);
        } else if (view.getId() == R.id.assist_layout_action){
            mCurCameraPlugin.clickAssistAction(mCameraContext);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns true for a click less than 800 ms after the last accepted one. Rejected clicks do
     * not update lastClickTime, so with clicks at 0, 500 and 900 ms the second is rejected and the
     * third accepted, since it is 900 ms after the first.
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
     * Each resume repeats the camera permission check before starting the preview, and the active
     * plugin's cameraResume runs inside the same callback after either branch.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        if (mCameraView != null) {
            Router.parse("shcheme://apply/su_privacy?code=0")
                    .call(AndroidSdkCameraActivity.this, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> map) {
                            if (map.containsKey("granted") && (Boolean) map.get("granted")) {
                                mCameraView.start();
                            } else {
                                Toast.makeText(AndroidSdkCameraActivity.this, "请在系统设置中开启相机权限", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                            if (mCurCameraPlugin != null) {
                                mCurCameraPlugin.cameraResume(mCameraContext);
                            }
                        }
                    });
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Stops the preview first, then lets the active plugin react to the pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mCameraView != null) {
            mCameraView.stop();
        }
        if (mCurCameraPlugin != null) {
            mCurCameraPlugin.cameraPause(mCameraContext);
        }
    }

    /**
     * Releases the camera, drops this screen's router callback by request id and releases only the
     * active plugin.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mCameraView != null) {
            mCameraView.destroy();
        }
        Router.removeCallback(mRequestCode);
        if (mCurCameraPlugin != null) {
            mCurCameraPlugin.releasePlugin(mCameraContext);
        }
    }

    /**
     * The plugin selector is shown only when more than one plugin shares the main type; with one
     * plugin there is nothing to choose.
     */
    private void showCameraPlugin(MainType mainType) {
        List<CameraPlugin> list = findCameraPluginList(mainType);
        if (list != null && list.size() > 1) {
            mCameraPluginRecyclerView.setVisibility(View.VISIBLE);
            mPluginAdapter.updateData(list);
        } else {
            mCameraPluginRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the first plugin of the type, sets its preview size and facing, lays out the screen
     * and activates the plugin. Take-picture and scan types use a 4:3 preview, all other types
     * 16:9.
     */
    private void enterMainType(final MainType mainType) {
        CameraPlugin cameraPlugin = findFirstPlugin(mainType);
        if (mainType == MainType.TYPE_TAKE_PICTURE || mainType == MainType.TYPE_TAKE_SCAN) {
            mCameraView.getCameraController().setPreviewParameters(cameraPlugin.isCameraFacingFront(), new Size(1280, 960)); // 4:3
        } else {
            mCameraView.getCameraController().setPreviewParameters(cameraPlugin.isCameraFacingFront(), new Size(1280, 720)); // 16:9
        }
        // A height of 0 means the root view has not been measured yet, so relayout is posted to
        // run after layout when real sizes are known.
        if (mRootView.getHeight() == 0) {
            mRootView.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler =new NBSRunnableInspect();
                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    relayout(mainType);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } else {
            relayout(mainType);
        }
        showCameraPlugin(mainType);
        // Passes false because the facing was already set through setPreviewParameters above.
        enterCameraPlugin(cameraPlugin, false);
    }

    /**
     * 按 4:3 的预览区域计算底部栏高度；高宽比大于 1.8 时，预览区域再下移顶部栏的高度。
     *
     * @param mainType
     */
    private void relayout(MainType mainType) {
        // Example: a 1080x2160 root gives margins 2160-1440=720. The ratio 2.0 is above 1.8, so
        // with a 150 px top bar the preview moves down 150 and margins becomes 570.
        int width = mRootView.getWidth();
        int height = mRootView.getHeight();
        int margins = height - width * 4 / 3;
        int topMargins = 0;
        float heightWidthRate = 1.0f * height / width;
        if (heightWidthRate > 1.8) {
            margins = margins - mTopBarView.getHeight();
            topMargins = mTopBarView.getHeight();
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mCameraView.getLayoutParams();
        // Layout params are only reapplied when a value changes, avoiding needless layout passes.
        if (marginLayoutParams.topMargin != topMargins) {
            marginLayoutParams.topMargin = topMargins;
            mCameraView.setLayoutParams(marginLayoutParams);
        }

        // Only take-picture and scan types keep the mask area clear of the bottom bar; other types
        // let the mask container reach the bottom.
        int bottomMargins = (mainType == MainType.TYPE_TAKE_SCAN || mainType == MainType.TYPE_TAKE_PICTURE) ? margins : 0;

        ViewGroup.MarginLayoutParams customParams = (ViewGroup.MarginLayoutParams) mCustomViewContainer.getLayoutParams();
        if (customParams.bottomMargin != bottomMargins || customParams.topMargin != topMargins) {
            customParams.bottomMargin = bottomMargins;
            customParams.topMargin = topMargins;
            mCustomViewContainer.setLayoutParams(customParams);
        }

        ViewGroup.LayoutParams bottomParams = mBottomBarView.getLayoutParams();
        // The bottom bar takes all height left under the 4:3 area, minus the top bar on tall
        // screens.
        if (bottomParams.height != margins) {
            bottomParams.height = margins;
            mBottomBarView.setLayoutParams(bottomParams);
        }

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) mCameraPluginRecyclerView.getLayoutParams();
        if (mainType == MainType.TYPE_TAKE_PICTURE || mainType == MainType.TYPE_TAKE_SCAN) {
            param.topMargin = 0;
            mImgTakePicture.setVisibility(View.VISIBLE);
        } else {
            // Other types hide the capture button and push the plugin list down to 103 dp above
            // the bottom of the bottom bar area; at density 3 and margins 570 that is 570-309=261
            // px.
            param.topMargin = (int) (margins - getResources().getDisplayMetrics().density * 103);
            mImgTakePicture.setVisibility(View.GONE);
        }
        mCameraPluginRecyclerView.setLayoutParams(param);
    }

    /**
     * Makes the given plugin active: resets flash, optionally flips the camera, runs leave and
     * enter callbacks, swaps in the plugin's views and tools and turns preview callbacks on or
     * off.
     */
    private void enterCameraPlugin(CameraPlugin cameraPlugin, boolean isSwitchFacing) {
        CameraController cameraController = mCameraView.getCameraController();
        cameraController.setFlashMode("off");
        if (isSwitchFacing && cameraController.isFacingFront() != cameraPlugin.isCameraFacingFront()) {
            cameraController.toggleCamera();
        }
        // The previous plugin is told it is leaving before the new one enters.
        if (mCurCameraPlugin != null) {
            mCurCameraPlugin.leavePlugin(mCameraContext);
        }
        cameraPlugin.enterPlugin(mCameraContext);
        mCustomViewContainer.removeAllViews();
        if (cameraPlugin.getMaskView() != null) {
            mCustomViewContainer.addMaskView(cameraPlugin.getMaskView(), cameraPlugin.getBgColor());
        }
        if (cameraPlugin.getTipsView() != null) {
            mCustomViewContainer.addView(cameraPlugin.getTipsView());
        }
        mLayoutAction.removeAllViews();
        if (cameraPlugin.getActionView() != null) {
            mLayoutAction.addView(cameraPlugin.getActionView());
        }

        // Child 0 of the center frame is kept; any child beyond it is taken to be the previous
        // plugin's bottom-center view and removed before the new one is added.
        if(flCenterButton.getChildCount() != 1){
            flCenterButton.removeViewAt(1);
        }
        if (cameraPlugin.getBottomCenterView() != null){
            flCenterButton.addView(cameraPlugin.getBottomCenterView());
        }

        mAssistLayoutAction.removeAllViews();
        if (cameraPlugin.getAssistActionView() != null) {
            mAssistLayoutAction.addView(cameraPlugin.getAssistActionView());
            mAssistLayoutAction.setVisibility(View.VISIBLE);
        }

        // mCurCameraPlugin must be updated before showTools and before later clicks and frames,
        // which all route to it.
        mCurCameraPlugin = cameraPlugin;
        showTools(mCurCameraPlugin.getToolsPluginArray());

        // Preview frames are only delivered when the plugin supplies a preview callback.
        mCameraView.setNeedPreviewCallback(mCurCameraPlugin.getPreviewCallback() != null);
    }

    /**
     * Builds tool instances from tool ids through the registry, skipping empty ids. An
     * unregistered id logs an error, finishes the activity and returns the tools built so far.
     */
    private List<ToolsPlugin> getToolsList(List<String> toolsList) {
        List<ToolsPlugin> list = new ArrayList<>();
        if (toolsList != null) {
            for (String toolsId : toolsList) {
                if (!TextUtils.isEmpty(toolsId)) {
                    IToolsPluginFactory iToolsPlugin = CameraPluginRegistry.getToolsPluginFactory(toolsId);
                    if(iToolsPlugin == null){
                        Log.e("CameraSDK","tools  " + toolsId + " not register");
                        finish();
                        return list;
                    }
                    list.add(iToolsPlugin.newInstance());
                }
            }
        }
        return list;
    }

    private void showTools(List<ToolsPlugin> list) {
        mToolsAdapter.updateList(list);
    }

    /**
     * Returns the first plugin of the type in bean order, or null if none matches.
     */
    private CameraPlugin findFirstPlugin(MainType mainType) {
        for (CameraPlugin cameraPlugin : mCameraPluginList) {
            if (cameraPlugin.getMainType() == mainType) {
                return cameraPlugin;
            }
        }
        return null;
    }

    /**
     * Returns every plugin of the type in bean order; the list is empty, never null, when none
     * matches.
     */
    private List<CameraPlugin> findCameraPluginList(MainType mainType) {
        List<CameraPlugin> list = new ArrayList<>();
        for (CameraPlugin cameraPlugin : mCameraPluginList) {
            if (cameraPlugin.getMainType() == mainType) {
                list.add(cameraPlugin);
            }
        }
        return list;
    }

    // 监听缩放
    class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mFactor = (detector.getScaleFactor() - 1) * 1.5f;
            return true;
        }
    }

    /**
     * Multi-touch gestures that reach the activity get the same scale-and-zoom handling as the
     * mask container.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() != 1) {
            mGestureDetector.onTouchEvent(event);
            if(mCurCameraPlugin.isSupportZoom()){
                Camera1 camera1 = (Camera1) mCameraView.getCameraController();
                float oldValue = camera1.getOldValue();
                float newValue = calNewValue(oldValue, 0, 1);
                Log.d("zozoomom","onTouch: oldValue = "+oldValue+ " newValue = "+newValue);
                if (newValue != oldValue) {
                    camera1.zoomCamera(newValue);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Adds mFactor scaled by the range to start and clamps to [min, max]. Changes within 1/50 of
     * half the range are ignored: for 0..1 that is 0.01, so start 0.5 with mFactor 0.004 stays
     * 0.5, while mFactor 0.15 gives 0.65.
     */
    private float calNewValue(float start, int min, int max) {
        float value = start + mFactor * (max - min);

        if (value < min) {
            value = min;
        }
        if (value > max) {
            value = max;
        }

        float CHANGE_DIFF_PERCENT = 50; //防抖设置
        float minDiffValue = (max - min) / CHANGE_DIFF_PERCENT / 2;
        //防抖处理
        if (value >= start - minDiffValue && value <= minDiffValue + start) {
            value = start;
        }
        return value;
    }

    /**
     * 触碰两点间距离
     *
     * @param event
     * @return
     */
    private static float getFingerSpacing(MotionEvent event) {
        // Distance between the first two pointers; if the event has no second pointer the
        // exception is caught and 0 is returned.
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen returning RESULT_CODE_FINISH (17) closes this screen as well.
        if (resultCode == RESULT_CODE_FINISH) {
            finish();
        }
    }

    /**
     * Touch events pass through the gesture instrumentation hook before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below only bracket the superclass calls with instrumentation begin
     * and end hooks.
     */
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
