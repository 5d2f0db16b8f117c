/*
 * Shows a three-page swipeable guide of drawable images, with a row of dot indicators, and records
 * in preferences that the guide was shown. onCreate builds everything through initView. initView
 * wires a page listener to setSelectedPointer, creates one dot per image in initPointer and then
 * attaches the adapter. The current dot is kept in mPreIvSelect, so each page change shrinks the
 * old dot and enlarges the new one. Pressing back does not finish the activity; it ends the app's
 * processes through killAppProcess.
 */
package com.lanvitor.mars.ui;

import android.app.ActivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.fengche.lib.base.util.DisplayUtils;
import com.lanvitor.fengche.sdk.io.prefs.PrefsManager;
import com.lanvitor.mars.R;
import com.lanvitor.mars.adapter.GuideAdapter;

import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class GuideActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private LinearLayout mLlPointer;
    private GuideAdapter mAdapter;
    private ImageView mPreIvSelect;
    /**
     * The order of this array sets the page order and the number of dots, and its length is read
     * again to find the last page.
     */
    private Integer[] mGuideImags = {R.drawable.guide_tips_one, R.drawable.guide_tips_second, R.drawable.guide_tips_three};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish, so leaving the guide quits the app instead of returning to
        // an earlier screen.
        killAppProcess();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mLlPointer = (LinearLayout) findViewById(R.id.ll_point);
        mAdapter = new GuideAdapter(this, Arrays.asList(mGuideImags));

        // Registered before the adapter is set, so every later page selection resizes the dots.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setSelectedPointer(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 初始化滑动图标
        initPointer();

        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(mAdapter);

        // Written each time the guide is built, so the flag is saved as soon as the guide appears,
        // not when the user reaches the last page.
        PrefsManager.getINSTANCE().nameOfPrefs("permanentPref")
                .putBoolean("showed_guide_welcome", true);
    }

    /**
     * 初始化滑动图标
     */
    private void initPointer() {
        LayoutInflater inflater = LayoutInflater.from(this);
        int size = mGuideImags.length;
        for (int i = 0; i < size; i++) {
            // Passing the container as parent with attach set to false gives the inflated root the
            // container's layout params; addView below attaches it.
            View pointerView = inflater.inflate(R.layout.item_guide_pointer, mLlPointer, false);
            ImageView ivPointer = (ImageView) pointerView.findViewById(R.id.iv_pointer);
            // The first dot starts selected and is remembered as the previous selection, matching
            // page 0, which the pager shows first.
            if (i == 0) {
                mPreIvSelect = ivPointer;
                setPointerStatus(true, ivPointer);
            } else {
                ivPointer.setSelected(false);
            }
            mLlPointer.addView(pointerView);
        }

    }

    /**
     * 设置当前滑动图片
     *
     * @param position
     */
    private void setSelectedPointer(int position) {
        // mPreIvSelect is set by initPointer, so it is null only if no dots were created.
        if (mPreIvSelect != null) {
            mPreIvSelect.setSelected(false);
            setPointerStatus(false, mPreIvSelect);
        }
        // Finds the new dot by pager position, which relies on the dots being the container's only
        // children and added in page order; the child is cast to ImageView.
        mPreIvSelect = (ImageView) mLlPointer.getChildAt(position);
        setPointerStatus(true, mPreIvSelect);

        int size = mGuideImags.length;
        // With three images, position 2 hides the dot row, and positions 0 and 1 show it again.
        if (position == size - 1) {
            mLlPointer.setVisibility(View.GONE);
        } else {
            mLlPointer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置图片状态
     */
    private void setPointerStatus(boolean status, View view) {
        int height, width;
        // Selected dots become 8dp square and others 6dp; the view's layout params must be
        // LinearLayout.LayoutParams, or the cast fails.
        view.setSelected(status);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (status) {
            height = DisplayUtils.dpToPxInt(this, 8);
            width = DisplayUtils.dpToPxInt(this, 8);
        } else {
            height = DisplayUtils.dpToPxInt(this, 6);
            width = DisplayUtils.dpToPxInt(this, 6);
        }
        layoutParams.height = height;
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 退出时关闭app进程
     */
    public void killAppProcess() {

        //获得ActivityManager服务的对象
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

        //获得正在运行的App列表
        List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();

        // Every listed process other than this one is killed first, because killing its own pid
        // would stop the loop before it finished.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {

            //跳过当前进程
            if (appProcess.pid != android.os.Process.myPid()) {
                //杀死该应用进程
                android.os.Process.killProcess(appProcess.pid);
            }

        }

        //完全杀死
        android.os.Process.killProcess(android.os.Process.myPid());
        // Stops the VM in case the process is still running after killProcess.
        System.exit(0);
    }

    /**
     * Each override from here down reports the event or lifecycle step to the NBS calls around the
     * normal handling, which is otherwise unchanged.
     */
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

    @Override public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
