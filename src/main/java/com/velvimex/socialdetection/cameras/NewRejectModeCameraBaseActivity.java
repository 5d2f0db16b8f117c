/*
 * Base activity for camera screens that records the screen size when created and gives subclasses
 * helpers: sizing a preview frame to a 4:3 width taken from the screen height, centring a focus
 * indicator on a touch point, scrolling the activity's image list after layout, and checking
 * whether every item in a list has a local photo path. List scrolling needs the activity field,
 * set through setActivity, to hold a CameraImplActivity. It also reads the shared
 * mCameraBaseAdapter. Lifecycle and input callbacks pass through to the superclass, wrapped in
 * performance-instrumentation calls.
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
public class NewRejectModeCameraBaseActivity extends BaseActivity{

    //当前类所在的Activity
    protected Activity activity;
    protected ArrayList<CameraBean> mCameraBeanLists;
    //集合中选择图片的位置
    protected int clickPosition;
    protected String mCameraCode;
    //默认关闭闪光灯
    protected boolean isOpenFlash = false;
    //是否显示相关照片
    protected int mLineshow=1;
    //屏幕宽高
    protected int mScreenWidth;
    protected int mScreenHeight;
    /**
     * Read here only by the scroll helpers, as a null guard and for the item count. While it is
     * null, the posted scroll tasks do nothing.
     */
    public NewRejectModeCameraBaseAdapter mCameraBaseAdapter;

    @Override
    protected int bindLayoutID() {
        return 0;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket the whole creation, so the timing includes
        // super.onCreate and the screen-size read.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        //获取屏幕宽高
        getScreenMetrics(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    //获取屏幕尺寸
    private void getScreenMetrics(Context context) {
        // If no window manager is returned, the method exits early and both screen sizes keep
        // their default of 0.
        WindowManager windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        mScreenWidth = displayMetrics.widthPixels;
        mScreenHeight = displayMetrics.heightPixels;
    }

    protected void setCameraDisplaySize(FrameLayout camera_frame_preview) {
        //矫正相机显示尺寸
        int w = (int) ((double) mScreenHeight * 4 / 3);
        //宽屏查看preview
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(w, mScreenHeight);
        camera_frame_preview.setLayoutParams(para);
    }

    /**
     * 将对焦View移动到触摸位置并开始对焦
     **/
    protected void setFocusView(MotionEvent event, FocusView focusView) {
        // Subtracting half the view size centres the focus view on the touch point. A 100 by 100
        // view touched at (300, 500) is placed at (250, 450). The halves use integer division, so
        // a 101-wide view shifts by 50.
        int viewWidth = focusView.getWidth();
        int viewHeight = focusView.getHeight();
        float x = event.getX() - (viewWidth / 2);
        float y = event.getY() - (viewHeight / 2);
        focusView.setX(x);
        focusView.setY(y);
        focusView.beginFocus();
    }


    /**
     * 滚动到listView最后一个条目
     **/
    protected void scrollListViewToBottom() {
        // Posting defers setSelection until the list has handled its queued work, so items just
        // added to the adapter are counted. If the activity field does not hold a
        // CameraImplActivity, nothing happens.
        if(activity instanceof CameraImplActivity){
            ((CameraImplActivity)activity).camera_impl_image_lv.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // getCount() - 1 selects the last item. With an empty adapter the value passed
                    // is -1.
                    if (null != mCameraBaseAdapter) {
                        ((CameraImplActivity)activity).camera_impl_image_lv.setSelection(mCameraBaseAdapter.getCount() - 1);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    protected void scrollListViewToBottom(final int position) {
        if(activity instanceof CameraImplActivity){
            ((CameraImplActivity)activity).camera_impl_image_lv.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // Only the adapter is checked for null here; position is passed through
                    // unchanged.
                    if (null != mCameraBaseAdapter) {
                        ((CameraImplActivity)activity).camera_impl_image_lv.setSelection(position);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }

    }

    /**
     * 遍历基本项是否全部拍摄完成
     */
    protected boolean ergodicBasicPhoto(List<CameraBean> mErooList) {
        // A null or empty list counts as complete and returns true. Otherwise the first item whose
        // local path is null or empty returns false at once.
        if (mErooList != null && mErooList.size() > 0) {
            for (int i = 0; i < mErooList.size(); i++) {
                CameraBean photoAllInfo = mErooList.get(i);
                if (TextUtils.isEmpty(photoAllInfo.getPhotoLocalPath())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        switch (keyEvent.getAction()) {
            //按键按下时
            case KeyEvent.ACTION_DOWN:{
                keyEvent.getKeyCode();
            }
        }
        // Every key event, whatever its action, continues to the default dispatch.
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture hook sees each touch before normal dispatch. The return value comes only
        // from the superclass.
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
     * 渐隐ALPHA动画View
     **/
    private void animationAlpha(final View view) {
        // A GONE view is made visible first so the fade can be seen. It fades from full to zero
        // alpha over 2000 ms and is set GONE again when the animation ends.
        if (view.getVisibility()==View.GONE){
            view.setVisibility(View.VISIBLE);
        }
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(2000);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
        // The listener is attached after startAnimation. It still receives the end callback,
        // because the animation runs on later frames.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
