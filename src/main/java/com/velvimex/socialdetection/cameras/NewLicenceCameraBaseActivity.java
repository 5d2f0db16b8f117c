/*
 * Shared base for the licence camera screen, holding the state and helper routines its subclass
 * uses around the camera preview, focus marker, photo list and example picture pager. onCreate
 * records the screen size, which setCameraDisplaySize later turns into a preview size. Most view
 * helpers reach the subclass's bound views through the activity field, so setActivity must be
 * called first; the scroll helpers and the back key handler do nothing while it is unset or of
 * another type. The example pager updates its caption and replays a fading arrow hint on every
 * page change, and the back key closes that pager before normal handling.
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
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.ExampleDiagramPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.camera.FocusView;

import java.util.ArrayList;
import java.util.List;

public class NewLicenceCameraBaseActivity extends BaseActivity {


    /**
     * Set through setActivity; the helpers below act on the views of this activity rather than on
     * this instance directly.
     */
    protected Activity activity;
    /**
     * Filled by getScreenMetrics during onCreate; zero until then.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    public NewLicenceCameraBaseAdapter mCameraBaseAdapter;

    /**
     * Static, so the list is shared by every instance of this class and its subclasses, not kept
     * per screen.
     */
    protected static ArrayList<CameraBean> mCameraBeanLists;

    protected boolean isOpenFlash = false;
    protected int mLineshow = 1;

    protected int mStatusType;
    protected String isWhere;
    protected String reportCode;
    protected String checkItemCode;
    protected int mCameraFlag;
    protected String mCameraCode;
    protected int mPhotoPosition;
    protected ArrayList<DefectItemsBaseBean> mdefectItemsBeans;

    @Override
    protected void init() {
      
    }

    @Override
    protected int bindLayoutID() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after the base creation, so the screen size is known before a subclass sizes
        // its preview.
        getScreenMetrics(this);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * 获取屏幕尺寸
     */
    private void getScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // If the window service is unavailable the sizes stay zero, and a preview sized from them
        // would be zero by zero.
        if (wm == null) return;
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    /**
     * 按屏幕高度以 4:3 设置预览尺寸
     */
    protected void setCameraDisplaySize(FrameLayout camera_preview) {
        // Width is four thirds of the screen height, e.g. a height of 1080 gives 1080 * 4 / 3 =
        // 1440; integer division truncates, so 1000 gives 1333.
        int width = mScreenHeight * 4 / 3;
        // The parameters are RelativeLayout ones, so the frame's parent is expected to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, mScreenHeight);
        camera_preview.setLayoutParams(layoutParams);
    }

    /**
     * 设置焦点
     */
    protected void setFocusView(MotionEvent event, FocusView camera_impl_fv) {
        //获取聚焦图片的高和宽
        int viewWidth = camera_impl_fv.getWidth();
        int viewHeight = camera_impl_fv.getHeight();
        // Offsetting by half the marker's size centres it on the touch point, e.g. a 100 px wide
        // marker at x = 500 is placed at x = 450.
        camera_impl_fv.setX(event.getX() - viewWidth / 2);
        camera_impl_fv.setY(event.getY() - viewHeight / 2);
        //开始聚焦
        camera_impl_fv.beginFocus();
    }

    /**
     * camera_impl_image_lv 移动到最底层
     */
    protected void scrollListViewToBottom() {
        // Posting the selection to the list view's queue runs it after pending layout, so newly
        // added rows are counted before scrolling to the last one.
        if (activity instanceof NewLicenceCameraActivity) {
            ((NewLicenceCameraActivity) activity).camera_impl_image_lv.post(new Runnable() {
                @Override
                public void run() {
                    // With no adapter yet the scroll is skipped; the check runs when the posted
                    // task executes, not when it is queued.
                    if (null != mCameraBaseAdapter)
                        ((NewLicenceCameraActivity) activity).camera_impl_image_lv.setSelection(mCameraBaseAdapter.getCount() - 1);
                }
            });
        }

    }

    /**
     * 移动到指定选项
     */
    protected void scrollListViewToBottom(final int position) {
        // Same deferred scroll as above, but to a caller-given row instead of the last one.
        if (activity instanceof NewLicenceCameraActivity) {
            ((NewLicenceCameraActivity) activity).camera_impl_image_lv.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mCameraBaseAdapter)
                        ((NewLicenceCameraActivity) activity).camera_impl_image_lv.setSelection(position);
                }
            });
        }
    }


    /**
     * 遍历是否所有的图片都已经拍好
     */
    protected boolean ergodicBasicPhoto(List<CameraBean> cameraBeens) {
        // Null or empty input falls through and yields true, so "nothing to take" counts as
        // complete.
        boolean canChangeMask = true;
        if (null != cameraBeens && cameraBeens.size() > 0) {
            for (int i = 0; i < cameraBeens.size(); i++) {
                // Stops at the first entry with no local photo path; an empty string and null both
                // count as not yet taken.
                if (TextUtils.isEmpty(cameraBeens.get(i).getPhotoLocalPath())) {
                    return false;
                }
            }
        }
        return canChangeMask;
    }


    /**
     * 展示示例图
     */
    protected void showExampleDiagram(final List<CameraBean> cameraBeanList, int position) {
        // A null or empty list leaves the pager untouched.
        if (null == cameraBeanList || cameraBeanList.size() == 0) return;
        ExampleDiagramPhotoAdapter exampleDiagramPhotoAdapter = new ExampleDiagramPhotoAdapter(activity, cameraBeanList);
        ((NewLicenceCameraActivity) activity).camera_impl_example_hvp.setAdapter(exampleDiagramPhotoAdapter);
        ((NewLicenceCameraActivity) activity).camera_impl_example_hvp.setCurrentItem(position);
        // A position past the end still sets the pager, but leaves the previous caption in place.
        if (cameraBeanList.size() > position) {
            String examplePicInfo = cameraBeanList.get(position).getPhotoDesc();
            // An empty description also keeps the previous caption rather than clearing it.
            if (!TextUtils.isEmpty(examplePicInfo)) {
                ((NewLicenceCameraActivity) activity).camera_impl_example_explain_tv.setText(examplePicInfo);
            }
        }
        //进行动画渐变消失图片
        animationAlpha(((NewLicenceCameraActivity) activity).example_diagram_right_arrow_iv);
        ((NewLicenceCameraActivity) activity).camera_impl_example_hvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Same caption rule as the initial display, applied whenever the user swipes to
                // another example.
                if (cameraBeanList.size() > i) {
                    String examplePicInfo = cameraBeanList.get(i).getPhotoDesc();
                    if (!TextUtils.isEmpty(examplePicInfo)) {
                        ((NewLicenceCameraActivity) activity).camera_impl_example_explain_tv.setText(examplePicInfo);
                    }
                }
                //进行动画渐变消失图片
                animationAlpha(((NewLicenceCameraActivity) activity).example_diagram_right_arrow_iv);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


    }


    /**
     * 动画转透明色渐变
     */
    private void animationAlpha(final View view) {
        // Makes the hint visible again, since the previous run's end callback hid it.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        AnimationSet set = new AnimationSet(true);
        // Fades from fully opaque to fully transparent.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f); //第一个参数开始显示的透明度，第2个参数表示要变成的透明度
        // Two seconds, after which the listener below hides the view so it no longer takes up the
        // screen.
        alphaAnimation.setDuration(2000); //设置动画显示时间
        set.addAnimation(alphaAnimation);
        view.startAnimation(set);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding at the end keeps the view from reappearing at full opacity once the
                // animation no longer applies.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key press is handled; the matching key release goes through the normal
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {//监听返回事件
            //返回按钮在示例图界面,把示例图界面自动隐藏
            if ((activity instanceof NewLicenceCameraActivity) && ((NewLicenceCameraActivity) activity).camera_impl_example_ll.getVisibility() == View.VISIBLE) {
                ((NewLicenceCameraActivity) activity).camera_impl_example_ll.setVisibility(View.GONE);
                // Records that the example screen was dismissed, under a preference key other code
                // can read.
                SharedPrefersUtils.putValue(activity, "is_example_image", true);
                // Returning true consumes the back press, so the activity stays open and only the
                // example view closes.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
