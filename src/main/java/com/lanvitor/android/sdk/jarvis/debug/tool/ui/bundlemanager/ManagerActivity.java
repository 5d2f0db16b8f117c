/*
 * Hosts two bundle lists in a ViewPager, with React Native at page 0 and H5 at page 1, and keeps a
 * tab view in step with the pager in both directions. mFragments is the one source for page order:
 * the pager adapter reads it, and so does the navigation bar's right button, which calls
 * resetAllVersion on whichever list is on screen. The left button leaves the screen through
 * onBackPressed. The page-to-tab mapping in onPageSelected and onStateClick assumes that same
 * order, so reordering the list means changing both handlers too.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.bundlemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.jarvis.debug.tool.R;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.ToolsLambdaCallback;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.common.JarvisContainerTypeTabView;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.common.JarvisNavigationBar;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.common.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ManagerActivity extends AppCompatActivity implements JarvisNavigationBar.JarivsNavigationBarClickListener,
    JarvisContainerTypeTabView.OnClickStateListener, ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private JarvisNavigationBar mNavigationBar;
    private JarvisContainerTypeTabView mTabView;

    /**
     * Index in this list equals pager position: 0 is the RN fragment, 1 the H5 fragment. The
     * adapter and the reset handler both rely on that order.
     */
    private List<Fragment> mFragments;

    /**
     * Builds a plain explicit intent with no extras or flags and starts it from the caller's
     * context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation begin/end calls bracket the whole onCreate body, so everything created
        // here is included in the measured span.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jarvis_activity_bundle_manager);
        // Runs before initView but is currently empty, so the view setup does not depend on it.
        initData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mViewPager = findViewById(R.id.view_pager);

        // The fragments must exist before setAdapter, since the adapter immediately reads getCount
        // and getItem from this list.
        mFragments = new ArrayList<>();
        mFragments.add(ManagerRNFragment.newInstance());
        mFragments.add(ManagerH5Fragment.newInstance());

        mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive, so swiping back does not
        // rebuild the other list.
        mViewPager.setOffscreenPageLimit(2);

        mNavigationBar = findViewById(R.id.navigation_bar);
        mNavigationBar.setClickListener(this);

        mTabView = findViewById(R.id.tab_view);
        // Set by hand because the pager starts on page 0, which is the RN page.
        mTabView.setState(JarvisContainerTypeTabView.State.TAB_RN);
        mTabView.setOnClickStateListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Do Nothing
    }

    /**
     * Pager-to-tab sync; any position other than 0 or 1 leaves the tab state unchanged.
     */
    @Override
    public void onPageSelected(int position) {
        // Tab 状态同步翻页。
        if (position == 0) {
            mTabView.setState(JarvisContainerTypeTabView.State.TAB_RN);
        } else if (position == 1) {
            mTabView.setState(JarvisContainerTypeTabView.State.TAB_H5);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    // Do Nothing
    }
    /**
     * Tab-to-pager sync; when the page actually changes, onPageSelected then sets the tab to the
     * same state again.
     */
    @Override
    public void onStateClick(JarvisContainerTypeTabView.State state) {
        // 翻页同步 Tab 状态
        if (state == JarvisContainerTypeTabView.State.TAB_RN) {
            mViewPager.setCurrentItem(0);
        } else if (state == JarvisContainerTypeTabView.State.TAB_H5) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onNavigationBarClick(JarvisNavigationBar.NavigationBarTag tag) {
        if (tag == JarvisNavigationBar.NavigationBarTag.LEFT) {
            // 左侧按钮，关闭当前页面。

            onBackPressed();
        } else if (tag == JarvisNavigationBar.NavigationBarTag.RIGHT) {

            // 右侧按钮，全部 Bundle 重置。
            int index = mViewPager.getCurrentItem();
            // Works only because mFragments order matches adapter positions, so getCurrentItem
            // picks the fragment actually on screen.
            Fragment fragment = mFragments.get(index);
            if (fragment instanceof ManagerH5Fragment) {
                // The dialog stays up until the asynchronous reset reports back through the
                // callback below.
                LoadingDialogHelper.showLoadingDialog(this);
                ((ManagerH5Fragment) fragment).resetAllVersion(new ToolsLambdaCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean data) {
                        LoadingDialogHelper.closeLoadingDialog();
                        // A null result counts as failure, and the null check also prevents
                        // unboxing a null Boolean; for example, null or false shows the failed
                        // text and true shows success.
                        int resId = (data != null && data) ? R.string.jarvis_bundle_manager_all_reset_success : R.string.jarvis_bundle_manager_all_reset_failed;
                        Toast.makeText(ManagerActivity.this, resId, Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (fragment instanceof ManagerRNFragment) {
                LoadingDialogHelper.showLoadingDialog(this);
                ((ManagerRNFragment) fragment).resetAllVersion(new ToolsLambdaCallback<Void>() {
                    @Override
                    public void onCallback(Void data) {
                        LoadingDialogHelper.closeLoadingDialog();
                        // The RN reset callback carries no result, so this branch always reports
                        // success.
                        Toast.makeText(ManagerActivity.this, R.string.jarvis_bundle_manager_all_reset_success, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private void initData() {

    }

    /**
     * Returns the instances already held in mFragments instead of creating new ones, so the reset
     * handler and the pager work on the same objects.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        private MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides below only wrap the super call with instrumentation hooks and
        // add no behaviour of their own.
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture is recorded first, and normal dispatch then proceeds with an unchanged
        // result.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
