/*
 * Shows a camera fragment full screen and passes it the maximum photo count taken from the
 * launching intent. picPathList is public and static, so other code can fill it; this activity
 * only reads and clears it. When the user backs out, any paths in it go to the listener held by
 * ConfigManager and, if one is registered, to the video-and-photo operation as ImageItem records.
 * onDestroy empties the list afterwards. Lifecycle, touch and key callbacks are wrapped in
 * instrumentation calls.
 */
package com.lanvitor.takephoto.camera;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.OperaterCompleteInf;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：拍照页面
 */
@NBSInstrumented
public class CameraActivity extends FragmentActivity {

    //调用方法完成后，需要将操作的结果回馈
    public static List<String> picPathList = new ArrayList<String>();
    /**
     * Stays -1 when the intent has no such extra and is handed to the fragment unchanged.
     */
    private int maxCanTakePhotoNum = -1;//拍照最多可拍摄图片数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Must be read before replaceFra runs, because that method copies this field into the
        // fragment's arguments.
        maxCanTakePhotoNum = getIntent().getIntExtra("takephoto_max_num", -1);
        // Set before setContentView so the layout is inflated with the full-screen theme.
        setTheme(R.style.camera__CameraFullScreenTheme_Base);
        setContentView(R.layout.activity_camera_library);
        this.replaceFra();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    public void replaceFra() {
        CameraFragment cameraFragment = CameraFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("takephoto_max_num", maxCanTakePhotoNum);
        cameraFragment.setArguments(bundle);
        // Runs on every onCreate, including recreation, so a fresh fragment replaces whatever sits
        // in fragment_root; committing while allowing state loss avoids an exception if state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_root, cameraFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static list outlives this activity, so clearing it here keeps the next session from
        // reporting old paths.
        ConfigManager.getInstence().setPicIndex(0);
        picPathList.clear();
    }

    @Override
    public void onBackPressed() {
        // The list is still intact here because onDestroy, which clears it, comes later.
        super.onBackPressed();
        OperaterCompleteInf operaterCompleteInf = ConfigManager.getInstence().getOperaterCompleteInf();
        // With no paths or no listener, neither callback is made.
        if (picPathList.size() > 0 && operaterCompleteInf != null) {
            operaterCompleteInf.operateSucess(picPathList);
            if (ConfigManager.getInstence().getIVideoAndPhotoOperation() != null) {
                List<ImageItem> items = new ArrayList<>();
                for (String path : picPathList) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.type = 1;
                    imageItem.localPath = path;
                    imageItem.addTime = System.currentTimeMillis();
                    items.add(imageItem);
                }
                // Receives one item per path, in list order, each with type 1.
                ConfigManager.getInstence().getIVideoAndPhotoOperation().onSelect(items);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Instrumentation sees each event before normal dispatch; the return value is unchanged.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
