/*
 * Hosts two pages in a ViewPager, an RN page at index 0 and an H5 page at index 1, and keeps the
 * tab view and the pager in sync in both directions. The navigation bar's left button goes back
 * and its right button starts a QR scan through the router. The scanned JSON's target field picks
 * which page receives the raw text: RN or H5 switches to that page, and anything else uses the
 * page currently shown. That page's fragment is cast to QrCodeParseCallback, and a toast reports
 * failure when the result is empty or the fragment rejects it.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.openpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.jarvis.debug.tool.R;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.common.JarvisContainerTypeTabView;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.common.JarvisNavigationBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 打开任意页面
 */

@NBSInstrumented
public class OpenPageActivity extends AppCompatActivity implements JarvisNavigationBar.JarivsNavigationBarClickListener,
        JarvisContainerTypeTabView.OnClickStateListener, ViewPager.OnPageChangeListener {

    /**
     * Pager indices; they must match the order in which initView adds the fragments.
     */
    private static final int PAGE_VIEW_RN_ITEM_POSITION = 0;
    private static final int PAGE_VIEW_H5_ITEM_POSITION = 1;

    private JarvisNavigationBar mNavigationBar;
    private JarvisContainerTypeTabView mTabView;

    private ViewPager mViewPager;
    /**
     * Holds the fragments the pager shows; instantiateItem overwrites each entry with the instance
     * the FragmentManager actually attaches, so the casts in scanQrCode reach live fragments.
     */
    private List<Fragment> mFragments;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, OpenPageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin/end instrumentation calls bracket the super call and the setup work.
        NBSAppInstrumentation.activityCreateBeginIns(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jarvis_activity_open_page);
        initData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {

        mViewPager = findViewById(R.id.view_pager);
        mFragments = new ArrayList<>();
        mFragments.add(OpenPageRNFragment.newInstance());
        mFragments.add(OpenPageH5Fragment.newInstance());

        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(this);
        // With only two pages, an offscreen limit of 2 keeps both alive, so switching tabs does
        // not rebuild either fragment.
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(2);

        mNavigationBar = findViewById(R.id.navigation_bar);
        mNavigationBar.setClickListener(this);

        mTabView = findViewById(R.id.tab_view);
        // The tab starts on RN to match the pager's initial item 0.
        mTabView.setState(JarvisContainerTypeTabView.State.TAB_RN);
        mTabView.setOnClickStateListener(this);

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes update the tab here. A tab click reaches onStateClick, whose setCurrentItem calls
        // back here and sets the same state again.
        if (position == PAGE_VIEW_RN_ITEM_POSITION) {
            mTabView.setState(JarvisContainerTypeTabView.State.TAB_RN);
        } else if (position == PAGE_VIEW_H5_ITEM_POSITION) {
            mTabView.setState(JarvisContainerTypeTabView.State.TAB_H5);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //do nothing
    }

    @Override
    public void onStateClick(JarvisContainerTypeTabView.State state) {
        if (state == JarvisContainerTypeTabView.State.TAB_RN) {
            mViewPager.setCurrentItem(PAGE_VIEW_RN_ITEM_POSITION);
        } else if (state == JarvisContainerTypeTabView.State.TAB_H5) {
            mViewPager.setCurrentItem(PAGE_VIEW_H5_ITEM_POSITION);
        }
    }

    @Override
    public void onNavigationBarClick(JarvisNavigationBar.NavigationBarTag tag) {
        if (tag == JarvisNavigationBar.NavigationBarTag.LEFT) {
            onBackPressed();
        } else if (tag == JarvisNavigationBar.NavigationBarTag.RIGHT) {
            scanQrCode();
        }
    }

    /**
     * Every fragment in mFragments is cast to this type in scanQrCode, so both page fragments must
     * implement it; a false return shows the failure toast.
     */
    interface QrCodeParseCallback {
        boolean dealWithQrCode(String qrCode);
    }

    private void scanQrCode() {
        String scanUrl = "scheme://open/Kirin?plug[]=QRCode&QRCode[tools][]=torch&QRCode[codeType]=1";
        Router.parse(scanUrl).call(this, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                // Expects the scan output under data.qrcodeResult; a missing or empty map or
                // result ends with the failure toast.
                Map resultMap = (Map) map.get("data");
                if (resultMap == null || resultMap.size() == 0) {
                    Toast.makeText(OpenPageActivity.this, R.string.jarvis_open_page_qrcode_parse_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                String qrCodeData = (String) resultMap.get("qrcodeResult");
                if (TextUtils.isEmpty(qrCodeData)) {
                    Toast.makeText(OpenPageActivity.this, R.string.jarvis_open_page_qrcode_parse_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                //区分二维码 跳转 h5 还是跳转 rn 进行拆分，切换当前视图
                QrCodeParseCallback qrCodeParseCallback = null;

                try {

                    // A JSON syntax error is logged and falls through to the finally block;
                    // well-formed JSON with a missing or other target also leaves the callback
                    // null.
                    QrCodeData qrCode = new Gson().fromJson(qrCodeData, QrCodeData.class);

                    if (TextUtils.equals(qrCode.target, "RN")) {
                        qrCodeParseCallback = (QrCodeParseCallback) mFragments.get(PAGE_VIEW_RN_ITEM_POSITION);
                        mViewPager.setCurrentItem(PAGE_VIEW_RN_ITEM_POSITION);
                    } else if (TextUtils.equals(qrCode.target, "H5")) {
                        qrCodeParseCallback = (QrCodeParseCallback) mFragments.get(PAGE_VIEW_H5_ITEM_POSITION);
                        mViewPager.setCurrentItem(PAGE_VIEW_H5_ITEM_POSITION);
                    }

                } catch (JsonSyntaxException e) {
                    Log.i("OpenPageActivity", e.toString());
                } finally {
                    // Runs after both a successful parse and a failed one. When no target was
                    // chosen, the text goes to whichever page is showing: for example, non-JSON
                    // text scanned while the H5 tab is shown goes to the H5 fragment.
                    if (qrCodeParseCallback == null) {
                        int currentItem = mViewPager.getCurrentItem();
                        if (currentItem == PAGE_VIEW_RN_ITEM_POSITION) {
                            qrCodeParseCallback = (QrCodeParseCallback) mFragments.get(PAGE_VIEW_RN_ITEM_POSITION);
                            mViewPager.setCurrentItem(PAGE_VIEW_RN_ITEM_POSITION);
                        } else if (currentItem == PAGE_VIEW_H5_ITEM_POSITION) {
                            qrCodeParseCallback = (QrCodeParseCallback) mFragments.get(PAGE_VIEW_H5_ITEM_POSITION);
                            mViewPager.setCurrentItem(PAGE_VIEW_H5_ITEM_POSITION);
                        }
                    }
                }

                // The fragment receives the full scanned text, not just the target field.
                if (qrCodeParseCallback != null) {
                    if (!qrCodeParseCallback.dealWithQrCode(qrCodeData)) {
                        Toast.makeText(OpenPageActivity.this, R.string.jarvis_open_page_qrcode_parse_failed, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OpenPageActivity.this, R.string.jarvis_open_page_qrcode_parse_failed, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Only target is read from the scanned JSON; Gson ignores any other fields by default.
     */
    private static class QrCodeData {
        String target;
    }

    private void initData() {
    }

    /**
     * Serves fragments from mFragments by index, and the page count follows mFragments.size().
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager may return a restored fragment rather than the one built in
            // initView; storing it keeps mFragments pointing at the fragment that is actually
            // attached.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is passed to the gesture instrumentation before normal dispatch.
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
        // Same instrumentation bracketing as onCreate, here around the restart, resume and start
        // callbacks; onStop reports before calling super.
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
