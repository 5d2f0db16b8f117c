/*
 * Describes one camera-screen mode as a set of settings and listeners that the screen reads and
 * calls. A Builder fills one instance field by field. Getters then expose views, layout ids, tools
 * and flags. Events come in through takePicture, receiveImagePath, previewCallback and eight
 * lifecycle methods, each forwarding to its listener with the plugin itself as an argument.
 * Picture, path and preview calls do nothing when their listener is unset; lifecycle calls go to a
 * SimpleLifecycle unless another listener was given.
 */
package com.lanvitor.android.sdk.camera.plugin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.PreviewData;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.model.VideoModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * One mode of the camera screen, built by its factory: its views, its tools, what a picture or an
 * album image is turned into, and the hooks of its life on the screen.
 */
public class CameraPlugin {

    /**
     * Receives what takePicture passes, together with the plugin, so one listener can serve
     * several modes.
     */
    public interface OnTakePictureListener {
        void onTakePicture(CameraContext cameraContext, CameraPlugin cameraPlugin, Bitmap bitmap);
    }

    /**
     * Receives an image path, such as one from the album, through receiveImagePath.
     */
    public interface OnReceiveImagePathListener {
        void onReceiveImagePath(CameraContext cameraContext, CameraPlugin cameraPlugin, String imagePath);
    }

    /**
     * Receives each frame forwarded by previewCallback.
     */
    public interface ICameraPreviewCallback {
        void onPreviewFrame(PreviewData previewData, CameraContext cameraContext, CameraPlugin cameraPlugin);
    }

    /**
     * Each hook is called by the plugin method of the same name without the on prefix, e.g.
     * enterPlugin calls onEnterPlugin.
     */
    public interface CameraPluginLifecycleListener {
        void onCreatePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onEnterPlugin(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onLeavePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onCameraPause(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onCameraResume(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onReleasePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onClickAction(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onClickAssistAction(CameraContext cameraContext, CameraPlugin cameraPlugin);
    }

    /** Recording in a video mode, as the landscape screen reports it. */
    public interface OnRecordVideoListener {
        /**
         * Nothing in this class calls these; getRecordVideoListener hands the listener to the code
         * that reports recording.
         */
        void onStartRecordVideo(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onPauseRecord(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onRecordTimeChange(CameraContext cameraContext, CameraPlugin cameraPlugin, int currentTime);

        void onRecordFinished(CameraContext cameraContext, CameraPlugin cameraPlugin, VideoModel videoModel);

        void onCancelRecord(CameraContext cameraContext, CameraPlugin cameraPlugin);
    }

    /** A lifecycle listener that overrides only the hooks it needs. */
    public static class SimpleLifecycle implements CameraPluginLifecycleListener {
        @Override
        public void onCreatePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {
        }

        @Override
        public void onEnterPlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {
        }

        @Override
        public void onLeavePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {
        }

        @Override
        public void onCameraPause(CameraContext cameraContext, CameraPlugin cameraPlugin) {
        }

        @Override
        public void onCameraResume(CameraContext cameraContext, CameraPlugin cameraPlugin) {
        }

        @Override
        public void onReleasePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {
        }

        @Override
        public void onClickAction(CameraContext cameraContext, CameraPlugin cameraPlugin) {
        }

        @Override
        public void onClickAssistAction(CameraContext cameraContext, CameraPlugin cameraPlugin) {
        }
    }

    /**
     * Layout ids for the screen to read; 0 when not set.
     */
    private int mMaskViewLayoutRes;
    private int mTipsViewLayoutRes;
    private int mActionViewLayoutRes;
    private int mAssistActionViewLayoutRes;
    private int mBottomCenterViewLayoutRes;
    /**
     * Views given directly, beside the layout ids; null when not set.
     */
    private View mMaskView;
    private View mTipsView;
    private View mActionView;
    private View mAssistActionView;
    private View mBottomCenterView;
    /**
     * Transparent unless setBgColor or setMaskViewLayoutRes sets it; whichever of the two is
     * called later wins.
     */
    private int mBgColor = Color.TRANSPARENT;
    /**
     * Mode kind used when the builder sets none.
     */
    private MainType mMainType = MainType.TYPE_TAKE_PICTURE;
    private String mPluginType;
    private String mPluginName;
    /**
     * Tool ids; setDefaultToolsList replaces the list, and the getter returns it live, so a
     * caller's changes show here.
     */
    private List<String> mDefaultToolsList = new ArrayList<>();
    private List<ToolsPlugin> mToolsPluginList = new ArrayList<>();
    private boolean mCameraFacingFront;
    private boolean mSupportZoom;
    private boolean mCallbackIfFail;
    private OnTakePictureListener mTakePictureListener;
    private OnReceiveImagePathListener mReceiveImagePathListener;
    private ICameraPreviewCallback mPreviewCallback;
    /**
     * Starts as a SimpleLifecycle, so until the builder sets another listener the lifecycle
     * methods below call empty hooks.
     */
    private CameraPluginLifecycleListener mLifecycleListener = new SimpleLifecycle();
    private String mCodeType;
    private String mResultProtocol;
    private Map<String, Object> mCustomParam;
    private String mBucketName;
    private OnRecordVideoListener mRecordVideoListener;
    private int mMaxVideoDuration;
    private View mBottomPluginView;
    /**
     * True unless changed, so the back icon shows by default.
     */
    private boolean mShowBackIcon = true;

    /**
     * Null unless the builder set a record listener.
     */
    public OnRecordVideoListener getRecordVideoListener() {
        return mRecordVideoListener;
    }

    /**
     * 0 unless set; setMaxVideoDuration gives the unit.
     */
    public int getMaxVideoDuration() {
        return mMaxVideoDuration;
    }

    public View getBottomPluginView() {
        return mBottomPluginView;
    }

    public boolean isShowBackIcon() {
        return mShowBackIcon;
    }

    public int getMaskViewLayoutRes() {
        return mMaskViewLayoutRes;
    }

    public int getTipsViewLayoutRes() {
        return mTipsViewLayoutRes;
    }

    public int getActionViewLayoutRes() {
        return mActionViewLayoutRes;
    }

    public int getmAssistActionViewLayoutRes() {
        return mAssistActionViewLayoutRes;
    }

    public int getmBottomCenterViewLayoutRes() {
        return mBottomCenterViewLayoutRes;
    }

    public View getMaskView() {
        return mMaskView;
    }

    /**
     * These setters let a view replace the one from the builder after build.
     */
    public void setMaskView(View maskView) {
        mMaskView = maskView;
    }

    public View getTipsView() {
        return mTipsView;
    }

    public void setTipsView(View tipsView) {
        mTipsView = tipsView;
    }

    public View getActionView() {
        return mActionView;
    }

    public void setActionView(View actionView) {
        mActionView = actionView;
    }

    public View getAssistActionView() {
        return mAssistActionView;
    }

    public void setAssistActionView(View assistActionView) {
        mAssistActionView = assistActionView;
    }

    public View getBottomCenterView() {
        return mBottomCenterView;
    }

    public void setBottomCenterView(View bottomCenterView) {
        mBottomCenterView = bottomCenterView;
    }

    public int getBgColor() {
        return mBgColor;
    }

    public MainType getMainType() {
        return mMainType;
    }

    public String getPluginType() {
        return mPluginType;
    }

    public String getPluginName() {
        return mPluginName;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<String> getDefaultToolsList() {
        return mDefaultToolsList;
    }

    public void setToolsPluginList(List<ToolsPlugin> toolsPluginList) {
        mToolsPluginList = toolsPluginList;
    }

    /**
     * Returns the List given to setToolsPluginList, or the empty list the field starts with.
     */
    public List<ToolsPlugin> getToolsPluginArray() {
        return mToolsPluginList;
    }

    public boolean isCameraFacingFront() {
        return mCameraFacingFront;
    }

    public boolean isSupportZoom() {
        return mSupportZoom;
    }

    public boolean isCallbackIfFail() {
        return mCallbackIfFail;
    }

    public ICameraPreviewCallback getPreviewCallback() {
        return mPreviewCallback;
    }

    public OnReceiveImagePathListener getReceiveImagePathListener() {
        return mReceiveImagePathListener;
    }

    public String getCodeType() {
        return mCodeType;
    }

    /**
     * Code type, result protocol, custom params and bucket name are set only through these
     * setters, not through the builder, and start as null.
     */
    public void setCodeType(String codeType) {
        mCodeType = codeType;
    }

    public String getResultProtocol() {
        return mResultProtocol;
    }

    public void setResultProtocol(String resultProtocol) {
        mResultProtocol = resultProtocol;
    }

    public Map<String, Object> getCustomParam() {
        return mCustomParam;
    }

    public void setCustomParam(Map<String, Object> customParam) {
        mCustomParam = customParam;
    }

    public String getBucketName() {
        return mBucketName;
    }

    public void setBucketName(String bucketName) {
        mBucketName = bucketName;
    }

    /**
     * Does nothing when no listener was set, so the captured bitmap is simply dropped.
     */
    public void takePicture(CameraContext cameraContext, Bitmap bitmap) {
        if (mTakePictureListener != null) {
            mTakePictureListener.onTakePicture(cameraContext, this, bitmap);
        }
    }

    /**
     * Without a listener the path is ignored.
     */
    public void receiveImagePath(CameraContext cameraContext, String imagePath) {
        if (mReceiveImagePathListener != null) {
            mReceiveImagePathListener.onReceiveImagePath(cameraContext, this, imagePath);
        }
    }

    /**
     * Called per preview frame; with no callback set, the frame is ignored.
     */
    public void previewCallback(PreviewData previewData, CameraContext cameraContext) {
        if (mPreviewCallback != null) {
            mPreviewCallback.onPreviewFrame(previewData, cameraContext, this);
        }
    }

    /**
     * Forwards to onCreatePlugin; this method and the seven below pass the plugin itself, so a
     * shared listener can tell modes apart.
     */
    public void createPlugin(CameraContext cameraContext) {
        mLifecycleListener.onCreatePlugin(cameraContext, this);
    }

    public void enterPlugin(CameraContext cameraContext) {
        mLifecycleListener.onEnterPlugin(cameraContext, this);
    }

    public void leavePlugin(CameraContext cameraContext) {
        mLifecycleListener.onLeavePlugin(cameraContext, this);
    }

    public void cameraPause(CameraContext cameraContext) {
        mLifecycleListener.onCameraPause(cameraContext, this);
    }

    public void cameraResume(CameraContext cameraContext) {
        mLifecycleListener.onCameraResume(cameraContext, this);
    }

    public void releasePlugin(CameraContext cameraContext) {
        mLifecycleListener.onReleasePlugin(cameraContext, this);
    }

    public void clickAction(CameraContext cameraContext) {
        mLifecycleListener.onClickAction(cameraContext, this);
    }

    public void clickAssistAction(CameraContext cameraContext) {
        mLifecycleListener.onClickAssistAction(cameraContext, this);
    }

    public static class Builder {
        /**
         * The one instance that build returns; setters keep writing to it, so calling build twice,
         * or setting after build, changes the same plugin.
         */
        private final CameraPlugin mPlugin = new CameraPlugin();

        /**
         * Sets both the mask layout and the background color; a later setBgColor overrides the
         * color, e.g. setMaskViewLayoutRes(layout, Color.BLACK) then setBgColor(Color.WHITE)
         * leaves white.
         */
        public Builder setMaskViewLayoutRes(int layoutRes, int bgColor) {
            mPlugin.mMaskViewLayoutRes = layoutRes;
            mPlugin.mBgColor = bgColor;
            return this;
        }

        /**
         * A view set here sits beside the layout id; both are kept, and the getters return each.
         */
        public Builder setMaskView(View maskView) {
            mPlugin.mMaskView = maskView;
            return this;
        }

        public Builder setTipsViewLayoutRes(int layoutRes) {
            mPlugin.mTipsViewLayoutRes = layoutRes;
            return this;
        }

        public Builder setTipsView(View tipsView) {
            mPlugin.mTipsView = tipsView;
            return this;
        }

        public Builder setActionViewLayoutRes(int layoutRes) {
            mPlugin.mActionViewLayoutRes = layoutRes;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            mPlugin.mBgColor = bgColor;
            return this;
        }

        /**
         * False unless set; the plugin only stores it for the screen to read.
         */
        public Builder setCallbackIfFail(boolean callbackIfFail) {
            mPlugin.mCallbackIfFail = callbackIfFail;
            return this;
        }

        public Builder setCameraPluginLifecycleListener(CameraPluginLifecycleListener listener) {
            // Replaces the default SimpleLifecycle.
            mPlugin.mLifecycleListener = listener;
            return this;
        }

        /**
         * Fills the listener that takePicture calls.
         */
        public Builder setOnTakeCropPictureListener(OnTakePictureListener listener) {
            mPlugin.mTakePictureListener = listener;
            return this;
        }

        public Builder setReceiveImagePathListener(OnReceiveImagePathListener listener) {
            mPlugin.mReceiveImagePathListener = listener;
            return this;
        }

        public Builder setCameraPreviewCallback(ICameraPreviewCallback callback) {
            mPlugin.mPreviewCallback = callback;
            return this;
        }

        public Builder setRecordVideoListener(OnRecordVideoListener listener) {
            mPlugin.mRecordVideoListener = listener;
            return this;
        }

        /** The longest recording in a video mode, in seconds; 0 sets no limit. */
        public Builder setMaxVideoDuration(int maxVideoDuration) {
            mPlugin.mMaxVideoDuration = maxVideoDuration;
            return this;
        }

        /**
         * Overrides the TYPE_TAKE_PICTURE default.
         */
        public Builder setMainType(MainType mainType) {
            mPlugin.mMainType = mainType;
            return this;
        }

        /**
         * Type and name are set together; both stay null until this is called.
         */
        public Builder setPluginType(String pluginType, String pluginName) {
            mPlugin.mPluginType = pluginType;
            mPlugin.mPluginName = pluginName;
            return this;
        }

        public Builder setDefaultToolsList(String... toolsIds) {
            // Copies the ids into a growable list: with no ids the list is empty, and later
            // changes to the passed array do not reach it.
            mPlugin.mDefaultToolsList = new ArrayList<>(Arrays.asList(toolsIds));
            return this;
        }

        public Builder setCameraFacingFront(boolean facingFront) {
            mPlugin.mCameraFacingFront = facingFront;
            return this;
        }

        public Builder setSupportZoom(boolean supportZoom) {
            mPlugin.mSupportZoom = supportZoom;
            return this;
        }

        /**
         * No checks: a plugin with no views, listeners or type set is returned as it is.
         */
        public CameraPlugin build() {
            return mPlugin;
        }
    }
}
