/*
 * Base screen for camera activities. onCreate reads the display size into mScreenWidth and
 * mScreenHeight, and setCameraDisplaySize later uses them to size a preview frame. Subclasses
 * share protected state: the photo list, defect items, flash flag and codes. The two scroll
 * helpers act only when the activity field, set through setActivity, holds a CameraImplActivity.
 * They post to that activity's image list and read the shared adapter when the post runs. The
 * lifecycle, key and touch overrides call the NBS begin and end hooks around the superclass call,
 * or the NBS hook before it.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class RingCarCameraBaseActivity extends BaseActivity {
    /**
     * Shared list adapter. The scroll helpers read its count when their posted runnable runs, and
     * skip the scroll while it is null.
     */
    public RingCarCameraBaseAdapter mCameraBaseAdapter;
    /**
     * Pixel size of the default display, filled once in onCreate. Both stay 0 if the WindowManager
     * lookup returns null.
     */
    protected int mScreenWidth, mScreenHeight;
    protected int clickPosition;
    /**
     * Host used by the scroll helpers. While it is null or not a CameraImplActivity, both helpers
     * do nothing, so setActivity must run before they are used.
     */
    protected Activity activity;
    /**
     * 拍照-list
     */
    protected ArrayList<CameraBean> mCameraBeanLists;//照片集合
    protected ArrayList<DefectItemsBaseBean> mdefectItemsBeans;//缺陷项目
    protected String mCameraCode;

    protected boolean isOpenFlash = false;//闪光灯状态
    protected int mLineshow = 1;

    protected int mStatusType;
    protected int mCameraFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket the whole creation work, the metrics read included, so
        // new setup belongs between them.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        //获取屏幕尺寸
        getScreenMetrics(this);

        NBSAppInstrumentation.activityCreateEndIns();
    }


    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    @Override
    protected void init() {
    }


    @Override
    protected int bindLayoutID() {
        return 0;
    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    break;
            }
        }
        // Every key event, volume keys included, still reaches the superclass unchanged.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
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


    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    private void getScreenMetrics(Context context) {
        // If the service is unavailable, the method returns early and the screen fields keep their
        // earlier values, which are 0 at first.
        WindowManager WM = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (WM == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(displayMetrics);
        mScreenWidth = displayMetrics.widthPixels;
        mScreenHeight = displayMetrics.heightPixels;
    }

    protected void setCameraDisplaySize(FrameLayout fl) {
        //宽高比4:3，高度取屏幕高度
        int width = mScreenHeight * 4 / 3;
        // These are RelativeLayout params with the full screen height, so fl is expected to sit
        // directly inside a RelativeLayout.
        android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, mScreenHeight);
        fl.setLayoutParams(layoutParams);


    }

    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * @param event
     * @param focusView 设置屏幕焦点view
     */
    protected void setFocusView(MotionEvent event, FocusView focusView) {
        // These are the measured sizes. Before the view is laid out they are 0, and its top-left
        // corner then lands on the touch point.
        int width = focusView.getWidth();
        int height = focusView.getHeight();
        //因为要使手指点击的焦点为十字的中心，而不是左上角，所以这里有个角度位移。
        focusView.setX(event.getX() - (width / 2 ));
        // Integer halving followed by subtraction. For example, a 100-pixel-wide view touched at
        // x=300 is placed at x=250, and a 101-pixel view uses a half of 50.
        focusView.setY(event.getY() - (height / 2 ));
        // Focusing starts only after the view has been moved, so it appears at the new touch
        // point.
        focusView.beginFocus();
    }

    /**
     * 滑动到最后一项
     */
    protected void scrollListViewToBottom() {
        // Posting defers the work, so getCount is read when the runnable runs, not when it is
        // posted. Rows added just before this call are therefore counted.
        if (activity instanceof CameraImplActivity) {
            ((CameraImplActivity) activity).camera_impl_image_lv.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // Select the last row so it will scroll into view...
                    if (mCameraBaseAdapter != null) {
                        ((CameraImplActivity) activity).camera_impl_image_lv.setSelection(mCameraBaseAdapter.getCount() - 1);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * @param position 滑动到指定项
     */
    protected void scrollListViewToBottom(final int position) {
        // The given position is passed to setSelection as it is. Only the adapter is null-checked,
        // and it is not used to bound the value.
        if (activity instanceof CameraImplActivity) {
            ((CameraImplActivity) activity).camera_impl_image_lv.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (mCameraBaseAdapter != null) {
                        ((CameraImplActivity) activity).camera_impl_image_lv.setSelection(position);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * 遍历基本项的照片，有照片没有本地路径时返回false
     */
    protected boolean ergodicBasicPhoto(List<CameraBean> photoBases) {
        // Starts true, so a null or empty list returns true. The loop stops at the first bean
        // whose local path is null or empty. For example, paths "a", "", "c" return false at index
        // 1.
        boolean flag = true;
        if (photoBases != null && photoBases.size() > 0) {
            for (int i = 0; i < photoBases.size(); i++) {
                if (TextUtils.isEmpty(photoBases.get(i).getPhotoLocalPath())) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    //渐隐动画，结束后隐藏view
    private void animationAlpha(final View view) {

        // Only GONE is switched to VISIBLE so the fade can be seen. An INVISIBLE view is left as
        // it is.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        AnimationSet set = new AnimationSet(true);
        // Fades from fully opaque to fully transparent over 2000 ms.
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(2000);
        set.addAnimation(anim);
        // 启动动画
        view.startAnimation(set);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once faded, the view is set to GONE, so it no longer takes layout space. The
                // view is not left merely transparent.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
