/*
 * Hosts the share sheet as a transparent window pinned to the bottom of the screen, and builds it
 * only once the write-external-storage permission is held. onCreate inflates the layout and keeps
 * the container view. Each onResume checks the permission, and on the first resume that has it,
 * initView reads ShareParams from MarketingShareDataManager and passes them to a
 * ShareWindowDelegate, which then gets the resume, pause and destroy calls. If the permission is
 * missing, the first resume requests it, and a later resume still without it shows a toast and
 * finishes. The NBS calls wrap lifecycle, touch and key events for instrumentation.
 */
package com.lanvitor.basic.platform.marketing.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.basic.platform.marketing.R;
import com.lanvitor.basic.platform.marketing.utils.MarketingShareDataManager;
import com.lanvitor.basic.platform.markting.common.bean.ShareParams;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;

/**
 * @description 分享弹窗
 */
@NBSInstrumented
public class MarketingShareActivity extends AppCompatActivity {

    /**
     * Null until initView runs with non-null share params. Every lifecycle forward checks for
     * null, so the activity survives missing params.
     */
    private ShareWindowDelegate mDelegate;

    private View mContainer;
    /**
     * Makes initView run only once, on the first resume that has the permission. Without it,
     * onResume would run initView again after the permission dialog closes and on every return to
     * the foreground.
     */
    private boolean hasInit = false;
    //是否已经请求过一次权限
    private boolean checkPermision = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_martketing_share);

        mContainer = findViewById(R.id.container);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化数据
     */
    private void initView() {

        // Clears the window background and anchors the window at the bottom at full width,
        // wrapping its height to the content, so the activity appears as a bottom sheet.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        ShareParams shareParams = MarketingShareDataManager.getInstance().getShareParams();
        // With no params the delegate is never created, but hasInit is already true, so later
        // resumes do not retry and the sheet stays empty.
        if (shareParams == null) {
            Toast.makeText(MarketingShareActivity.this, "调用参数为空，请检查！", Toast.LENGTH_LONG).show();
            return;
        }

        mDelegate = new ShareWindowDelegate(this, mContainer, shareParams);

        BuryUtils.addBury(this, "APP_CARPAGE_SHARE_ENTER");
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // requestPermissions returns false both while the request is pending and when it has just
        // finished the activity, so the delegate is only created or resumed on true.
        if (requestPermissions(this)) {
            if (!hasInit) {
                hasInit = true;
                initView();
            }
            if (mDelegate != null) mDelegate.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    //权限部分
    private static final int REQUEST_VIDEO_PERMISSIONS = 1;
    /**
     * The single permission the share sheet needs before it is built.
     */
    private static final String[] VIDEO_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private boolean hasPermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when every permission in VIDEO_PERMISSIONS is granted. On the first miss
     * it asks the system and returns false; closing the dialog triggers another onResume, which
     * comes back here. A second miss shows a toast and finishes the activity.
     */
    public boolean requestPermissions(final Activity activity) {
        String[] permission = VIDEO_PERMISSIONS;
        if (!hasPermissionsGranted(permission)) {
            if (!checkPermision) {//第一次检测才去请求
                checkPermision = true;
                ActivityCompat.requestPermissions(activity, permission,REQUEST_VIDEO_PERMISSIONS);
            } else {
                Toast.makeText(MarketingShareActivity.this,"没有存储权限，请开启权限！",Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDelegate != null) mDelegate.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDelegate != null) mDelegate.onDestroy();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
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
