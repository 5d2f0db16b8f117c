/*
 * Full-screen activity that shows photo-taking guidance as a scrollable tab strip over a paged
 * view. init styles the tab strip and calls getPhotoDesc. getPhotoDesc fetches the guide JSON and
 * parses it with Gson. When the response code is "200", it passes the data to iCallBack, which
 * turns each description entry into a TabItemBean and calls setTabItems to attach the pager
 * adapter and the custom tab views. A request failure or a non-200 code shows the error layout,
 * whose reload button repeats the same request. The close button finishes the activity, and the
 * lifecycle overrides wrap the superclass calls with NBS instrumentation hooks.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.ImageGridActivity;
import com.velvimex.socialdetection.checks.adapter.AdditionalPhotoGuideAdapter;
import com.velvimex.socialdetection.checks.bean.AdditionalPhotoGuideDescBean;
import com.velvimex.socialdetection.checks.tab.TabItemBean;
import com.velvimex.socialdetection.checks.tab.TabItemView;
import com.velvimex.socialdetection.checks.tab.TabViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

@NBSInstrumented
public class AdditionalCameraGuideActivity extends BaseActivity {
    /**
     * Filled by AdditionalCameraGuideActivity_ViewBinding from the matching view ids.
     */
    @BindView(R2.id.additional_tips_tv)
    TextView mAdditionalTipsTv;
    @BindView(R2.id.additional_close_tv)
    Button mAdditionalCloseTv;
    @BindView(R2.id.additional_photo_guide)
    TabLayout mAdditionalPhotoGuide;
    @BindView(R2.id.additional_photo_example_hvp)
    TabViewPager mAdditionalPhotoExampleHvp;
    @BindView(R2.id.addtion_title)
    RelativeLayout addtion_title;
    @BindView(R2.id.check_empty_reload)
    TextView checkEmptyReload;
    @BindView(R2.id.check_empty_view_layout)
    RelativeLayout checkEmptyViewLayout;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Custom tab views in tab order, cleared and rebuilt on each setTabItems call.
     */
    private ArrayList<View> mTabs;

    /**
     * The description list from the latest successful response with entries. It serves as both the
     * pager adapter's data and the source of the tab items, so tab i and page i come from the same
     * entry.
     */
    private List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> mArrBeanList;

    /**
     * Gives the title bar full width, a height of 50dp converted to pixels, and zero margins.
     */
    @Override
    protected void statuEdit() {
        LinearLayout.LayoutParams leftViewlp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        SystemUtils.dip2Px(this, 50));
        leftViewlp.setMargins(0, 0, 0, 0);
        addtion_title.setLayoutParams(leftViewlp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // requestWindowFeature must run before any content view is set, so these window settings
        // come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    protected void init() {

        ARouter.getInstance().inject(this);
        setToolBarStatus(View.GONE);
        setToolBarVisible(true);
        // Created here before the request starts, because setTabItems clears this list when the
        // response arrives.
        mTabs = new ArrayList<View>();
        initView();
        // Moves the error layout down by a top margin of calculheight() dp converted to pixels.
        // requestLayout makes the new margin take effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                checkEmptyViewLayout.getLayoutParams();
        layoutParams.setMargins(0, BitmapUtil.dip2px(this, calculheight()), 0,
                0);
        checkEmptyViewLayout.requestLayout();
        mAdditionalPhotoGuide.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Child 0 of a TabLayout is the strip that holds the tab views. SHOW_DIVIDER_MIDDLE draws
        // the divider only between tabs, not before the first or after the last.
        LinearLayout linearLayout = (LinearLayout) mAdditionalPhotoGuide.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(DeviceUtils.pxTodp(getBaseContext(), 4));
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.check_additional_photo_tab_divider));
        linearLayout.setGravity(Gravity.NO_GRAVITY);
        // Starts the fetch; results come back asynchronously through iCallBack.
        getPhotoDesc(iCallBack);

        mAdditionalCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * The success path builds tabs only when defectdesArr is non-null and non-empty; otherwise the
     * existing tabs and mArrBeanList stay as they were. For example, three entries produce three
     * TabItemBeans, each holding the entry's picture type and description.
     */
    InterfaceManage.ICallBack iCallBack = new InterfaceManage.ICallBack() {
        @Override
        public void onCallBackSuccess(Object object) {
            AdditionalPhotoGuideDescBean.DataBean againDataBean =
                    (AdditionalPhotoGuideDescBean.DataBean) object;

            if (againDataBean.getDefectdesArr() != null && againDataBean.getDefectdesArr().size() > 0) {
                mArrBeanList = againDataBean.getDefectdesArr();
                List<TabItemBean> tabItems = new ArrayList<>();
                for (int i = 0; i < mArrBeanList.size(); i++) {
                    tabItems.add
                            (new TabItemBean(mArrBeanList.get(i).getPictureType(),
                                    mArrBeanList.get(i).getPictureDes()));
                }
                setTabItems(tabItems);
            }
        }

        @Override
        public void onCallBackFailure(String msg) {
            DialogUtils.showToast(AdditionalCameraGuideActivity.this, msg);
        }
    };

    /**
     * Sends an empty parameter map with the loading indicator on. When no network is detected, the
     * error page is shown, but the request is still sent, and the result may hide the page again.
     */
    private void getPhotoDesc(final InterfaceManage.ICallBack iCallBack) {
        HashMap<String, String> mParams = new HashMap<>();
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            showNetErrorPage(true);
        }
        RetrofitClinetImpl.getInstance(AdditionalCameraGuideActivity.this).setRetrofitLoading(true).newRetrofitClient().getL(getString(R.string.get_addtional_photo_guide_api), mParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody result) {

                try {

                    // new String(byte[]) decodes with the platform default charset. bytes() can
                    // throw IOException, which the catch below handles.
                    String json = new String(result.bytes());
                    Type type = new TypeToken<AdditionalPhotoGuideDescBean>() {
                    }.getType();
                    AdditionalPhotoGuideDescBean data = new Gson().fromJson(json, type);
                    // Success needs a non-empty code equal to "200". Anything else shows the error
                    // page and reports data.getMessage(). When iCallBack is null, neither branch
                    // changes the page or notifies anyone.
                    if (!TextUtils.isEmpty(data.getCode()) && data.getCode().equals("200")) {
                        AdditionalPhotoGuideDescBean.DataBean dataBean = data.getData();
                        if (iCallBack != null) {
                            // Hides the error page before the callback builds the tabs.
                            showNetErrorPage(false);
                            iCallBack.onCallBackSuccess(dataBean);
                        }
                    } else {
                        if (iCallBack != null) {
                            showNetErrorPage(true);
                            iCallBack.onCallBackFailure(data.getMessage());
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable throwable) {
                showNetErrorPage(true);
                if (throwable != null) {
                    LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                }

            }
        });

    }

    /**
     * Sets the adapter and links the pager first, then removes the tabs that setupWithViewPager
     * created and adds one custom TabItemView per item. redSortBeanList and mArrBeanList come from
     * the same response, so tab i lines up with page i.
     */
    public void setTabItems(List<TabItemBean> redSortBeanList) {
        mTabs.clear();
        mAdditionalPhotoExampleHvp.setAdapter(new AdditionalPhotoGuideAdapter(mArrBeanList, this));
        mAdditionalPhotoGuide.setupWithViewPager(mAdditionalPhotoExampleHvp);
        mAdditionalPhotoGuide.removeAllTabs();
        for (int i = 0; i < redSortBeanList.size(); ++i) {
            TabItemView tabItemView = new TabItemView(this);
            // Only the first tab starts in the selected text state, matching the initial page 0.
            if (i == 0) {
                tabItemView.setTVState(true);
            }
            tabItemView.setData(redSortBeanList.get(i));
            mAdditionalPhotoGuide.addTab(mAdditionalPhotoGuide.newTab().setCustomView(tabItemView));
            mTabs.add(tabItemView);
        }


    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_additional_photo_guide;
    }


    private void initView() {

    }

    /**
     * true shows the error layout and sets a reload click handler that calls getPhotoDesc again
     * with the same iCallBack. Each call replaces the previous handler. false only hides the
     * layout.
     */
    public void showNetErrorPage(boolean flag) {//没网试图
        if (flag) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    try {
                        getPhotoDesc(iCallBack);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Reapplies landscape on resume when landscape is already the requested orientation.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        LogComUtil.e("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onResume()");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        // On stop, a requested portrait orientation is switched to landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        LogComUtil.e("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onStop()");
    }

    /**
     * Reports each touch event to the NBS gesture hook before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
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
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
