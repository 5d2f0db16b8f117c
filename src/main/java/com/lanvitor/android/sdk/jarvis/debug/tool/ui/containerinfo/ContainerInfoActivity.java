/*
 * Screen that shows container information in a two-page ViewPager, with the RN page at index 0 and
 * the H5 page at index 1, kept in step with the tab view in both directions. A tab click moves the
 * pager, and a page change updates the tab highlight and the bar's right text. The bar's left
 * action acts as back and its right action opens H5BridgeActivity. Each lifecycle override
 * brackets its super call with performance-instrumentation begin and end calls.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.containerinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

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
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.common.JarvisContainerTypeTabView;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.common.JarvisNavigationBar;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.containerinfo.h5bridge.H5BridgeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 容器信息展示页面
 */
@NBSInstrumented
public class ContainerInfoActivity extends AppCompatActivity implements JarvisNavigationBar.JarivsNavigationBarClickListener, JarvisContainerTypeTabView.OnClickStateListener, ViewPager.OnPageChangeListener {

    private JarvisNavigationBar mNavigationBar;
    private JarvisContainerTypeTabView mTabView;
    private ViewPager mViewPager;

    private List<Fragment> mFragments;

    /**
     * Launches with a plain Intent that carries no extras.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context, ContainerInfoActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jarvis_activity_container_info);

        initView();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView(){

        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // The order of this list fixes the page indices that onPageSelected and onStateClick
        // hard-code, with 0 for RN and 1 for H5; reordering it means updating both.
        mFragments = new ArrayList<>();
        // Both fragments are built here, so their data is captured once when the screen is
        // created.
        mFragments.add(ContainerInfoFragment.newRNInstance(this));
        mFragments.add(ContainerInfoFragment.newH5Instance(this));

        mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(this);

        // Page 0 is already current after setAdapter, so this does not deliver onPageSelected; the
        // initial tab state is set explicitly below.
        mViewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments' views alive across swipes.
        mViewPager.setOffscreenPageLimit(2);

        mNavigationBar = (JarvisNavigationBar) findViewById(R.id.navigation_bar);
        mNavigationBar.setClickListener(this);

        mTabView = (JarvisContainerTypeTabView) findViewById(R.id.tab_view);
        // Called before the listener is registered, so only the RN highlight is applied and
        // onStateClick does not fire.
        mTabView.setState(JarvisContainerTypeTabView.State.TAB_RN);
        mTabView.setOnClickStateListener(this);
    }

    /**
     * getItem hands back the instances prebuilt in mFragments rather than creating new ones.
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * For example, swiping to page 1 sets the right text and calls setState(TAB_H5). That fires
     * onStateClick(TAB_H5) and setCurrentItem(1) on the page already shown, so the pager sends no
     * further selection and the loop ends.
     */
    @Override
    public void onPageSelected(int position) {
        if(position == 0) {
            // An empty string blanks the right text but still leaves the view visible.
            mNavigationBar.setRightText("");
            mTabView.setState(JarvisContainerTypeTabView.State.TAB_RN);
        } else if(position == 1) {
            mNavigationBar.setRightText("bridge 列表");
            mTabView.setState(JarvisContainerTypeTabView.State.TAB_H5);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The reverse path, from a tab tap to the pager; indices match the mFragments order.
     */
    @Override
    public void onStateClick(JarvisContainerTypeTabView.State state) {

        if(state == JarvisContainerTypeTabView.State.TAB_RN) {
            mViewPager.setCurrentItem(0);
        } else if(state == JarvisContainerTypeTabView.State.TAB_H5){
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * The RIGHT tag is handled the same way whichever page is showing.
     */
    @Override
    public void onNavigationBarClick(JarvisNavigationBar.NavigationBarTag tag) {
        if(tag == JarvisNavigationBar.NavigationBarTag.LEFT) {
            onBackPressed();
        } else if(tag == JarvisNavigationBar.NavigationBarTag.RIGHT) {
            H5BridgeActivity.startActivity(this);
        }
    }

    /**
     * Each touch event is reported to gesture instrumentation before normal dispatch, whose result
     * is returned unchanged.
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
}
