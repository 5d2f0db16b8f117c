/*
 * Shared base for the camera activities. It records the screen size at creation, sizes the
 * preview, places the focus ring, scrolls the thumbnail list, checks that every required photo has
 * been taken, and shows the example-photo pager with a fading arrow hint. Several helpers cast the
 * activity field to a concrete activity class, so setActivity must be given the right subclass
 * first. The list-scroll helpers quietly do nothing when it is not.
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

import androidx.viewpager.widget.ViewPager;

import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.ExampleDiagramPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class FreeCheckCameraBaseActivity extends BaseActivity{
    protected Activity activity;
    public FreeCheckCameraBaseAdapter mCameraBaseAdapter;
    protected ArrayList<CameraBean> mCameraBeanLists;
    protected ArrayList<DefectItemsBaseBean> mdefectItemsBeans;
    /**
     * Only mLineshow starts at 1; mCameraFlag starts at 0.
     */
    protected int mCameraFlag,mLineshow = 1;
    protected String mCameraCode;
    /**
     * These are set in onCreate from the default display and stay 0 if no WindowManager is
     * available.
     */
    protected int mScreenWidth,mStatusType;
    protected int mScreenHeight;
    protected int clickPosition;
    protected boolean isOpenFlash = false;

    @Override
    protected int bindLayoutID() {
        // Returns 0, so this class supplies no layout id of its own.
        return 0;
    }

    @Override
    protected void init() {

    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Metrics are read right after super.onCreate so the sizing helpers below have them.
        getScreenMetrics(this);
    }

    private void getScreenMetrics(Context context) {

        // 获取WindowManager
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the metrics stay 0, and setCameraDisplaySize would then produce
        // a 0-sized preview.
        if (wm == null) {
            return;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
    }

    protected void setCameraDisplaySize(FrameLayout fl_preview){
        // The width is derived from the screen height at 4:3. For example, a height of 1080 gives
        // 1080*4/3 = 1440, and multiplying before the integer division avoids early truncation.
        int pictureWidth = mScreenHeight * 4 / 3;
        // These are RelativeLayout params, so fl_preview must sit directly in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pictureWidth, mScreenHeight);
        fl_preview.setLayoutParams(layoutParams);
    }

    protected void setFocusView(MotionEvent event, FocusView fv){
        int viewWidth = fv.getWidth();
        int viewHeight = fv.getHeight();
        // Shifts the view by half its size so its centre lands on the touch point. For example, a
        // 100px view touched at (300,400) moves to (250,350).
        fv.setX(event.getX() - (viewWidth /2));
        fv.setY(event.getY() - (viewHeight /2));
        fv.beginFocus();
    }

    protected void scrollListViewToBottom() {
        // This only acts when activity is a CameraImplActivity; a null activity fails the
        // instanceof test. The selection is posted so it runs after the list lays out newly added
        // rows and reads the updated count.
        if(activity instanceof CameraImplActivity) {
            ((CameraImplActivity) activity).camera_impl_image_lv.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    // The NBS pre/suf calls bracket the body for the instrumentation agent, so new
                    // code belongs between them.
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
     * Same as above, but it selects the given row instead of the last.
     */
    protected void scrollListViewToBottom(final int position) {
        if(activity instanceof CameraImplActivity) {
            ((CameraImplActivity) activity).camera_impl_image_lv.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // Select the given row so it will scroll into view...
                    if (mCameraBaseAdapter != null) {
                        ((CameraImplActivity) activity).camera_impl_image_lv.setSelection(position);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * 遍历cameraBean，如果都拍摄过则可以进行业务流程
     */
    protected boolean ergodicBasicPhoto(List<CameraBean> cameraBeanLists){
        // A null or empty list counts as complete and returns true. Otherwise the first bean with
        // an empty local photo path returns false.
        if(cameraBeanLists != null && cameraBeanLists.size() > 0) {
            for (int i = 0; i < cameraBeanLists.size(); i++) {
                CameraBean cameraBean = cameraBeanLists.get(i);
                if(TextUtils.isEmpty(cameraBean.getPhotoLocalPath())){
                    return false;
                }
            }
        }

        return true;
    }

    protected void showExampleDiagramWater(final List<CameraBean> cameraBeanLists, int currentPosition){
        if(cameraBeanLists == null || cameraBeanLists.size() == 0){
            return;
        }
        // From here on, activity is cast to FreeCheckCameraActivity.
        ExampleDiagramPhotoAdapter adapter = new ExampleDiagramPhotoAdapter(activity,cameraBeanLists);
        ((FreeCheckCameraActivity)activity).camera_impl_example_hvp.setAdapter(adapter);
        ((FreeCheckCameraActivity)activity).camera_impl_example_hvp.setCurrentItem(currentPosition);
        // The bounds check guards the description lookup, and an empty description leaves the
        // previous text on screen.
        if(cameraBeanLists.size() > currentPosition){
            String photoDesc = cameraBeanLists.get(currentPosition).getPhotoDesc();
            if(!TextUtils.isEmpty(photoDesc)){
                ((FreeCheckCameraActivity)activity).camera_impl_example_explain_tv.setText(photoDesc);
            }
        }
        animationAlpha(((FreeCheckCameraActivity)activity).example_diagram_right_arrow_iv);
        ((FreeCheckCameraActivity)activity).camera_impl_example_hvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The same rule applies on each page change, and the arrow hint replays.
                if(cameraBeanLists.size() > i){
                    String photoDesc = cameraBeanLists.get(i).getPhotoDesc();
                    if(!TextUtils.isEmpty(photoDesc)){
                        ((FreeCheckCameraActivity)activity).camera_impl_example_explain_tv.setText(photoDesc);
                    }
                }
                animationAlpha(((FreeCheckCameraActivity)activity).example_diagram_right_arrow_iv);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Fades the view from opaque to transparent over 2000 ms, then sets it to GONE, so each call
     * flashes the arrow once.
     */
    private void animationAlpha(final View view){
        if(view.getVisibility() == View.GONE){
            view.setVisibility(View.VISIBLE);
        }
//将AnimationSet class例示为变量as
        AnimationSet as = new AnimationSet(true);
//将 AlphaAnimation class例示为变量aa
        AlphaAnimation aa = new AlphaAnimation(1.0f ,0.0f);
//设定执行期间
        aa.setDuration(2000);
//将aa(效果)加入到as(AnimationSet)
        as.addAnimation(aa);
        view.startAnimation(as);
        aa.setAnimationListener(new Animation.AnimationListener() {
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

    /**
     * 键盘事件监听
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //校验事件是否属于按键按下
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            // The key code is read and discarded, and every event passes on to super unchanged.
            event.getKeyCode();//获取按键值
        }
        return super.dispatchKeyEvent(event);
    }
}
