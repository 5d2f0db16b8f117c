/*
 * Base activity for the camera screens: it reads the screen size in onCreate and keeps shared
 * state about the current photo items. Its helpers act on the views of CameraImplActivity, but
 * only once the activity field has been set through setActivity. They scroll the photo list, show
 * the example-picture pager with its description and a fading arrow, size the preview area and
 * place the focus marker. The back key first closes a visible example panel and records that in
 * preferences. Each lifecycle override wraps its super call with instrumentation begin/end hooks.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CameraBaseActivity extends BaseActivity {

    protected String isWhere;
    /**
     * Helpers cast this to CameraImplActivity. The scroll helpers and back handling check the type
     * first, so they do nothing while it is unset or another activity. showExampleDiagram casts
     * without checking.
     */
    protected Activity activity;
    public CameraBaseAdapter mCameraBaseAdapter;

    protected String mCameraCode;
    protected int mPhotoPosition;


    /**
     * Static, so one list is shared by every instance of this class and its subclasses and
     * outlives any single activity.
     */
    protected static ArrayList<CameraBean> mCameraBeanLists;
    protected ArrayList<DefectItemsBaseBean> mdefectItemsBeans;
    protected String reportCode;
    protected String checkItemCode;
    protected int mStatusType;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mCameraFlag;
    protected boolean isOpenFlash = false;
    protected int mLineshow = 1;

    public Activity getActivity() {
        return activity;
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置屏幕的长和宽
     */
    private void getScreenMetrics(Context context) {
        // If the window service is unavailable, width and height keep their previous values, which
        // are 0 on a fresh instance.
        WindowManager WM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if(WM == null)  return;

        DisplayMetrics outMetrics = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
    }

    /**
     * 动态设置拍照区域的宽和高 ,宽高比4:3
     *
     * @param layout
     */
    protected void setCameraDisplaySize(FrameLayout layout) {
        // Width follows the screen height, not the screen width. For example, a height of 1080
        // gives 1080 * 4 / 3 = 1440 wide by 1080 high. If the metrics were never read, both sizes
        // are 0.
        int width = mScreenHeight * 4 / 3;
        int height = mScreenHeight;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layout.setLayoutParams(layoutParams);
    }


    /**
     * 设置对焦跟随
     *
     * @param event
     * @param view
     */
    protected void setFocusView(MotionEvent event, FocusView view) {
        // Centres the focus marker on the touch point using integer halves: a 100 px wide view
        // touched at x = 300 is placed at x = 250.
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        view.setX(event.getX() - (viewWidth / 2));
        view.setY(event.getY() - (viewHeight / 2));
        view.beginFocus();
    }

    /**
     * 若添加新项，则ListView滚动到最底部
     */
    protected void scrollListViewToBottom() {
        // Posting to the list's queue runs the selection after the pending layout, so a row just
        // added to the adapter is included in getCount.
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
     * 若添加新项，则ListView滚动到指定的位置
     */
    protected void scrollListViewToBottom(final int position) {
        // Same deferred selection, but to a caller-given row. Position is not range-checked here,
        // and nothing happens if the adapter is still null.
        if (activity instanceof CameraImplActivity) {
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
     * 遍历这个list中基础项目的拍照情况
     */
    protected boolean ergodicBasicPhoto(List<CameraBean> list) {
        // Returns true for a null or empty list and when every item has a non-empty local photo
        // path. It returns false at the first item without one: for [pathA, "", pathC] it stops at
        // index 1.
        if (list == null || list.size() <= 0) {
        } else {
            for (int i = 0; i < list.size(); i++) {
                CameraBean model = list.get(i);
                if (TextUtils.isEmpty(model.getPhotoLocalPath())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Activity【CameraImplActivity】中显示示例图
     *
     * @param cameraBeanLists
     * @param currentPostion  当前位置
     */
    protected void showExampleDiagram(final List<CameraBean> cameraBeanLists, final int currentPostion) {
        // Installs a fresh adapter on every call and jumps to currentPostion before any bounds
        // check. Only the description text depends on the index being in range.
        if (cameraBeanLists == null || cameraBeanLists.size() == 0) {
            return;
        }
        ExampleDiagramPhotoAdapter adapter = new ExampleDiagramPhotoAdapter(activity, cameraBeanLists);
        ((CameraImplActivity) activity).camera_impl_example_hvp.setAdapter(adapter);
        ((CameraImplActivity) activity).camera_impl_example_hvp.setCurrentItem(currentPostion);

        // An empty description leaves whatever text the explanation view already showed.
        if (cameraBeanLists.size() > currentPostion) {
            String comment = cameraBeanLists.get(currentPostion).getPhotoDesc();
            if (!TextUtils.isEmpty(comment)) {
                ((CameraImplActivity) activity).camera_impl_example_explain_tv.setText(comment);
            }
        }

        // Starts the arrow fade each time the diagram is shown.
        animationAlpha(((CameraImplActivity) activity).example_diagram_right_arrow_iv);

        ((CameraImplActivity) activity).camera_impl_example_hvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (cameraBeanLists.size() > position) {
                    String comment = cameraBeanLists.get(position).getPhotoDesc();
                    if (!TextUtils.isEmpty(comment)) {
                        ((CameraImplActivity) activity).camera_impl_example_explain_tv.setText(comment);
                    }
                }
                //右箭头渐变消失
                animationAlpha(((CameraImplActivity) activity).example_diagram_right_arrow_iv);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 渐变成消失的动画
     *
     * @param view
     */
    private void animationAlpha(final View view) {

        // Makes a GONE view visible, fades it from full to zero opacity over 2000 ms, then sets it
        // GONE when the animation ends. Each new call restarts the fade.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(2000);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation paramAnonymousAnimation) {
            }

            public void onAnimationStart(Animation paramAnonymousAnimation) {
            }

            public void onAnimationEnd(Animation paramAnonymousAnimation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on key-down of BACK while the example panel is visible. It hides the panel,
        // stores is_example_image = true, and consumes the event so the activity is not closed.
        // Any other key goes through normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                if (activity instanceof CameraImplActivity && ((CameraImplActivity) activity).camera_impl_example_ll.getVisibility() == View.VISIBLE) {
                    ((CameraImplActivity) activity).camera_impl_example_ll.setVisibility(View.GONE);
                    SharedPrefersUtils.putValue(activity, "is_example_image", true);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int bindLayoutID() {
        // The base supplies no layout id of its own.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Reads metrics after super.onCreate, so a subclass that calls setCameraDisplaySize after
        // its own super.onCreate sees real dimensions.
        getScreenMetrics(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void init() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch to instrumentation before normal dispatch; the return value is
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        // Each lifecycle override brackets its super call between the matching begin and end
        // instrumentation hooks.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }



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



    public void onStop() {
        // Stop uses a single hook, called before super.onStop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
