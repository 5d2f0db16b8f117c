package com.lanvitor.android.sdk.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.views.CameraMaskView;

import java.util.Map;

/**
 * What a plugin sees of the camera screen: the activity, the camera, the view container, a loading
 * dialog and toasts, and the answer to the route that opened the camera.
 */
public class CameraContext {

    /** The screen's controls that plugins may switch. */
    public interface CameraContextController {
        void setActionVisibility(boolean visible);

        void setToolVisibility(boolean visible);

        void setTokePhotoEnable(boolean isEnable);
    }

    public interface NotifyToolsChangeListener {
        void onNotifyToolsChange();
    }

    private final Activity mActivity;
    private final CameraController mCameraController;
    private final CameraMaskView mCustomViewContainer;
    private int mRequestCode = -1;
    private NotifyToolsChangeListener mToolsChangeListener;
    private ProgressDialog mLoading;

    public CameraContext(Activity activity, CameraController cameraController, CameraMaskView customViewContainer) {
        mActivity = activity;
        mCameraController = cameraController;
        mCustomViewContainer = customViewContainer;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public CameraController getCameraController() {
        return mCameraController;
    }

    public CameraMaskView getCustomViewContainer() {
        return mCustomViewContainer;
    }

    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    public void setToolsChangeListener(NotifyToolsChangeListener listener) {
        mToolsChangeListener = listener;
    }

    public void notifyToolsChange() {
        if (mToolsChangeListener != null) {
            mToolsChangeListener.onNotifyToolsChange();
        }
    }

    public void showLoading(String message) {
        if (mLoading == null) {
            mLoading = new ProgressDialog(mActivity);
            mLoading.setCancelable(false);
        }
        mLoading.setMessage(message);
        mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    public void showToast(int iconRes, String message) {
        TextView textView = new TextView(mActivity);
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        show(textView);
    }

    public void showToastNoIcon(String message) {
        TextView textView = new TextView(mActivity);
        textView.setText(message);
        show(textView);
    }

    private void show(View view) {
        Toast toast = new Toast(mActivity);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public void invokeCallback(CameraPlugin cameraPlugin, Map<String, Object> resultMap) {
        invokeCallback(cameraPlugin, null, resultMap);
    }

    /**
     * Answers the route that opened the camera. With a protocol (the request's own, else the
     * plugin's result protocol) the result first goes to that screen, and its answer is passed on.
     */
    public void invokeCallback(CameraPlugin cameraPlugin, String reqProtocol, Map<String, Object> resultMap) {
        String protocol = !TextUtils.isEmpty(reqProtocol) ? reqProtocol : cameraPlugin.getResultProtocol();
        if (TextUtils.isEmpty(protocol)) {
            Router.invokeCallback(mRequestCode, resultMap);
            mActivity.finish();
            return;
        }
        IntellijCall.create(protocol)[0].putAll(resultMap).call(mActivity, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                Router.invokeCallback(mRequestCode, map);
                mActivity.finish();
            }
        });
    }
}
